/*
 * Builds and runs the screen for changing the current option account's trading password or fund
 * password. The actual submission is left to V2JyGGQQXgmmController. setBundleData picks the mode
 * from the "webpage" flag and sets mszOperType, the hints and the prompt. InitView then builds a
 * prompt line, three password rows and a "修改" button from those fields, so the mode only reaches
 * the screen when setBundleData runs before InitView. The controller reads the typed values back
 * through GetJavaViewInfo, and the server reply reaches SetViewInfo, which either clears the form
 * (fund password) or ends the session and starts a new login (trading password).
 */
package com.syvitix.JyGgqqView;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyGGQQXgmmView extends V2JyBaseView {
    /**
     * Info code that the controller can pass to GetJavaViewInfo to get mszOperType; unlike the
     * other codes it is package-visible.
     */
    final static int INFOTYPE_OPERTYPE = 16;
    private static final int INFOTYPE_YSMM = 1;
    private static final int INFOTYPE_XMM = 2;
    private static final int INFOTYPE_QRMM = 3;
    private static final int JYTYPE = 7;
    /**
     * View ids for the three label/edit pairs, assigned with setId in InitView.
     */
    private static final int UIJYXGMMVIEW_LABELYSMM = 1;
    private static final int UIJYXGMMVIEW_EDITYSMM = 2;
    private static final int UIJYXGMMVIEW_LABELXMM = 3;
    private static final int UIJYXGMMVIEW_EDITXMM = 4;
    private static final int UIJYXGMMVIEW_LABELQRMM = 5;
    private static final int UIJYXGMMVIEW_EDITQRMM = 6;
    private V2JyGGQQXgmmController mJyXgmmViewCtroller;
    private JyFuncManage mJyManage = null;
    private tdxEditText mEditYsmm = null;
    private tdxEditText mEditXmm = null;
    private tdxEditText mEditQrmm = null;
    /**
     * Copied from the current user info at construction and returned as text for info code JYTYPE;
     * it stays 0 when there is no current user.
     */
    private int mHostType = 0;
    private int mBackColor = 0;
    private int mBackColor2 = 0;
    private int mHintColor = 0;
    private int mTitleColor = 0;
    private int mTxtColor = 0;
    private String mszHintYsmm;
    private String mszHintXmm;
    /**
     * Raw "webpage" value from the bundle, also exposed through getMMFlag.
     */
    private String mszMMFlag;
    /**
     * "1" for the trading password, "2" for the fund password, and empty until setBundleData sees
     * a known flag; every check here tests only for "2", so empty behaves like "1".
     */
    private String mszOperType = "";
    private String mszMmTs;

    public V2JyGGQQXgmmView(Context context) {
        super(context);
        // Names the controller class; InitView later casts the base class's mV2JyViewCtroller to
        // this type.
        SetJyViewGgqqController("V2JyGGQQXgmmController");
        mJyManage = new JyFuncManage(context);
        mPhoneTopbarType = 8;
        tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (theV2JyUserInfo != null)
            mHostType = theV2JyUserInfo.mHostType;
        // Colours are read once here, so every widget InitView builds uses the values current at
        // construction.
        LoadXtColorSet();
    }

    /**
     * Reads the five colours of the change-password scheme by key: BackColor fills the whole
     * column, while BackColor2 fills the prompt and the rows.
     */
    protected void LoadXtColorSet() {
        mBackColor = myApp.GetTdxColorSetV2().GetChangePwdColor("BackColor");
        mBackColor2 = myApp.GetTdxColorSetV2().GetChangePwdColor("BackColor2");
        mHintColor = myApp.GetTdxColorSetV2().GetChangePwdColor("SubTxtColor");
        mTxtColor = myApp.GetTdxColorSetV2().GetChangePwdColor("TxtColor");
        mTitleColor = myApp.GetTdxColorSetV2().GetChangePwdColor("TitleColor");
    }

    @Override
    public View InitView(Handler handler, Context context) {
        float nTxtSize = myApp.GetNormalSize();
        JD_MARGIN_L = 0;
        JD_MARGIN_R = 0;
        JD_MARGIN_T = 0;
        JD_MARGIN_B = 2;
        // Row height is 62.5 units scaled by the vertical screen rate and is shared by every row
        // and by the button.
        int nCtrlHeight = (int) (62.5 * myApp.GetVRate());
        // Maximum length of the new password, taken from trade config for the current broker id
        // with a default of 6.
        int mmLenght = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "XGMMMAXNUM", 6);

        RelativeLayout layout = (RelativeLayout) super.InitView(handler, context);
        // If the controller is of another type, the field stays null, and both the button and
        // ExitView then skip the controller.
        if (mV2JyViewCtroller instanceof V2JyGGQQXgmmController) {
            mJyXgmmViewCtroller = (V2JyGGQQXgmmController) mV2JyViewCtroller;
        }

        int nLabelWidth = 0;

        LinearLayout layoutScroll = new LinearLayout(context);
        LinearLayout.LayoutParams LP_childlayout = null;
        layoutScroll.setOrientation(LinearLayout.VERTICAL);
        LP_childlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
        LP_childlayout.setMargins(0, 0, 0, JD_MARGIN_B);

        LinearLayout.LayoutParams LP_xgysmmlayout = null;
        LP_xgysmmlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
        // Only the first password row gets a 30-unit top gap to separate it from the prompt; the
        // other rows use LP_childlayout, which has just the 2-unit bottom margin.
        LP_xgysmmlayout.setMargins(0, (int) (30 * myApp.GetVRate()), 0, JD_MARGIN_B);

        LinearLayout.LayoutParams LP_txtsm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
        LP_txtsm.setMargins(0, (int) (30 * myApp.GetVRate()), 0, 0);
        tdxTextView txtSm = new tdxTextView(context, 1);
        // A prompt that config left empty, or that was never set because setBundleData did not
        // run, falls back to a fixed text about a six-digit password.
        if (mszMmTs == null || mszMmTs.isEmpty())
            mszMmTs = "您最多可以设置6位新密码，只允许设置0-9";
        txtSm.setText(myApp.ConvertJT2FT(mszMmTs));
        txtSm.setTextColor(mTitleColor);
        txtSm.setSingleLine(false);
        txtSm.setTextSize(myApp.GetNormalSize() * 0.8f);
        txtSm.setBackgroundColor(mBackColor2);
        layoutScroll.addView(txtSm, LP_txtsm);


        //原始交易密码
        tdxLabel    LabelYsmm = new tdxLabel(context,this);
        LabelYsmm.setId(UIJYXGMMVIEW_LABELYSMM);
        LabelYsmm.setLabelWidth(0);
        // The label follows mszOperType: "2" gives the fund-password wording, and any other value
        // gives the trading-password wording.
        LabelYsmm.SetLabelText(mszOperType.equals("2") ? "原始资金密码:" : "原始交易密码:");
        LabelYsmm.setLabelWidth(nLabelWidth);
        LabelYsmm.setBackgroundColor(mBackColor2);
        mEditYsmm = new tdxEditText(context,this,mHandler);
        mEditYsmm.setId(UIJYXGMMVIEW_EDITYSMM);
        mEditYsmm.setTextSize(nTxtSize);
        // Only this old-password field gets an explicit text input type, and it has no SetTdxLen,
        // so its length is not capped.
        mEditYsmm.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditYsmm.SetTdxType(4);
        mEditYsmm.SetTypePassword();
        mEditYsmm.setHint(mszHintYsmm);
        // The listener resets the background to BackColor2 both on gaining and on losing focus, so
        // the row keeps one colour.
        mEditYsmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                view.setBackgroundColor(mBackColor2);
            }
        });
        mEditYsmm.setTextColor(mTxtColor);
        mEditYsmm.setHintTextColor(mHintColor);
        mEditYsmm.setBackgroundDrawable(null);
        LabelYsmm.SetLabelView(mEditYsmm);
        layoutScroll.addView(LabelYsmm.GetLabelView(), LP_xgysmmlayout);

        //新密码
        tdxLabel    LabelXmm = new tdxLabel(context,this);
        LabelXmm.setId(UIJYXGMMVIEW_LABELXMM);
        LabelXmm.setLabelWidth(0);
        LabelXmm.SetLabelText(mszOperType.equals("2") ? "新 资 金 密 码:" : "新 交 易 密 码:");
        LabelXmm.setLabelWidth(nLabelWidth);
        LabelXmm.setBackgroundColor(mBackColor2);
        mEditXmm = new tdxEditText(context,this,mHandler);
        mEditXmm.setId(UIJYXGMMVIEW_EDITXMM);
        mEditXmm.setTextSize(nTxtSize);
        mEditXmm.SetTdxType(4);
        mEditXmm.SetTypePassword();
        mEditXmm.setTextColor(mTxtColor);
        mEditXmm.setHintTextColor(mHintColor);
        mEditXmm.setHint(mszHintXmm);
        mEditXmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                view.setBackgroundColor(mBackColor2);
            }
        });
        // A configured 0 is mapped to 6; for example, 8 caps the field at 8 characters, while 0 or
        // 6 caps it at 6.
        mEditXmm.SetTdxLen(mmLenght == 0 ? 6 : mmLenght);
        mEditXmm.setBackgroundDrawable(null);
        LabelXmm.SetLabelView(mEditXmm);
        layoutScroll.addView(LabelXmm.GetLabelView(), LP_childlayout);
        //确认新密码
        tdxLabel    LabelQrmm = new tdxLabel(context,this);
        LabelQrmm.setId(UIJYXGMMVIEW_LABELQRMM);
        LabelQrmm.setLabelWidth(0);
        // The confirm label and its hint are fixed and do not change with the mode.
        LabelQrmm.SetLabelText("确 认 新 密 码:");
        LabelQrmm.setLabelWidth(nLabelWidth);
        LabelQrmm.setBackgroundColor(mBackColor2);
        mEditQrmm = new tdxEditText(context,this,mHandler);
        mEditQrmm.setId(UIJYXGMMVIEW_EDITQRMM);
        mEditQrmm.setTextSize(nTxtSize);
        mEditQrmm.SetTdxType(4);
        mEditQrmm.SetTypePassword();
        mEditQrmm.setHint("确认新密码");
        mEditQrmm.setTextColor(mTxtColor);
        mEditQrmm.setHintTextColor(mHintColor);
        mEditQrmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                view.setBackgroundColor(mBackColor2);
            }
        });
        mEditQrmm.setBackgroundDrawable(null);
        // Uses the same cap as the new-password field, so both entries can hold the same value.
        mEditQrmm.SetTdxLen(mmLenght == 0 ? 6 : mmLenght);
        LabelQrmm.SetLabelView(mEditQrmm);
        layoutScroll.addView(LabelQrmm.GetLabelView(), LP_childlayout);
        mBtnOkBig = new tdxButton(mContext);
        // A click goes through ProcessBtnOk to the controller.
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessBtnOk();
            }
        });
        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.setTextSize(myApp.GetNormalSize());
        LinearLayout.LayoutParams LP_BtnOK = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , nCtrlHeight);
        LP_BtnOK.setMargins((int) (15f * myApp.GetHRate()), (int) (30f * myApp.GetVRate()),
                (int) (15f * myApp.GetHRate()), 0);
        mBtnOkBig.setLayoutParams(LP_BtnOK);
        mBtnOkBig.setText("修改");
        layoutScroll.addView(mBtnOkBig);
        layoutScroll.setBackgroundColor(mBackColor);
        mJyMainView.addView(layoutScroll);
        //移除底部按钮
        layout.removeView(mLayoutBottom);
        return layout;
    }

    @Override
    public int SetViewInfo(String strType, JIXCommon theJIXComm) {
        int nLength = 0;
        // Only the "modifypassword" reply is handled here; every other type goes straight to the
        // base class.
        if (strType.equals("modifypassword")) {
            // On a fund-password change the method shows a success toast, clears all three fields
            // and returns 0 without reaching the base class.
            if (mszOperType.equals("2")) {
                ToastTs("修改成功!");
                cleanAllView();
                return nLength;
            }

            tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            // With no current user, the method returns 0 and skips both the re-login and the base
            // class.
            if (theV2JyUserInfo == null)
                return nLength;
            // A trading-password change ends the current session and starts TM_LOGIN with the
            // user's host type under "yhxxdlfs", so the user signs in again; the base class still
            // receives the reply afterwards.
            tdxJyInfo.mTdxJyInfoMan.QuitSession(theV2JyUserInfo.mstrSessionName);

            Bundle data = new Bundle();
            data.putInt("yhxxdlfs", theV2JyUserInfo.mHostType);
            mHandler.sendEmptyMessage(1342177300);
            mJyManage.ProcessJyAction("TM_LOGIN", null, data);
        }

        return super.SetViewInfo(strType, theJIXComm);
    }

    @Override
    public String GetJavaViewInfo(int nInfoType) {
        String result = "";
        // Edit contents are trimmed, so a value typed with surrounding spaces reaches the
        // controller without them; unlisted codes fall back to the base class.
        switch (nInfoType) {
            case INFOTYPE_YSMM:
                result = mEditYsmm.getText().toString().trim();
                break;
            case INFOTYPE_XMM:
                result = mEditXmm.getText().toString().trim();
                break;
            case INFOTYPE_QRMM:
                result = mEditQrmm.getText().toString().trim();
                break;
            case JYTYPE:
                result = mHostType + "";
                break;
            case INFOTYPE_OPERTYPE:
                result = mszOperType;
                break;
            default:
                result = super.GetJavaViewInfo(nInfoType);
                break;
        }
        return result;
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
        // A null bundle leaves every field unchanged.
        if (data != null) {
            mszMMFlag = data.getString("webpage");
            // Any flag other than these two leaves mszOperType empty, the hints null and the
            // prompt unset, which InitView shows as the trading-password form with the default
            // prompt.
            if (mszMMFlag.equals("TM_XGQQJYMM")) {
                mszOperType = "1";
                mszHintYsmm = "当前交易密码";
                mszHintXmm = "新交易密码";
                // The prompt text comes from per-broker config; an empty result is replaced in
                // InitView.
                mszMmTs = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XGQQJYMMTS", "");
            } else if (mszMMFlag.equals("TM_XGQQZJMM")) {
                mszOperType = "2";
                mszHintYsmm = "当前资金密码";
                mszHintXmm = "新资金密码";
                mszMmTs = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XGQQZJMMTS", "");
            }
        }
    }

    String getMMFlag() {
        return mszMMFlag;
    }

    private void ProcessBtnOk() {//点击修改交易密码事件
        // Does nothing when InitView found no matching controller.
        if(mJyXgmmViewCtroller!=null){
            mJyXgmmViewCtroller.onBtnOkClick();
        }
    }

    @Override
    public void ExitView() {
        // The base cleanup runs before the controller is told about the exit.
        super.ExitView();
        if(mJyXgmmViewCtroller!=null){
            mJyXgmmViewCtroller.onExitView();
        }
    }

    /**
     * Clears only the new and confirm fields and keeps the old password.
     */
    void cleanView() {
        mEditXmm.setText("");
        mEditQrmm.setText("");
    }

    /**
     * Also clears the old password; SetViewInfo calls it after a fund-password change succeeds.
     */
    void cleanAllView() {
        mEditYsmm.setText("");
        cleanView();
    }


}
