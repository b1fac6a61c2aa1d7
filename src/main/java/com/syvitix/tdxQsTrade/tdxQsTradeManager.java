/*
 * Process-wide holder for the current trade info record and an ID map loaded for it. The record is
 * saved as a string in shared preferences and restored by the constructor, which loads the map
 * only when parsing succeeds. SetCurQsTradeInfo saves the new record and reloads the map, and
 * GetQsUIID translates an ID through that map, falling back to the ID it was given.
 */
package com.syvitix.tdxQsTrade;

import android.content.Context;

import com.syvitix.AndroidCore.App;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

public class tdxQsTradeManager {

    /**
     * Volatile so the double-checked locking in getTdxQsTradeManage publishes a fully built
     * instance to other threads.
     */
    public static volatile tdxQsTradeManager mtheQsTradeManager = null ;
    private static final String KEY_CurQSTradeInfo = "CurQSTradeInfo";
    private static final String KEY_DOMAIN = "QsTradeManager";
    public tdxQsTradeInfo mCurQsTradeInfo;
    protected Context mContext ;
    protected App myApp;
    protected ArrayList<tdxQsTradeInfo> mListQsTradeInfo;
    protected Properties mQsTradeIdMap;


    public  tdxQsTradeManager(Context context) {
        mContext = context ;
        myApp = (App)context.getApplicationContext();
        mListQsTradeInfo = new ArrayList<tdxQsTradeInfo>();

        tdxSharedReferences theSharedReference = new tdxSharedReferences ( mContext, KEY_DOMAIN );
        String strCurQsTradeInfo = theSharedReference.getStringValue(KEY_CurQSTradeInfo);
        tdxQsTradeInfo theQsTradeInfo = new tdxQsTradeInfo();
            // The saved record is used only if it parses; otherwise the current record stays null
            // and no ID map is loaded.
            if(theQsTradeInfo.LoadQsTradeInfoFromString(strCurQsTradeInfo)==true)
            {
                mCurQsTradeInfo = theQsTradeInfo ;
                LoadQSTradeIDMap();
            }
    }
    public tdxQsTradeInfo GetCurQsTradeInfo () {
        return mCurQsTradeInfo;
    }

    public void SetCurQsTradeInfo (tdxQsTradeInfo theQsTradeInfo) {
        mCurQsTradeInfo = theQsTradeInfo;
        tdxSharedReferences theSharedReference = new tdxSharedReferences ( mContext, KEY_DOMAIN );
        theSharedReference.putValue(KEY_CurQSTradeInfo, mCurQsTradeInfo.GetQsTradeInfoString());
        LoadQSTradeIDMap();
    }

    public static tdxQsTradeManager getTdxQsTradeManage(Context context) {
        if (mtheQsTradeManager == null) {
            synchronized (tdxQsTradeManager.class) {
                if (mtheQsTradeManager == null) {
                    // A null context yields null without creating the singleton, so a later call
                    // with a real context can still create it. After that, the context argument is
                    // ignored.
                    if (context == null)
                        return null ;
                    mtheQsTradeManager = new tdxQsTradeManager(context);
                }
            }
        }
        return mtheQsTradeManager;
    }

    protected void LoadQSTradeIDMap()
    {
        if(mCurQsTradeInfo != null)
        {
            // The path is per record id: for mStrQsid "12" it is the user data path plus
            // "syscfg/qs12/tradeidmap.ini", and only the TradeID section is read.
            String fileName = myApp.GetUserDataPath() + String.format("syscfg/qs%s/tradeidmap.ini",mCurQsTradeInfo.mStrQsid);
            try {
                tdxIniLoad my = new tdxIniLoad(fileName);
                mQsTradeIdMap = my.GetHashMap("TradeID");
            } catch (IOException e) {
                e.printStackTrace();
                mQsTradeIdMap = null;
            }
        }
    }
    /**
     * Replaces the map with the whole file loaded as Java properties; any open or read failure
     * leaves the map null.
     */
    public void IniReader(String fileName) {
        try {
            mQsTradeIdMap = new Properties();
            FileInputStream is = new FileInputStream(fileName);
            try {
                mQsTradeIdMap.load(is);
            } finally {
                is.close();
            }
            // Returning here skips the reset to null below, which runs only after a caught
            // exception.
            return;
        } catch(FileNotFoundException e) {

            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }
        mQsTradeIdMap = null;
    }

    public String GetQsUIID(String strUIID)
    {
        // An ID with no entry, or no map at all, comes back unchanged.
        if((mQsTradeIdMap != null) && (mQsTradeIdMap.containsKey(strUIID)))
        {
            return (String) mQsTradeIdMap.get(strUIID);
        }

        return strUIID;
    }

}
