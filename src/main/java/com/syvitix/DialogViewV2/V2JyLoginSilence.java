/*
 * Runs a trading login with no user input. InitView asks the login controller to submit at once,
 * and GetCtrlStrById answers the controller's field queries with the stored account and fixed
 * values. The account comes from the "yhxxdlzh" bundle entry read in setBundleData. SetViewInfo
 * follows the login state strings: it shows a loading dialog while the login is in progress, and
 * on success or error it closes the dialog and reports 0 or -1 to mLoginSilenceResultListener.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.V2JyLoginViewCtroller;
import com.syvitix.tdxJniBridge.JIXCommon;

/*********************************************************************************/
/* 后台静默登陆界面 */
/*********************************************************************************/

public class V2JyLoginSilence extends V2JyBaseView {
    private tdxLoadingDialog mTdxSsggLoginDialog = null;
    private String mszYhm = "";
    private String mszYhmm = "";
    public V2JyLoginSilence(Context context) {
        super(context);
        SetJyViewCtroller("V2JyLoginViewCtroller");
        // One loading dialog is created here and reused for every login state update.
        mTdxSsggLoginDialog = new tdxLoadingDialog(context);
        mTdxSsggLoginDialog.SetCheckKeyBoard(false);
    }

    @Override
    public View InitView(Handler ahandler, Context context) {
        View view = super.InitView(ahandler, context);
        // Login starts only when the base InitView has left a V2JyLoginViewCtroller in place,
        // which the constructor requests by name.
        if(mV2JyViewCtroller != null &&
                mV2JyViewCtroller instanceof V2JyLoginViewCtroller){
            //此界面窗口打开直接触发登陆
            mV2JyViewCtroller.onBtnOkClick();
        }
        return view;
    }

    @Override
    protected String GetCtrlStrById(int nId) {
        // Ids not handled here fall through to the base class, and the save-user-name query always
        // answers "TRUE".
        String szStr = "";
        switch (nId) {
            //用户名
            case 8194:
                // Empty until setBundleData supplies an account.
                szStr = mszYhm;
                break;
            //交易密码
            case 8195:
                szStr = mszYhmm;
                break;
            //保存用户名
            case 8197:
                szStr = "TRUE";
                break;
            default:
                szStr = super.GetCtrlStrById(nId);
                break;
        }
        return szStr;
    }

    @Override
    public int SetViewInfo(String strType, JIXCommon theJIXComm) {
        int nResult = 0;
        if (strType != null) {
            if (strType.equals("log_err")) {
                // The dialog is closed before the listener is told, so the listener runs with it
                // already gone.
                mTdxSsggLoginDialog.cancel();
                if(mLoginSilenceResultListener != null){
                    //登陆不成功
                    mLoginSilenceResultListener.OnLoginResult(-1,strType);
                }
            } else if (strType.equals("log_ing")) {
                mTdxSsggLoginDialog.show();
            } else if (strType.equals("log_suc")) {
                mTdxSsggLoginDialog.cancel();
                if(mLoginSilenceResultListener != null){
                    //登陆成功
                    mLoginSilenceResultListener.OnLoginResult(0,strType);
                }
            }
            // Every non-null state, including unrecognised ones, still reaches the base class; a
            // null type skips it and returns 0.
            nResult = super.SetViewInfo(strType, theJIXComm);
        }
        return nResult;
    }

    @Override
    public void setBundleData(Bundle data) {
        if (data != null) {
            // A missing key yields "", leaving the user name empty.
            mszYhm = data.getString("yhxxdlzh","");
        }
        super.setBundleData(data);
    }
}
