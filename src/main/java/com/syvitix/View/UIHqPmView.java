package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileBkzs;
import com.syvitix.tdxUtil.tdxKEY;

/**
 * Ranking screen (沪深A股, 沪市A股, 深市A股, 港股, 新股, 期货, 美股). The market comes from the view
 * type, or from the bundle of a sector/web-menu click (domain, name, target, coltype, sorttype,
 * sortcolid); the native list control fills the rows.
 */
public class UIHqPmView extends UIViewBase {
    protected static final int UIHQPMVIEW_PM = 1;
    //设置排名信息(领域,名称,目标,列类型,排序类型,排序列)
    protected static final int JAMSG_SETPMINFO = 268488741;

    protected mobileBkzs mHqPm = null;
    protected String mszCtrlClass = "UMobileHqPm";
    /**
     * The request made from the bundle. setBundleData runs before InitView, so it is kept here
     * and handed to the list once the list exists.
     */
    protected tdxParam mPmParam = null;

    public UIHqPmView(Context context) {
        super(context);
        mNativeClass = "CUIHqPmView";
        mPhoneTobBarTxt = "行情";
        mPhoneTopbarType = 4;
        if (myApp.GetTdxFrameV3() != null) {
            mTdxBaseItemInfo = myApp.GetTdxFrameV3().FindHQItemInfoByID("HQPM");
        }
    }

    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(layout);

        mHqPm = new mobileBkzs(context, mszCtrlClass);
        mHqPm.InitControl(mViewType + UIHQPMVIEW_PM, nNativeViewPtr, ahandler, context, this);
        LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(mHqPm.GetAddView(), LP_FF);
        layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGridColor("BackColor"));

        if (mPmParam != null) {
            mHqPm.OnCtrlNotify(JAMSG_SETPMINFO, mPmParam);
        }
        return layout;
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);

        if (data != null && data.containsKey(tdxKEY.KEY_DOMAIN)) {
            String szName = data.getString(tdxKEY.KEY_NAME);
            String szSortType = data.getString(tdxKEY.KEY_SORTTYPE);
            mPmParam = new tdxParam();
            mPmParam.setTdxParam(0, 0, "" + data.getInt(tdxKEY.KEY_DOMAIN));
            mPmParam.setTdxParam(1, 3, szName == null ? "" : szName);
            mPmParam.setTdxParam(2, 0, "" + data.getInt(tdxKEY.KEY_TARGET));
            mPmParam.setTdxParam(3, 3, data.getString(tdxKEY.KEY_COLTYPE, ""));
            mPmParam.setTdxParam(4, 0, szSortType == null || szSortType.isEmpty() ? "-1" : szSortType);
            mPmParam.setTdxParam(5, 0, "" + data.getInt(tdxKEY.KEY_SORTCOLID));
            if (szName != null && !szName.isEmpty()) {
                mPhoneTobBarTxt = szName;
                mbUseZdyTitle = true;
            }
        }
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();

        if (mHqPm != null) {
            mHqPm.ResetHqPos();
            mHqPm.RefreshCtrl();
        }
    }
}
