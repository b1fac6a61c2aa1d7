/*
 * Base class for the bottom toolbar. It defines numeric ids for bar entries and a class-name
 * string, and stores the handler on InitView. ResetView recolours the inherited view group. The
 * other public and protected methods have empty bodies and do nothing unless a subclass overrides
 * them.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;

/* 底部工具栏基类 */
public class UIBottomBar extends UIViewBase {
    public static final int BOTTOMBAR_SY = 1; /* 首页*/
    public static final int BOTTOMBAR_ZC = 2;
    public static final int BOTTOMBAR_ZZ = 3; /*增值*/
    public static final int BOTTOMBAR_CX = 4; /*查询*/
    public static final int BOTTOMBAR_JF = 5;
    public static final int BOTTOMBAR_ZXG = 6; /*自选*/
    public static final int BOTTOMBAR_PH = 7; /*排行*/
    /**
     * The ids are not unique: BOTTOMBAR_BTNLAYOUT equals BOTTOMBAR_PH (7), and BOTTOMBAR_ZSLAYOUT
     * equals BOTTOMBAR_JY (8). Comparing a value alone cannot tell these pairs apart.
     */
    public static final int BOTTOMBAR_BTNLAYOUT = 7; /*按钮布局区*/
    public static final int BOTTOMBAR_JY = 8; /*交易*/
    public static final int BOTTOMBAR_ZSLAYOUT = 8; /*指示布局*/
    public static final int BOTTOMBAR_ZX = 9;
    public static final int BOTTOMBAR_XT = 10; /*系统*/
    public static final int BOTTOMBAR_MORE = 11; /*更多*/
    public static final int BOTTOMBAR_CFJH = 12;
    public static final int BOTTOMBAR_NW = 13;
    public static final int BOTTOMBAR_BK = 14; /*板块*/
    protected JyFuncManage mJyManage = null;
    /**
     * Returned by GetBarClassName. Being protected and non-final, it can be reassigned by a
     * subclass.
     */
    protected String mClassName = "com.syvitix.toolbar.UIBottomBar";
    public UIBottomBar(Context context) {
        super(context);
    }
    @Override
    public View InitView(Handler tmpHandler,Context context)
    {
        super.InitView(tmpHandler,context);
        mHandler = tmpHandler;
        // The base creates no view of its own and returns null.
        return null;
    }
    public String GetBarClassName(){
        return  mClassName;
    }
    public void ResetView(){
        // Before a view group exists this does nothing. Afterwards it applies the bottom-bar
        // background colour from the current colour set.
        if(mViewGroup !=null){
            mViewGroup.setBackgroundColor(myApp.GetTdxColorSetV2().GetBottomBarColor("BtnbackColor"));
            mViewGroup.invalidate();
        }
    }
    public void SetFoucsBtn(int nViewType)
    {
    }
    protected void OnClickImageBtn(View v)
    {
    }
    public void SoftClickBtn(int nId){

    }
    public void onClickImgBtn(String szPageId, boolean bflash){

    }
    public void OnClickBtn(String szID)
    {
    }
    public void SoftClickBtnByFuncURI(String szFuncURI)
    {
    }
    /**设置指示区Info**/
    public void SetZsInfo(String szZsInfo,int nZsIconId)
    {
    }
    /**指示区角标提示**/
    public void SetTipsCount(String szKey,int  nTipsCount)
    {
    }
    public void UnSetBtnFoucs(){

    }
    public void SetLastFoucsBtnSel(){
    }
}
