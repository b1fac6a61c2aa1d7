/*
 * Hosts a sub-list control for one group chosen by the bundle passed in, and uses the group name
 * as the top bar title. setBundleData must run before InitView, because InitView hands domain,
 * name, sort column, sort order, set code and target to the control only when domain and name are
 * set. Market refreshes reset the control's position and redraw it. The cache id includes domain
 * and name, so each group gets its own page.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileBkzsSub;

public class UIHqBkzsSubView extends UIViewBase {

    private static final int UIHQZXGVIEW_BKZSSUB = 1;

    private mobileBkzsSub mHqBkzsSub;

    private String mszBkSetCode;

    private String mszDomain; //板块code

    private String mszBkmc; //板块名称

    private String mszSortType; //排序方式

    private String mszColName; //排序列名

    private String mszTarget;

    private boolean mbUserFixName = false;

    public UIHqBkzsSubView(Context context) {
        super(context);
        mNativeClass = "CUIHqBkzsSubView";
        mPhoneTobBarTxt = "板块个股";
        mPhoneTopbarType = 11;
        // Item info is looked up only when the V3 frame exists; otherwise it keeps whatever the
        // base class set, and GetCachePageID may fall back to the base id.
        if (myApp.GetTdxFrameV3() != null) {
            mTdxBaseItemInfo = myApp.GetTdxFrameV3().FindHQItemInfoByID("HQPM");
        }

        mbUseZdyTitle = true;
    }


    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mHandler = handler;

        LinearLayout layout = new LinearLayout(context);
        SetShowView(layout);
        mHqBkzsSub = new mobileBkzsSub(context);
        // The control gets the next view type number, the native pointer and this view as its
        // owner.
        mHqBkzsSub.InitControl(mViewType + 1, nNativeViewPtr, handler, context, this);

        if (mszDomain != null && mszBkmc != null) {
            mHqBkzsSub.SetSubHqInfo(mszDomain, mszBkmc, mszColName, mszSortType, mszBkSetCode, mszTarget);
        }

        LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(mHqBkzsSub.GetAddView(), LP_FF);
        return layout;
    }

    @Override
    public String GetCachePageID() {
        // With id "A", domain "d1" and name "n1" the result is "A_d1_n1"; a null domain is written
        // as "null".
        return mTdxBaseItemInfo != null ? mTdxBaseItemInfo.mstrID + "_" + mszDomain + "_" + mszBkmc : super.GetCachePageID();
    }

    /**
     * 设置传递的数据
     *
     * @param data
     */
    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
        if (data != null) {
            mszBkmc = data.getString("name");

            // Falls back to zqname when name is missing or empty. If both are null, the name
            // becomes empty and mbUserFixName is set; an empty zqname leaves the flag unset.
            if (mszBkmc == null || mszBkmc.isEmpty()) {
                mszBkmc = data.getString("zqname");
            }

            if (mszBkmc == null) {
                mbUserFixName = true;
                mszBkmc = "";
            }

            // The title is replaced only by a non-empty name; otherwise the constructor's text
            // stays.
            if (!mszBkmc.isEmpty()) {
                mPhoneTobBarTxt = mszBkmc;
            }

            mszBkSetCode = data.getString("setcode");

            mszDomain = data.getString("domain");

            mszSortType = data.getString("sorttype");

            mszColName = data.getString("ColName");

            mszTarget = data.getString("target");

        }
    }

    @Override
    public int onNotify(int nMsgID, tdxParam theParam, int nCtrlPtr) {

        return super.onNotify(nMsgID, theParam, nCtrlPtr);
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        // mHqBkzsSub is created in InitView, so refreshes must come after InitView has run.
        mHqBkzsSub.ResetHqPos();
        mHqBkzsSub.RefreshCtrl();
    }
}
