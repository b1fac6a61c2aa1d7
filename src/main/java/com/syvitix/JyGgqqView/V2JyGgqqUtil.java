/*
 * Static helpers for option screens. One decorates a contract-name TextView with a call or put
 * icon, two extract a month label from an expiry value or from a contract name, and one builds a
 * request buffer filled with the current user's login and fund-account fields.
 */
package com.syvitix.JyGgqqView;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;

public class V2JyGgqqUtil {
    public static void setTextCompundDrawable(TextView textView, String txt, App myApp, boolean isInPopWindow) {
        Drawable leftDrawable = null;
        // "沽" is tested before "购"; text containing neither gets no icon, and its text is not set
        // here either.
        if (txt.contains("沽")) {
            leftDrawable = myApp.GetResDrawable("ggqq_gu");
        } else if (txt.contains("购")) {
            leftDrawable = myApp.GetResDrawable("ggqq_gou");
        }
        if (leftDrawable != null) {
            // Keeps only what follows the first "月", so "50ETF购3月2500" shows "2500"; with no "月",
            // indexOf returns -1 and the whole trimmed text is kept.
            textView.setText(txt.substring(txt.indexOf("月") + 1).trim());
            int nbounds = (int) (15 * myApp.GetHRate());
            int nPadding = (int) (10 * myApp.GetHRate());
            // Popup items get a larger 20-unit icon, a fixed 100-unit width and a 10-unit left
            // padding; the cast needs the TextView to sit in a LinearLayout.
            if (isInPopWindow) {
                nbounds = (int) (20 * myApp.GetHRate());
                LinearLayout.LayoutParams lp_item = (LinearLayout.LayoutParams)
                        textView.getLayoutParams();
                lp_item.width = (int) (100f * myApp.GetHRate());
                textView.setLayoutParams(lp_item);
                textView.setPadding(nPadding, 0, 0, 0);
            }
            // setCompoundDrawables draws with the drawable's own bounds, so setBounds must come
            // first.
            leftDrawable.setBounds(0, 0, nbounds, nbounds);
            textView.setCompoundDrawables(leftDrawable, null, null, null);
        }
    }


    public static String getExpireDate(String date) {
        String s = "";
        if (date.isEmpty())
            return "";

        // Characters 4 and 5 are read as the month; if they are "03", the result is "3月" because
        // parseInt drops the leading zero.
        String month = date.substring(4, 6);

        int nMonth = Integer.parseInt(month);

        s = nMonth + "月";
        return s;
    }

    public static String getExpireDateByName(String secuName){
        String month = "";
        if(secuName.contains("购")){

            // Takes the text from just after "购" through the first "月" inclusive, so
            // "50ETF购3月2500" gives "3月"; a name with neither character returns "".
            month = secuName.substring(secuName.indexOf("购")+1, secuName.indexOf("月")+1);
        }else if(secuName.contains("沽")){
            month = secuName.substring(secuName.indexOf("沽")+1, secuName.indexOf("月")+1);
        }
        return month;
    }

    public static JIXCommon getGgqqIXComm(tdxV2JyUserInfo v2JyUserInfo, App myApp){
        JIXCommon  JIXComm = new JIXCommon();
        JIXComm.InitBuffer();
        JIXComm.CreateStructToNodeWrite(5102);
        // With null user info, the request carries only the created structure and no login fields.
        if (v2JyUserInfo != null) {
            JIXComm.SetItemValue("@MMAC",myApp.genMachineInfo(v2JyUserInfo.mstrDlzh,
                    myApp.GetRootView().GetViewStringInfo(4105)));
            JIXComm.SetItemValue("user_id", v2JyUserInfo.mstrTdxId);
            // The password is the only item set with the extra true argument.
            JIXComm.SetItemValue("user_password", v2JyUserInfo.GetJymm(myApp), true);
            JIXComm.SetItemValue("user_param", v2JyUserInfo.mstrAccount_param);
            JIXComm.SetItemValue("broker_id", v2JyUserInfo.mstrBrokerId);
            JIXComm.SetItemValue("login_session", v2JyUserInfo.mstrLogin_session);

            tdxV2JyUserInfo.JyZjzhInfo zjzhInfo = v2JyUserInfo.mCurZjzhInfo;
            // Fund-account fields are added only when a current fund account is selected.
            if (zjzhInfo != null) {
                JIXComm.SetItemValue("fund_account", v2JyUserInfo.mCurZjzhInfo.szZjzh);
                JIXComm.SetItemValue("fund_param", v2JyUserInfo.mCurZjzhInfo.szAccount_param);
            }
        }
        return JIXComm;
    }


}
