/*
 * Builds and runs an Android account-management screen: a scrolling column that can hold a Yht
 * header row, a level2 quote account section, the trade accounts linked to the Yht login, the
 * locally recorded trade accounts, a trade lock button and a log-out-all button. InitView decides
 * once which sections appear, using broker config read by loadConfig. The two account lists live
 * in mJyUserList and mYhtGlZhList and are shown through two ZhListAdapter instances.
 * LoadJyUserList rebuilds the local list, HideSameJyZh removes local entries that are also linked
 * and resizes both list views, and ResetOnLineFlag recomputes online flags and redraws the rows.
 * Row actions open confirmation boxes whose results come back through onNotify, and server replies
 * come back through OnRecTqlData, routed by their send mark. Linking takes three steps: a token
 * request in ReqApplySso, the bind request sent from ProcessApplySSO, and a fresh query of linked
 * accounts once the bind or unbind succeeds.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.javaList.ItemMenuAdapter;
import com.syvitix.javaList.ItemMenuView;
import com.syvitix.javaList.MenuListView;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored;
import com.syvitix.tdxUtil.JyGlUserInfo;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.TradeAccountProtection;
import com.syvitix.tdxUtil.ZhConnectSID;
import com.syvitix.tdxUtil.tdxLevel2UserInfoUtil;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as a RootView data-changed listener in the constructor.
 * onRootViewDataChangedListener reacts to data types 1 and 3, and ExitView removes the
 * registration.
 */
public class UIJyzhglViewEx extends UIViewBase implements RootView.tdxRootViewDataChangedListener
{
    /**
     * Prefix of the send mark used for the token request. ProcessApplySSO later splits the full
     * mark on "|" to get the account fields back, and OnRecTqlData matches these replies with
     * contains() because the fields follow the prefix.
     */
    private static final String FLAG_ZHGL_APPLYSSO = "zhgl_applysso";
    /**
     * Send marks attached to outgoing requests. OnRecTqlData compares each reply's mark against
     * them to choose the handler.
     */
    public static final String SM_UIJYZHGLVIEW_GETZHCONNECT = "SM_UIJYZHGLVIEW_GETZHCONNECT";
    public static final String SM_UIJYZHGLVIEW_CONNECTACCOUNT = "SM_UIJYZHGLVIEW_CONNECTACCOUNT";
    public static final String SM_UIJYZHGLVIEW_OFF_CONNECT = "SM_UIJYZHGLVIEW_OFF_CONNECT";
    
    /**
     * Separate numeric bases keep dialog ids, list style ids and view-notify message ids apart.
     * For example, DIALOG_SCZH is 8192 + 2 = 8194, while LIST_JYZH is 12288 + 16 = 12304.
     */
    private static final int DLG_BASE = 8192;
    private static final int ID_BASE = 12288;
    private static final int JAMSG_BASE = 4096;

    /**
     * Dialog ids handed to tdxMessageBox. onNotify reads the id back from parameter 0 and picks
     * the action to run: log out, delete or unlink.
     */
    private static final int DIALOG_TCZH = DLG_BASE + 1;
    private static final int DIALOG_SCZH = DLG_BASE + 2;
    private static final int DIALOG_JCGL = DLG_BASE + 3;

    /**
     * Style ids stored in each ZhListAdapter. A style selects the list a row reads from and the
     * action its buttons trigger.
     */
    private static final int LIST_JYZH = ID_BASE + 16;
    private static final int LIST_YHTZH = ID_BASE + 32;

    /**
     * Message id passed to OnViewNotify, together with a session name, to delete a locally
     * recorded account.
     */
    private static final int JAMSG_DELJYZH = JAMSG_BASE + 1;


    /**
     * Broker config switches loaded in loadConfig. The initial values here are overwritten there
     * with the same defaults; mCfgZhglMode is the exception and comes from
     * AccountManageUtil.getZhGLMode.
     */
    private int mCfgYht = 1;
    private int mCfgYhtJJB = 0;
    private int mcfgLoginMode = 1;			//是否启用登录交易自动显示登录框 0：否；1：是
    private int mCfgZhglMode;
    
    /**
     * Pixel sizes computed in LoadXtFontAndEdgeSet before any view is built.
     */
    private int mCellHeight = 0;
    private int mBtnWidth = 0;

    /**
     * Account picked by the last row action. OnTcClick and OnDelClick set it before showing a
     * confirmation box, and onNotify and deleteAccRecord read it once the box or the server
     * answers. It must stay the same between those steps.
     */
    private JyGlUserInfo mCurJyUserInfo = null;
    /**
     * Row text colours. The broker name of an online account uses mOnLineTxtColor; offline names
     * and the account line use mOffLineTxtColor.
     */
    private int mOnLineTxtColor = myApp.GetTdxColorSetV2().GetZhglColor("TxtColor");
    private int mOffLineTxtColor = myApp.GetTdxColorSetV2().GetZhglColor("SubTxtColor");

    private int BackColor = myApp.GetTdxColorSetV2().GetZhglColor("BackColor");
    private int BackColor1 = myApp.GetTdxColorSetV2().GetZhglColor("BackColor1");
    private int BackColor1_sel = myApp.GetTdxColorSetV2().GetZhglColor("BackColor1_sel");
    private int DivideColor = myApp.GetTdxColorSetV2().GetZhglColor("DivideColor");
    private int TxtColor = myApp.GetTdxColorSetV2().GetZhglColor("TxtColor");
    private int NoteTxtColor = myApp.GetTdxColorSetV2().GetZhglColor("NoteTxtColor");
    private int NoteTxtColor2 = myApp.GetTdxColorSetV2().GetZhglColor("NoteTxtColor2");

    private int CtrlTxtColor = myApp.GetTdxColorSetV2().GetZhglColor("CtrlTxtColor");

    /**
     * Two list views with their adapters: LIST_JYZH for local accounts and LIST_YHTZH for
     * Yht-linked ones. Either pair stays null when its section is not built, so code that touches
     * them checks the adapter first.
     */
    private MenuListView mJyZhMenuListView = null;
    private ZhListAdapter mJyZhListAdapter = null;

    private MenuListView mYhtMenuListView = null;
    private ZhListAdapter mYhtZhListAdapter = null;

    /**
     * Backing lists for the two adapters. They are created empty in the constructor, then cleared
     * and refilled in place by LoadJyUserList, ResolverGetZhConnect and the data-changed listener.
     */
    private ArrayList<JyGlUserInfo> mJyUserList = null;
    private ArrayList<JyGlUserInfo> mYhtGlZhList = null;

    /**
     * Layout params of the two list views. HideSameJyZh keeps them so it can set each list's
     * height from its row count.
     */
    private LayoutParams mLP_JyZh = null;
    private LayoutParams mLP_YhtZh = null;

    private int mLeftMargin = 0;
    private int mRightMargin = 0;
    private int mIconWidth = 0;
    private int mIconHeight = 0;
    private int mMargin_spaceIcon = 0;
    private int mMargin_spaceArrow = 0;
    private int mSpace = 0;
    private int mSpaceName = 0;

    private int mTwoLineSpace = 0;
    private int mTwoLineHeight = 0;
    private int mFirstLine_margin = 0;

    /**
     * When both this value and mCfgYhtJJB are non-zero, InitView leaves out the linked-account
     * section.
     */
    private  int mJyzhBdphone = 0;
    /**
     * First level2 user whose limits contain "Z", or null. When set, the level2 section shows the
     * check mark, the account number, the end date and the "续期" button text.
     */
    private tdxLevel2UserInfoUtil mCurPhoneL2Info = null;
    private tdxTextView mLevel2Btn = null;
    private tdxTextView mLevel2ZhView = null;
    private tdxTextView mLevel2ZhData = null;
    private ImageView mLevel2imgFlag = null;

    //0：显示；1：隐藏
    private int mVisiGjzh = 0;

    /**
     * When this is 1 and mCfgYhtJJB is non-zero, rows still get the link icon (see getItemView).
     */
    private int mLocalZhGlIconVis = 0;

    public UIJyzhglViewEx(Context context)
    {
        super(context);
        mDoToggle = true;

        mNativeClass = "CUIJyzhglView";
        mPhoneTobBarTxt = "账号管理";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 23;
        // Computes every pixel size up front. InitView and getItemView read these fields instead
        // of querying the size set again.
        LoadXtFontAndEdgeSet();
        // Both lists start empty, so getCount and the height maths in InitYhtZhView work before
        // any account data arrives.
        mJyUserList = new ArrayList<JyGlUserInfo>(0);
        mYhtGlZhList = new ArrayList<JyGlUserInfo>(0);

        loadConfig();
        // Paired with RemoveDataChangedListener in ExitView. Without that call this view would
        // keep receiving root data changes after it is left.
        myApp.GetRootView().AddDataChangedListener(this);
    }

    /**
     * 读取券商配置信息
     */
    private void loadConfig()
    {
        // Each value falls back to the given default when the broker config lacks the key. For
        // example, a missing "YHT" key gives 1, so InitView considers the Yht-related sections.
        mJyzhBdphone = myApp.GetQsCfgIntFrame("JYZHBDPHONE" , 0);
        mVisiGjzh = myApp.GetQsCfgIntFrame("gjzhvisi" , 0);
        mLocalZhGlIconVis = myApp.GetQsCfgIntFrame("LOCALZHGLICON" , 0);

        mCfgYht = myApp.GetQsCfgIntFrame("YHT",1);
        mCfgYhtJJB = myApp.GetQsCfgIntFrame("YHTJJB", 0);
        mcfgLoginMode = myApp.GetQsCfgIntFrame("ZHGLLOGINMODE", 1);

        // Mode 0 allows the local account section and the Yht header row. Mode 1 leaves them out
        // and makes deleteAccRecord drop the local record after an unlink.
        mCfgZhglMode = AccountManageUtil.getZhGLMode(myApp);
    }


    protected void LoadXtFontAndEdgeSet()
    {
        // Heights scale by the vertical rate; widths and margins scale by the horizontal rate. For
        // example, a configured Edge of 20 with GetHRate 1.5 gives 30 px margins.
        mCellHeight = (int)(myApp.GetTdxSizeSetV2().GetZhgl1Edge("Height") * myApp.GetVRate());
        mTwoLineHeight = (int)(myApp.GetTdxSizeSetV2().GetZhgl2Edge("Height") * myApp.GetVRate());
        // Width of the action buttons in each row: a fixed 85 units scaled horizontally.
        mBtnWidth = (int)(85 * myApp.GetHRate());
        mLeftMargin = (int)(myApp.GetTdxSizeSetV2().GetZhgl1Edge("Edge") * myApp.GetHRate());
        mRightMargin = (int)(myApp.GetTdxSizeSetV2().GetZhgl1Edge("Edge") * myApp.GetHRate());
        mIconWidth = (int)(myApp.GetTdxSizeSetV2().GetZhgl1Edge("IconWidth") * myApp.GetHRate());
        // Icon height reuses the IconWidth entry but scales it vertically, so icons are square
        // only when the two rates match.
        mIconHeight = (int)(myApp.GetTdxSizeSetV2().GetZhgl1Edge("IconWidth") * myApp.GetVRate());
        mMargin_spaceIcon = (int)(myApp.GetTdxSizeSetV2().GetZhgl1Edge("SpaceIcon") * myApp.GetHRate());
        mMargin_spaceArrow = (int)(myApp.GetTdxSizeSetV2().GetZhgl1Edge("SpaceArrow") * myApp.GetHRate());
        mSpace = (int)(myApp.GetTdxSizeSetV2().GetZhgl1Edge("Space") * myApp.GetVRate());
        mSpaceName = (int)(myApp.GetTdxSizeSetV2().GetZhgl1Edge("SpaceGroupName") * myApp.GetVRate());

        mTwoLineSpace = (int)(myApp.GetTdxSizeSetV2().GetZhgl2Edge("Space") * myApp.GetVRate());
        mFirstLine_margin = (int)(myApp.GetTdxSizeSetV2().GetZhgl2Edge("TopSpace") * myApp.GetVRate());

    }

    @Override
    public View InitView(Handler ahandler, Context context)
    {
        // Builds the whole screen once: a ScrollView holding one vertical column whose sections
        // are chosen from config. It then loads the local account list so both lists and their
        // heights are filled before first display.
        super.InitView(ahandler, context);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        ScrollView mScrolView = new ScrollView(context);
        mScrolView.setVerticalScrollBarEnabled(false);
        mScrolView.setBackgroundColor(BackColor);
        // The ScrollView is registered as the shown view and is also the value returned at the
        // end.
        SetShowView(mScrolView);

        // Yht-related parts appear only when the YHT config is 1.
        if (mCfgYht == 1)
        {
            // The Yht header row and the level2 section both need mCfgYhtJJB 0 and
            // account-management mode 0. The level2 section also needs gjzhvisi 0.
            if((mCfgYhtJJB == 0)&&(mCfgZhglMode == 0))
            {
                View theyhtLay = InitYhtLoginView(context);
                mainLayout.addView(theyhtLay);

                if(mVisiGjzh == 0)
                {
                    theyhtLay= InitGjzhView(context);
                    mainLayout.addView(theyhtLay);
                }
            }
            // If the message service is already logged in, the linked accounts are requested now.
            // The reply comes back to OnRecTqlData under SM_UIJYZHGLVIEW_GETZHCONNECT and fills
            // mYhtGlZhList. Any exception from the call is printed, and the screen is built
            // without the data.
            if((myApp.GetMsgServiceManager() != null) && (myApp.GetMsgServiceManager().IsLoginOk()) )
            {
                try
                {
                    myApp.GetMsgServiceManager().PULcgetZhConnect(SM_UIJYZHGLVIEW_GETZHCONNECT,
                            myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh, "340",
                            "", GenServiceSendID());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // The linked-account list is added unless both mCfgYhtJJB and JYZHBDPHONE are
            // non-zero.
            if((mCfgYhtJJB == 0)||(mJyzhBdphone == 0))
            {
                mainLayout.addView(InitYhtZhView(context));
            }
        }

        // In mode 1 no local list is built, so mJyZhListAdapter stays null and code that touches
        // it checks for null.
        if(mCfgZhglMode == 0)
        {
            //本地交易账号管理
            View theJyZhLay = InitJyZhView(context);
            mainLayout.addView(theJyZhLay);
        }

        // Lock button with a top margin of mSpace. Its text follows the trade lock state at build
        // time and after each change reported through the listener below.
        LayoutParams LP_btnSd = new LayoutParams(LayoutParams.FILL_PARENT, mCellHeight);
        LP_btnSd.setMargins(0, mSpace, 0, (int)(1 * myApp.GetVRate()));
        Button mBtnSdjy = new Button(mContext);
        if(myApp.GetTdxProcessJy().IsTradeLock())			//解除锁定
        {
            mBtnSdjy.setText("解除锁定");
        }
        else
        {
            mBtnSdjy.setText("锁定交易");
        }
        mBtnSdjy.setGravity(Gravity.CENTER);
        mBtnSdjy.setPadding(0, 0, 0, 0);
        mBtnSdjy.setTextColor(TxtColor);
        mBtnSdjy.setTextSize(myApp.GetTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl1FontInfo("FontFunc"))));
        mBtnSdjy.setBackgroundDrawable(myApp.getBkgDrawable(new ColorDrawable(BackColor1), new ColorDrawable(BackColor1_sel)));

        // ExitView replaces this listener with null, so the process object stops referring to this
        // button once the view is left.
        myApp.GetTdxProcessJy().SetTdxJyLockStatListener(
                new tdxProcessJy.tdxJyLockStatListener()
                {
                    @Override
                    public void onJyLockStatChanged(boolean bLockStat)
                    {
                        if(bLockStat)
                        {
                            mBtnSdjy.setText("解除锁定");
                        }
                        else
                        {
                            mBtnSdjy.setText("锁定交易");
                        }
                    }
                });

        mBtnSdjy.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Locking is skipped while the current trade type query answers "99".
                        // Otherwise an account must be logged in for index -1 before the lock is
                        // set.
                        if(!myApp.QueryModuleInfo("query_curjytype", "").equals("99"))
                        {
                            if(myApp.IsJyLogin(-1))
                            {
                                // When trade is not yet locked, IsLockJy returns false, so this
                                // shows a toast and sets the lock. When it is already locked,
                                // IsLockJy calls myApp.LockJy itself and nothing more happens
                                // here.
                                if(!IsLockJy())
                                {
                                    myApp.ToastTs("交易已锁定.");
                                    myApp.GetTdxProcessJy().SetTradeLock(true);
                                }
                            }
                            else
                            {
                                myApp.ToastTs("交易未登录.");
                            }
                        }
                    }
                });

        mainLayout.addView(mBtnSdjy, LP_btnSd);

        // Log-out-all button, with a bottom margin of 50 units scaled vertically to leave space
        // after it.
        LayoutParams LP_btn = new LayoutParams(LayoutParams.FILL_PARENT, mCellHeight);
        LP_btn.bottomMargin = (int)(50 * myApp.GetVRate());
        Button mBtnTcjy = new Button(mContext);
        mBtnTcjy.setText("退出所有登录交易账号");
        mBtnTcjy.setGravity(Gravity.CENTER);
        mBtnTcjy.setPadding(0, 0, 0, 0);
        mBtnTcjy.setTextColor(TxtColor);
        mBtnTcjy.setTextSize(myApp.GetTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl1FontInfo("FontFunc"))));
        mBtnTcjy.setBackgroundDrawable(myApp.getBkgDrawable(new ColorDrawable(BackColor1), new ColorDrawable(BackColor1_sel)));
        mBtnTcjy.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // While the trade lock is on, nothing happens beyond IsLockJy's own
                        // handling. A login stat of "0" for index -1 only shows a toast.
                        if(!IsLockJy())
                        {
                            if(tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(-1).equals("0"))
                            {
                                myApp.ToastTs("交易未登录");
                            }
                            else
                            {
                                // Collapses any open row menu in the local list before the
                                // confirmation box appears. getChildAt only returns attached child
                                // views, so indexes past them give null and are skipped.
                                if(mJyZhListAdapter != null)
                                {
                                    for(int i = 0; i< mJyZhListAdapter.getCount(); i++)
                                    {
                                        ItemMenuView itemMenuView = (ItemMenuView) mJyZhMenuListView.getChildAt(i);
                                        if (itemMenuView != null)
                                        {
                                            if (itemMenuView.getOpenStat())
                                            {
                                                itemMenuView.hideMenu();
                                            }
                                        }
                                    }
                                }

                                // The box uses dialog id 0 with an inline listener, so the answer
                                // is handled here and not in onNotify.
                                tdxMessageBox(0 , "提示" , "确定要退出所有登录账号？" , "确定" , "取消" ,
                                        new UIDialogBase.tdxDialogClickListener ()
                                        {
                                            @Override
                                            public void OnClickBtn(int nBtnId)
                                            {
                                                // Only button id 1 acts. It logs out all accounts,
                                                // recomputes every row's online flag and refreshes
                                                // the top bar's drop title from the current trade
                                                // type.
                                                if (nBtnId == 1)
                                                {
                                                    tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();

                                                    ResetOnLineFlag();

                                                    ((UIPhoneTopBarV2) myApp.GetViewManage().GetTopBar()).SetDropTileText(myApp.QueryModuleInfo("query_curjydroptitle",
                                                            tdxJyInfo.mTdxJyInfoMan.getCurJylxStr()));

                                                }
                                            }
                                        });
                            }
                        }
                    }
                });

        mainLayout.addView(mBtnTcjy, LP_btn);

        // LoadJyUserList runs last because HideSameJyZh, called inside it, sets list heights
        // through mLP_JyZh and mLP_YhtZh, and those exist only once the sections above are built.
        mScrolView.addView(mainLayout);

        LoadJyUserList();

        return mScrolView;
    }

    private View InitGjzhView(Context context)
    {
        // Starts from the not-opened texts and switches to the first level2 user whose limits
        // contain "Z". For example, with users whose limits are "A" and "ZA", the second user's
        // number and "续期" are shown and the loop stops.
        String szL2Zhmc = "您还没有手机高级行情账号（手机level2）";
        String szL2Btn = "开通";

        ArrayList<tdxLevel2UserInfoUtil> szL2UserList = myApp.GetRootView().GetL2UserInfo();
        if(szL2UserList != null)
        {
            for(int i = 0; i< szL2UserList.size(); i++)
            {
                tdxLevel2UserInfoUtil szCurL2Info = szL2UserList.get(i);
                if ((szCurL2Info != null) && (szCurL2Info.getmL2limits().contains("Z")))
                {
                    szL2Btn = "续期";
                    szL2Zhmc = szCurL2Info.getmL2Uno();
                    mCurPhoneL2Info = szCurL2Info;
                    break;
                }
            }
        }

        float fTextSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl1FontInfo("FontGroupName"));

        LinearLayout mYhtLoginlayout = new LinearLayout(context);
        mYhtLoginlayout.setOrientation(LinearLayout.VERTICAL);

        LayoutParams LP_Cell = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        tdxTextView yhtTsTxt = new tdxTextView(mContext, 1);
        yhtTsTxt.setTextSize(fTextSize);
        yhtTsTxt.SetCommboxFlag(true);
        yhtTsTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        yhtTsTxt.setBackgroundColor(BackColor);
        yhtTsTxt.setTextColor(NoteTxtColor2);
        yhtTsTxt.setText("高级行情账号");
        yhtTsTxt.setPadding(0, 0, 0, 0);
        LP_Cell.setMargins(mLeftMargin, mSpace, 0, mSpaceName);
        mYhtLoginlayout.addView(yhtTsTxt, LP_Cell);

        RelativeLayout zhLayout = new RelativeLayout(context);
        zhLayout.setBackgroundColor(BackColor1);

        RelativeLayout.LayoutParams LP_imgFlagLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LP_imgFlagLayout.leftMargin = mLeftMargin;
        LP_imgFlagLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        mLevel2imgFlag = new ImageView(mContext);
        mLevel2imgFlag.setVisibility(View.INVISIBLE);
        // Ids 100 and 200 let the account text sit RIGHT_OF the check image and LEFT_OF the button
        // inside the RelativeLayout.
        mLevel2imgFlag.setId(100);
        mLevel2imgFlag.setImageDrawable(myApp.GetResDrawable("img_check"));

        zhLayout.addView(mLevel2imgFlag, LP_imgFlagLayout);

        if(mCurPhoneL2Info != null)
        {
            mLevel2imgFlag.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams LP_L2viewLayout = new RelativeLayout.LayoutParams((int) (80.0f * myApp.GetHRate()), LayoutParams.FILL_PARENT);

        LP_L2viewLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LP_L2viewLayout.addRule(RelativeLayout.CENTER_VERTICAL);

        // The button is 80 units wide and pinned to the right edge. Its top, right and bottom
        // margins are 1.2 times mFirstLine_margin; for example, 20 px gives 24 px.
        int tmargin = (int)(mFirstLine_margin * 1.2);
        LP_L2viewLayout.setMargins(0, tmargin, tmargin, tmargin);

        mLevel2Btn = new tdxTextView(mContext, 1);
        mLevel2Btn.setText(szL2Btn);
        mLevel2Btn.SetCommboxFlag(true);
        mLevel2Btn.setId(200);
        mLevel2Btn.setTextColor(Color.WHITE);
        mLevel2Btn.setTextSize((float) (myApp.GetNormalSize() * 0.8));
        mLevel2Btn.setBackgroundDrawable(myApp.GetResDrawable("l2btn"));
        mLevel2Btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // If a message service exists but is not logged in, mDoToggle is cleared and a
                // handler message opens the Yht login view. Otherwise, including when there is no
                // message service, the LEVEL2 frame item is opened with this view as its callback
                // object.
                if ((myApp.GetMsgServiceManager() != null) && (!myApp.GetMsgServiceManager().IsLoginOk()))
                {
                    mDoToggle = false;

                    Bundle data = new Bundle();
                    data.putInt("key_openviewid", 1663041536);
                    data.putString("tdxItemInfo", "GRZLYHTDL");
                    Message msg = new Message();
                    msg.what = 1342177281;
                    msg.arg1 = 1661140992;
                    msg.arg2 = 1;
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
                else
                {
                    tdxItemInfo theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey("LEVEL2");
                    tdxZdyListViewClickProcess theZdyListViewClickProcess
                            = new tdxZdyListViewClickProcess(mContext);
                    theItemInfo.mCallBackObject = UIJyzhglViewEx.this;
                    theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
                }
            }

        });
        zhLayout.addView(mLevel2Btn, LP_L2viewLayout);

        LinearLayout zhLy = new LinearLayout(context);
        zhLy.setOrientation(LinearLayout.VERTICAL);
        LayoutParams LP_yhtZhchindLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        LayoutParams LP_yhtZhmcchindLayout = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        LP_yhtZhchindLayout.setMargins(0, mFirstLine_margin, 0, 0);
        LP_yhtZhmcchindLayout.setMargins(0, 0, 0, 0);

        LayoutParams LP_yht = new LayoutParams(LayoutParams.FILL_PARENT, mTwoLineHeight);
        // The two-line text block fills the space between the check image (id 100) and the button
        // (id 200).
        RelativeLayout.LayoutParams LP_yhtZh = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, mTwoLineHeight);
        LP_yhtZh.leftMargin = mMargin_spaceIcon;
        LP_yhtZh.addRule(RelativeLayout.RIGHT_OF , 100);

        LP_yhtZh.addRule(RelativeLayout.LEFT_OF , 200);

        mLevel2ZhView = new tdxTextView(mContext, 1);
        mLevel2ZhView.SetCommboxFlag(true);
        mLevel2ZhView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mLevel2ZhView.setPadding(0, 0, 0, 0);
        mLevel2ZhView.setTextColor(TxtColor);
        mLevel2ZhView.setText(szL2Zhmc);
        mLevel2ZhView.setBackgroundColor(BackColor1);

        mLevel2ZhView.setTextSize((float)(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl1FontInfo("FontFunc")) * 0.7));
        // Level2 badge drawable, sized 80 by 25 units scaled vertically and drawn to the right of
        // the account text.
        if(mCurPhoneL2Info != null)
        {
            Drawable szL2Drawable = myApp.GetResDrawable("jylx_level2");
            szL2Drawable.setBounds(0, 0, (int)(80 * myApp.GetVRate()), (int)(25 * myApp.GetVRate()));
            mLevel2ZhView.setCompoundDrawables(null, null, szL2Drawable, null);
            mLevel2ZhView.setCompoundDrawablePadding((int) (5.0f * myApp.GetHRate()));
        }

        // Second line shows the level2 end date, or stays empty when no matching user was found.
        mLevel2ZhData = new tdxTextView(mContext, 1);
        if(mCurPhoneL2Info != null)
        {
            mLevel2ZhData.setText("手机level2  " + mCurPhoneL2Info.getmL2Date() + "到期");
        }
        else
        {
            mLevel2ZhData.setText("");
        }
        mLevel2ZhData.setBackgroundColor(BackColor1);
        mLevel2ZhData.setGravity(Gravity.TOP |Gravity.LEFT);
        mLevel2ZhData.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl2FontInfo("FontFuncSub")));
        mLevel2ZhData.setPadding(0, 0, 0, 0);
        mLevel2ZhData.setTextColor(mOffLineTxtColor);

        zhLy.addView(mLevel2ZhView, LP_yhtZhchindLayout);
        zhLy.addView(mLevel2ZhData, LP_yhtZhmcchindLayout);
        zhLayout.addView(zhLy, LP_yhtZh);
        mYhtLoginlayout.addView(zhLayout, LP_yht);
        return mYhtLoginlayout;
    }

    private View InitJyZhView(Context context)
    {
        // Local account section: a heading, the local list, and an add-account row shown only when
        // config ZHGLADDJYZH is 1 (the default).
        float fTextSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl1FontInfo("FontGroupName"));

        LinearLayout mJyZhlayout = new LinearLayout(context);
        mJyZhlayout.setOrientation(LinearLayout.VERTICAL);
        // The starting height is FILL_PARENT; HideSameJyZh replaces it with a height based on the
        // row count.
        mLP_JyZh = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mJyZhMenuListView = new MenuListView(context);
        mJyZhListAdapter = new ZhListAdapter(LIST_JYZH);
        mJyZhMenuListView.setAdapter(mJyZhListAdapter);
        mJyZhMenuListView.setDivider(new ColorDrawable(DivideColor));
        mJyZhMenuListView.setDividerHeight(1);

        LayoutParams LP_Cell = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        LP_Cell.setMargins(mLeftMargin, mSpace, 0, mSpaceName);
        tdxTextView tsTxt = new tdxTextView(mContext, 1);
        tsTxt.setTextSize(fTextSize);
        tsTxt.setBackgroundColor(BackColor);
        tsTxt.setTextColor(NoteTxtColor2);
        tsTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tsTxt.setText("本地交易账号管理");
        tsTxt.setPadding(0,0, 0, 0);
        mJyZhlayout.addView(tsTxt, LP_Cell);

        // The add-account text has the control height and starts mMargin_spaceIcon after the add
        // icon.
        LayoutParams LP_AddJyZh = new LayoutParams(LayoutParams.FILL_PARENT, myApp.GetCtrlHeight());
        LP_AddJyZh.setMargins(mMargin_spaceIcon, 0, 0, 0);
        LinearLayout mAddJyZhLayout = new LinearLayout(context);
        mAddJyZhLayout.setOrientation(LinearLayout.HORIZONTAL);
        mAddJyZhLayout.setBackgroundDrawable(myApp.getBkgDrawable(new ColorDrawable(BackColor1), new ColorDrawable(BackColor1_sel)));

        LayoutParams LP_addImg = new LayoutParams(mIconWidth, mIconHeight);
        LP_addImg.setMargins(mLeftMargin, 0, 0, 0);
        ImageView imageAdd = new ImageView(mContext);
        imageAdd.setBackgroundDrawable(myApp.GetResDrawable("addzh"));
        LP_addImg.gravity = Gravity.CENTER_VERTICAL;
        mAddJyZhLayout.addView(imageAdd, LP_addImg);

        tdxTextView addTxt = new tdxTextView(mContext, 1);
        addTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addTxt.setText("添加新账号");
        addTxt.setTextColor(CtrlTxtColor);
        addTxt.setPadding(0, 0, 0, 0);
        addTxt.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl1FontInfo("FontFunc")));
        mAddJyZhLayout.addView(addTxt, LP_AddJyZh);
        mAddJyZhLayout.setOnClickListener(
                new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // The add action is skipped when phone verification was just requested,
                        // when trade is locked, or when a login dialog is already open, which
                        // keeps a second dialog from stacking.
                        if(!IsBindPhone() && (!IsLockJy()) && (!V2JyLoginDialog.IsJyLoginOpened()))
                        {
                            mDoToggle = false;

                            // With ZHGLLOGINMODE above 0, a login dialog opens with loginaction 17
                            // and a successful login reloads the local list (isGl false).
                            // Otherwise login goes through the handler with no extra data.
                            if(mcfgLoginMode > 0)
                            {
                                Bundle data = new Bundle();
                                data.putInt("loginaction", 17);
                                processLoginDialog(data,false);
                            }
                            else
                            {
                                AccountManageUtil.loginJy(mHandler,null);
                            }

                        }
                    }
                });

        mJyZhlayout.addView(mJyZhMenuListView, mLP_JyZh);
        if (myApp.GetQsCfgIntFrame("ZHGLADDJYZH" , 1) == 1)
        {
            mJyZhlayout.addView(mAddJyZhLayout);
        }
        return mJyZhlayout;
    }

    /**
     * 初始化一户通账号
     **/
    private View InitYhtLoginView(Context context)
    {
        // Yht header row. The left block shows the Yht account and its name when logged in, and
        // the right side shows an action text and an arrow. Tapping the row opens the
        // account-management item or the Yht login view.
        float fTextSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl1FontInfo("FontGroupName"));

        LinearLayout mYhtLoginlayout = new LinearLayout(context);
        mYhtLoginlayout.setOrientation(LinearLayout.VERTICAL);

        LayoutParams LP_Cell = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        tdxTextView yhtTsTxt = new tdxTextView(mContext, 1);
        yhtTsTxt.setTextSize(fTextSize);

        yhtTsTxt.setGravity(Gravity.CENTER_VERTICAL);
        yhtTsTxt.setBackgroundColor(BackColor);
        yhtTsTxt.setTextColor(NoteTxtColor2);
        yhtTsTxt.setText("一户通账号");
        yhtTsTxt.setPadding(0,0, 0, 0);
        LP_Cell.setMargins(mLeftMargin, mSpace, 0, mSpaceName);
        mYhtLoginlayout.addView(yhtTsTxt, LP_Cell);

        LinearLayout zhLayout = new LinearLayout(context);
        zhLayout.setOrientation(LinearLayout.HORIZONTAL);
        zhLayout.setBackgroundDrawable(myApp.getBkgDrawable(new ColorDrawable(BackColor1), new ColorDrawable(BackColor1_sel)));
        LinearLayout zhLy = new LinearLayout(context);
        zhLy.setOrientation(LinearLayout.VERTICAL);
        LayoutParams LP_yhtZhchindLayout = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        LayoutParams LP_yhtZhmcchindLayout = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        LP_yhtZhchindLayout.setMargins(mLeftMargin, mFirstLine_margin, 0, mTwoLineSpace);
        LP_yhtZhmcchindLayout.setMargins(mLeftMargin, 0, 0, 0);

        LayoutParams LP_yht = new LayoutParams(LayoutParams.FILL_PARENT, mTwoLineHeight);
        // The account text block takes half the screen width; the rest of the row holds the action
        // text and the arrow.
        LayoutParams LP_yhtZh = new LayoutParams(myApp.GetWidth()/2, mTwoLineHeight);
        LayoutParams LP_yhtZhSm = new LayoutParams(LayoutParams.FILL_PARENT, mTwoLineHeight);

        String szSm = "登录";

        tdxTextView yhtZh = new tdxTextView(mContext, 1);
        yhtZh.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl1FontInfo("FontFunc")));
        yhtZh.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        yhtZh.setPadding(0,0, 0, 0);

        tdxTextView yhtZhmc = new tdxTextView(mContext, 1);
        yhtZhmc.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl2FontInfo("FontFuncSub")));
        yhtZhmc.setGravity(Gravity.LEFT | Gravity.TOP);
        yhtZhmc.setPadding(0,0, 0, 0);

        // When logged in, the action text becomes "更多关联". The account and name lines are filled
        // only if a send data manager exists; otherwise they stay blank.
        if((myApp.GetMsgServiceManager() != null) && (myApp.GetMsgServiceManager().IsLoginOk()))
        {
            szSm = "更多关联";
            if(myApp.GetMsgServiceManager().GetSendDataManager() != null)
            {

                yhtZh.setTextColor(TxtColor);

                yhtZh.setText(myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);
                yhtZhmc.setTextColor(mOffLineTxtColor);
                yhtZhmc.setText(myApp.GetMsgServiceManager().GetYhtZhInfo().mszZhmc);
            }
        }
        else
        {
            yhtZh.setText("一户通未登录");
            yhtZhmc.setText("");
        }

        zhLy.addView(yhtZh,LP_yhtZhchindLayout);
        zhLy.addView(yhtZhmc,LP_yhtZhmcchindLayout);
        zhLayout.addView(zhLy, LP_yhtZh);

        RelativeLayout layout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams LP_textlayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, mTwoLineHeight);
        // The action text's right margin leaves room for the arrow icon and its spacing. For
        // example, 20 + 40 + 10 = 70 px, so the text ends just left of the arrow.
        LP_textlayout.setMargins(0, 0, mRightMargin + mIconWidth + mMargin_spaceArrow, 0);
        RelativeLayout.LayoutParams LP_tslayout = new RelativeLayout.LayoutParams(mIconWidth, mIconHeight);
        LP_tslayout.setMargins(0, 0, mRightMargin, 0);
        LP_textlayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        LP_textlayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        LP_tslayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        LP_tslayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        tdxTextView smTxt = new tdxTextView(mContext, 1);
        smTxt.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl1FontInfo("FontDes")));
        smTxt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        smTxt.setTextColor(NoteTxtColor);
        smTxt.setText(szSm);
        smTxt.setPadding(0,0, 0, 0);
        smTxt.setLayoutParams(LP_textlayout);
        tdxTextView txtBnt = new tdxTextView(mContext, 1);
        txtBnt.SetCommboxFlag(true);
        txtBnt.SetCommBoxBkg("img_right_gl", "img_right_gl");
        txtBnt.setGravity(Gravity.CENTER_VERTICAL);
        txtBnt.setLayoutParams(LP_tslayout);

        // Click handling, the action text and the arrow are added only when mCfgYhtJJB is 0, which
        // is also the only case in which InitView builds this row.
        if(mCfgYhtJJB == 0)
        {
            zhLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    // Logged in: opens the "ZHGL" frame item. Not logged in: clears mDoToggle and
                    // opens the Yht login view. The message ids go to mHandler as written.
                    if ((myApp.GetMsgServiceManager() != null) && (myApp.GetMsgServiceManager().IsLoginOk()))
                    {
                        Message msg = new Message();
                        msg.what = 1342177281;
                        msg.arg1 = 1668284416;
                        msg.arg2 = 2;
                        Bundle data = new Bundle();
                        data.putString("tdxItemInfo", "ZHGL");
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                    else
                    {
                        mDoToggle = false;

                        Bundle data = new Bundle();
                        data.putInt("key_openviewid", 1663041536);
                        data.putString("tdxItemInfo",
                                "GRZLYHTDL");
                        Message msg = new Message();
                        msg.what = 1342177281;
                        msg.arg1 = 1661140992;
                        msg.arg2 = 1;
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                }
            });
            layout.addView(smTxt);
            layout.addView(txtBnt);
        }
        zhLayout.addView(layout, LP_yhtZhSm);
        mYhtLoginlayout.addView(zhLayout, LP_yht);

        return mYhtLoginlayout;
    }

    /**
     * 初始化关联的交易账号
     **/
    private View InitYhtZhView(Context context)
    {
        // Linked-account section: a heading taken from config ZHGLHEADTITLE, the linked list, and
        // an add-link row that logs in an account and then links it.
        float fTextSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl1FontInfo("FontGroupName"));

        LinearLayout mYhtZhlayout = new LinearLayout(context);
        mYhtZhlayout.setOrientation(LinearLayout.VERTICAL);
        mLP_YhtZh = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Starting height is the current row count times mTwoLineHeight plus 5 px, so an empty
        // list gets 5 px. HideSameJyZh sets the real height once data is loaded.
        mLP_YhtZh.height = mYhtGlZhList.size() * mTwoLineHeight + 5;
        mYhtMenuListView = new MenuListView(context);
        mYhtMenuListView.setDivider(new ColorDrawable(DivideColor));
        mYhtMenuListView.setDividerHeight(1);
        mYhtZhListAdapter = new ZhListAdapter(LIST_YHTZH);
        mYhtMenuListView.setAdapter(mYhtZhListAdapter);
        mYhtMenuListView.setBackgroundColor(BackColor1);

        LayoutParams LP_Cell = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        LP_Cell.setMargins(mLeftMargin, mSpace, 0, mSpaceName);
        tdxTextView tsTxt = new tdxTextView(mContext, 1);
        tsTxt.setTextSize(fTextSize);
        tsTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tsTxt.setBackgroundColor(BackColor);
        tsTxt.setTextColor(NoteTxtColor2);
        tsTxt.setText(myApp.GetQsCfgStringFrame("ZHGLHEADTITLE","已关联交易账号"));
        tsTxt.setPadding(0,0, 0, 0);
        mYhtZhlayout.addView(tsTxt, LP_Cell);

        LayoutParams LP_AddGlZh = new LayoutParams(LayoutParams.FILL_PARENT, myApp.GetCtrlHeight());
        LP_AddGlZh.setMargins(mMargin_spaceIcon, (int) (1 * myApp.GetVRate()), 0, (int) (1 * myApp.GetVRate()));
        LinearLayout mAddYhtZhLayout = new LinearLayout(context);
        mAddYhtZhLayout.setOrientation(LinearLayout.HORIZONTAL);
        mAddYhtZhLayout.setBackgroundDrawable(myApp.getBkgDrawable(new ColorDrawable(BackColor1), new ColorDrawable(BackColor1_sel)));

        int btMargin = myApp.GetValueByVRate(1);
        LayoutParams LP_addImg = new LayoutParams(mIconWidth, mIconHeight);
        LP_addImg.setMargins(mLeftMargin, btMargin, 0, btMargin);
        ImageView imageAdd = new ImageView(mContext);
        imageAdd.setBackgroundDrawable(myApp.GetResDrawable("addzh"));
        LP_addImg.gravity = Gravity.CENTER_VERTICAL;
        mAddYhtZhLayout.addView(imageAdd, LP_addImg);

        tdxTextView addGlTxt = new tdxTextView(mContext, 1);
        addGlTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addGlTxt.setText("添加新关联账号");
        addGlTxt.setTextColor(CtrlTxtColor);
        addGlTxt.setPadding(0, 0, 0, 0);
        addGlTxt.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl1FontInfo("FontFunc")));
        mAddYhtZhLayout.addView(addGlTxt, LP_AddGlZh);
        mAddYhtZhLayout.setOnClickListener(
                new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // Uses the same guards as the local add row, without the open-dialog
                        // check. With ZHGLLOGINMODE above 0, the dialog path (isGl true) links the
                        // account after a successful login; otherwise the handler path receives
                        // loginaction 17.
                        if(!IsBindPhone() && (!IsLockJy()) )
                        {
                            mDoToggle = false;

                            Bundle data = new Bundle();
                            data.putInt("loginaction", 17);

                            if(mcfgLoginMode > 0)
                            {
                                processLoginDialog(data,true);
                            }
                            else
                            {
                                AccountManageUtil.loginJy(mHandler,data);
                            }
                        }
                    }
                });

        mYhtZhlayout.addView(mYhtMenuListView,mLP_YhtZh);
        mYhtZhlayout.addView(mAddYhtZhLayout);
        return mYhtZhlayout;
    }

    @Override
    public void tdxReActivity()
    {
        // Returning to the view reloads the local accounts, which also re-filters them and
        // refreshes online flags, then refreshes the level2 section.
        super.tdxReActivity();
        LoadJyUserList();
        UpdateL2Info();
    }

    @Override
    public int onNotify(int nMsgID , tdxParam param , int nCtrlPtr)
    {
        switch (nMsgID)
        {
            // For this message id, parameter 0 carries the id of a tdxMessageBox. Each case acts
            // on mCurJyUserInfo, which was set when that box was shown.
            case 1342177297:
                int nDlgID = Integer.parseInt(param.getParamByNo(0));
                String strUseSession;
                switch (nDlgID)
                {
                    // Logs out the chosen account by quitting its session, named from mszDlzh,
                    // mQsid, mYybid and mJylx, then recomputes online flags.
                    case DIALOG_TCZH:
                        if((mCurJyUserInfo != null))
                        {
                            strUseSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(mCurJyUserInfo.mszDlzh,
                                    mCurJyUserInfo.mQsid, mCurJyUserInfo.mYybid, mCurJyUserInfo.mJylx);
                            tdxJyInfo.mTdxJyInfoMan.QuitSession(strUseSession);

                            ResetOnLineFlag();

                        }
                        else
                        {
                            myApp.ToastTs("退出失败.");
                        }

                        break;

                    // Deleting a local account is refused when its mszDlzh matches the account
                    // currently active for its trade type. Otherwise the record is deleted through
                    // JAMSG_DELJYZH with the session name in parameter 0, the session is quit and
                    // the list is reloaded.
                    case DIALOG_SCZH:
                        if((mCurJyUserInfo != null))
                        {
                            strUseSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(mCurJyUserInfo.mszDlzh,
                                    mCurJyUserInfo.mQsid, mCurJyUserInfo.mYybid, mCurJyUserInfo.mJylx);
                            String strCurSessionByType = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(mCurJyUserInfo.mJylx);
                            tdxV2JyUserInfo theJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(strCurSessionByType);
                            if((theJyUserInfo != null) && (theJyUserInfo.mstrDlzh.equals(mCurJyUserInfo.mszDlzh)) )
                            {
                                myApp.ToastTs("当前交易账号不能删除");
                            }
                            else
                            {
                                tdxParam aParam = new tdxParam();
                                aParam.setTdxParam(0 , 3 , strUseSession);
                                OnViewNotify(JAMSG_DELJYZH , aParam);
                                tdxJyInfo.mTdxJyInfoMan.QuitSession(strUseSession);

                                LoadJyUserList();
                            }
                        }
                        else
                        {
                            myApp.ToastTs("删除失败.");
                        }
                        break;
                    // Unlinks the account from the Yht account; OnJglClick checks the lock and
                    // null again.
                    case DIALOG_JCGL:
                        OnJglClick(mCurJyUserInfo);
                        break;
                    default:
                        break;
                }
                break;

            // For this message id, the linked accounts are requested again as long as a message
            // service exists.
            case 1342177443:
                if(myApp.GetMsgServiceManager() != null)
                {
                    try
                    {
                        myApp.GetMsgServiceManager().PULcgetZhConnect(SM_UIJYZHGLVIEW_GETZHCONNECT,
                                myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh, "340",
                                "", GenServiceSendID());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;

        }
        // The base class still receives every message, including those handled above.
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }

    private void UpdateL2Info()
    {
        // Applies the same "Z" match as InitGjzhView to views that are already built. Each view is
        // null-checked because the level2 section may not exist. With no match, the views keep
        // their current content.
        ArrayList<tdxLevel2UserInfoUtil> szL2UserList = myApp.GetRootView().GetL2UserInfo();
        if(szL2UserList != null)
        {
            for (int i = 0; i < szL2UserList.size(); i++)
            {
                tdxLevel2UserInfoUtil szCurL2Info = szL2UserList.get(i);
                if ((szCurL2Info != null) && (szCurL2Info.getmL2limits().contains("Z")))
                {
                    mCurPhoneL2Info = szCurL2Info;
                    if (mLevel2imgFlag != null)
                    {
                        mLevel2imgFlag.setVisibility(View.VISIBLE);
                    }
                    if(mLevel2Btn != null)
                    {
                        mLevel2Btn.setText("续期");
                    }

                    if(mLevel2ZhView != null)
                    {
                        mLevel2ZhView.setText(szCurL2Info.getmL2Uno());
                        Drawable szL2Drawable = myApp.GetResDrawable("jylx_level2");
                        szL2Drawable.setBounds(0, 0, (int)(80 * myApp.GetVRate()), (int)(25 * myApp.GetVRate()));
                        mLevel2ZhView.setCompoundDrawables(null, null, szL2Drawable, null);
                        mLevel2ZhView.setCompoundDrawablePadding((int) (5.0f * myApp.GetHRate()));
                    }

                    if(mLevel2ZhData != null)
                    {
                        mLevel2ZhData.setText("手机level2  " + szCurL2Info.getmL2Date() + "到期");
                    }

                    break;
                }
            }
        }
    }

    private void HideSameJyZh()
    {
        // Removes from the local list any entry that also appears in the linked list, compared on
        // mQsid, mYybid, mszDlzh and mJylx. Such an account is then listed once, under the linked
        // section.
        if((mYhtGlZhList != null) && (mJyUserList != null))
        {
            for(int i = 0; i < mYhtGlZhList.size(); i++)
            {
                JyGlUserInfo iInfo = mYhtGlZhList.get(i);
                for(int k = 0; k<mJyUserList.size(); k++)
                {
                    JyGlUserInfo kInfo = mJyUserList.get(k);
                    if((iInfo.mQsid == kInfo.mQsid) && (iInfo.mYybid == kInfo.mYybid)
                            && (iInfo.mszDlzh.equals(kInfo.mszDlzh)) && (iInfo.mJylx == kInfo.mJylx) )
                    {
                        // Only the first matching local entry per linked account is removed, and
                        // breaking stops the index loop right after the list shrinks.
                        mJyUserList.remove(k);
                        break;
                    }
                }
            }

            if(mJyZhListAdapter != null)
            {
                // The list sits in a ScrollView, so its height is set from the row count:
                // mTwoLineHeight per row plus one scaled pixel per row for the dividers. For
                // example, 3 rows at 100 px give 300 px plus GetValueByVRate(3).
                mLP_JyZh.height = mTwoLineHeight * mJyUserList.size()+ myApp.GetValueByVRate(mJyUserList.size());
                mJyZhMenuListView.setLayoutParams(mLP_JyZh);
            }

            if(mYhtZhListAdapter != null)
            {
                // The linked list gets a fixed extra GetValueByVRate(3) rather than one per row.
                mLP_YhtZh.height = mTwoLineHeight * mYhtGlZhList.size()+ myApp.GetValueByVRate(3);
                mYhtMenuListView.setLayoutParams(mLP_YhtZh);
            }

            // Online flags are recomputed and the adapters notified; this is how the list changes
            // made above reach the screen.
            ResetOnLineFlag();
        }
    }

    @Override
    public int onRootViewDataChangedListener(int nDataType, String strJsonParam)
    {

        // Data type 1 refreshes the level2 section. Type 3 replaces the linked list with the root
        // view's copy and reloads the local list so duplicates are hidden again. Other types are
        // ignored, and 0 is returned.
        if(nDataType == 1)
        {
            UpdateL2Info();
        }

        if(nDataType == 3)
        {
            mYhtGlZhList.clear();
            mYhtGlZhList.addAll(myApp.GetRootView().GetJyGlUserList());
            LoadJyUserList();
        }

        return 0;
    }

	/*交易账号退出操作*/

    private void OnTcClick(int nNo, int nStyle)
    {
        // Shows the log-out confirmation for a row. It first counts online accounts across both
        // lists; HideSameJyZh keeps an account from being counted in both.
        if(!IsLockJy())
        {
            String cursession = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
            int onlineNum = 0;

            if(mJyUserList.size() != 0)
            {
                for(JyGlUserInfo jyUserInfo : mJyUserList)
                {
                    if(jyUserInfo.mOnLineFlag != 0)
                        onlineNum++;
                }
            }
            if(mYhtGlZhList.size() != 0)
            {
                for(JyGlUserInfo jyUserInfo :mYhtGlZhList)
                {
                    if(jyUserInfo.mOnLineFlag != 0)
                        onlineNum++;
                }
            }


            // nStyle picks the list, and nNo is the row position taken from the view tag. For any
            // other style, mCurJyUserInfo keeps its previous value.
            if (nStyle == LIST_JYZH)
            {
                mCurJyUserInfo = mJyUserList.get(nNo);
            }

            else if (nStyle == LIST_YHTZH)
            {
                mCurJyUserInfo = mYhtGlZhList.get(nNo);
            }

            if(mCurJyUserInfo != null)
            {
                if(mCurJyUserInfo.mOnLineFlag != 0)
                {
                    String userSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(mCurJyUserInfo.mszDlzh
                            , mCurJyUserInfo.mQsid, mCurJyUserInfo.mYybid, mCurJyUserInfo.mJylx);

                    String strCurSessionByType = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(mCurJyUserInfo.mJylx);
                    tdxV2JyUserInfo theJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(strCurSessionByType);


                    // When more than one account is online, an account that is the current
                    // session, or whose mszDlzh matches the account current for its trade type,
                    // gets a toast instead. For example, two online accounts with the tapped one
                    // current give the toast, while a single online account goes on to the
                    // confirmation.
                    if((onlineNum > 1) && ((userSession.equals(cursession)) ||((theJyUserInfo != null) && (theJyUserInfo.mstrDlzh.equals(mCurJyUserInfo.mszDlzh))) ))
                    {
                        myApp.ToastTs("当前交易账号不能退出");
                    }
                    else
                    {
                        tdxMessageBox(DIALOG_TCZH, "提示", "是否退出账号：" + mCurJyUserInfo.mszDlzh
                                , "确定", "取消");
                    }
                }
                else
                {
                    // A row whose online flag is 0 only gets a toast naming the account.
                    myApp.ToastTs(mCurJyUserInfo.mszDlzh + "未登录.");
                }
            }
        }
    }



    /*交易账号删除操作*/
    private void OnDelClick(int nNo, int nStyle)
    {
        // Local rows ask to delete (DIALOG_SCZH) and linked rows ask to unlink (DIALOG_JCGL). The
        // action itself runs later in onNotify.
        if(!IsLockJy())
        {
            if (nStyle == LIST_JYZH)
            {
                mCurJyUserInfo = mJyUserList.get(nNo);
                if (mCurJyUserInfo != null)
                {
                    tdxMessageBox(DIALOG_SCZH, "提示", "是否删除账号:"
                            + mCurJyUserInfo.mszDlzh, "确定", "取消");
                }
            }
            else if (nStyle == LIST_YHTZH)
            {
                mCurJyUserInfo = mYhtGlZhList.get(nNo);
                if(mCurJyUserInfo != null)
                {
                    tdxMessageBox(DIALOG_JCGL, "提示", "是否解除关联:"
                            + mCurJyUserInfo.mszDlzh, "确定", "取消");
                }
            }
        }
    }
    /*交易账号解除关联*/
    private void OnJglClick(JyGlUserInfo aJyUserInfo)
    {
        // Unlinking does not need the account to be online, unlike OnGlClick.
        if(!IsLockJy() && (aJyUserInfo != null))
        {
            PULconnectAccount(aJyUserInfo, false);
        }
    }

    /*交易账号关联*/
    private void OnGlClick(JyGlUserInfo aJyUserInfo)
    {
        // Linking needs the account online, because the token request goes out on its session.
        if(!IsLockJy() && (aJyUserInfo != null))
        {
            if(aJyUserInfo.mOnLineFlag != 0)
            {
                PULconnectAccount(aJyUserInfo, true);
            }
            else
            {
                myApp.ToastTs("交易账号登录后可关联一户通.");
            }
        }
    }

    /*交易账号绑定*/
    private void PULjyzhbd(String szDlzh, String szQsid, String szYybid, String szJylx, String szZhlb, String szKhh,
                           String szOpt, String szSendMark, String szToken)
    {
        // Sends the bind request once a token is known. Any parse failure in the string fields is
        // caught and leaves thetdxV2JyUserInfo null, which ends in a toast instead of a request.
        int sJylx = 0;
        int mQsid = 0;
        int mYybid = 0;
        int mZhlb = 0;
        String szCurJySessionName;
        tdxV2JyUserInfo thetdxV2JyUserInfo = null;
        try
        {
            sJylx = Integer.parseInt(szJylx);
            mQsid = Integer.parseInt(szQsid);
            mYybid = Integer.parseInt(szYybid);
            int mJylx = Integer.parseInt(szJylx);
            mZhlb = Integer.parseInt(szZhlb);

            // Session names are built from login account, qsid, yybid and jylx, the same key used
            // for every CreateSessionName call in this class.
            szCurJySessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(szDlzh, mQsid, mYybid, mJylx);
            thetdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szCurJySessionName);
        }
        catch (Exception e)
        {

        }
        if(thetdxV2JyUserInfo == null)
        {
            ToastTs("绑定信息不全，无法绑定");
        }
        else
        {
            // The account list JSON from getAccList and the ZhConnectSID string go to QueryJyZhBd.
            // ResolverGetZhConnect later rebuilds a ZhConnectSID from each linked account's
            // LOGININFO field.
            JSONArray szArray = AccountManageUtil.getAccList(thetdxV2JyUserInfo);
            ZhConnectSID zhSID = new ZhConnectSID();
            zhSID.mJYLX = sJylx;
            zhSID.mQSID = mQsid;
            zhSID.mZHLB = mZhlb;
            zhSID.mszDLZH = szDlzh;
            zhSID.mLoginYyb = mYybid;

            // szSendMark is SM_UIJYZHGLVIEW_CONNECTACCOUNT when called from ProcessApplySSO, so
            // OnRecTqlData passes the reply to ResolverConnectAccount.
            myApp.GetRootView().QueryJyZhBd(AccountManageUtil.getAtypeByZhlb(sJylx), szKhh, szQsid, "" + szYybid,
                    zhSID.GetZhConnectSID(), szArray.toString(), szToken, szOpt, szSendMark, GenServiceSendID());

        }
    }

    /*交易账号关联或解除关联*/
    private void PULconnectAccount(JyGlUserInfo aJyUserInfo, boolean bGlzh)
    {
        //判断一户通账号是否登录
        if((myApp.GetMsgServiceManager() != null) && (myApp.GetMsgServiceManager().GetSendDataManager() != null)
                && (myApp.GetMsgServiceManager().IsLoginOk()) )
        {
            // Requires a logged-in message service with a send data manager. bGlzh true sends opt
            // "1" by way of a token request. bGlzh false sends opt "0" with
            // SM_UIJYZHGLVIEW_OFF_CONNECT straight to QueryJyZhBd.
            String szOPT = "1";
            String szSendMark = SM_UIJYZHGLVIEW_CONNECTACCOUNT;
            if(!bGlzh)
            {
                szOPT = "0";
                szSendMark = SM_UIJYZHGLVIEW_OFF_CONNECT;
            }

            JSONArray szArray = new JSONArray();

            // Linking takes two steps: ReqApplySso on the account's session, then ProcessApplySSO
            // calls PULjyzhbd with the returned token.
            if(bGlzh)
            {
                String szCurJySessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(aJyUserInfo.mszDlzh,
                        aJyUserInfo.mQsid, aJyUserInfo.mYybid, aJyUserInfo.mJylx);
                tdxV2JyUserInfo thetdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szCurJySessionName);
                if(thetdxV2JyUserInfo == null)
                {
                    ToastTs("绑定信息不全，无法绑定");
                }
                else
                {
                    // The account fields travel in the send mark. For example, account "A", qsid
                    // 5, yybid 2, jylx 0, zhlb 1 and khh "K" give "zhgl_applysso|A|5|2|0|1|K",
                    // which ProcessApplySSO splits back into seven parts.
                    String szSendMarkParam = "|" + aJyUserInfo.mszDlzh
                            + "|" + aJyUserInfo.mQsid
                            + "|" + aJyUserInfo.mYybid
                            + "|" + aJyUserInfo.mJylx
                            + "|" + aJyUserInfo.mZhlb
                            + "|" + aJyUserInfo.mszKhh;
                    ReqApplySso(thetdxV2JyUserInfo, FLAG_ZHGL_APPLYSSO + szSendMarkParam);
                }
            }
            else
            {
                // Unlinking sends an empty account array "[]" and an empty token.
                try
                {
                    ZhConnectSID zhSID = new ZhConnectSID();
                    zhSID.mJYLX = aJyUserInfo.mJylx;
                    zhSID.mQSID = aJyUserInfo.mQsid;
                    zhSID.mZHLB = aJyUserInfo.mZhlb;
                    zhSID.mszDLZH = aJyUserInfo.mszDlzh;
                    zhSID.mLoginYyb = aJyUserInfo.mYybid;
                    myApp.GetRootView().QueryJyZhBd(AccountManageUtil.getAtypeByZhlb(aJyUserInfo.mJylx), aJyUserInfo.mszKhh,
                            "" + aJyUserInfo.mQsid, "" + aJyUserInfo.mYybid,
                            zhSID.GetZhConnectSID()
                            , szArray.toString(), "", szOPT, szSendMark, GenServiceSendID());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            myApp.ToastTs("一户通未登录.");
        }
    }

    /**
     * 获取口令
     **/
    private void ReqApplySso(tdxV2JyUserInfo atdxV2JyUserInfo,String szSendMark)
    {
        // Builds the token request for one account from mstrTdxId, the password from GetJymm, and
        // its branch and host type. The JSON object goes into field 1227 as a one-element array,
        // and ProcessApplySSO reads field 1227 of the reply.
        tdxV2ReqParam aV2ReqParam = new tdxV2ReqParam();
        aV2ReqParam.SetParam(120, atdxV2JyUserInfo.mstrTdxId);
        aV2ReqParam.SetParam(134, atdxV2JyUserInfo.GetJymm(mContext));
        aV2ReqParam.SetParam(1202, "SSO:applysso");
        aV2ReqParam.SetParam(1228, "2");
        JSONObject szParam = new JSONObject();
        try {

            szParam.put("TDXID",atdxV2JyUserInfo.mstrTdxId);
            szParam.put("YYB",atdxV2JyUserInfo.mYybId);
            szParam.put("ZHLB",AccountManageUtil.getAtypeByZhlb(atdxV2JyUserInfo.mHostType));
            szParam.put("Reserve","");
            szParam.put("SSOMode","0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray array = new JSONArray();
        array.put(szParam);
        aV2ReqParam.SetParam(1227, array.toString());

        // Sent on the account's own session with code 5010. The mark, which starts with
        // FLAG_ZHGL_APPLYSSO, routes the reply to ProcessApplySSO.
        tdxJyTCFullReq.SendReq(this, atdxV2JyUserInfo.mstrSessionName, 5010, szSendMark, aV2ReqParam);
    }

    private void ProcessApplySSO(String szSendMark, JIXCommon theJIXComm) {
        // Extracts the token from field 1227 of the first reply row, rebuilds the account fields
        // from the send mark and sends the bind request. A missing token or any empty field ends
        // the method without a request.
        theJIXComm.MoveToFirst();

        String szParam = theJIXComm.GetItemValueFromID(1227);
        try {
            JSONArray array = new JSONArray(szParam);
            String szToken = "";
            // The token is element 3 of the outer array; that element is itself a JSON array
            // string whose first item is used. For example, an element 3 of "[\"t1\"]" yields
            // "t1". With fewer than four elements the token stays empty, and a non-array element 3
            // throws JSONException, which is caught below.
            if(array != null && array.length() >= 4)
            {
                String szTokenArray = array.optString(3,"");
                JSONArray szArray = new JSONArray(szTokenArray);
                if(szArray!=null && szArray.length() > 0)
                    szToken = szArray.optString(0);
            }

            if(szToken != null && szToken.length() > 0)
            {
                String mszDlzh = "";
                String mszQsid = "";
                String mszYybid = "";
                String mszJylx = "";
                String mszZhlb = "";
                String mszKhh = "";

                theJIXComm.MoveToFirst();

                // Limit -1 keeps trailing empty parts, so an empty khh still gives seven parts and
                // the emptiness check below returns. Part 0 is the flag itself.
                String[] szSnedMarkData = szSendMark.split("\\|", -1);
                if (szSnedMarkData != null && szSnedMarkData.length >= 7) {
                    mszDlzh = szSnedMarkData[1];
                    mszQsid = szSnedMarkData[2];
                    mszYybid = szSnedMarkData[3];
                    mszJylx = szSnedMarkData[4];
                    mszZhlb = szSnedMarkData[5];
                    mszKhh = szSnedMarkData[6];
                }

                if (mszDlzh.isEmpty() || mszQsid.isEmpty() || mszYybid.isEmpty() || mszJylx.isEmpty() || mszZhlb.isEmpty() || mszKhh.isEmpty()) {
                    return;
                }


                // Opt "1" marks a bind, and the reply is routed under
                // SM_UIJYZHGLVIEW_CONNECTACCOUNT.
                PULjyzhbd(mszDlzh,mszQsid,mszYybid,mszJylx,mszZhlb,mszKhh,"1", SM_UIJYZHGLVIEW_CONNECTACCOUNT,szToken);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*交易账号点击：已登录则切换为当前账号，否则登录*/
    private void OnZhClick(JyGlUserInfo aJyUserInfo)
    {
        // Tapping a row switches to that account when it is online and starts a login when it is
        // not. Accounts with an empty mszDlzh, a pending phone verification or an active lock are
        // ignored.
        if(!IsBindPhone() && (!IsLockJy()) && (aJyUserInfo != null) && (aJyUserInfo.mszDlzh.length() >= 1) )
        {
            // Switching only changes the current session name; online flags and check marks are
            // then recomputed.
            if(aJyUserInfo.mOnLineFlag != 0)
            {
                String strSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(aJyUserInfo.mszDlzh
                        , aJyUserInfo.mQsid , aJyUserInfo.mYybid , aJyUserInfo.mJylx);
                tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(strSession);

                ResetOnLineFlag();
            }
            else
            {
                // The dialog path passes the account's login bundle unchanged. The handler path
                // copies it and sets loginaction 0.
                if (mcfgLoginMode > 0) {
                    processLoginDialog(AccountManageUtil.getZhLoginBundle(aJyUserInfo),false);
                } else {
                    Bundle data = new Bundle();
                    data.putAll(AccountManageUtil.getZhLoginBundle(aJyUserInfo));
                    data.putInt("loginaction", 0);
                    AccountManageUtil.loginJy(mHandler, data);
                }
            }
        }
    }

    private void processLoginDialog(Bundle data,boolean isGl)
    {
        // loginJy may return null; in that case no listener is set and nothing runs after the
        // login.
        V2JyLoginDialog v2JyLoginDlg = AccountManageUtil.loginJy(mContext,data);
        if (v2JyLoginDlg != null)
        {
            v2JyLoginDlg.SetOnJyListener(new V2JyLoginDialog.OnJyListener()
            {
                @Override
                public void OnProcessJy(String  strType)
                {
                    // Only "log_suc" is acted on. A plain login reloads the local list. For a link
                    // (isGl true), the now-current account is turned into a JyGlUserInfo marked
                    // online and passed to OnGlClick, which starts the token and bind steps.
                    if(strType.equals("log_suc"))
                    {
                        if(!isGl)
                        {
                            LoadJyUserList();
                        }
                        else
                        {
                            // mYybid takes mVirtualYybId and mszKhh takes mstrTdxId;
                            // PULconnectAccount writes these same values into the send mark.
                            tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

                            JyGlUserInfo aJyUserInfo = new JyGlUserInfo();
                            aJyUserInfo.mOnLineFlag = 1;
                            aJyUserInfo.mJylx = v2JyUserInfo.mHostType;
                            aJyUserInfo.mQsid = v2JyUserInfo.mQsid;
                            aJyUserInfo.mYybid = v2JyUserInfo.mVirtualYybId;
                            aJyUserInfo.mZhlb = v2JyUserInfo.mCurQsTradeInfo.mCurLoginMode.mType;
                            aJyUserInfo.mszDlzh = v2JyUserInfo.mstrDlzh;
                            aJyUserInfo.mszKhh = v2JyUserInfo.mstrTdxId;
                            aJyUserInfo.mszAType = AccountManageUtil.getAtypeByZhlb(v2JyUserInfo.mCurQsTradeInfo.mCurLoginMode.mType);

                            OnGlClick(aJyUserInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * 账号管理模式为1时，解除关联一户通账号后删除相关登录记录
     */
    private void deleteAccRecord(String szSendMark)
    {
        // Runs only after an unlink reply in mode 1, where no local section is shown. It deletes
        // the local record of mCurJyUserInfo, set by OnDelClick, through JAMSG_DELJYZH.
        if(TextUtils.equals(szSendMark,SM_UIJYZHGLVIEW_OFF_CONNECT) && mCfgZhglMode == 1)
        {
            String session = tdxJyInfo.mTdxJyInfoMan.CreateSessionName( mCurJyUserInfo.mszDlzh
                    , mCurJyUserInfo.mQsid, mCurJyUserInfo.mYybid, mCurJyUserInfo.mJylx);
            tdxParam aParam = new tdxParam();
            aParam.setTdxParam(0 , 3 , session);
            OnViewNotify(JAMSG_DELJYZH , aParam);
        }
    }

    @Override
    public void OnRecTqlData(String szSessionName , String szTqlName , int nErrFlag ,
                             String szResult , String szSendMark , JIXCommon theJIXComm)
    {
        // Routes replies by send mark. Bind and unbind replies go to ResolverConnectAccount and
        // deleteAccRecord, the linked-account query goes to ResolverGetZhConnect, and token
        // replies go to ProcessApplySSO. A non-zero nErrFlag shows szResult instead. Other marks
        // go straight to the base class.
        if(!szSendMark.equals(SM_UIJYZHGLVIEW_CONNECTACCOUNT) && (!szSendMark.equals(SM_UIJYZHGLVIEW_OFF_CONNECT)))
        {
            // Token marks are matched with contains because the account fields follow the flag.
            if(szSendMark.equals(SM_UIJYZHGLVIEW_GETZHCONNECT))
            {
                if(nErrFlag != 0)
                {
                    myApp.ToastTs(szResult);
                }
                else
                {
                    ResolverGetZhConnect(theJIXComm);
                }
            }
            else if(szSendMark.contains(FLAG_ZHGL_APPLYSSO))
            {
                if (nErrFlag != 0)
                {
                    myApp.ToastTs(szResult);
                }
                else
                {
                    ProcessApplySSO(szSendMark,theJIXComm);
                }
            }
        }
        else
        {
            if(nErrFlag != 0)
            {
                myApp.ToastTs(szResult);
            }
            else
            {
                ResolverConnectAccount(theJIXComm);
                deleteAccRecord(szSendMark);
            }
        }

        // The base class receives every reply after the routing above.
        super.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, theJIXComm);
    }


    /**
     * 响应交易账号绑定一户通或解绑定结果
     */
    public void ResolverConnectAccount(JIXCommon theJIXComm)
    {
        // On a zero return number, the linked accounts are queried again so the list reflects the
        // change. Otherwise the server's error message is shown.
        int nReturnNo = theJIXComm.GetReturnNo();
        if(nReturnNo != 0)
        {
            myApp.ToastTs(theJIXComm.GetErrmsg());
        }
        else
        {
            /*绑定/解除绑定成功后，请求一户通账号已绑定的交易账号信息*/
            if(myApp.GetMsgServiceManager() != null)
            {
                try
                {
                    myApp.GetMsgServiceManager().PULcgetZhConnect(SM_UIJYZHGLVIEW_GETZHCONNECT,
                            myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh, "340",
                            "" ,GenServiceSendID());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 响应一户通已绑定的交易账号查询
     */
    private void ResolverGetZhConnect(JIXCommon theJIXComm)
    {
        try
        {
            // Rebuilds mYhtGlZhList from reply rows 1 to GetTotalReturn, then publishes it to the
            // root view and reloads the local list so duplicates are hidden and flags refreshed.
            // An exception is printed, and the list keeps the rows added before it.
            int nReturnNo = theJIXComm.GetReturnNo();
            if(nReturnNo != 0)
            {
                myApp.ToastTs(theJIXComm.GetErrmsg());
            }
            else
            {
                int nNum = theJIXComm.GetTotalReturn();
                theJIXComm.MoveToFirst();
                mYhtGlZhList.clear();
                for(int i = 1; i<= nNum; i++)
                {
                    theJIXComm.MoveToLine(i);
                    String szATYPE = theJIXComm.GetItemValue("ATYPE");
                    String szAID = theJIXComm.GetItemValue("AID");
                    String szLoginInfo = theJIXComm.GetItemValue("LOGININFO");

                    // A row is kept only when isJyzh accepts its ATYPE and its LOGININFO is
                    // non-empty. The account fields come from parsing LOGININFO into a
                    // ZhConnectSID, and AID becomes mszKhh.
                    if(AccountManageUtil.isJyzh(szATYPE) && (szLoginInfo != null) && (szLoginInfo.length() > 0))
                    {
                        ZhConnectSID zhSID = new ZhConnectSID(szLoginInfo);

                        JyGlUserInfo aJyUserInfo = new JyGlUserInfo();
                        aJyUserInfo.mJylx = zhSID.mJYLX;
                        aJyUserInfo.mQsid = zhSID.mQSID;
                        aJyUserInfo.mYybid = zhSID.mLoginYyb;
                        aJyUserInfo.mszDlzh = zhSID.mszDLZH;
                        aJyUserInfo.mszKhh = szAID;
                        aJyUserInfo.mZhlb = zhSID.mZHLB;
                        aJyUserInfo.mszAType = AccountManageUtil.getAtypeByZhlb(aJyUserInfo.mJylx);
                        aJyUserInfo.mszJylxSm = JyGlUserInfo.GetJyLxSmByJylx(aJyUserInfo.mJylx);
                        aJyUserInfo.mszQsmc = QsID.GetQsNameById(aJyUserInfo.mQsid);

                        aJyUserInfo.mOnLineFlag = AccountManageUtil.getOnLineFlag(aJyUserInfo);

                        // Accounts with trade type 99 are left out of the linked list.
                        if(aJyUserInfo.mJylx != 99)
                            mYhtGlZhList.add(aJyUserInfo);
                    }
                }

                myApp.GetRootView().UpdataYhtGlzh(mYhtGlZhList);

                LoadJyUserList();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void ExitView()
    {
        // Undoes the two registrations made for this view: the lock listener set in InitView and
        // the data listener added in the constructor.
        super.ExitView();
        myApp.GetTdxProcessJy().SetTdxJyLockStatListener(null);
        myApp.GetRootView().RemoveDataChangedListener(this);
    }

    public boolean IsBindPhone()
    {
        // Returns true only after it has sent a message asking for phone verification; callers go
        // on only when it returns false. DXZC other than 1, a bind flag of 1, or a VERIFY01 value
        // other than "UP" or "DOWN" all give false.
        if(myApp.GetQsCfgIntFrame("DXZC",1)!=1)
        {
            return false;
        }
        //如果没有验证手机号码，则弹出验证框
        if(myApp.GetTdxProcessJy().GetPhoneBindFlag() != 1)
        {
            // "UP" and "DOWN" send the same data with different arg1 values.
            String  cfgVerify = myApp.GetQsCfgStringFrame("VERIFY01","");
            if("UP".equals(cfgVerify))
            {
                Bundle data = new Bundle();
                data.putString("tdxItemInfo", "GRZL");
                data.putInt("fromtoyhtlogin",1);
                Message msg = new Message();
                msg.what = 1342177281;
                msg.arg1 = 1897922560;
                msg.arg2 = 2;
                msg.setData(data);
                mHandler.sendMessage(msg);
                return true;
            }
            else if("DOWN".equals(cfgVerify))
            {
                Bundle data = new Bundle();
                data.putString("tdxItemInfo", "GRZL");
                data.putInt("fromtoyhtlogin",1);
                Message msg = new Message();
                msg.what = 1342177281;
                msg.arg1 = 1661206528;
                msg.arg2 = 2;
                msg.setData(data);
                mHandler.sendMessage(msg);
                return true;
            }
        }

        return false;
    }

    private boolean IsLockJy()
    {
        // When trade is locked, this calls myApp.LockJy and returns true so the caller stops.
        if(myApp.GetTdxProcessJy().IsTradeLock())
        {
            myApp.LockJy();
            return true;
        }

        return false;
    }

	/*获取账号*/
    private void LoadJyUserList()
    {
        // Loads the saved login records afresh and converts each into a JyGlUserInfo with its
        // online flag. It then sorts the list by its natural order and hides entries that are also
        // linked.
        tdxUserRecored userRecored = new tdxUserRecored();
        userRecored.LoadTdxUserRecored();

        mJyUserList.clear();
        ArrayList<tdxUserRecored.UserInfo> userInfoList = userRecored.GetUserRecoredList();
        if(userInfoList != null)
        {
            for (int i = 0; i < userInfoList.size(); i++)
            {
                tdxUserRecored.UserInfo userInfo = userInfoList.get(i);

                JyGlUserInfo aJyUserInfo = new JyGlUserInfo();
                // nDlfs fills mJylx and nDllx fills mZhlb, the same slots that ZhConnectSID fills
                // from mJYLX and mZHLB for linked accounts.
                aJyUserInfo.mJylx = userInfo.nDlfs;
                aJyUserInfo.mQsid = userInfo.nQsid;
                aJyUserInfo.mYybid = userInfo.nDlyybid;
                aJyUserInfo.mszDlzh = userInfo.szDlzh;
                aJyUserInfo.mszKhh = userInfo.szKhh;
                aJyUserInfo.mZhlb = userInfo.nDllx;
                aJyUserInfo.mszAType = AccountManageUtil.getAtypeByZhlb(aJyUserInfo.mJylx);
                aJyUserInfo.mszJylxSm = JyGlUserInfo.GetJyLxSmByJylx(aJyUserInfo.mJylx);
                aJyUserInfo.mszQsmc = (QsID.GetQsNameById(aJyUserInfo.mQsid));
                aJyUserInfo.mOnLineFlag = AccountManageUtil.getOnLineFlag(aJyUserInfo);

                mJyUserList.add(aJyUserInfo);
            }
        }

        // Sorting happens before HideSameJyZh, so the removals keep the sorted order.
        Collections.sort(mJyUserList);
        HideSameJyZh();
    }

    /**
     * 刷新账号在线状态
     */
    private void ResetOnLineFlag()
    {
        // Asks AccountManageUtil for the current online flag of every entry in both lists. It then
        // notifies whichever adapters exist so rows redraw their text colour, button text and
        // check mark.
        for (int i = 0; i < mYhtGlZhList.size(); i++)
        {
            mYhtGlZhList.get(i).mOnLineFlag = AccountManageUtil.getOnLineFlag(mYhtGlZhList.get(i));
        }

        for (int i = 0; i < mJyUserList.size(); i++)
        {
            mJyUserList.get(i).mOnLineFlag = AccountManageUtil.getOnLineFlag(mJyUserList.get(i));
        }

        if (mJyZhListAdapter != null)
        {
            mJyZhListAdapter.notifyDataSetChanged();
        }

        if (mYhtZhListAdapter != null)
        {
            mYhtZhListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter shared by both lists. mStyle picks the backing list and each row's labels, icon and
     * actions.
     */
    public class ZhListAdapter extends ItemMenuAdapter
    {
        /**
         * Stays -1 until the constructor sets it; with any unknown style, getCount returns 0.
         */
        private int mStyle = -1;

        ZhListAdapter(int nStyle)
        {
            mStyle = nStyle;
        }

        @Override
        public int getCount()
        {
            // LIST_JYZH maps to the local list size, LIST_YHTZH to the linked list size and
            // anything else to 0.
            return mStyle == LIST_JYZH ? mJyUserList.size()
                    : mStyle == LIST_YHTZH ? mYhtGlZhList.size() : 0;
        }

        @Override
        public void onDeleteItem(int pos)
        {
            super.onDeleteItem(pos);
        }

        @Override
        public ItemMenuView getItemView(int position, ItemMenuView convertView, ViewGroup parent)
        {
            // A given convertView is reused, and every view inside it is set up again below. Tags
            // carry the current position so click handlers look up the right entry.
            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = (ItemMenuView) inflater.inflate(tdxResourceUtil.getLayoutId(mContext,"item_viewex"), null);
            }

            // Defaults used when no entry is found: offline colour, no online flag and empty
            // texts.
            int nTxtColor = mOffLineTxtColor;
            int nOnLineFlag = 0;
            String szQsmc = "";
            String szDlzh = "";
            String szIcon = "btn_gl";
            String szDelete = "删除";

            JyGlUserInfo userInfo = null;

            // Linked rows use the "btn_ygl" icon and the delete label "解除".
            if (mStyle == LIST_JYZH)
            {
                userInfo = mJyUserList.get(position);
            }
            else if (mStyle == LIST_YHTZH)
            {
                szIcon = "btn_ygl";
                szDelete = "解除";
                userInfo = mYhtGlZhList.get(position);
            }

            if (userInfo != null)
            {
                nOnLineFlag = userInfo.mOnLineFlag;
                szQsmc = userInfo.mszQsmc;
                szDlzh = userInfo.mszDlzh;
                if (userInfo.mOnLineFlag != 0)
                    nTxtColor = mOnLineTxtColor;
            }
            else
            {
                // An empty JyGlUserInfo gives the trade-type checks below an object to read.
                userInfo = new JyGlUserInfo();
            }

            convertView.setBackgroundColor(BackColor1);
            LinearLayout layout = (LinearLayout) convertView.findViewById(tdxResourceUtil.getId(mContext,"item"));
            layout.setBackgroundColor(BackColor1);
            // Row height is forced to mTwoLineHeight, which matches the height maths in
            // HideSameJyZh.
            layout.getLayoutParams().height = mTwoLineHeight;

            final ItemMenuView finalConvertView = convertView;
            TextView delete = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext,"delete"));
            // The delete button hides the menu, calls deleteItem for this row, then asks for
            // confirmation through OnDelClick using the position tag.
            delete.setTag(position);
            delete.getLayoutParams().height = mTwoLineHeight;
            delete.getLayoutParams().width = mBtnWidth;
            delete.setText(szDelete);
            delete.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    finalConvertView.hideMenu();
                    deleteItem(position, finalConvertView);
                    OnDelClick((Integer) v.getTag(), mStyle);
                }
            });

            View tc = convertView.findViewById(tdxResourceUtil.getId(mContext, "info"));
            tc.setTag(position);
            tc.getLayoutParams().width = mBtnWidth;
            tc.getLayoutParams().height = mTwoLineHeight;
            // The info button reads "登录" for offline accounts and "退出" for online ones; its click
            // handler chooses the action from that text.
            if (nOnLineFlag == 0)
            {
                ((TextView) tc).setText("登录");
            }
            else
                ((TextView) tc).setText("退出");

            tc.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // "退出" leads to OnTcClick. Otherwise the entry from the list matching mStyle
                    // is logged in or switched to through OnZhClick.
                    if (((TextView) v).getText().equals("退出"))
                    {
                        OnTcClick((Integer) v.getTag(), mStyle);
                    }
                    else if(mStyle == LIST_YHTZH)
                    {
                        OnZhClick(mYhtGlZhList.get((Integer)v.getTag()));
                    }
                    else
                    {
                        OnZhClick(mJyUserList.get((Integer)v.getTag()));
                    }

                    finalConvertView.hideMenu();
                }
            });

            // Tapping the account block also goes through OnZhClick.
            LinearLayout layoutZh = (LinearLayout) convertView.findViewById(tdxResourceUtil.getId(mContext,"zhLayout"));

            LayoutParams lp_zh = (LayoutParams)layoutZh.getLayoutParams();
            lp_zh.leftMargin =  mMargin_spaceIcon;

            LinearLayout layoutFlag = (LinearLayout)convertView.findViewById(tdxResourceUtil.getId(mContext,"flagLayout"));
            layoutFlag.getLayoutParams().width = mIconWidth;
            layoutFlag.getLayoutParams().height = mIconHeight;
            LayoutParams lp_flag = (LayoutParams)layoutFlag.getLayoutParams();
            lp_flag.gravity = Gravity.CENTER_VERTICAL;
            lp_flag.leftMargin = mLeftMargin;
            layoutFlag.setLayoutParams(lp_flag);

            ImageView imgFlag = (ImageView) convertView.findViewById(tdxResourceUtil.getId(mContext,"flag"));
            // The check image appears only on an online account that isCurJyzh reports as current.
            // Other rows clear it, because a reused view may still show it.
            if (nOnLineFlag != 0 )
            {
                if(AccountManageUtil.isCurJyzh(userInfo))
                {
                    imgFlag.setImageDrawable(myApp.GetResDrawable("img_check"));
                }
                else
                {
                    imgFlag.setImageDrawable(null);
                }
            }
            else
            {
                imgFlag.setImageDrawable(null);
            }

            layoutZh.setTag(position);
            layoutZh.setBackgroundDrawable(myApp.getBkgDrawable(new ColorDrawable(BackColor1), new ColorDrawable(BackColor1_sel)));
            layoutZh.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(mStyle == LIST_YHTZH)
                    {
                        OnZhClick(mYhtGlZhList.get((Integer)v.getTag()));
                    }
                    else
                    {
                        OnZhClick(mJyUserList.get((Integer)v.getTag()));
                    }
                }
            });

            TextView txtMc = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext,"qsmc"));
            txtMc.setTextColor(nTxtColor);
            txtMc.setText(szQsmc);
            txtMc.setBackgroundColor(BackColor1);
            txtMc.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            txtMc.setTextSize(myApp.GetTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl1FontInfo("FontFunc"))));
            txtMc.setPadding(0, 0, 0, 0);

            Drawable mJylxDrawable = null;

            // Outside XG mode, trade types 0, 1 and 4 get a badge, 50 by 25 scaled units, to the
            // right of the broker name.
            if(!myApp.IsXGMode())
            {
                if(userInfo.mJylx == 0)
                {
                    mJylxDrawable = myApp.GetResDrawable("jylx_pt");
                }
                else if(userInfo.mJylx == 1)
                {
                    mJylxDrawable = myApp.GetResDrawable("jylx_xy");
                }
                else if(userInfo.mJylx == 4)
                {
                    mJylxDrawable = myApp.GetResDrawable("jylx_qq");
                }

                if(mJylxDrawable != null)
                {
                    mJylxDrawable.setBounds(0, 0, myApp.GetValueByVRate(50), myApp.GetValueByVRate(25));
                    txtMc.setCompoundDrawables(null, null, mJylxDrawable, null);
                    txtMc.setCompoundDrawablePadding((int) (5.0f * myApp.GetHRate()));
                }
            }
            LayoutParams lp_mc = (LayoutParams)txtMc.getLayoutParams();
            lp_mc.setMargins(0, mFirstLine_margin, 0, mTwoLineSpace);

            TextView txtZh = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext,"zh"));
            txtZh.setTextColor(mOffLineTxtColor);

            // The second line shows what getProtectedAccount returns for the login account, not
            // mszDlzh itself.
            txtZh.setText(TradeAccountProtection.getInstance(mContext).getProtectedAccount(szDlzh));

            txtZh.setBackgroundColor(BackColor1);
            txtZh.setGravity(Gravity.TOP | Gravity.LEFT);
            txtZh.setTextSize(myApp.GetTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZhgl2FontInfo("FontFuncSub"))));
            txtZh.setPadding(0, 0, 0, 0);

            LinearLayout layoutGl = (LinearLayout) convertView.findViewById(tdxResourceUtil.getId(mContext,"glLayout"));
            LayoutParams lp_gl = (LayoutParams)layoutGl.getLayoutParams();
            lp_gl.width = LayoutParams.WRAP_CONTENT;
            lp_gl.height = mTwoLineHeight;
            lp_gl.rightMargin = mRightMargin;
            lp_gl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

            layoutGl.setTag(position);
            layoutGl.setBackgroundDrawable(myApp.getBkgDrawable(new ColorDrawable(BackColor1), new ColorDrawable(BackColor1_sel)));

            layoutGl.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    // The link area unlinks on linked rows, through OnDelClick's confirmation, and
                    // links on local rows.
                    if (mStyle == LIST_YHTZH)
                    {
                        OnDelClick((Integer) v.getTag(),mStyle);
                    }
                    else
                    {
                        OnGlClick(mJyUserList.get((Integer)v.getTag()));
                    }
                }
            });

            TextView txtGl = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext,"gl"));

            // The icon is shown when YHT is 1 and either mCfgYhtJJB is 0 or LOCALZHGLICON is 1. It
            // is hidden when YHT is not 1.
            if (mCfgYht == 1)
            {
                if((mCfgYhtJJB == 0)||(mLocalZhGlIconVis == 1))
                {
                    LayoutParams lp_imgGl = (LayoutParams)txtGl.getLayoutParams();
                    lp_imgGl.width = mIconWidth;
                    lp_imgGl.height = mIconHeight;
                    lp_imgGl.gravity = Gravity.CENTER_VERTICAL;
                    txtGl.setPadding(0, 0, 0, 0);
                    txtGl.setBackgroundDrawable(myApp.GetResDrawable(szIcon));
                }
            }
            else
            {
                txtGl.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
