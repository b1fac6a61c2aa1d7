/*
 * Builds a vertical screen from two child views created through the app's CreateViewBase: a
 * fixed-height top view and a second view, noted in comments as the 分时图 chart, that fills the
 * remaining space. Callback messages, activation and exit are forwarded to both children. InitView
 * builds the layout once and caches it, and GetShowView returns that cached layout, which is null
 * until InitView runs.
 */
package com.syvitix.JyHqViewV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;

import org.json.JSONObject;

public class JyMobileFst extends UIViewBase {
    private static final int JAMSG_RESETSTK = 1;						//重置交易中心股票代码
    public static final int JAMSG_REFRESH = 2;							//刷新
    public static final int JAMSG_ONLYFST = 3;  						//单独显示分时图
    public static final int JAMSG_ONLYXXPK = 4;							//单独显示行情盘口
    private UIViewBase mViewGgxx = null;
    private UIViewBase mViewFst = null;									//分时图

    private LinearLayout mLayout = null;

    public JyMobileFst(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handlerMsg, Context context)
    {
        // Repeated calls return the cached layout, so the children are created only once.
        if(mLayout != null){
            return mLayout;
        }
        this.mLayout = new LinearLayout(mContext);
        this.mLayout.setOrientation(LinearLayout.VERTICAL);
        this.mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
        SetShowView(this.mLayout);

        LinearLayout mGgxxlayout = new LinearLayout(context);
        mGgxxlayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout mFstlayout = new LinearLayout(context);
        mFstlayout.setOrientation(LinearLayout.VERTICAL);

        // The top view's height is 62+3=65 passed through GetValueByVRate for scaling.
        LinearLayout.LayoutParams LP_ggxx = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                myApp.GetValueByVRate(62+3));
        LinearLayout.LayoutParams LP_fst = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // A null result leaves its container empty; SendCallBackMsg then refuses all messages.
        mViewGgxx = myApp.CreateViewBase(791805952, null);
        if(mViewGgxx != null)
            mGgxxlayout.addView(mViewGgxx.GetShowView(),LP_ggxx);

        mViewFst = myApp.CreateViewBase(791740416, null);//初始化分时图
        if(mViewFst != null)
            mFstlayout.addView(mViewFst.GetShowView(),LP_fst);

        mLayout.addView(mGgxxlayout);
        mLayout.addView(mFstlayout);

        return mLayout;
    }

    @Override
    public int SendCallBackMsg(JSONObject jsonMsg)
    {
        // Both children must exist; otherwise it returns -1 and neither child gets the message.
        // When both exist, each receives the same JSON and the result is 1.
        if(mViewGgxx == null || mViewFst == null)
            return -1;

        mViewGgxx.SendCallBackMsg(jsonMsg);

        mViewFst.SendCallBackMsg(jsonMsg);

        return 1;
    }

    @Override
    public void tdxActivity(boolean bSetTopBar)
    {
        if(mViewGgxx != null)
            mViewGgxx.tdxActivity(bSetTopBar);

        if(mViewFst != null)
            mViewFst.tdxActivity(bSetTopBar);

        // Children are activated before the base class handles its own activation.
        super.tdxActivity(bSetTopBar);
    }

    @Override
    public void tdxActivity()
    {
        // The no-argument form activates without setting the top bar.
        tdxActivity(false);
    }

    @Override
    public void ExitView()
    {
        // The base class exits first, then each existing child.
        super.ExitView();

        if(mViewGgxx != null)
            mViewGgxx.ExitView();

        if(mViewFst != null)
            mViewFst.ExitView();
    }

    @Override
    public View GetShowView(){
        return mLayout;
    }
}
