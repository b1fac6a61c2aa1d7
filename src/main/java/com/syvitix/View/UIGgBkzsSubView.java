/*
 * Shows a four-column list whose rows are built from JSON data sent by the native side. The
 * constructor names the native class and loads colours, fonts and sizes from the app's sets,
 * replacing the literal field values. InitView scales the heights and configures the list but does
 * not attach it yet. SetBkZsInfo sends the request parameters as a notification; a
 * JAMSG_SETSUBSCDATA reply in onNotify rebuilds the rows and attaches the list the first time, and
 * each market refresh sends JAMSG_REFRESHVIEW.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxFixList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class UIGgBkzsSubView extends UIViewBase {
    /**
     * Column headings. Their order must match the four values GetJsonArray puts in each row.
     */
    private static final String[] FixHEAD 		= {"名称","现价","总量","涨跌"};
    /**
     * Notification ids: 1 goes out from SetBkZsInfo, 2 arrives in onNotify with row data, and 3
     * goes out on each refresh.
     */
    private static final int JAMSG_SETSUBSCINFO = 1;
    private static final int JAMSG_SETSUBSCDATA = 2;
    private static final int JAMSG_REFRESHVIEW  = 3;

    /**
     * These literals are only starting values; LoadXtColorSet and LoadXtFontAndEdgeSet overwrite
     * them in the constructor.
     */
    private int mListHeadBkgColor = Color.rgb(229, 242, 251);//分时列表头背景色
    /**
     * Unscaled height. InitView multiplies it by the vertical rate and truncates it, so after
     * InitView it holds pixels.
     */
    private float    mEdge_ListHeadHeight 	= 39.6f;//分时列表行头高度
    private float    mEdge_ListRowHeight 	= 66.7f;//分时列表行高度
    private float mFont_ListHeadTxt   	= 40.0f;//分时列表行头字体大小
    private float mFont_Zqmc          	= 50.0f;//证券名称
    private float mFont_zqdm 	 		= 30.0f;//证券代码
    private float mFont_ListTxt		    = 45.0f;//列表字体大小
    private int CLR_ROWBKG 	    = 0xffffffff ;//列表行背景色
    private int CLR_HEADTXT 		= Color.rgb(111, 111, 111) ;//列表头text颜色

    //设置变量颜色
    private int mListTextColor 	= Color.rgb(98, 98, 98);//列表字体色
    private int mListFgxColor 	= Color.rgb(230, 230, 230);//列表分隔线色
    private int mListBkgColor 	= 0xffffffff;//列表背景色
    private int mSubTextColor 	= Color.rgb(124, 124, 124);//列表子文字颜色

    private tdxFixList      mFLSub;  //定制列表
    private LinearLayout mLayout;
    /**
     * Rows parsed from the latest data message; it is cleared at the start of every parse.
     */
    private ArrayList<GgBkzsSubInfo> mListgBkzsSubInfo;

    public UIGgBkzsSubView(Context context) {
        super(context);
        // Native-side class name for this view.
        mNativeClass = "CUIGgBkzsSubView";
        LoadXtColorSet();
        LoadXtFontAndEdgeSet();
        mListgBkzsSubInfo = new ArrayList<GgBkzsSubInfo>();
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mLayout= new LinearLayout(context);
        SetShowView(mLayout);

        // Scaled in place: a configured 40 with a vertical rate of 1.5 becomes 60, and that stored
        // pixel value is what SetHeadHeight and SetRowHeight receive below.
        mEdge_ListHeadHeight = (int)(mEdge_ListHeadHeight * myApp.GetVRate());
        mEdge_ListRowHeight  = (int)(mEdge_ListRowHeight * myApp.GetVRate());
        LinearLayout.LayoutParams LP_List =
                new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The list is configured here but added to mLayout only when the first data arrives in
        // onNotify.
        mFLSub = new tdxFixList(context);
        mFLSub.SetHeadInfo(FixHEAD, false);
        mFLSub.SetHeadHeight((int) mEdge_ListHeadHeight);
        mFLSub.SetHeadBkgColor(mListHeadBkgColor);
        mFLSub.SetRowHeight((int) mEdge_ListRowHeight);
        mFLSub.SetRowBkg(CLR_ROWBKG);
        mFLSub.SetFgxColor(mListFgxColor);
        mFLSub.SetRowTextColor(mListTextColor);
        mFLSub.SetGuTextColor(mListTextColor);
        mFLSub.SetNameColor(mListTextColor);
        mFLSub.SetHeadTextColor(CLR_HEADTXT);
        mFLSub.SetSubTextColor(mSubTextColor);

        mFLSub.SetListHeadTxtSize(mFont_ListHeadTxt);
        mFLSub.SetZqmcTxtSize(mFont_Zqmc);
        mFLSub.SetZqdmTxtSize(mFont_zqdm);
        mFLSub.SetListTxtSize(mFont_ListTxt);
        mFLSub.GetShowView().setLayoutParams(LP_List);

        mLayout.setBackgroundColor(mListBkgColor);
        return mLayout;
    }

    protected void LoadXtColorSet() {
        mListHeadBkgColor = myApp.GetTdxColorSetV2().GetGridColor("TitleBarBackColor");//分时列表头背景色
        mListBkgColor	  = myApp.GetTdxColorSetV2().GetGridColor("BackColor");//列表背景色
        CLR_ROWBKG   = myApp.GetTdxColorSetV2().GetGridColor("OddRowBackColor");//列表行背景色
        CLR_HEADTXT  = myApp.GetTdxColorSetV2().GetGridColor("TitleBarTextColor");//列表表头文字色
        mListTextColor  = myApp.GetTdxColorSetV2().GetGridColor("TxtColor");//列表文字色
        mListFgxColor   = myApp.GetTdxColorSetV2().GetGridColor("DivideColor");//列表分隔线颜色
        mSubTextColor   = myApp.GetTdxColorSetV2().GetGridColor("StockCodeColor");	//列表子文字颜色
    }

    protected void LoadXtFontAndEdgeSet() {
        mEdge_ListHeadHeight 	= myApp.GetFontAndEdgeSet("EDGE_BKZSPHB_ListHeadHeight");//分时列表头高度
        mEdge_ListRowHeight  	= myApp.GetFontAndEdgeSet("EDGE_BKZSPHB_ListRowHeight");//分时列表行高度
        mFont_ListHeadTxt   	= myApp.GetFontAndEdgeSet("FONT_BKZSPHB_ListHeadText");//分时列表行头字体大小
        mFont_Zqmc              = myApp.GetFontAndEdgeSet("FONT_BKZSPHB_Zqmc");//证券名称
        mFont_zqdm 	 		    = myApp.GetFontAndEdgeSet("FONT_BKZSPHB_Zqdm");//证券代码
        mFont_ListTxt           = myApp.GetFontAndEdgeSet("FONT_BKZSPHB_ListText");//列表字体大小
    }

    public void SetBkZsInfo(String strCode, String strName, int nReqNum, int nSortType, int nColType) {
        tdxParam theParam = new tdxParam();
        theParam.setTdxParam(0, 3, strCode); //代码
        theParam.setTdxParam(1, 3, strName); //名称
        // Numbers are passed as strings. Slots 0 and 1 use type 3, and slots 2 to 4 use type 0.
        theParam.setTdxParam(2, 0, ""+nReqNum); //请求个数
        theParam.setTdxParam(3, 0, ""+nSortType); //排序方式
        theParam.setTdxParam(4, 0, ""+nColType);//排序字段

        //通知窗口
        OnViewNotify(JAMSG_SETSUBSCINFO, theParam);
    }

    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        switch (nMsgID){
            case JAMSG_SETSUBSCDATA:
                // Slot 1 holds the JSON text: an array of rows, each an array whose indexes 0 to 6
                // go to nSetCode, szZqdm, szZqmc, szClose, szZdf, szNow and szCjl, in that order.
                String szJsonData = param.getParamByNo(1);
                try {
                    // Cleared before parsing, so the list holds only the latest payload. If a row
                    // fails to parse, the rows read before it stay in the list, and the list
                    // control keeps its old content because SetFixListCont is skipped.
                    mListgBkzsSubInfo.clear();
                    JSONArray theJsonData = new JSONArray(szJsonData);
                    int nLen = theJsonData.length();
                    JSONArray theSubInfoJsonArray = new JSONArray();
                    for(int i = 0; i < nLen; i++)
                    {
                        JSONArray theJsonStkInfo = theJsonData.getJSONArray(i);
                        GgBkzsSubInfo theGgBkzsSubInfo = new GgBkzsSubInfo();
                        theGgBkzsSubInfo.nSetCode = theJsonStkInfo.getInt(0);
                        theGgBkzsSubInfo.szZqdm = theJsonStkInfo.getString(1);
                        theGgBkzsSubInfo.szZqmc = theJsonStkInfo.getString(2);
                        theGgBkzsSubInfo.szClose = theJsonStkInfo.getString(3);
                        theGgBkzsSubInfo.szZdf = theJsonStkInfo.getString(4);
                        theGgBkzsSubInfo.szNow = theJsonStkInfo.getString(5);
                        theGgBkzsSubInfo.szCjl = theJsonStkInfo.getString(6);
                        mListgBkzsSubInfo.add(theGgBkzsSubInfo);
                        theSubInfoJsonArray.put(theGgBkzsSubInfo.GetJsonArray());
                    }
                    mFLSub.SetFixListCont(theSubInfoJsonArray);
                    // Attaches the list on the first successful payload only; later payloads just
                    // replace its content, so it is never added twice.
                    if (mFLSub.GetShowView().getParent() == null) {
                        mLayout.addView(mFLSub.GetShowView());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Every message, handled or not, is passed on to the base class.
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        // Asks the native side to refresh, sending no parameters.
        OnViewNotify(JAMSG_REFRESHVIEW,null);
    }

    private class GgBkzsSubInfo {
        /**
         * Set to 0 by the constructor and never assigned in this class, so GetColValue returns 0
         * for any column other than 1 and 2.
         */
        public int nNo;
        public String szZqmc;
        public String szZqdm;
        public int nSetCode;
        public String szNow;
        public String szCjl;
        public String szClose;
        public String szZdf;

        GgBkzsSubInfo() {
            nNo = 0;
            szZqmc = "";
            szZqdm = "";
            nSetCode = 0;
            szNow = "";
            szCjl = "";
            szClose = "";
            szZdf = "";
        }

        public JSONArray GetJsonArray() {
            JSONArray theJsonArray = new JSONArray();
            // The first cell puts name and code on two lines separated by CR LF; the other cells
            // follow the heading order.
            theJsonArray.put(szZqmc+"\r\n"+szZqdm);
            theJsonArray.put(szNow);
            theJsonArray.put(szCjl);
            theJsonArray.put(szZdf);
            return theJsonArray;
        }

        /**
         * Returns a number for a column: 1 gives szNow, 2 gives szNow minus szClose ("10.5" and
         * "10.0" give 0.5), and any other column gives nNo. Text that does not parse leaves 0.
         */
        public float GetColValue(int nColNo) {
            float fRet = 0;
            switch (nColNo) {
                case 1:
                    try {
                        fRet = Float.parseFloat(szNow);
                    } catch (Exception e) {

                    }
                    break;
                case 2:
                    try {
                        fRet = Float.parseFloat(szNow) - Float.parseFloat(szClose);
                    } catch (Exception e) {

                    }
                    break;
                default:
                    fRet = nNo;
            }
            return fRet;
        }
    }
}
