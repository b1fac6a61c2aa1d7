/*
 * Builds the top title bar for a frame-section item. It shows either a row of tabs, one per child
 * item, or a single title label. The last frame-section item is kept in mTdxItemInfo. A later call
 * for one of its children only moves the tab highlight instead of rebuilding. The selected index
 * mCurSelNo is shared by building, tab clicks, SetScrollPos, GetBkgName and ResetView. GetBkgName
 * reads it to choose each tab's selected or unselected background.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

/**
 * 功能：生成顶部公共标题栏
 */
public class TopBarFrameSec {
    private Context mContext;
    private App myApp;
    private LinearLayout mLayout;
    private int mTxtColLbSel = 0;
    private int mTxtColLbUnSel = 0;
    private int mColLbSel = 0;
    private int mColLbUnSel = 0;
    private int mCurSelNo = 0;
    private tdxItemInfo mTdxItemInfo;
    /**
     * Holds the tab views of the current bar, in tab order. It is empty in single-title mode,
     * which makes SetScrollPos and ResetView do nothing there.
     */
    private ArrayList<tdxTextView> mListView;
    private TopBarFrameSecListener mTopBarFrameSecListener;
    public TopBarFrameSec(Context context) {
        this.mContext = context;
        this.myApp = (App) mContext.getApplicationContext();
        mListView = new ArrayList<>();
        InitColor();
        mLayout = new LinearLayout(mContext);
    }
    /**
     * Callers must use the returned view. A rebuild replaces mLayout with a new LinearLayout and
     * drops the old one. A null item, or a child switch under the stored parent, returns the
     * current layout unchanged.
     */
    public View GetTopFrameSec(tdxItemInfo theItemInfo) {
        /*空单不变*/
        if (theItemInfo == null) {
            return mLayout;
        }
        String szUseFixTitle = theItemInfo.getRunParamValue("FixTitle");
        boolean bUseFixTitle = false;
        // A "1" marks a fixed title that stays put across section switches. It is remembered only
        // if no item is stored yet.
        if (szUseFixTitle != null && szUseFixTitle.equals("1")) {
            bUseFixTitle = true;         //固定标题 跟随FrameSec切换保持不变
            if(mTdxItemInfo == null){
                mTdxItemInfo = theItemInfo;
            }
        }
        if (theItemInfo.IsFrameSecView()) {
            mTdxItemInfo = theItemInfo;
        } else {  /*不是FrameSec类型,*/
            if(!bUseFixTitle){
                // Parent identity, not equality, decides that this is a switch within the stored
                // section. A negative child index leaves the highlight where it is.
                if (mTdxItemInfo !=null && mTdxItemInfo == theItemInfo.mParantItemInfo) {
                    int nNo = mTdxItemInfo.FindChildItemNo(theItemInfo.mstrID);
                    if (nNo >= 0)
                        SetScrollPos(nNo);
                }
                return mLayout;
            }
        }
        mCurSelNo = 0;
        // Removing the list from itself clears it. The selection resets to the first tab on every
        // rebuild.
        mListView.removeAll(mListView);
        mLayout = new LinearLayout(mContext);
        if (mTdxItemInfo == null || (!bUseFixTitle && !mTdxItemInfo.IsFrameSecView()) || mTdxItemInfo.mChildList == null || mTdxItemInfo.mChildList.size() ==0 ) {
            return mLayout;
        }
        int TopBarHeight = (int)myApp.GetTdxSizeSetV2().GetTopBarEdge("Height2");
        // Falls back to 40 when the configured height is missing or below 1. The height is then
        // scaled by GetVRate.
        if (TopBarHeight < 1) {
            TopBarHeight = 40;
        }
        LinearLayout.LayoutParams LP_Child = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (TopBarHeight * this.myApp.GetVRate()));
        // Weight 1 on each child makes the tabs share the bar width equally.
        LP_Child.weight = 1;
        int nChildNum = mTdxItemInfo.mChildList.size();
        // Tabs are built only for more than one child without a fixed title. Otherwise a single
        // label shows the first child's title, or the passed item's title when the title is fixed.
        if(nChildNum != 1 && !bUseFixTitle){
            for (int idx = 0; idx < nChildNum; idx++) {
                tdxItemInfo theChildItem = mTdxItemInfo.mChildList.get(idx);
                tdxTextView theTextView = new tdxTextView(mContext, 1);
                // The id is the tab index 0..n-1, which the click handler reads back to learn
                // which tab was pressed.
                theTextView.setId(idx);
                theTextView.SetCommboxFlag(true);
                int btnTxtSize = (int)myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetTopBarFontInfo("FontEdit"));
                theTextView.setTextSize(btnTxtSize);
                theTextView.setText(myApp.ConvertJT2FT(theChildItem.mstrTitle));
                if (idx == mCurSelNo) {
                    theTextView.setTextColor(mTxtColLbSel);
                } else
                    theTextView.setTextColor(mTxtColLbUnSel);
                // Background depends on position. With 3 tabs, index 0 gets the left image, 1 the
                // middle and 2 the right, each in its selected or unselected form.
                theTextView.setBackgroundDrawable(myApp.GetResDrawable(GetBkgName(idx,nChildNum)));
                theTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int nNo = v.getId();
                        // The highlight moves first. The listener and the SendNotify still fire
                        // when the already-selected tab is tapped again, even though SetScrollPos
                        // returns early then.
                        SetScrollPos(nNo);
                        if (mTopBarFrameSecListener != null)
                            mTopBarFrameSecListener.OnClickBtn(nNo);
                        // mTdxItemInfo is read at click time, so the notify goes to whichever item
                        // is stored when the tap happens.
                        if (mTdxItemInfo.mRelativeViewBase != null)
                            mTdxItemInfo.mRelativeViewBase.SendNotify(1342177427, nNo, 0, 0);
                    }
                });
                this.mListView.add(theTextView);
                mLayout.addView(theTextView, LP_Child);
            }
        }else{
            tdxItemInfo theChildItem = mTdxItemInfo.mChildList.get(0);
            tdxTextView theTextView = new tdxTextView(mContext, 1);
            theTextView.SetCommboxFlag(true);
            String szTitle = theChildItem.mstrTitle;
            if(bUseFixTitle){
                szTitle = theItemInfo.mstrTitle;
            }
            float btnTxtSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetTopBarFontInfo("Font"));
            theTextView.setTextSize(btnTxtSize);
            theTextView.setText(myApp.ConvertJT2FT(szTitle));
            theTextView.setTextColor(myApp.GetTdxColorSetV2().GetTopBarColor("TxtColor"));
            mLayout.addView(theTextView, LP_Child);
        }
        return mLayout;
    }
    /**
     * The first tab is checked before the last, so a single tab gets the left image. With 2 tabs,
     * index 1 is the right. An index outside 0..nMax-1 gives "".
     */
    protected String GetBkgName(int nNo, int nMax) {
        if (nNo < 0 || nNo >= nMax)
            return "";
        if (nNo == 0) {
            return ((nNo == mCurSelNo) ? BKG_LeftSel : BKG_LeftUnSel);
        }
        if (nNo == nMax - 1) {
            return ((nNo == mCurSelNo) ? BKG_RightSel : BKG_RightUnSel);
        }
        return ((nNo == mCurSelNo) ? BKG_MidSel : BKG_MidUnSel);
    }
    public void SetScrollPos(int nPos) {
        int nNum = mListView.size();
        // This also covers an empty tab list, so the get calls below never run with no tabs.
        if (nPos < 0 || nPos >= nNum)
            return;
        if (mCurSelNo == nPos)
            return;
        tdxTextView theCurTextView = mListView.get(mCurSelNo);
        theCurTextView.setTextColor(mTxtColLbUnSel);
        /* 不同样式则 设置 更换背景*/
        int nOldPos = mCurSelNo;
        // mCurSelNo must change before the old tab's background is chosen. Otherwise GetBkgName
        // would still see it as selected and give it the selected image.
        mCurSelNo = nPos;
        theCurTextView.setBackgroundDrawable(myApp.GetResDrawable(GetBkgName(nOldPos, nNum)));
        theCurTextView = mListView.get(mCurSelNo);
        theCurTextView.setTextColor(mTxtColLbSel);
        theCurTextView.setBackgroundDrawable(myApp.GetResDrawable(GetBkgName(mCurSelNo, nNum)));
    }
    private String BKG_MidSel = "bkg_FrameSec_MidSel"; //中间选中
    private String BKG_MidUnSel = "bkg_FrameSec_MidUnSel";//中间非选中
    private String BKG_RightSel = "bkg_FrameSec_RightSel.9";//右侧选中
    private String BKG_RightUnSel = "bkg_FrameSec_RightUnSel.9";//右侧非选中

    private String BKG_LeftSel = "bkg_FrameSec_LeftSel.9"; //左侧选中
    private String BKG_LeftUnSel = "bkg_FrameSec_LeftUnSel.9"; //左侧非选中
    /**
     * Reloads the text colours from the current colour set. Existing tabs keep their old colours
     * until ResetView or a rebuild applies them.
     */
    public void InitColor(){
        mTxtColLbSel = myApp.GetTdxColorSetV2().GetTopBarColor("BtnTxtColor_Sel");
        mTxtColLbUnSel = myApp.GetTdxColorSetV2().GetTopBarColor("BtnTxtColor");

        mColLbSel = myApp.GetTdxColorSetV2().GetGgBarColor("BtnbackColor_Sel");
        mColLbUnSel = myApp.GetTdxColorSetV2().GetGgBarColor("BtnbackColor");
    }
    /**
     * Refreshes colours and backgrounds of the existing tabs in place, keeping the current
     * selection. It does not rebuild the bar.
     */
    public void ResetView(){
        InitColor();
        int nSize = mListView.size();
        for(int i =0; i < nSize;i++){
            tdxTextView theTextView = mListView.get(i);
            theTextView.setBackgroundDrawable(myApp.GetResDrawable(GetBkgName(i,nSize)));
            if (i == mCurSelNo) {
                theTextView.setTextColor(mTxtColLbSel);
            } else
                theTextView.setTextColor(mTxtColLbUnSel);
        }
    }
    public interface TopBarFrameSecListener {
        void OnClickBtn(int nNo);
    }
    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void SetTopBarFrameSecListener(TopBarFrameSecListener l){
        this.mTopBarFrameSecListener =l;
    }
}
