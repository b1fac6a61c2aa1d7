/*
 * Hosts one child page at a time in a vertical layout and pages through the rows of a list with
 * fling gestures. setBundleData reads the page type, the start row and the row source, either a
 * JSON array of row strings or a native list pointer. InitView builds the layout and then shows
 * the current row; each later row change tears down the old child before the new one is built.
 * Activation, deactivation and quote refreshes are passed on to whichever child is current.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.tdxUtil.tdxKEY;

import org.json.JSONArray;

/**
 * Scroll container: shows one page of the view type in "scrollview" for row "currow" of a list,
 * and a fling moves to the next or previous row. The rows are either the JSON array in
 * "scrolldata" (one stock info per row) or the rows of the native list control "phctrlptr".
 */
public class UIHqScrollView extends UIViewBase {
    //无"scrollview"参数时显示的页面(行情排名)
    protected int mScrollViewType = 537395200;
    /**
     * Index of the shown row; setBundleData sets it to 0 when "currow" is absent.
     */
    protected int mCurRow = 0;
    /**
     * Native list pointer; 0 means there is none, and in that case the pointer-based row info is
     * never handed to the page.
     */
    protected int mCtrlPtr = 0;
    /**
     * Row strings parsed from "scrolldata"; null when the key is absent, empty or not valid JSON.
     */
    protected JSONArray mScrollData = null;
    /**
     * The bundle that each child page receives; it stays the same while the row changes.
     */
    protected Bundle mData = null;

    protected LinearLayout mLayout = null;
    protected UIViewBase mCurViewBase = null;

    public UIHqScrollView(Context context) {
        super(context);
        mNativeClass = "CUIHqScrollView";
        mPhoneTopbarType = 4;
    }

    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);

        // ShowView clears and fills this layout, so it must exist before ShowCurRow runs.
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mLayout);

        ShowCurRow();
        return mLayout;
    }

    //建立当前行的页面,替换原来的页面
    protected void ShowCurRow() {
        // The page learns its row before it builds its view, so it asks for the right stock.
        if (mScrollData != null && mCurRow >= 0 && mCurRow < mScrollData.length())
            ShowView(mScrollViewType, mData, mScrollData.optString(mCurRow, ""), 0, 0);
        else
            ShowView(mScrollViewType, mData, null, mCtrlPtr, mCurRow);
    }

    //显示指定类型的页面,替换原来的页面: 有szScrollInfo或nInfoPtr时先把它们交给页面
    protected void ShowView(int nViewType, Bundle data, String szScrollInfo, int nInfoPtr, int nNo) {
        // The old page is deactivated, exited and unregistered before the new one is created, so
        // the two never live side by side.
        if (mCurViewBase != null) {
            mCurViewBase.tdxUnActivity();
            mCurViewBase.ExitView();
            RemoveChildView(mCurViewBase);
            mCurViewBase = null;
        }
        mLayout.removeAllViews();

        UIViewBase theViewBase = UIViewManage.CreateViewBase(mContext, nViewType, data);
        // If no page can be made for this type, the container stays empty and mCurViewBase stays
        // null.
        if (theViewBase == null)
            return;
        theViewBase.mViewType = nViewType;
        theViewBase.setBundleData(data);
        if (szScrollInfo != null)
            theViewBase.SetScrollInfo(szScrollInfo);
        if (nInfoPtr != 0)
            theViewBase.SetScrollInfo(nInfoPtr, nNo);

        // The page is registered before InitView and gets its row info before it, so its first
        // request already targets the row.
        RegistChildView(theViewBase);
        View theView = theViewBase.InitView(mHandler, mContext);
        // Some pages return null from InitView and only set their show view, so the show view is
        // the fallback.
        if (theView == null)
            theView = theViewBase.GetShowView();
        if (theView != null) {
            LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mLayout.addView(theView, LP_FF);
        }
        mCurViewBase = theViewBase;
        // A new page is activated only while the container itself is active; otherwise tdxActivity
        // activates it later.
        if (mViewActivityFlag)
            mCurViewBase.tdxActivity();
    }

    @Override
    protected void OnFlingGesture(int nDirect) {
        super.OnFlingGesture(nDirect);

        // Left shows the next row, right the previous one; the scroll data wraps around.
        int nNum = (mScrollData != null) ? mScrollData.length() : 0;
        // Example with 5 rows: from row 4 a left fling gives (5+5)%5 = 0, and from row 0 a right
        // fling gives (-1+5)%5 = 4. Adding nNum keeps the value non-negative before the %.
        int nRow = mCurRow;
        if (nDirect == FLINGGESTURE_LEFT)
            nRow++;
        else if (nDirect == FLINGGESTURE_RIGHT)
            nRow--;
        else
            return;

        // With a single row the result equals mCurRow, so nothing is rebuilt.
        if (nNum > 0)
            nRow = (nRow + nNum) % nNum;
        else if (mCtrlPtr == 0 || nRow < 0)
            return;

        // Only a pointer list reaches this point with an unbounded upper row, because only
        // negative rows are stopped here.
        if (nRow != mCurRow) {
            mCurRow = nRow;
            ShowCurRow();
        }
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);

        // A null bundle keeps the previous settings; a non-null one resets the row and the pointer
        // when their keys are missing.
        if (data != null) {
            mData = data;
            mScrollViewType = data.getInt(tdxKEY.KEY_SCROLLVIEW, mScrollViewType);
            mCurRow = data.getInt(tdxKEY.KEY_CURROW, 0);
            mCtrlPtr = data.getInt(tdxKEY.KEY_PMCTRLPTR, 0);
            String szScrollData = data.getString(tdxKEY.KEY_SCROLLDATA);
            // Cleared first so that a list from an earlier bundle cannot outlive a new bundle
            // without rows.
            mScrollData = null;
            if (szScrollData != null && !szScrollData.isEmpty()) {
                try {
                    mScrollData = new JSONArray(szScrollData);
                } catch (Exception e) {
                    mScrollData = null;
                }
            }
        }
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        if (mCurViewBase != null)
            mCurViewBase.tdxActivity();
    }

    @Override
    public void tdxUnActivity() {
        super.tdxUnActivity();
        if (mCurViewBase != null)
            mCurViewBase.tdxUnActivity();
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        if (mCurViewBase != null)
            mCurViewBase.onHqRefresh();
    }
}
