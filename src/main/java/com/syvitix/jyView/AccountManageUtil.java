/*
 * Static helpers for trading-account management. They open the trading login as a dialog or
 * through a handler message, map account-category numbers to account-type strings, and pack a
 * JyGlUserInfo into a login Bundle. Others check through tdxJyInfo.mTdxJyInfoMan whether such an
 * account has a session or is the current one, and flatten a logged-in user's fund and shareholder
 * accounts into a JSON array. Apart from the cached account-management mode, they keep no state.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syvitix.AndroidCore.App;
import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.JyGlUserInfo;

import org.json.JSONArray;

public class AccountManageUtil {
    private static int ZHGL_MODE = -1;
    /**
     * Opens a new login dialog only when none is open and returns null otherwise, so callers must
     * check the result before using it.
     */
    public static V2JyLoginDialog loginJy(Context context, Bundle bundle) {
        V2JyLoginDialog dialog = null;
        if (!V2JyLoginDialog.IsJyLoginOpened()) {
            dialog = new V2JyLoginDialog(context, false);
            if (bundle != null) {
                dialog.setBundleData(bundle);
            }
            dialog.showDialog();
        }
        return dialog;
    }

    /**
     * Sends a login request to the handler with fixed what and arg codes and the bundle attached;
     * with a null handler nothing is sent.
     */
    public static void loginJy(Handler handler, Bundle bundle) {
        Message msg = new Message();
        msg.what = 1342177281;
        msg.arg1 = 1342242816;
        msg.arg2 = 2;
        msg.setData(bundle);
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * True only for the three type strings that getAtypeByZhlb can return; null or any other
     * string gives false.
     */
    public static boolean isJyzh(String szAtype) {
        if ("1020".equals(szAtype) ||
                "1120".equals(szAtype) ||
                "1220".equals(szAtype)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps categories 0, 1 and 2 to those three type strings; any other number yields the empty
     * string, which isJyzh rejects.
     */
    public static String getAtypeByZhlb(int nZhlb) {
        String szAtype = "";
        if (nZhlb == 0) {
            szAtype = "1020";
        } else if (nZhlb == 1) {
            szAtype = "1120";
        }else if (nZhlb == 2) {
            szAtype = "1220";
        }
        return szAtype;
    }

    /**
     * Returns null for a null account; otherwise returns a bundle with login action 16 and the
     * account's login ID, broker, branch, trade type and category, in the form a login dialog
     * accepts through setBundleData.
     */
    public static Bundle getZhLoginBundle(JyGlUserInfo aJyUserInfo) {
        Bundle bundle = null;
        if (aJyUserInfo == null) {
            return null;
        }
        bundle = new Bundle();
        bundle.putInt("loginaction", 16);
        bundle.putString("yhxxdlzh", aJyUserInfo.mszDlzh);
        bundle.putInt("yhxxqsid", aJyUserInfo.mQsid);
        bundle.putInt("yhxxyybid", aJyUserInfo.mYybid);
        bundle.putInt("yhxxdlfs", aJyUserInfo.mJylx);
        bundle.putInt("yhxxdllx", aJyUserInfo.mZhlb);
        return bundle;
    }

    /**
     * Returns 1 when the session named from login account, broker, branch and trade type has user
     * info, and 0 otherwise, including for a null account.
     */
    public static int getOnLineFlag(JyGlUserInfo aJyUserInfo) {
        int nFlag = 0;
        if (aJyUserInfo != null) {
            String strUseSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(aJyUserInfo.mszDlzh, aJyUserInfo.mQsid, aJyUserInfo.mYybid, aJyUserInfo.mJylx);
            tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(strUseSession);
            if (v2JyUserInfo != null) {
                nFlag = 1;
            }
        }
        return nFlag;
    }

    /**
     * First compares the account's session name with the current session. If that fails, it looks
     * up the current session for the account's trade type and matches on the login account alone,
     * so a differing broker or branch with the same login still counts.
     */
    public static boolean isCurJyzh(JyGlUserInfo aJyUserInfo) {
        boolean isCurJy = false;
        if (aJyUserInfo != null) {
            String strSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(aJyUserInfo.mszDlzh, aJyUserInfo.mQsid, aJyUserInfo.mYybid, aJyUserInfo.mJylx);
            String strCurSession = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
            if (strCurSession != null &&strCurSession.equals(strSession)) {
                isCurJy = true;
            } else {
                strCurSession = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(aJyUserInfo.mJylx);
                tdxV2JyUserInfo theJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(strCurSession);
                if (theJyUserInfo != null && theJyUserInfo.mstrDlzh.equals(aJyUserInfo.mszDlzh)) {
                    isCurJy = true;
                }
            }
        }
        return isCurJy;
    }

    /**
     * The first row holds the user's fund category and ID. Then comes one [category, fund account]
     * row per fund account and one [domain, shareholder code] row per shareholder entry, with null
     * lookups skipped and numbers turned into strings.
     */
    public static JSONArray getAccList(tdxV2JyUserInfo thetdxV2JyUserInfo) {
        JSONArray szArray = new JSONArray();
        JSONArray szJyUserInfoArray = new JSONArray();
        szJyUserInfoArray.put(thetdxV2JyUserInfo.mstrZjlb);
        szJyUserInfoArray.put(thetdxV2JyUserInfo.mstrTdxId);
        szArray.put(szJyUserInfoArray);
        for (int i = 0; i < thetdxV2JyUserInfo.mListZjzhInfo.size(); i++) {
            tdxV2JyUserInfo.JyZjzhInfo theZjzhInfo = thetdxV2JyUserInfo.GetZjzhInfoByNo(i);
            if (theZjzhInfo != null) {
                JSONArray theArray = new JSONArray();
                theArray.put("" + theZjzhInfo.cZhlb);
                theArray.put(theZjzhInfo.szZjzh);
                szArray.put(theArray);
            }
        }
        for (int j = 0; j < thetdxV2JyUserInfo.GetGdInfoNum(); j++) {
            tdxV2JyUserInfo.JyGdInfo theJygdInfo = thetdxV2JyUserInfo.GetGddmInfoByNo(j);
            if (theJygdInfo != null) {
                JSONArray theArray = new JSONArray();
                theArray.put("" + theJygdInfo.mGddomain);
                theArray.put(theJygdInfo.mstrGddm);
                szArray.put(theArray);
            }
        }
        return szArray;
    }


    /**
     * Reads ZHGLMODE once, defaulting to 0, and returns the cached value afterward; -1 marks a
     * value not yet read.
     */
    public static int getZhGLMode(App myApp){
        if (ZHGL_MODE==-1){
            ZHGL_MODE = myApp.GetQsCfgIntFrame("ZHGLMODE", 0);
        }
        return ZHGL_MODE;
    }
}
