/*
 * Builds and shows a bottom-anchored popup for switching between trading accounts of one trading
 * type. The constructor fills mUserListByHost from either the associated-account list or the
 * stored user records, then appends currently logged-in accounts whose session name is not yet
 * listed, and finally loads colours. showPopWindow calls InitView to build a title, a ListView fed
 * by PopWindowAdapter, an add/quit-all row and a cancel button, then slides the content up. Row
 * clicks, quit-all and cancel all close through dismissPopview, whose slide-down animation ends in
 * dismiss. The dismiss handler reports a masked name and account as JSON to the registered
 * listener, but only when mOptionFlag was set to 1 by a switch or an exit.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored;
import com.syvitix.tdxUtil.JyGlUserInfo;
import com.syvitix.tdxUtil.TradeAccountProtection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换账户弹出窗口
 */
public class UIJySwitchAccPopWindow extends UIViewBase {

    /**
     * Dialog id handed to tdxMessageBox for the quit-all confirmation.
     */
    private static final int DIALOGID_QUIT = 1;// 退出登录

    /**
     * Created anew on every showPopWindow call. dismissPopview dereferences it without a null
     * check, so showPopWindow must run first; ExitView does check for null.
     */
    private PopupWindow mPopupWindow;// 切换账户弹出窗口

    /**
     * 交易类型
     */
    private int mHostType = 0;
    /**
     * 当前会话名称
     */
    private String mszCurSession = "";

    /**
     * 操作标志：0-默认 1-切换、退出
     */
    private int mOptionFlag = 0;

    /** 切换账户user记录列表 */
    private ArrayList<tdxUserRecored.UserInfo> mUserListByHost;

    /**背景色*/
    private int mBackColor;
    /**分隔线颜色*/
    private int mDivideColor = myApp.GetTdxColorSetV2().GetRepayFormColor("DivideColor");
    /**点击高亮背景色*/
    private int mClickColor = myApp.GetTdxColorSetV2().GetRepayFormColor("ClickColor");

    /** 账号未登录字体颜色 */
    private int mUnloginColor;
    /** 登录账号字体颜色 */
    private int mLoginedColor;

    /** 字体大小 */
    private float mTxtSize;

    /**
     * Shared row height, used for the title, each list row, the option row, the cancel button and
     * the three-row cap on the list height.
     */
    private int mHeight = myApp.GetValueByVRate(50);

    /**
     *
     * @param context
     *            上下文
     * @param hostType
     *            交易类型
     */
    public UIJySwitchAccPopWindow(Context context, int hostType) {
        super(context);
        // Must be set before initAccountInfo, because that method filters every source list by
        // this type and reads the current session for it.
        mHostType = hostType;
        initAccountInfo();
        LoadXtColorSet();
    }

    /**
     * Replaces the field initializer of mDivideColor with the switch-account divider colour;
     * mClickColor keeps its repay-form value.
     */
    private void LoadXtColorSet() {
        mBackColor = myApp.GetTdxColorSetV2().GetSwitchAccountColor("BackColor");
        mDivideColor = myApp.GetTdxColorSetV2().GetSwitchAccountColor("DivideColor");
        mUnloginColor = myApp.GetTdxColorSetV2().GetSwitchAccountColor("TxtColor");
        mLoginedColor = myApp.GetTdxColorSetV2().GetSwitchAccountColor("NameColor");

        // Text size for the labels and values inside each list row.
        mTxtSize = myApp.GetFontSize1080(40);
    }

    /**
     * 初始化账户信息
     */
    private void initAccountInfo() {

        // Rebuilt from scratch. The order of additions is the display order, and both the adapter
        // and the click handler index this list by position.
        mUserListByHost = new ArrayList<>();

        // Session names already added, used to skip accounts that produce the same session name.
        List<String> mSessionList = new ArrayList<>();

        tdxUserRecored mtdxUserRecord = new tdxUserRecored();
        // Stored login records are only read in the non-associated branch below.
        mtdxUserRecord.LoadTdxUserRecored();

        // Used later to put a check icon on the current account and to ignore clicks on it.
        mszCurSession = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(mHostType);
        int nZhglmode = AccountManageUtil.getZhGLMode(myApp);
        // Mode 1 lists associated accounts; any other mode lists stored login records.
        if(nZhglmode== 1) // 账号关联展示
        {
            ArrayList<JyGlUserInfo> userInfos = myApp.GetRootView().GetJyGlUserList();

            if (userInfos != null) {
                for (JyGlUserInfo glUserInfo : userInfos)
                {
                    // Keeps only entries whose trading type equals mHostType; that type is also
                    // copied into nDlfs.
                    if (glUserInfo.mJylx == mHostType)
                    {
                        tdxUserRecored.UserInfo info = new tdxUserRecored.UserInfo();
                        info.szDlzh = glUserInfo.mszDlzh;
                        info.nDlyybid = glUserInfo.mYybid;
                        info.nQsid = glUserInfo.mQsid;
                        info.szKhh = glUserInfo.mszKhh;
                        info.nDlfs = glUserInfo.mJylx;
                        info.nDllx = glUserInfo.mZhlb;

                        mUserListByHost.add(info);
                        // In this branch every matching entry is added without a duplicate check;
                        // its session name is still recorded so that the logged-in pass below can
                        // skip it.
                        mSessionList.add(tdxJyInfo.mTdxJyInfoMan.CreateSessionName(info.szDlzh, info.nQsid,
                                info.nDlyybid, info.nDlfs));
                    }
                }
            }
        }
        else
        {
            ArrayList<tdxUserRecored.UserInfo> userRecords = mtdxUserRecord.GetUserRecoredList();//获取所有登录过的账户
            for (tdxUserRecored.UserInfo userInfo : userRecords) {
                if (userInfo.nDlfs == mHostType) {
                    String session = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(userInfo.szDlzh, userInfo.nQsid, userInfo.nDlyybid, userInfo.nDlfs);
                    // Keeps the first record per session name. For example, two records with the
                    // same account, broker id, branch id and type build identical names, so only
                    // the earlier one is listed.
                    if (!mSessionList.contains(session)) {
                        mUserListByHost.add(userInfo);
                        mSessionList.add(session);
                    }
                }
            }
        }
        // 已登录过的委托记录不一定在user记录中,所以需要再遍历一次当前已登录账户用户记录
        ArrayList<tdxV2JyUserInfo> userList = tdxJyInfo.mTdxJyInfoMan.GetJyDlzhList(mHostType);
        // Appended after the stored entries. An entry is added only when its session name is not
        // already in mSessionList.
        if (userList != null) {
            for (tdxV2JyUserInfo userInfo : userList) {
                tdxUserRecored.UserInfo info = tdxUserRecored.CreateUserInfo();
                info.nQsid = userInfo.mQsid;
                // The virtual branch id fills nDlyybid, so the session name built from these
                // fields is what gets compared and later looked up on click.
                info.nDlyybid = userInfo.mVirtualYybId;
                info.nDlfs =userInfo.mHostType;
                info.szDlzh = userInfo.mstrDlzh;
                info.szKhh = userInfo.mstrTdxId;
                String session = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(info.szDlzh, info.nQsid, info.nDlyybid, info.nDlfs);
                if (!mSessionList.contains(session)) {
                    mUserListByHost.add(info);
                }
            }
        }
    }

    @Override
    public View InitView(Handler handler, Context context) {

        // Horizontal card margins scale with GetHRate. The 10-unit value becomes the gap above and
        // below the cancel button.
        int nLeftMargin = (int) (15 * myApp.GetHRate());
        int nTopMargin =  (int) (10 * myApp.GetHRate());
        int nTitleColor = myApp.GetTdxColorSetV2().GetSwitchAccountColor("TitleTxtColor");

        // The root fills the full-screen popup. popLayout is aligned to its bottom, so the card
        // sits at the screen bottom over the dimmed background.
        RelativeLayout mLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp_pop = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_pop.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_pop.setMargins(nLeftMargin, 0, nLeftMargin, 0);
        LinearLayout popLayout = new LinearLayout(context);
        popLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.addView(popLayout, lp_pop);

        int strokeWidth = 0;
        int rad = myApp.GetValueByVRate(8);
        int strokeColor = mDivideColor;
        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left. The title
        // rounds only its top corners and the option row only its bottom corners, so title, list
        // and option row read as one rounded card. The cancel button is rounded on all corners.
        float[] radArrTitle = { rad, rad, rad, rad, 0, 0, 0, 0 };// 标题背景圆角
        float[] radArrOp = { 0, 0, 0, 0, rad, rad, rad, rad };// 选择框背景渐变圆角

        // 标题背景
        GradientDrawable titleDrawable = new GradientDrawable();
        titleDrawable.setColor(mBackColor);
        titleDrawable.setCornerRadii(radArrTitle);
        titleDrawable.setStroke(strokeWidth, strokeColor);

        // 添加和退出背景
        GradientDrawable optionDrawable = new GradientDrawable();
        optionDrawable.setColor(mBackColor);
        optionDrawable.setCornerRadii(radArrOp);
        optionDrawable.setStroke(strokeWidth, strokeColor);

        // 取消按钮背景
        GradientDrawable cancelDrawable = new GradientDrawable();
        cancelDrawable.setColor(mBackColor);
        cancelDrawable.setCornerRadius(rad);
        cancelDrawable.setStroke(strokeWidth, strokeColor);

        // 标题
        LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mHeight);
        tdxTextView mTitleTV = new tdxTextView(mContext,1);
        mTitleTV.setText(myApp.ConvertJT2FT("切换账户"));
        mTitleTV.setTextColor(nTitleColor);
        mTitleTV.setBackgroundDrawable(titleDrawable);
        mTitleTV.setTextSize(myApp.GetFontSize1080(45));
        popLayout.addView(mTitleTV, lp_title);

        // 分隔线
        LinearLayout.LayoutParams lp_divider = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        popLayout.addView(getDivider(), lp_divider);

        // 账户列表
        int nListHeight;
        // Shows at most three rows and scrolls beyond that. For example, 5 accounts give 3 ×
        // mHeight, 2 accounts give 2 × mHeight, and an empty list gives height 0.
        if (mUserListByHost.size() > 3) {
            nListHeight = mHeight * 3;
        } else {
            nListHeight = (mUserListByHost.size() ) * (mHeight);
        }
        LinearLayout.LayoutParams lp_list = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                nListHeight );
        PopWindowAdapter mAdapter = new PopWindowAdapter();
        ListView mListView = new ListView(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setVerticalScrollBarEnabled(false);// 隐藏滚动条
        mListView.setCacheColorHint(0);
        mListView.setDivider(new ColorDrawable(mDivideColor));// 分隔线颜色
        mListView.setDividerHeight(1);// 分隔线宽度
        // Pressed-state selector built from white and the click-highlight colour.
        mListView.setSelector(myApp.getBkgDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(mClickColor)));

        // 列表点击事件，根据当前账户是否已登录，决定是切换账户还是跳登录界面
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes mUserListByHost directly, matching the adapter's row order.
                tdxUserRecored.UserInfo userInfo = mUserListByHost.get(position);// 获取当前行信息
                String szSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(userInfo.szDlzh,userInfo.nQsid,userInfo.nDlyybid,userInfo.nDlfs);
                tdxV2JyUserInfo curJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSession);
                // Opens the login view prefilled with this account. mOptionFlag stays unchanged,
                // so the dismiss listener is not notified.
                if (curJyUserInfo == null) {// 如果当前账户未登录，则跳转登录界面
                    openLoginView(userInfo);
                    dismissPopview();
                } else if (!TextUtils.equals(mszCurSession,szSession)) {// 切换账户时，当前账户和要切换账户是相同账户时则不需要切换
                    tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(szSession);
                    mOptionFlag = 1;
                    dismissPopview();
                }
            }
        });
        popLayout.addView(mListView, lp_list);

        // 分隔线
        popLayout.addView(getDivider(), lp_divider);

        // 添加&退出账户
        LinearLayout.LayoutParams lp_option = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mHeight);
        LinearLayout optionLayout = new LinearLayout(mContext);
        optionLayout.setOrientation(LinearLayout.HORIZONTAL);
        optionLayout.setBackgroundDrawable(optionDrawable);// 背景
        // Zero width with weight 1 splits the row equally. The same params object is used for both
        // buttons.
        LinearLayout.LayoutParams lp_add = new LinearLayout.LayoutParams(0,-1);
        lp_add.weight = 1;
        tdxTextView addAccountTV = new tdxTextView(mContext,1);
        addAccountTV.setGravity(Gravity.CENTER);
        addAccountTV.SetCommboxFlag(true);
        Drawable leftDrawable = myApp.GetResDrawable("img_switchacc_add");
        // Bounds must be set because setCompoundDrawables draws the drawable at its existing
        // bounds.
        leftDrawable.setBounds(0, 0, myApp.GetValueByVRate(30), myApp.GetValueByVRate(30));
        addAccountTV.SetPadding(myApp.GetValueByVRate(35), 0, myApp.GetValueByVRate(35), 0);
        addAccountTV.setCompoundDrawables(leftDrawable,null, null, null); // 设置左图标
        addAccountTV.setText(myApp.ConvertJT2FT("添加新账户"));
        addAccountTV.setTextColor(nTitleColor);
        addAccountTV.setTextSize(myApp.GetFontSize1080(45));
        addAccountTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting the flag, then requests the login view with no account,
                // which takes the new-account branch of openLoginView.
                dismissPopview();
                openLoginView(null);
            }
        });
        tdxTextView quitAccTV = new tdxTextView(mContext,1);
        quitAccTV.setGravity(Gravity.CENTER);
        quitAccTV.SetCommboxFlag(true);
        quitAccTV.setTextSize(myApp.GetFontSize1080(45));
        quitAccTV.setTextColor(nTitleColor);
        quitAccTV.setText(myApp.ConvertJT2FT("退出所有账户"));
        quitAccTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  nLoginCnt = tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(mHostType);
                // A state of "0" shows a "not logged in" toast instead of the confirmation dialog.
                if(nLoginCnt.equals("0")){
                   Toast.makeText(mContext,"您还没有登录",Toast.LENGTH_SHORT).show();
                }
                else{
                    tdxMessageBox(DIALOGID_QUIT, "提示", "确定要退出所有登录账户？", "确定", "取消",
                            new UIDialogBase.tdxDialogClickListener() {

                                @Override
                                public void OnClickBtn(int nBtnId) {
                                    // Only button id 1 logs out every account and flags the
                                    // change; any other id just closes the dialog and leaves the
                                    // popup open.
                                    if (nBtnId == 1) {
                                        // 退出所有交易账号
                                        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
                                        mOptionFlag = 1;
                                        dismissPopview();
                                    }
                                }
                            });
                }
            }
        });
        optionLayout.addView(addAccountTV, lp_add);
        optionLayout.addView(quitAccTV, lp_add);
        popLayout.addView(optionLayout, lp_option);

        // 取消按钮
        LinearLayout.LayoutParams lp_cancel = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mHeight);
        // The top and bottom margins separate the cancel button from the card and from the screen
        // edge.
        lp_cancel.setMargins(0, nTopMargin, 0, nTopMargin);
        tdxTextView mCancelText = new tdxTextView(mContext, 1);
        // Uses 0.8 × the normal font size rather than the 1080-based sizing used elsewhere.
        mCancelText.setTextSize(myApp.GetNormalSize()*0.8f);
        mCancelText.setText(myApp.ConvertJT2FT("取 消"));
        mCancelText.setGravity(Gravity.CENTER);
        mCancelText.SetCommboxFlag(true);
        mCancelText.setBackgroundDrawable(cancelDrawable);
        mCancelText.setTextColor(myApp.GetTdxColorSetV2().GetSwitchAccountColor("CancelTxtColor"));
        mCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting the flag, so the listener is not called.
                dismissPopview();
            }
        });
        popLayout.addView(mCancelText, lp_cancel);

        return mLayout;
    }

    public void showPopWindow() {

        // Builds a new window and view tree each call. The rows reflect mUserListByHost as
        // collected in the constructor; the list is not reloaded here.
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(InitView(mHandler, mContext));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        // A half-transparent black background on the full-screen window dims everything behind the
        // card.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // popview 消失监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // Runs on every dismiss, including ones that bypass dismissPopview.
                ExitView();

                // Notifies only after a switch or an exit-all. If no current user info is
                // returned, the listener receives the string of an empty JSON object.
                if (mDismissListener != null && mOptionFlag == 1) {
                    tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                    JSONObject jsobj = new JSONObject();
                    if (userInfo != null) {
                        try {

                            String szKhmc = userInfo.mstrKhmc;
                            if (TextUtils.isEmpty(szKhmc))szKhmc="*";
                            // Masks the name to its first character plus "**"; an empty name
                            // becomes "***".
                            jsobj.put("KHMC",szKhmc.substring(0,1)+"**");
                            jsobj.put("DLZH",TradeAccountProtection.getInstance(mContext).getProtectedAccount(userInfo.mstrDlzh));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mDismissListener.onDismiss(jsobj.toString());
                }
            }
        });
        mPopupWindow.setOutsideTouchable(false);

        // Anchored to the current view manager view at bottom centre.
        mPopupWindow.showAtLocation(this.myApp.GetViewManage().mCurView.GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Slides the content from one parent height below its place up to its place over 200 ms.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1, // 动画开始的Y位置
                Animation.RELATIVE_TO_PARENT, 0); // 动画结束的Y位置
        ta.setDuration(200);
        mPopupWindow.getContentView().startAnimation(ta);

    }

    private void dismissPopview() {
        // Reverse slide of the opening animation. The popup is dismissed only in onAnimationEnd,
        // so ExitView and the dismiss listener run after the 200 ms slide.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, // 动画开始的Y位置
                Animation.RELATIVE_TO_PARENT, 1); // 动画结束的Y位置
        ta.setDuration(200);
        mPopupWindow.getContentView().startAnimation(ta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPopupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 退出切换账户视图进行viewmanage退出操作
     */
    @Override
    public void ExitView() {
        // Also removes any slide animation still attached to the content view.
        super.ExitView();
        if (mPopupWindow != null)
            mPopupWindow.getContentView().clearAnimation();
    }

    /**
     * 打开交易登录界面
     * @param userInfo
     */
    private void openLoginView(tdxUserRecored.UserInfo userInfo) {
        // The what/arg values route the request through mHandler to the login screen, and the
        // bundle carries the fields to prefill.
        Message msg = new Message();
        msg.what = 1342177281;
        msg.arg1 = 1342242816;
        msg.arg2 = 2;

        Bundle data = new Bundle();
        // 填充登录界面需传递的参数
        if (userInfo == null) {// 新增账户
            // New account: only the trading type, the broker id from the QSID config (default 0)
            // and the login action are sent.
            data.putInt("yhxxdlfs", mHostType);
            data.putInt("yhxxqsid", myApp.GetQsCfgIntFrame("QSID",0));
            data.putInt("loginaction",17);
        } else {// 切换账户
            // Known account: account, type, broker, branch and login type are sent so the login
            // form is prefilled.
            data.putString("yhxxdlzh", userInfo.szDlzh);
            data.putInt("yhxxdlfs", userInfo.nDlfs);
            data.putInt("yhxxqsid", userInfo.nQsid);
            data.putInt("yhxxyybid", userInfo.nDlyybid);
            data.putInt("yhxxdllx", userInfo.nDllx);
        }
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    /**
     * A plain view with a background colour; its 1-pixel height comes from the caller's layout
     * params.
     */
    private View getDivider() {
        TextView divider = new TextView(mContext);
        divider.setBackgroundColor(mDivideColor);
        return divider;
    }

    /**
     * Trading types 1 and 4 get their own icons; 0 and every other value share "jylx_pt".
     */
    private String getPicName(int hostType) {
        if (hostType == 0) {
            return "jylx_pt";
        } else if (hostType == 1) {
            return "jylx_xy";
        } else if (hostType == 4) {
            return "jylx_qq";
        } else {
            return "jylx_pt";
        }
    }


    /**
     * Row views for mUserListByHost. getItem and getItemId return placeholders because the click
     * handler reads the list itself.
     */
    public class PopWindowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mUserListByHost.size();// 行数
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Builds a fresh row on every call: icon, name label and value, account label and
            // value, then a state slot.
            tdxUserRecored.UserInfo userInfo = mUserListByHost.get(position);// 获取当前行信息

            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setBackgroundColor(mBackColor);

            // 图片
            LinearLayout.LayoutParams lp_icon = new LinearLayout.LayoutParams(myApp.GetValueByVRate(40),
                    mHeight);
            lp_icon.leftMargin = myApp.GetValueByVRate(10);
            lp_icon.gravity = Gravity.CENTER_VERTICAL;
            ImageView imageView = new ImageView(mContext);
            imageView.setImageDrawable(myApp.GetResDrawable(getPicName(userInfo.nDlfs)));
            layout.addView(imageView, lp_icon);

            // 姓名： 标签
            LinearLayout.LayoutParams lp_nameLabel = new LinearLayout.LayoutParams(myApp.GetValueByVRate(50),
                    mHeight);
            lp_nameLabel.leftMargin = myApp.GetValueByVRate(15);
            lp_nameLabel.gravity = Gravity.CENTER_VERTICAL;
            tdxTextView nameLabel = new tdxTextView(mContext,1);
            nameLabel.SetPadding( 0, 0, 0, 0 );
            nameLabel.setText("姓名:");
            nameLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            nameLabel.setTextSize(mTxtSize);
            layout.addView(nameLabel, lp_nameLabel);
            // 姓名，登录才显示
            LinearLayout.LayoutParams lp_nameTV = new LinearLayout.LayoutParams(myApp.GetValueByVRate(90),
                    mHeight);
            lp_nameTV.leftMargin = 0;
            lp_nameTV.gravity = Gravity.CENTER_VERTICAL;
            tdxTextView nameTV = new tdxTextView(mContext,1);
            nameTV.setTextSize(mTxtSize);
            nameTV.SetPadding( 0, 0, 0, 0 );
            nameTV.setText("***");
            nameTV.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(nameTV, lp_nameTV);

            // 账号： 标签

            LinearLayout.LayoutParams lp_accLabel = new LinearLayout.LayoutParams(myApp.GetValueByVRate(50),
                    mHeight);
            lp_accLabel.leftMargin = 0;
            lp_accLabel.gravity = Gravity.CENTER_VERTICAL;
            tdxTextView accLabel = new tdxTextView(mContext,1);
            accLabel.setText("账号:");
            accLabel.SetPadding( 0, 0, 0, 0 );
            accLabel.setTextSize(mTxtSize);
            accLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            layout.addView(accLabel, lp_accLabel);
            // 账号
            LinearLayout.LayoutParams lp_accTV = new LinearLayout.LayoutParams(myApp.GetValueByVRate(100),
                    mHeight);
            lp_accTV.leftMargin = 0;
            lp_accTV.gravity = Gravity.CENTER_VERTICAL;
            tdxTextView accountTV = new tdxTextView(mContext,1);
            accountTV.setTextSize(mTxtSize);
            accountTV.SetPadding( 0, 0, 0, 0 );
            // The account is passed through TradeAccountProtection before display, the same as the
            // DLZH value sent to the listener.
            accountTV.setText(TradeAccountProtection.getInstance(mContext).getProtectedAccount(userInfo.szDlzh));
            accountTV.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(accountTV, lp_accTV);

            // 未登录标志
            LinearLayout.LayoutParams lp_state = new LinearLayout.LayoutParams(myApp.GetValueByVRate(60),
                    mHeight);
            lp_state.leftMargin = myApp.GetValueByVRate(20);
            lp_state.gravity = Gravity.CENTER_VERTICAL;
            tdxTextView stateImg = new tdxTextView(mContext,1);
            stateImg.setGravity(Gravity.CENTER_VERTICAL);

            // A non-null lookup for this session name means the account is logged in.
            String szSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(userInfo.szDlzh, userInfo.nQsid, userInfo.nDlyybid, mHostType);
            tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSession);
            // Logged-in row: a 40-unit square state slot, with the check icon only for the current
            // session, and a visible masked name.
            if(v2JyUserInfo != null) {// 已登录
                int nHeight, nWidth;
                nHeight = nWidth = myApp.GetValueByVRate(40);
                lp_state.height =  nHeight;
                lp_state.width = nWidth;
                lp_state.leftMargin = myApp.GetValueByVRate(20);
                if (TextUtils.equals(mszCurSession, szSession)) {// 当前账户，显示勾正状态icon
                    stateImg.setBackgroundDrawable(myApp.GetResDrawable("img_check"));
                }
                nameLabel.setTextColor(mLoginedColor);
                nameTV.setTextColor(mLoginedColor);
                accountTV.setTextColor(mLoginedColor);
                accLabel.setTextColor(mLoginedColor);
                String szKhmc = v2JyUserInfo.mstrKhmc;
                if (TextUtils.isEmpty(szKhmc)) szKhmc = "*";
                nameTV.setText(szKhmc.substring(0,1) + "**");
                nameLabel.setVisibility(View.VISIBLE);
                nameTV.setVisibility(View.VISIBLE);
                // lp_accLabel is the same object already attached to accLabel, so changing it here
                // still affects layout.
                lp_accLabel.leftMargin = 0;
            } else{
                // Not-logged-in row: the state slot shows the "not logged in" text, the name views
                // are GONE, and the account label gets a 20-unit left margin instead.
                stateImg.SetPadding(0,0,0,0);
                stateImg.setText(myApp.ConvertJT2FT("未登录"));
                stateImg.setTextSize(myApp.GetFontSize1080(40));
                stateImg.setTextColor(mUnloginColor);
                nameLabel.setTextColor(mUnloginColor);
                nameTV.setTextColor(mUnloginColor);
                accountTV.setTextColor(mUnloginColor);
                accLabel.setTextColor(mUnloginColor);
                nameLabel.setVisibility(View.GONE);
                nameTV.setVisibility(View.GONE);
                lp_accLabel.leftMargin = myApp.GetValueByVRate(20);
            }

            layout.addView(stateImg, lp_state);

            return layout;
        }
    }

    /**
     * Set through setSwitchPopDismissListener. While null, dismisses are not reported.
     */
    private SwitchPopDismissListener mDismissListener;

    public interface SwitchPopDismissListener {
        /**
         * result is a JSON string holding KHMC (masked name) and DLZH (protected account), or an
         * empty object.
         */
        void onDismiss(String result);
    }

    /**
     * 设置弹出框消失回调
     * @param listener
     */
    public void setSwitchPopDismissListener(SwitchPopDismissListener listener) {
        mDismissListener = listener;
    }
}
