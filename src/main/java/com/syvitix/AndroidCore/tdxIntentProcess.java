/*
 * Starts an in-app screen from a JSON launch parameter that another activity passes in the main
 * activity's intent, and can later return to that caller. ProcessTdxExtraData reads the
 * "tdxIntentParam" extra, loads the trade account fields into mTradeAccInfo and finds the menu
 * item named by "tdxUIID". Credit trading is opened through the bottom bar, and every other item
 * goes to a click handler with a Bundle. It sets mbCallFromPub so that processKeyBack can relaunch
 * the caller once. One shared instance comes from getTdxIntentProcess, and static helpers turn
 * JSON into Bundles.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxIntentProcess {
    public static final String KEY_TRADE_CREDIT = "Trade.Credit";
    public static final String KEY_STOCK_BUY = "Stock.buy";
    public static final String KEY_STOCK_SELL = "Stock.sell";
    public static final String KEY_STOCK_CD = "Stock.cd";
    public static final String KEY_STOCK_CH = "Stock.ch";
    public static final String KEY_STOCK_XGSG = "Stock.xgsg.xgsg";
    public static final String KEY_STOCK_DRCJ = "Stock.gpcx.drcj";
    public static final String KEY_STOCK_DRWT = "Stock.gpcx.drwt";
    public static final String KEY_STOCK_YZZZ = "Stock.yzzz";
    public static final String KEY_STOCK_XGMM = "Stock.jysz.xgmm";
    public static final String KEY_STOCK_CX = "Stock.cx";
    protected Context mContext;
    protected Activity mMainActivity;
    protected App myApp;

    /**
     * Set by ProcessTdxExtraData and cleared by processKeyBack, so at most one return jump follows
     * each processed intent.
     */
    protected boolean mbCallFromPub=false;
    protected String mstrCallPackageName="com.syvitix.AndroidNew";
    protected String mstrCallActivityName="com.syvitix.Android.TdxAndroidActivity";
    /**
     * Read from "tdxJumpBackFlag" and 0 when absent; processKeyBack starts the caller only while
     * this is 0.
     */
    protected int mtdxJumpBackFlag=0;
    protected InputTradeAccInfo mTradeAccInfo;

    protected static tdxIntentProcess mTheIntentProcess=null;

    /**
     * The context's application context must be App, or the cast throws ClassCastException. The
     * main activity is captured once here, so ProcessTdxExtraData reads the intent of that
     * activity object.
     */
    public tdxIntentProcess(Context con) {
        mContext = con;
        myApp = (App) mContext.getApplicationContext();
        mMainActivity= myApp.getMainActivity();
        mTradeAccInfo = new InputTradeAccInfo();
    }

    public void  ProcessTdxExtraData()
    {
        Intent theIntent =mMainActivity.getIntent();

        String szIntentParam =  theIntent.getStringExtra("tdxIntentParam");

        if(szIntentParam==null || szIntentParam.isEmpty()) {
            return;
        }

        try {
            JSONObject theJsonIntentParam = new JSONObject(szIntentParam);
            mtdxJumpBackFlag = theJsonIntentParam.optInt("tdxJumpBackFlag",0);
            String szTradeAccInfo = theJsonIntentParam.optString("tdxTradeAcc");
            // A missing "tdxTradeAcc" yields "", which fails to parse inside LoadTradeAccInfo and
            // resets the fields to defaults. Its false result is ignored and processing goes on.
            mTradeAccInfo.LoadTradeAccInfo(szTradeAccInfo);
            if(mTradeAccInfo.mQsid!=myApp.GetCurQsID())
            {

            }

            // This is set before the UIID checks, so even an empty or unknown UIID still lets the
            // next back press return to the caller.
            mbCallFromPub=true;

            String szUIID = theJsonIntentParam.optString("tdxUIID");

            if(szUIID== null || szUIID.isEmpty())
            { //error
                Toast.makeText(mContext, String.format("UIID为空"), Toast.LENGTH_SHORT).show();
                return;
            }

            tdxItemInfo theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szUIID);

            if(theItemInfo==null)
            { //error
                Toast.makeText(mContext, String.format("UIID:%s未找到对应的菜单",szUIID), Toast.LENGTH_SHORT).show();
                return;
            }

            tdxZdyListViewClickProcess theClickProcess = new tdxZdyListViewClickProcess(mContext);

            // Credit trading is opened through the bottom bar. If its item is neither a frame item
            // nor the child of one, nothing is opened.
            if(szUIID.equals(KEY_TRADE_CREDIT))
            {

                if(theItemInfo.IsFrameItem() || (theItemInfo.mParantItemInfo!=null && theItemInfo.mParantItemInfo.IsFrameItem()))
                { //一级菜单
                    if(theItemInfo.IsFrameItem()) {
                        // A top-level frame item is opened by its own ID.
                        UIBottomBar theBottomBar = myApp.GetViewManage().GetBottomBar();
                        ((UIPhoneBottomBarV3)theBottomBar).onClickImgBtn(theItemInfo.mstrID,true);
                    }
                    else
                    {
                        UIBottomBar theBottomBar = myApp.GetViewManage().GetBottomBar();
                        if(theBottomBar instanceof UIPhoneBottomBarV3) {
                            Bundle thedata = new Bundle();
                            // The child's position among its siblings is passed as "firstgn". For
                            // example, the third child gives 2, and the parent's tab opens on it.
                            int nFirstNo = theItemInfo.mParantItemInfo.mChildList.indexOf(theItemInfo);
                            thedata.putInt("firstgn", nFirstNo);
                            thedata.putBoolean("FromOther",true);
                            ((UIPhoneBottomBarV3) theBottomBar)
                                    .onClickImgBtn(theItemInfo.mParantItemInfo.mstrID, thedata,true);
                        }
                    }
                }
            }
            else
            {
                // The optional "tdxTradeInfo" is itself a JSON string whose fields become Bundle
                // strings. If it is malformed, a JSONException reaches the catch below and no item
                // is opened.
                String szTradeInfo=theJsonIntentParam.optString("tdxTradeInfo","");
                Bundle theData;
                if(szTradeInfo!=null && !szTradeInfo.isEmpty()) {
                    JSONObject theTradeInfoJson = new JSONObject(szTradeInfo);
                    theData = jsonToBundle(theTradeInfoJson);
                }
                else
                {
                    theData = new Bundle();
                }
                theData.putBoolean("FromOther",true);
                theClickProcess.onClickZdyListItem(theItemInfo,theData);
            }

        }catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when it has launched the caller. The flag is cleared even when
     * mtdxJumpBackFlag is nonzero, so later back presses return false.
     */
    public boolean processKeyBack()
    {
        boolean bRet=false;
        if(mbCallFromPub)
        {
            mbCallFromPub = false;
            if(mstrCallPackageName!=null && !mstrCallPackageName.isEmpty() &&
                    mstrCallActivityName!=null && !mstrCallActivityName.isEmpty()) {
                if (mtdxJumpBackFlag == 0) {
                    // An explicit component built from the package and activity names set at
                    // declaration.
                    ComponentName componentName = new ComponentName(mstrCallPackageName, mstrCallActivityName);
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    mMainActivity.startActivity(intent);
                    bRet=true;
                }
            }
        }
        return bRet;
    }

    public InputTradeAccInfo GetTradeAccInfo()
    {
        return mTradeAccInfo;
    }

    /**
     * Lazily creates the shared instance. It returns null only when none exists yet and con is
     * null; once created, con is ignored.
     */
    public static tdxIntentProcess getTdxIntentProcess(Context con)
    {
        if(mTheIntentProcess == null) {
            synchronized(tdxIntentProcess.class) {
                if(mTheIntentProcess == null) {
                    if(con == null)
                        return null;

                    mTheIntentProcess=new tdxIntentProcess(con) ;
                }
            }
        }

        return mTheIntentProcess;
    }

    /**
     *  json字符串转Bundle
     */
    public static Bundle jsonStringToBundle(String jsonString) {
        // Stays null when the string is not a valid JSON object, because the exception is
        // swallowed.
        Bundle bundle = null;
        JSONObject jsonObject;
        try {
            jsonObject = toJsonObject(jsonString);
            bundle = jsonToBundle(jsonObject);
        } catch (JSONException e) {
        }

        return bundle;
    }

    /**
     *  json字符串转jsonObject
     */
    public static JSONObject toJsonObject(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        return jsonObject;
    }

    /**
     *  jsonObject转Bundle
     */
    public static Bundle jsonToBundle(JSONObject jsonObject) {
        // Each value is read with getString, so numbers and nested objects are stored as their
        // text. A key whose lookup throws is skipped rather than ending the loop.
        Bundle bundle = new Bundle();
        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                String value = jsonObject.getString(key);
                bundle.putString(key, value);
            } catch (JSONException e) {
                continue;
            }
        }
        return bundle;
    }

    /**
     * An inner class, so each instance belongs to a tdxIntentProcess. Its defaults are zero or
     * empty, with mLoginYyb at 1.
     */
    public class InputTradeAccInfo{
        public int mQsid;
        public String mDlzh;
        public int mZhlb;
        public int mJylx;
        public int mLoginYyb;

        public InputTradeAccInfo(){
            mQsid=0;
            mDlzh="";
            mZhlb=0;
            mJylx=0;
            mLoginYyb=1;
        }

        /**
         * All five keys are required. If any is missing or has the wrong type, every field is
         * reset to the constructor defaults and false is returned, so no partial data is kept.
         */
        public boolean LoadTradeAccInfo(String szJson){
            try {
                JSONObject theJsonInfo = new JSONObject(szJson);
                mQsid=theJsonInfo.getInt("QSID");
                mDlzh=theJsonInfo.getString("DLZH");
                mZhlb=theJsonInfo.getInt("ZHLB");
                mJylx=theJsonInfo.getInt("JYLX");
                mLoginYyb=theJsonInfo.getInt("LOGINYYB");
            }catch (JSONException e)
            {
                e.printStackTrace();
                mQsid=0;
                mDlzh="";
                mZhlb=0;
                mJylx=0;
                mLoginYyb=1;
                return false;
            }

            return true;
        }
    }

}
