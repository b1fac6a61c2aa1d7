/*
 * Lays out a mobileFst chart under an optional UIPhoneHqBar, with a UIFlagBar overlaid along the
 * chart's bottom edge; both bars appear only in phone style. In phone style, a fling in direction
 * 1 or 2 sends its own notify code to the root view. Other directions, and all flings outside
 * phone style, get only the base handling.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.toolbar.UIFlagBar;
import com.syvitix.toolbar.UIPhoneHqBar;

public class UIHqFstView extends UIViewBase {
    private static final int UIHQFSTVIEW_FST = 1;    
    private mobileFst mHqfst = null;

    public UIHqFstView(Context context) {
        super(context);

        mNativeClass = "CUIHqFstView";
        mPhoneTobBarTxt = "分时图";
        mPhoneTopbarType = 11;
    }

    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);

        mHandler = ahandler;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(layout);

        LinearLayout.LayoutParams LP_fst = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mHqfst = new mobileFst(context);
        // The chart's control id is the view type plus 1, and setId gives it id 1 within this
        // layout.
        mHqfst.InitControl(mViewType + UIHQFSTVIEW_FST, nNativeViewPtr, ahandler, context, this);
        mHqfst.setId(UIHQFSTVIEW_FST);
        mHqfst.setLayoutParams(LP_fst);

        // The bar is one control height tall, with a 2-pixel gap below it.
        LinearLayout.LayoutParams LP_AddZxg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetCtrlHeight());
        LP_AddZxg.bottomMargin = 2;
        UIPhoneHqBar nHqBar = new UIPhoneHqBar(context, ahandler);

        if (myApp.IsPhoneStyle()) {
            layout.addView(nHqBar.InitView(ahandler, context), LP_AddZxg);
        }
        // The relative layout stacks the flag bar on top of the chart instead of below it.
        RelativeLayout layoutOverlap = new RelativeLayout(context);
        layoutOverlap.addView(mHqfst, LP_fst);
        // The flag bar height is 15 scaled by the vertical rate, pinned to the bottom of the
        // overlap layout.
        RelativeLayout.LayoutParams LP_flag = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(15*myApp.GetVRate()));
        LP_flag.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT);

        UIFlagBar flagBar = new UIFlagBar(context, ahandler);
        // 1 - 1 selects flag 0 for this view.
        flagBar.SetCurFlagNum(UIHQFSTVIEW_FST -1);
        if (myApp.IsPhoneStyle()) {
            layoutOverlap.addView(flagBar.InitView(ahandler, context), LP_flag);
        }
        layout.addView(layoutOverlap, LP_fst);
        // 0xff000000 is opaque black in ARGB, painted behind both bars and the chart.
        layout.setBackgroundColor(0xff000000);

        return layout;
    }

    public void ResetCurStk() {
        mHqfst.ResetCurStk();
    }

    @Override
    protected void OnFlingGesture(int nDirect) {

        super.OnFlingGesture(nDirect);

        if (myApp.IsPhoneStyle()) {
            switch (nDirect) {
                case 1:
                    myApp.GetRootView().SendNotify(268464130, 537657344, 1, 0);
                    break;
                case 2:
                    myApp.GetRootView().SendNotify(268464130, 549453824, 1, 0);
                    break;
                default:
                    break;

            }
        }
    }
}
