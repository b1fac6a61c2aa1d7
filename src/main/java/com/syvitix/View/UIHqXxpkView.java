/*
 * Shows the bid/ask panel control as the only content of a vertical page. The stock arrives
 * through SetScrollInfo, either before or after InitView, and both paths hand it to the panel.
 * Quote refreshes re-request the panel data, and flings on phones move to other pages through
 * root-view notifications.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxGgxxUtil;

/**
 * Bid/ask panel page (信息盘口) of the current stock: the five-level panel (UIXxpkView) on a
 * page of its own, reached by flinging from the analysis chart. A left fling goes on to the
 * time-share chart, a right fling back to the analysis chart.
 */
public class UIHqXxpkView extends UIViewBase {
    /**
     * Offset added to the page's view type to give the panel control its own id.
     */
    private static final int UIHQXXPKVIEW_XXPK = 1;

    private UIXxpkView mXxpk = null;
    private tdxGgxxUtil mTdxGgxx = null;

    public UIHqXxpkView(Context context) {
        super(context);
        mNativeClass = "CUIHqXxpkView";
        mPhoneTobBarTxt = "盘口";
        mPhoneTopbarType = 11;
    }

    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(layout);

        mXxpk = new UIXxpkView(context);
        // The panel is bound to this page's native view and handler.
        mXxpk.InitControl(mViewType + UIHQXXPKVIEW_XXPK, nNativeViewPtr, ahandler, context, this);
        LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(mXxpk, LP_FF);
        layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));

        // The scroll container calls SetScrollInfo before InitView, so the stock is stored here
        // and applied once the panel exists.
        if (mTdxGgxx != null)
            mXxpk.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
        return layout;
    }

    @Override
    public void SetScrollInfo(String szScrollDataInfo) {
        super.SetScrollInfo(szScrollDataInfo);
        // Parsed again on every call; a panel that is already built is updated at once.
        mTdxGgxx = new tdxGgxxUtil(szScrollDataInfo);
        if (mXxpk != null)
            mXxpk.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        // Each refresh asks the panel for fresh data, but only after InitView has built it.
        if (mXxpk != null)
            mXxpk.ReqXxpk();
    }

    @Override
    protected void OnFlingGesture(int nDirect) {
        super.OnFlingGesture(nDirect);

        // Only the phone layout reacts; direction 1 and direction 2 each send a notification
        // naming a different target, and every other direction does nothing.
        if (myApp.IsPhoneStyle()) {
            switch (nDirect) {
                case 1:
                    myApp.GetRootView().SendNotify(268464130, 537591808, 1, 0);
                    break;
                case 2:
                    myApp.GetRootView().SendNotify(268464130, 537657344, 1, 0);
                    break;
                default:
                    break;
            }
        }
    }
}
