/*
 * Holds the quote-side helpers for the watchlist and quote-notice screens. Static tables sort
 * market set codes into fixed watchlist groups, and a filter applies the current group to a list
 * of rows. Per-user display settings are read from and written to syscfg/hqgg.ini under the HQGG
 * section. Guide-popup flags come from the app config and shared preferences once LoadCfgInfo has
 * run. Watchlist edits, breed type, trade and level-2 support, and shared indicator lookups are
 * sent as tdxCallBackMsg strings to the root view's GetJsonInfo, with a fixed fallback when the
 * root view, the input or the reply is missing.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.view.View;

import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxSharedReferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxProcessHq {
    public static final String ZXG_ALL = "ZXG_ALL";
    public static final String ZXG_HS = "ZXG_HS";
    public static final String ZXG_HK = "ZXG_HK";
    public static final String ZXG_QH = "ZXG_QH";
    public static final String ZXG_MG = "ZXG_MG";
    public static final String ZXG_OTHER = "ZXG_OTHER";

    /**
     * Display names, index-aligned with GROUPID, so NAMEARR[i] is the label for GROUPID[i].
     */
    public static final String[] NAMEARR = new String[]{"全部", "沪深", "港股", "期货", "美股", "其他"};
    public static final String[] GROUPID = new String[]{ZXG_ALL, ZXG_HS, ZXG_HK, ZXG_QH, ZXG_MG, ZXG_OTHER};
    /**
     * Set codes accepted by the HS, HK, QH and MG groups; the OTHER group takes any set code found
     * in none of these four arrays.
     */
    public static final int[] ZXG_HS_SC = new int[]{0, 1};
    public static final int[] ZXG_HK_SC = new int[]{27, 31, 48, 32, 49, 22, 71};
    public static final int[] ZXG_QH_SC = new int[]{60, 47, 28, 29, 30, 42, 50, 46, 13, 14, 15, 16, 17, 20, 18, 19, 39};
    public static final int[] ZXG_MG_SC = new int[]{74, 41};

    private App myApp = null;
    private Context mContext = null;
    /**
     * Set by LoadCfgInfo from the NEEDGGGUIDE config value; both guide queries return false while
     * it is false.
     */
    private boolean mbIsNeedGgGuideFlag = false;//是否需要行情公告导读
    private boolean mbGgGuideFlag = false;//行情公告导读标志
    /**
     * Held only in memory; nothing here saves it to storage, so each new instance starts at 0.
     */
    private int mHqggLevel2FxStyle = 0;//仅仅为了记录一个临时变量
    private boolean mbGgShowMoreGuideFlag = false;

    public tdxProcessHq(Context context) {
        mContext = context;
        myApp = (App) mContext.getApplicationContext();
    }

    public void LoadCfgInfo() {
        // Must run before the guide queries mean anything: the constructor leaves all three flags
        // false, and here the show-more flag defaults to true when nothing is stored.
        int nFlag = myApp.GetQsCfgIntFrame("NEEDGGGUIDE", 0);
        if (nFlag > 0) {
            mbIsNeedGgGuideFlag = true;
        }
        tdxSharedReferences theSharedReference = new tdxSharedReferences(mContext);
        mbGgGuideFlag = theSharedReference.getBooleanValue("GGGUIDEFLAG", false);
        mbGgShowMoreGuideFlag = theSharedReference.getBooleanValue("GGSHOWMOREGUIDEFLAG", true);
    }

    //写行情公告导读标志
    public void SetGgGuideFlag(boolean bFlag) {
        mbGgGuideFlag = bFlag;
        mbGgGuideFlag = new tdxSharedReferences(mContext).putValue("GGGUIDEFLAG", bFlag);
    }

    //写更多弹出框标志
    public void SetGgShowMoreGuideFlag(boolean bFlag) {
        new tdxSharedReferences(mContext).putValue("GGSHOWMOREGUIDEFLAG", bFlag);
        mbGgShowMoreGuideFlag = bFlag;
    }

    //是否需要行情公告导读
    public boolean IsNeedGgGuideFlag() {
        // True only when the config enables guides and the guide flag is still false.
        return mbIsNeedGgGuideFlag && !mbGgGuideFlag;
    }

    //是否需要弹出更多tips
    public boolean IsNeedGgShowMoreGuideFlag() {
        return mbIsNeedGgGuideFlag && mbGgShowMoreGuideFlag;
    }

    // 辅助类，记录当前自选股分组信息
    public static class GroupInfo {
        public static String mszName = "全部";
        public static String mszGroupID = "ZXG_ALL";
    }

    /**
     * Stays null; because GroupInfo's fields are static, GROUP_INFO.mszName and
     * GROUP_INFO.mszGroupID resolve to the class fields without a NullPointerException, so all
     * callers share one current group, starting at 全部 / ZXG_ALL.
     */
    public static GroupInfo GROUP_INFO = null;

    public static void SetGroupInfo(String szName, String szGroupID) {
        GROUP_INFO.mszName = szName;
        GROUP_INFO.mszGroupID = szGroupID;
    }

    // 依据当前分组对查询到的列表 acArray 进行相应的处理
    public static JSONArray ProcessZxgInfo(JSONArray acArray) {
        // Filtering applies only to the five fixed sub-groups; for ZXG_ALL or any custom group ID
        // the input is returned unchanged, null included.
        if (IsFixedSubZxgGroup(GROUP_INFO.mszGroupID)) {
            if (acArray == null) {
                return null;
            }

            JSONArray jsProcess = new JSONArray();
            // Each row is expected to be a JSONArray whose element 0 is the set code; rows that
            // are not arrays or lack an int there are skipped. With group ZXG_HK, a row starting
            // with 27 is kept and one starting with 0 is dropped.
            for (int i = 0; i < acArray.length(); i++) {
                JSONArray tempArray;
                int nSetCode;
                try {
                    tempArray = acArray.getJSONArray(i);
                    nSetCode = tempArray.getInt(0);
                    if (tempArray == null) {
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }
                if (IsShowInFixedSubZxgGroup(nSetCode, GROUP_INFO.mszGroupID)) {
                    jsProcess.put(tempArray);
                }
            }

            return jsProcess;
        }
        return acArray;
    }

    // 是否为除"全部"之外的固定子分组
    public static boolean IsFixedSubZxgGroup(String szGroupID) {
        if (GROUPID == null || szGroupID == null)
            return false;

        for (int i = 0; i < GROUPID.length; i++) {
            // Exact match against the table; ZXG_ALL itself is excluded, so only the other five
            // IDs return true.
            if (szGroupID.contentEquals(GROUPID[i]) && !szGroupID.contentEquals(ZXG_ALL)) {
                return true;
            }
        }

        return false;
    }

    public static boolean IsShowInFixedSubZxgGroup(int nSetcode, String szGroupID) {
        // Group IDs not named here fall through to true, so they show every row.
        if (szGroupID.contentEquals(ZXG_HS))
            return IsInScScope(ZXG_HS_SC, nSetcode);
        else if (szGroupID.contentEquals(ZXG_HK))
            return IsInScScope(ZXG_HK_SC, nSetcode);
        else if (szGroupID.contentEquals(ZXG_QH))
            return IsInScScope(ZXG_QH_SC, nSetcode);
        else if (szGroupID.contentEquals(ZXG_MG))
            return IsInScScope(ZXG_MG_SC, nSetcode);
        else if (szGroupID.contentEquals(ZXG_OTHER))
            return IsShowInFixedGroupOther(nSetcode);
        else
            return true;
    }

    public static boolean IsInScScope(int[] scArr, int nSetcode) {
        if (scArr != null) {
            for (int i = 0; i < scArr.length; i++) {
                if (nSetcode == scArr[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean IsShowInFixedGroupOther(int nSetcode) {
        // Set code 27 is in ZXG_HK_SC and so returns false; a code found in none of the four
        // arrays returns true.
        boolean bHS = IsInScScope(ZXG_HS_SC, nSetcode);
        boolean bHK = IsInScScope(ZXG_HK_SC, nSetcode);
        boolean bQH = IsInScScope(ZXG_QH_SC, nSetcode);
        boolean bMG = IsInScScope(ZXG_MG_SC, nSetcode);

        if (!bHS && !bHK && !bQH && !bMG)
            return true;
        else
            return false;
    }

    public static String GetZxgRealFileGroupID(String szGroupID) {
        // Maps null, empty and every ID containing ZXG_ to the single stored group "zxg", so the
        // fixed groups are views of one list: "ZXG_HK" gives "zxg", while a custom ID is returned
        // as is.
        String szRealGroupID = szGroupID;
        if (szRealGroupID == null || szRealGroupID.isEmpty())
            szRealGroupID = "zxg";
        else if (szRealGroupID.contains("ZXG_"))
            szRealGroupID = "zxg";

        return szRealGroupID;
    }

    public boolean WriteHqggFxMode(int val) {
        String fullfilename = myApp.GetUserDataPath() + "syscfg/hqgg.ini";
        return myApp.WritePrivateProfileInt("HQGG", "HQGGFX", val, fullfilename);
    }

    public int GetHqggFxMode() {
        String fullfilename = myApp.GetUserDataPath() + "syscfg/hqgg.ini";
        // 3 is the default handed to the reader for this key.
        int mode = myApp.GetPrivateProfileInt("HQGG", "HQGGFX", 3, fullfilename);
        return mode;
    }

    public String GetKLineStyleDes(int nKLineStyle) {
        // Style 0 is hollow, 1 solid and 2 US-style bars; any other value falls back to hollow,
        // matching the default 0 that GetKLineStyle passes to the reader.
        if (nKLineStyle == 0) {
            return "空心";
        } else if (nKLineStyle == 1) {
            return "实心";
        } else if (nKLineStyle == 2) {
            return "美国线";
        }

        return "空心";
    }

    public int GetKLineStyle() {
        String fullfilename = myApp.GetUserDataPath() + "syscfg/hqgg.ini";
        int mode = myApp.GetPrivateProfileInt("HQGG", "KXLX", 0, fullfilename);
        return mode;
    }

    public boolean WriteKLineStyle(int nKLineStyle) {
        boolean bRet = false;
        // Values outside 0 to 2 are rejected with false and nothing is written.
        if (nKLineStyle == 0 || nKLineStyle == 1 || nKLineStyle == 2) {
            String fullfilename = myApp.GetUserDataPath() + "syscfg/hqgg.ini";
            bRet = myApp.WritePrivateProfileInt("HQGG", "KXLX", nKLineStyle, fullfilename);
        }

        return bRet;
    }

    public boolean IsShowZsBar() {
        String szFileName = myApp.GetUserDataPath() + "syscfg/hqgg.ini";
        // Default 1 means shown; any positive stored value counts as shown.
        int nSetFlag = myApp.GetPrivateProfileInt("HQGG", "HQZSBAR", 1, szFileName);

        if (nSetFlag > 0)
            return true;

        return false;
    }

    public boolean WriteZsBarFlag(boolean bShow) {
        int nValue = 0;
        if (bShow)
            nValue = 1;

        String fullfilename = myApp.GetUserDataPath() + "syscfg/hqgg.ini";
        return myApp.WritePrivateProfileInt("HQGG", "HQZSBAR", nValue, fullfilename);
    }

    // 是否在当前自选股分组中
    public boolean IsInCurrentZxg(String szCode, int nSetCode) {
        // The group ID goes through GetZxgRealFileGroupID, so while a fixed sub-group such as
        // ZXG_HK is current, the check, add and delete act on the shared "zxg" list.
        return myApp.IsInZxgGroup(GetZxgRealFileGroupID(GROUP_INFO.mszGroupID), szCode, nSetCode);
    }

    // 加入当前分组
    public void AddToCurrentZxgGroup(String szCode, int nSetCode) {
        myApp.AddToZxgGroup(GetZxgRealFileGroupID(GROUP_INFO.mszGroupID), szCode, nSetCode);
    }

    // 删除自选股（从当前分组）
    public void DelFromCurrentZxgGroup(String acZqCode, int acSetcode) {
        DelFromZxgGroup(GetZxgRealFileGroupID(GROUP_INFO.mszGroupID), acZqCode, acSetcode);
    }

    // 删除自选股（从指定分组）
    public void DelFromZxgGroup(String acZxgGroupId, String acZqCode, int acSetcode) {
        // Parameters are appended in the order group, code, set code; the reply from GetJsonInfo
        // is ignored, so callers get no result.
        final tdxCallBackMsg theMsg = new tdxCallBackMsg("DelZXG");
        //追加参数
        theMsg.SetParam(acZxgGroupId);
        theMsg.SetParam(acZqCode);
        theMsg.SetParam(acSetcode);
        myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
    }

    // 获取全部自选股
    public JSONArray GetAllZxgByGroupId(String szGroupId) {
        final tdxCallBackMsg theMsg = new tdxCallBackMsg("GetAllZXG");
        theMsg.SetParam(szGroupId);
        String szZxgArr = myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());

        // Returns null when the reply is null, empty or not a JSON array.
        if (null != szZxgArr && szZxgArr.length() >= 1) {
            JSONArray jsZxgArr = null;
            try {
                jsZxgArr = new JSONArray(szZxgArr);
                return jsZxgArr;
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    // 记录行情公告二级行情退出时的样式
    public int GetHqggLevel2FxStyle() {
        return mHqggLevel2FxStyle;
    }

    public void SetHqggLevel2FxStyle(int nFxStyle) {
        mHqggLevel2FxStyle = nFxStyle;
    }

    // 比较两个字符串代表的数字大小并返回相应颜色
    public int GetCompareColor(String szComBase, String szCompareVal) {
        // Parses both strings as doubles; a null or unparsable value gives the Level color.
        // Otherwise a compare value below the base gives Up and one above gives Down, e.g. base
        // "10.5" with compare "9.8" yields Up.
        int nColor;
        if (null != szComBase && null != szCompareVal) {
            double dBaseVal, dCompareVal;
            try {
                dBaseVal = Double.parseDouble(szComBase);
                dCompareVal = Double.parseDouble(szCompareVal);
            } catch (Exception e) {
                e.printStackTrace();
                nColor = myApp.GetTdxColorSetV2().GetDefaultColor("Level");
                return nColor;
            }

            if (dCompareVal < dBaseVal) {
                nColor = myApp.GetTdxColorSetV2().GetDefaultColor("Up");
            } else if (dCompareVal > dBaseVal) {
                nColor = myApp.GetTdxColorSetV2().GetDefaultColor("Down");
            } else {
                nColor = myApp.GetTdxColorSetV2().GetDefaultColor("Level");
            }
        } else {
            nColor = myApp.GetTdxColorSetV2().GetDefaultColor("Level");
        }
        return nColor;
    }

    public View GetBorderLine(int nColor) {
        // Returns a bare text view filled with nColor; its size as a line is left to the caller's
        // layout.
        tdxZdyTextView border = new tdxZdyTextView(mContext);
        border.setBackgroundColor(nColor);
        return border;
    }

    //根据域号判断是否使用Flhq
    public boolean IsUseFlhq(int nDomain) {
        // Domains below 9999 or from 11001 to 19999 use Flhq: 12000 returns true, while 9999 and
        // 10500 return false.
        if (nDomain < 9999 || (nDomain >= 11001 && nDomain < 20000))
            return true;

        return false;
    }

    //通过指定证券代码获取栏目Id
    public String GetBreedTypeStr(String acZqName, String acZqCode, int acSetCode) {
        // ABGG is returned when the root view is missing, when the name or code is missing, or
        // when the reply is null or empty.
        String szType = "ABGG";
        if (myApp.GetRootView() != null) {
            if (acZqName == null || acZqCode == null || acZqCode.isEmpty()) {
                return szType;
            }

            final tdxCallBackMsg theMsg = new tdxCallBackMsg("GETBREEDTYPESTR");
            theMsg.SetParam(acZqName);
            theMsg.SetParam(acZqCode);
            theMsg.SetParam(acSetCode);
            szType = myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
            if (null == szType || szType.isEmpty())
                szType = "ABGG";
        }

        return szType;
    }

    //通过指定证券代码获取是否支持交易
    public boolean GetHqggSupJyFlag(String acZqName, String acZqCode, int acSetCode) {
        if (myApp.GetRootView() != null) {
            if (acZqName == null || acZqCode == null || acZqCode.isEmpty()) {
                return false;
            }

            String szFlag = "";

            final tdxCallBackMsg theMsg = new tdxCallBackMsg("GETHQGGJYFLAG");
            theMsg.SetParam(acZqName);
            theMsg.SetParam(acZqCode);
            theMsg.SetParam(acSetCode);
            szFlag = myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
            // Any reply containing the character 1 counts as supported, so "1" and "10" both give
            // true; a missing root view or input gives false.
            if (szFlag != null &&  szFlag.contains("1")) {
                return true;
            }
        }

        return false;
    }

    //通过指定证券代码获取是否支持二级行情
    public boolean GetHqggSupL2Flag(String acZqName, String acZqCode, int acSetCode) {
        if (myApp.GetRootView() != null) {
            if (acZqName == null || acZqCode == null || acZqCode.isEmpty()) {
                return false;
            }

            String szFlag = "";

            final tdxCallBackMsg theMsg = new tdxCallBackMsg("GETHQGGL2FLAG");
            theMsg.SetParam(acZqName);
            theMsg.SetParam(acZqCode);
            theMsg.SetParam(acSetCode);
            szFlag = myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
            // Same rule as the trade flag: a reply containing 1 anywhere means level-2 is
            // supported.
            if (szFlag != null &&  szFlag.contains("1")) {
                return true;
            }
        }

        return false;
    }

    //从其他页面打开行情公告页面
    public void OpenHqGgView(String szZqCode, String szZqName, int nSetCode, String szFrom) {
        final tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg(
                "GGVIEW");
        // The stock is wrapped as a one-element array of objects, followed by a second parameter
        // 0; if building the JSON fails, the notify is still sent with whatever parameters were
        // already set.
        JSONArray theJsonCodeInfo = new JSONArray();
        final JSONObject theJson = new JSONObject();
        try {
            theJson.put("ZQCODE", szZqCode);
            theJson.put("ZQNAME", szZqName);
            theJson.put("ZQSETCODE", nSetCode);
            theJson.put("TARGET", 0);
            theJson.put("BEFROM", szFrom);
            theJsonCodeInfo.put(theJson);
            theMsgCallBack.SetParam(theJsonCodeInfo);
            theMsgCallBack.SetParam(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myApp.GetRootView().SendNotify(
                0x1000F003, //通知协议号
                0,
                theMsgCallBack.GetMsgString(),
                0);
    }

    public boolean IsJsonStr(String acInput) {
        boolean bRet = false;
        JSONObject json;
        try {
            // Only JSON objects count; an array string such as "[1]" or unparsable text makes the
            // constructor throw, and the method returns false.
            json = new JSONObject(acInput);
            if (json != null) {
                bRet = true;
            }
        } catch (Exception e) {
        }
        return bRet;
    }

    //分享指标 acJsZb-指标组块信息
    public String AddShareZb(String acJsZb) {
        String szRet = "";
        // Returns an empty string for null or empty input, a missing root view, input that is not
        // a JSON object, or a null reply.
        if (null == acJsZb || acJsZb.isEmpty() || myApp.GetRootView() == null) {
            return szRet;
        }

        if (IsJsonStr(acJsZb)) {
            final tdxCallBackMsg theMsg = new tdxCallBackMsg("AddShareZb");
            theMsg.SetParam(acJsZb);
            szRet = myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
            if (null == szRet) {
                szRet = "";
            }
        }

        return szRet;
    }

    //获取指标信息 acCode-指标唯一代码
    public String GetShareZbInfo(String acCode) {
        // Falls back to "{}" for missing input or root view and for a null or empty reply, so a
        // missing result still reads as an empty object.
        String szRet = "{}";
        if (null == acCode || acCode.isEmpty() || myApp.GetRootView() == null) {
            return szRet;
        }

        final tdxCallBackMsg theMsg = new tdxCallBackMsg("GetShareZbInfo");
        theMsg.SetParam(acCode);
        szRet = myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
        if (null == szRet || szRet.isEmpty()) {
            szRet = "{}";
        }

        return szRet;
    }

    //检测是否已存在指标
    public boolean CheckIsExistZb(String acCode) {
        boolean bRet = false;
        if (null == acCode || acCode.isEmpty() || myApp.GetRootView() == null) {
            return bRet;
        }

        final tdxCallBackMsg theMsg = new tdxCallBackMsg("CheckIsExistZb");
        theMsg.SetParam(acCode);
        String szRet = myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
        // Only an exact reply of "1" means the indicator exists; "10" or " 1" give false.
        if (null != szRet && !szRet.isEmpty() && szRet.contentEquals("1")) {
            bRet = true;
        }

        return bRet;
    }
}
