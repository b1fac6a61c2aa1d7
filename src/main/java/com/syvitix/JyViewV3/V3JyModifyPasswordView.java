/*
 * Runs a screen for changing either the trade password or the fund password, picked by the run tag
 * that setBundleData reads. InitView builds an account row, three password fields, a note, a
 * checkbox for changing the other password as well, and a submit button that EditWatcher enables
 * only while all three fields hold text. processClickButton validates the input and either sends
 * through the password controller or first asks the user to confirm the sync. Replies come back in
 * OnRecTqlData; with the checkbox ticked, each outcome is kept in resultMap until two are in, and
 * then showResult picks the message. mNotModified makes the back key ask before leaving until a
 * request has been sent, and confirming a trade-password success dialog ends the session and opens
 * the login action.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.V2JyXgmmViewCtroller;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.TradeAccountProtection;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class V3JyModifyPasswordView extends V2JyBaseView {

    // 修改交易密码
    private final static int TYPE_XGJYMM = 0;
    // 修改资金密码
    private final static int TYPE_XGZJMM = 1;
    // 交易密码修改成功
    private final static int DIALOG_XGJYMMOK = 16;
    // 资金密码修改成功
    private final static int DIALOG_XGZJMMOK = 17;
    // 未修改完成，是否退出
    private final static int DIALOG_NOTMODIFIED = 18;
    // 同步密码确认
    private final static int DIALOG_SYNC = 19;

    /**
     * Set in InitView only when the base controller is of this type. processClickButton and the
     * DIALOG_SYNC confirm branch use it to send the change request.
     */
    private V2JyXgmmViewCtroller mJyXgmmViewCtroller;

    // 返回时是否关闭交易页面
    private int mBackFlag = 0;

    // 修改密码的类型 0交易密码，1资金密码
    private int mType;

    // 是否未修改，true 未修改，提示是否退出。false 已提交修改
    private boolean mNotModified = true;

    // checkbox
    private CheckBox mCheckBox;
    // 按钮
    private Button mButton;
    // 布局
    private LinearLayout mLayout;
    // 旧密码
    private tdxEditText mOldEdit;
    // 新密码
    private tdxEditText mNewEdit;
    // 确认密码
    private tdxEditText mConfirmEdit;
    // 用户数据
    private tdxV2JyUserInfo mV2JyUserInfo;

    // 修改密码最大长度，默认6位
    private int mCfgMaxLength;
    // 修改密码最小长度，默认6位
    private int mCfgMinLength;

    // 记录密码修改结果
    private HashMap<String, Integer> resultMap;

    /**
     * All six colors are filled by loadXtColorSet in the constructor, so they are ready before
     * InitView, getDrawable and getRowItemView read them.
     */
    private int mTableColor;
    private int mHintColor;
    private int mTextColor;
    private int mLabelColor;
    private int mBtnbackColor;
    private int mBtnbackColor_Sel;

    /**
     * Computed in InitView before any row, note or checkbox is built, because getRowItemView and
     * getCheckBoxView read it.
     */
    private int mLeftMargin;

    public V3JyModifyPasswordView(Context context) {
        super(context);
        // 设置修改密码页面控制器
        SetJyViewCtroller("V2JyXgmmViewCtroller");
        // 构造结果存储map
        resultMap = new HashMap<>();
        //颜色初始化
        loadXtColorSet();
        // 读取修改密码最大长度配置
        mCfgMaxLength = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "XGMMMAXNUM", 6);
        // Both limits are read for the current broker id with a default of 6. processClickButton
        // requires the confirm field's length to lie in the range min to max inclusive.
        mCfgMinLength = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "XGMMMINNUM", 6);
    }

    /**
     * Looks up each color by key in the change-password color set. This must run before any
     * drawable or row is built, or those would use the int default 0.
     */
    private void loadXtColorSet(){
        mTableColor = myApp.GetTdxColorSetV2().GetChangePwdColor("BackColor2");
        mHintColor = myApp.GetTdxColorSetV2().GetChangePwdColor("SubTxtColor");
        mTextColor = myApp.GetTdxColorSetV2().GetChangePwdColor("TxtColor");
        mLabelColor = myApp.GetTdxColorSetV2().GetChangePwdColor("TitleColor");
        mBtnbackColor = myApp.GetTdxColorSetV2().GetChangePwdColor("BtnbackColor");
        mBtnbackColor_Sel = myApp.GetTdxColorSetV2().GetChangePwdColor("BtnbackColor_Sel");
    }

    @Override
    public View InitView(Handler pHandler, Context pContext) {
        super.InitView(pHandler, pContext);

        if (mV2JyViewCtroller instanceof V2JyXgmmViewCtroller) {
            mJyXgmmViewCtroller = (V2JyXgmmViewCtroller) mV2JyViewCtroller;
        }
        ScrollView scrollView = new ScrollView(pContext);
        scrollView.setFillViewport(true);
        // The scroll view becomes the page's shown view, and InitView also returns it.
        SetShowView(scrollView);
        scrollView.setBackgroundColor(myApp.GetTdxColorSetV2().GetChangePwdColor("BackColor"));

        mLayout = new LinearLayout(pContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        int mItemHeight = myApp.GetValueByVRate(60f);

        mLeftMargin = myApp.GetValueByVRate(18f);
        LinearLayout.LayoutParams lp_account = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        lp_account.topMargin = myApp.GetValueByVRate(15f);
        LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        // The 1-pixel top margin leaves a thin gap between rows, and the scroll view's own
        // BackColor shows through it.
        lp_item.topMargin = 1;
        mV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (mV2JyUserInfo != null) {
            // The account row is added only when a current user exists. It is built as a
            // non-editable field whose hint carries the account text, and its returned view is not
            // kept.
            getRowItemView("资金账户",TradeAccountProtection.getInstance(mContext).getProtectedAccount(mV2JyUserInfo.mstrDlzh), false,lp_account);
        }
        // The casts hold because getRowItemView always returns the tdxEditText it created. The
        // rows appear in the order of these calls.
        mOldEdit = (tdxEditText) getRowItemView("旧密码", "请输入当前密码（6位数字）", true,lp_item);
        mNewEdit = (tdxEditText) getRowItemView("新密码", "请输入新密码（6位数字）", true,lp_item);
        mConfirmEdit = (tdxEditText) getRowItemView("确认新密码", "确认新密码（6位数字）", true,lp_item);

        // Each field gets its own watcher, but every watcher checks all three fields, so any edit
        // re-evaluates the button.
        mOldEdit.addTextChangedListener(new EditWatcher());
        mNewEdit.addTextChangedListener(new EditWatcher());
        mConfirmEdit.addTextChangedListener(new EditWatcher());
        // 按配置设置密码输入类型
        if (myApp.GetQsCfgIntFrame("JYLOGINMMTYPE", 0) == 0) {
            mOldEdit.SetTdxType(1);
            mNewEdit.SetTdxType(1);
            mConfirmEdit.SetTdxType(1);
        }
        //密码用途说明
        LinearLayout.LayoutParams lp_note = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_note.topMargin = myApp.GetValueByVRate(15f);
        lp_note.leftMargin = mLeftMargin;
        tdxTextView textView = new tdxTextView(mContext, 1);
        // The note depends on mType, so it matches the page only if setBundleData ran before
        // InitView.
        if (mType == TYPE_XGJYMM) {
            textView.setText("交易密码用于股票交易登录");
        } else {
            textView.setText("资金密码用于将资金从股票账户转至银行卡");
        }
        textView.SetCommboxFlag(true);
        textView.setTextColor(mHintColor);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.SetPadding(0,0,0,0);
        textView.setTextSize(myApp.GetFontSize1080(39f));
        mLayout.addView(textView,lp_note);
        //增加checkbox勾选框
        LinearLayout.LayoutParams lp_check = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_check.topMargin = myApp.GetValueByVRate(15f);
        lp_check.leftMargin = mLeftMargin;
        // The checkbox offers the other password: the trade page offers the fund password ("资金")
        // and the fund page offers the trade password ("交易").
        mLayout.addView(getCheckBoxView(mType == TYPE_XGJYMM ? "资金" : "交易"), lp_check);
        //增加按钮
        LinearLayout.LayoutParams lp_button = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        mButton = new Button(mContext);
        mButton.setText(myApp.ConvertJT2FT("确认修改"));
        mButton.setTextSize(myApp.GetTextSize(myApp.GetFontSize1080(52f)));

        // ColorStateList uses the first matching state set. Pressed and enabled gives selColor,
        // enabled alone gives btnColor, and the empty set matches everything left, meaning
        // disabled, which also gives selColor.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, // pressed
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{} // disabled
        };
        int selColor = myApp.GetTdxColorSetV2().GetChangePwdColor("BtnTxtColor_Sel");
        int btnColor = myApp.GetTdxColorSetV2().GetChangePwdColor("BtnTxtColor");

        int[] colors = new int[]{
                selColor,
                btnColor,
                selColor
        };
        ColorStateList colorstatelist = new ColorStateList(states, colors);
        mButton.setTextColor(colorstatelist);
        mButton.setGravity(Gravity.CENTER);

        //可用时按下与普通状态
        StateListDrawable substate = new StateListDrawable();
        // The empty state set is listed last as the fallback. Putting it first would hide the
        // pressed color.
        substate.addState(new int[]{android.R.attr.state_pressed}, getDrawable(mBtnbackColor_Sel));
        substate.addState(new int[]{}, getDrawable(mBtnbackColor));

        StateListDrawable state = new StateListDrawable();
        //可用与不可用状态
        state.addState(new int[]{android.R.attr.state_enabled}, substate);
        // When the button is not enabled, the outer list falls through to the selected background
        // color.
        state.addState(new int[]{}, getDrawable(mBtnbackColor_Sel));

        mButton.setBackgroundDrawable(state);
        lp_button.setMargins(mLeftMargin, myApp.GetValueByVRate(15f), mLeftMargin, 0);
        mButton.setLayoutParams(lp_button);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled right away so that a second tap cannot start another submission.
                // Cancelling the sync dialog, or refilling all fields, turns it back on.
                mButton.setEnabled(false);
                // 处理点击事件
                processClickButton();
            }
        });
        // Starts disabled until EditWatcher sees all three fields non-empty.
        mButton.setEnabled(false);
        mLayout.addView(mButton);
        scrollView.addView(mLayout);
        return scrollView;
    }

    /**
     * 获取圆角背景
     * @param colorId  颜色值
     * @return GradientDrawable
     */
    private Drawable getDrawable(int colorId){
        // colorId is a color value, not a resource id. It fills the shape, which gets a corner
        // radius of 8 scaled units and a 1-pixel border in mHintColor.
        int strokeWidth = 1; // 边框宽度
        int rad = myApp.GetValueByVRate(8f);
        int strokeColor = mHintColor;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorId);
        drawable.setCornerRadius(rad);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * 添加标签
     * @param lableStr 标签内容
     * @param hintStr 提示内容
     * @param editable 可否编辑
     * @param lp 布局参数
     * @return tdxEditText
     */
    private View getRowItemView(String lableStr, String hintStr, boolean editable,LinearLayout.LayoutParams lp){
        // Builds a label with an edit field beside it, appends the row to mLayout at once, and
        // returns the field. Callers therefore set the on-screen order by the order of their
        // calls.
        tdxLabel lable = new tdxLabel(mContext, this);
        lable.SetLabelText(myApp.ConvertJT2FT(lableStr));
        lable.setTextColor(mLabelColor);
        lable.setTextSize(myApp.GetFontSize1080(45.5f));
        lable.setBackgroundColor(mTableColor);
        lable.setLabelGravity(257);
        lable.SetLabelHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        lable.setLabelMargin(mLeftMargin, 0, 0, 0);
        lable.setLabelWidth(myApp.GetValueByVRate(120f));

        tdxEditText editText = new tdxEditText(mContext, this, mHandler);
        editText.setHint(myApp.ConvertJT2FT(hintStr));
        editText.setBackgroundDrawable(null);
        // The background is cleared again on every focus change as well as at creation.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // 关闭不需要的backgroundDrawable
                view.setBackgroundDrawable(null);
            }
        });
        editText.SetTypePassword();
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        editText.setHintTextColor(mHintColor);
        // Passing false leaves the field disabled, so the account row only displays its hint.
        editText.setEnabled(editable);
        editText.setTextSize(myApp.GetFontSize1080(45.5f));
        editText.setTextColor(mTextColor);
        editText.setPadding(0,0,0,0);
        lable.SetLabelLayoutParamsView(editText, myApp.GetValueByVRate(10f));
        mLayout.addView(lable.GetLabelView(), lp);
        return editText;
    }

    /**
     * 增加勾选框
     * @param typeName 同步修改的密码类型名称
     * @return View
     */
    private View getCheckBoxView(String typeName){
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Assigned here. OnRecTqlData, processTip and processClickButton all read mCheckBox, so
        // InitView must have run before any of them.
        mCheckBox = new CheckBox(mContext);
        StateListDrawable state = new StateListDrawable();
        state.addState(new int[]{android.R.attr.state_checked}, myApp.GetResDrawable("img_xgmm_choosed"));
        state.addState(new int[]{}, myApp.GetResDrawable("img_xgmm_unchoosed"));
        mCheckBox.setBackgroundDrawable(state);
        // A transparent button drawable hides the default box, so only the checked or unchecked
        // background image shows the state.
        mCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(myApp.GetValueByVRate(25f), myApp.GetValueByVRate(25f));
        lp_img.gravity = Gravity.CENTER_VERTICAL;

        tdxTextView textView = new tdxTextView(mContext,1);
        textView.setTextColor(mLabelColor);
        textView.setText(myApp.ConvertJT2FT(String.format("同时修改%s密码",typeName)));
        textView.setTextSize(myApp.GetFontSize1080(39f));
        textView.SetPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams lp_txt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_txt.leftMargin = myApp.GetValueByVRate(7f);
        lp_txt.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(mCheckBox,lp_img);
        layout.addView(textView,lp_txt);
        return layout;
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
        // Run tags other than these two leave mType unchanged.
        if (mTdxBaseItemInfo != null) {
            String strRunTag = mTdxBaseItemInfo.mstrRunTag;
            if ("TM_XGMM2".equals(strRunTag)) {
                mType = TYPE_XGJYMM;
            } else if ("TM_XGZJMM2".equals(strRunTag)) {
                mType = TYPE_XGZJMM;
            }
        }
    }

    @Override
    public void OnRecTqlData(String szSessionName, String szTqlName,
                             int nErrFlag, String szResult, String szSendMark,
                             JIXCommon theJIXComm) {

        // Failures take two paths. A nonzero nErrFlag uses szResult as the message, and a nonzero
        // return number uses the reply's error message. Both go to processTip keyed by the send
        // mark.
        if (nErrFlag != 0) {
            // 处理错误信息提示
            processTip(szSendMark, szResult);
        } else {
            int nReturnNo = theJIXComm.GetReturnNo();
            if (nReturnNo != 0) {
                // 处理错误信息提示
                processTip(szSendMark, theJIXComm.GetErrmsg());
            } else {
                // xgmm_106代表交易密码修改，xgmm_108代表资金密码修改
                if (szSendMark.equals("xgmm_106")) {
                    // With sync on, a success is only recorded, and showResult waits for the
                    // second reply. Without sync, the dialog uses DIALOG_XGJYMMOK, whose confirm
                    // runs Tcjy.
                    if (mCheckBox.isChecked()) {
                        resultMap.put(szSendMark, 1);
                        // 展示返回结果
                        showResult();
                    } else {
                        tdxMessageBox(DIALOG_XGJYMMOK, "提示", "交易密码修改成功", "确定", null);
                        // 清空数据
                        clearEdit();
                    }
                } else if (szSendMark.equals("xgmm_108")) {
                    if (mCheckBox.isChecked()) {
                        resultMap.put(szSendMark, 1);
                        // 展示返回结果
                        showResult();
                    } else {
                        // DIALOG_XGZJMMOK has no case in onNotify, so its confirm falls to the
                        // default branch and then to super.onNotify.
                        tdxMessageBox(DIALOG_XGZJMMOK, "提示", "资金密码修改成功", "确定", null);
                        // 清空数据
                        clearEdit();
                    }
                }
            }
        }
    }

    /**
     * 处理错误提示
     * @param key  密码类型
     * @param errMSg  错误消息
     */
    private void processTip(String key, String errMSg){
        // With sync on, a failure is recorded as 0 in the same map as successes. For example, a
        // failed xgmm_108 that arrives after a successful xgmm_106 gives two entries, and
        // showResult reports the mixed outcome.
        if (mCheckBox.isChecked()) {
            resultMap.put(key, 0);
            // 展示返回结果
            showResult();
            // 处理两次返回结果差异提示
            if (resultMap.size() == 2) {
                // 清空数据
                clearEdit();
            }
        } else {
            tdxMessageBox(errMSg);
            // 清空数据
            clearEdit();
        }
    }

    /**
     * 展示返回结果
     */
    private void showResult() {
        // Acts only once two send marks are in. Example on the trade page: xgmm_106 = 1 and
        // xgmm_108 = 0 shows "trade password changed, fund sync failed". Every case where xgmm_106
        // succeeded uses DIALOG_XGJYMMOK, so its confirm logs out through Tcjy. The cases where
        // xgmm_106 failed show a plain message box with no dialog id.
        if (resultMap.size() == 2) {
            // 修改交易和资金密码均成功
            if (resultMap.get("xgmm_106") == 1 && resultMap.get("xgmm_108") == 1) {
                tdxMessageBox(DIALOG_XGJYMMOK, "提示", "修改成功", "确定", null);
            }

            // 修改交易密码成功， 修改资金密码失败
            if (resultMap.get("xgmm_106") == 1 && resultMap.get("xgmm_108") == 0) {
                if (mType == TYPE_XGJYMM) {
                    // 此处提示修改交易密码成功， 同步资金密码失败
                    tdxMessageBox(DIALOG_XGJYMMOK, "提示", "修改交易密码成功，同步资金密码失败", "确定", null);
                } else {
                    // 此处提示修改资金密码失败， 同步交易密码成功
                    tdxMessageBox(DIALOG_XGJYMMOK, "提示", "修改资金密码失败，同步交易密码成功", "确定", null);
                }
            }

            // 修改交易密码失败， 修改资金密码成功
            if (resultMap.get("xgmm_106") == 0 && resultMap.get("xgmm_108") == 1) {
                if (mType == TYPE_XGJYMM) {
                    // 此处提示修改交易密码失败， 同步资金密码成功
                    tdxMessageBox("修改交易密码失败，同步资金密码成功");
                } else {
                    // 此处提示修改资金密码成功， 同步交易密码失败
                    tdxMessageBox("修改资金密码成功，同步交易密码失败");
                }
            }

            // 修改交易和资金密码均失败
            if (resultMap.get("xgmm_106") == 0 && resultMap.get("xgmm_108") == 0) {
                tdxMessageBox("修改失败");
            }

            // 清空数据
            resultMap.clear();
            // 清空输入框数据
            clearEdit();

        }
    }

    @Override
    public String GetJavaViewInfo(int nInfoType) {
        // Lets other code read the field text by code: 1 returns the old password, 2 the new one
        // and 3 the confirmation. Any other code goes to the base class.
        switch (nInfoType) {
            case 1:
                return mOldEdit.getText().toString();
            case 2:
                return mNewEdit.getText().toString();
            case 3:
                return mConfirmEdit.getText().toString();
            default:
                return super.GetJavaViewInfo(nInfoType);
        }
    }

    /**
     * 点击修改密码
     */
    private void processClickButton() {
        String oldPwd = mOldEdit.getText().toString();
        if (mType == TYPE_XGJYMM) {
            // Only the trade-password path compares the old password with the stored trade
            // password. When there is no user info, this check is skipped.
            if (mV2JyUserInfo != null && !TextUtils.equals(mV2JyUserInfo.GetJymm(mContext), oldPwd)) {
                Toast.makeText(mContext, "旧密码输入有误！", Toast.LENGTH_SHORT).show();
                // 清空数据
                clearEdit();
                return;
            }
            // TextUtils.equals compares the two Editables by their characters, so equal text
            // passes even though the objects differ.
            if (!TextUtils.equals(mNewEdit.getText(), mConfirmEdit.getText())) {
                Toast.makeText(mContext, "两次密码不一致！", Toast.LENGTH_SHORT).show();
                // 清空数据
                clearEdit();
                return;
            }
            // 长度不在配置位数之内
            if (mConfirmEdit.getText().length() > mCfgMaxLength || mConfirmEdit.getText().length() < mCfgMinLength) {
                Toast.makeText(mContext, "密码位数必须为" + (mCfgMinLength == mCfgMaxLength ? "" : mCfgMinLength + "-") + mCfgMaxLength + "位！", Toast.LENGTH_SHORT).show();
                // 清空数据
                clearEdit();
                return;
            }
        } else if (mType == TYPE_XGZJMM) {
            if (!TextUtils.equals(mNewEdit.getText(), mConfirmEdit.getText())) {
                Toast.makeText(mContext, "两次密码不一致！", Toast.LENGTH_SHORT).show();
                // 清空数据
                clearEdit();
                return;
            }
            if (mConfirmEdit.getText().length() > mCfgMaxLength || mConfirmEdit.getText().length() < mCfgMinLength) {
                Toast.makeText(mContext, "密码位数必须为" + (mCfgMinLength == mCfgMaxLength ? "" : mCfgMinLength + "-") + mCfgMaxLength + "位！", Toast.LENGTH_SHORT).show();
                // 清空数据
                clearEdit();
                return;
            }
        }
        // With sync ticked, nothing is sent yet. The request goes out only when DIALOG_SYNC is
        // confirmed in onNotify.
        if (mCheckBox.isChecked()) {
            String s;
            if (mType == TYPE_XGJYMM) {
                s = "资金";
            } else {
                s = "交易";
            }
            tdxMessageBox(DIALOG_SYNC, "提示", String.format("您勾选了同步%s密码， %s密码将会同步修改", s, s), "确定", "取消");
        } else {
            // Sent straight away without sync. mNotModified is then cleared so that the back key
            // no longer asks.
            mJyXgmmViewCtroller.sendRequest(mType, mCheckBox.isChecked());
            mNotModified = false;
        }
    }

    /**
     * 清空输入框数据
     */
    private void clearEdit() {
        // Emptying the fields fires the watchers, which disable the button until all three are
        // filled again.
        mOldEdit.setText("");
        mNewEdit.setText("");
        mConfirmEdit.setText("");
    }

    @Override
    public int onNotify(int nMsgID, tdxParam pParam, int pCtrlPtr) {
        int result = 1;
        switch (nMsgID) {
            case 1342177297: {
                // 对话框确定
                if (pParam.getParamNum() == 2 && pParam.getParamTypeByNo(0) == 0) {
                    int nDialogId = Integer.parseInt(pParam.getParamByNo(0));
                    switch (nDialogId) {
                        case DIALOG_XGJYMMOK: {
                            Tcjy();
                            break;
                        }
                        case DIALOG_NOTMODIFIED: {
                            mNotModified = false;
                            // mNotModified is cleared before leaving, so later back presses are no
                            // longer intercepted by onKeyDown.
                            ExitByGoBack();
                            break;
                        }
                        case DIALOG_SYNC: {
                            // The sync request is sent with the checkbox state, which is true here
                            // because this dialog appears only when the box is ticked.
                            mJyXgmmViewCtroller.sendRequest(mType, mCheckBox.isChecked());
                            mNotModified = false;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                break;
            }
            case 1342177302: {
                // 对话框取消
                if (pParam.getParamNum() == 2 && pParam.getParamTypeByNo(0) == 0) {
                    int nDialogId = Integer.parseInt(pParam.getParamByNo(0));
                    switch (nDialogId) {
                        case DIALOG_SYNC: {
                            // Cancelling the sync leaves nothing sent, so the button is re-enabled
                            // with the fields still filled.
                            mButton.setEnabled(true);
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
            }
            case 1342177409:
                // 处理按钮点击事件
                processClickButton();
                // This case returns at once, so super.onNotify is not called for it.
                return result;
            default:
                break;
        }
        result = super.onNotify(nMsgID, pParam, pCtrlPtr);
        return result;
    }

    /**
     * 退出交易
     */
    private void Tcjy() {
        // Does nothing without user info. Otherwise it marks the view to close, quits the current
        // trade session, posts a message to the handler, and starts the login action with the host
        // type in the bundle under "yhxxdlfs".
        if (mV2JyUserInfo != null) {
            mBackFlag = 1;
            tdxJyInfo.mTdxJyInfoMan.QuitSession(mV2JyUserInfo.mstrSessionName);
            Bundle data = new Bundle();
            data.putInt("yhxxdlfs", mV2JyUserInfo.mHostType);
            mHandler.sendEmptyMessage(1342177300);
            new JyFuncManage(mContext).ProcessJyAction("TM_LOGIN", null, data);
        }
    }

    @Override
    protected String getCallBackCont() {
        // Returns JSON holding only CloseViewFlag, taken from mBackFlag (0 or 1).
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("CloseViewFlag", mBackFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsobj.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // While nothing has been sent, back is consumed and a confirmation is shown. The exit
        // itself happens only on the DIALOG_NOTMODIFIED confirm. Other keys, and back after
        // sending, go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && mNotModified) {
            String s;
            if (mType == TYPE_XGJYMM) {
                s = "交易";
            } else {
                s = "资金";
            }
            tdxMessageBox(DIALOG_NOTMODIFIED, "提示", s + "密码修改还未完成，确认退出吗？", "确定", "取消");
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public class EditWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checks all three fields, not just the one that changed, so clearing any single field
            // disables the button again.
            if (!TextUtils.isEmpty(mOldEdit.getText()) &&
                    !TextUtils.isEmpty(mNewEdit.getText()) &&
                    !TextUtils.isEmpty(mConfirmEdit.getText())) {
                mButton.setEnabled(true);
            } else {
                mButton.setEnabled(false);
            }

        }
    }
}
