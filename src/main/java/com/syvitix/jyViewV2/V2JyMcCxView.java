/*
 * Builds and drives a screen for picking a position to sell. The screen has a code search strip, a
 * caption, a scrolling four-column list and a refresh button, all placed in a RelativeLayout. On
 * init, on refresh and on reactivation it picks one query from the host type, the flag passed in
 * through setBundleData and two trade config values. It sends that query through the
 * V2JyMcCxCtroller and keeps mbInReq set until SetViewInfo handles the reply. SetViewInfo turns
 * the reply's rows into list rows and also into cached JSON arrays, which SetInputCode and
 * SetInputName filter when onNotify reports search input. A tap on a row, or on the enter button,
 * hands the chosen code to the registered OnSelMcListener after checking it against the market
 * that the flag selects.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DialogView.FreshDialogView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxScrollList;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.V2JyFuncProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxGpInfoToPing;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor registers the controller by the name V2JyMcCxCtroller. Every onSend method
 * checks that the base controller is that type before casting it and sending a request.
 */
public class V2JyMcCxView extends V2JyBaseView {


    /**
     * Ids for the input, caption, list and bottom strips. The RelativeLayout rules in InitView
     * refer to these through getId(), so they must stay distinct from each other and from
     * DIALOG_DM.
     */
    private static final int MSGDIALOG_INPUT = 0x1000;
    private static final int MSGDIALOG_TOP = 0x1001;
    private static final int MSGDIALOG_VIEW = 0x1002;
    private static final int MSGDIALOG_BOTTOM = 0x1003;

    private static final int SSDM_BOTTOM = 0x1004;
    /**
     * Id given to the code edit box.
     */
    private static final int DIALOG_DM = 0x1005;
    /**
     * Limit on how many credit rows are put into the list. Because of the way each check counts,
     * slightly more rows than this get through, as traced in SetViewInfo.
     */
    public final static int XYSHOW_MAX = 10000;
    /**
     * Assigned only inside the onSend methods, so it stays null until one of them has run with a
     * matching controller. The follow-up requests in SetViewInfo depend on that having happened.
     */
    protected V2JyMcCxCtroller mV2JyMcCxCtroller = null;
    /**
     * Cache of the rows from the gfcx_1114 reply, each laid out as [name, code, quantity, label,
     * gd]. The search filters read column 1 for the code and column 0 for the name.
     */
    protected JSONArray mJsonArrayCxResult = null;
    /**
     * Extra request object that onSendReq passes on as it is. Nothing in this class assigns it, so
     * it is null unless something outside sets it.
     */
    protected JSONObject mJsonJycxExtra;
    protected tdxEditText mEditDM;

    /**
     * Static, so every instance shares one cache of the ggt_ccinfo and ghgt_ccinfo replies, and
     * the cache outlives any one view.
     */
    public static JSONArray mJsonArrayGgtInfo = null;
	/**
	 * Cache of credit rows laid out as [name, code, quantity, label]. While it is non-null, the
	 * gfcx_1114 branch for host type 1 replays it instead of requesting the rows again.
	 */
	public JSONArray mJsonArrayXyGfcx = null;
	/**
	 * Sent as the value of key 1288 by onSendQqmcReq when RQMCPTCX is 1.
	 */
	private static final int REQUESTLINE_SUM = 500;
	/**
	 * Column headings. InitView swaps in a different third heading for the case of host type 1,
	 * flag TM_RQMC and mode 1.
	 */
	protected String[] mszTitle = {"证券名称", "证券代码", "可卖数量", "操作"};
	/**
	 * One gravity per column, in the same order as mszTitle. The code and quantity columns are
	 * right-aligned and the action column is centred.
	 */
	protected int[] mGravityInfo = {Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.RIGHT | Gravity.CENTER_VERTICAL,
			Gravity.RIGHT | Gravity.CENTER_VERTICAL, Gravity.CENTER};
	/**
	 * True from the moment a request is sent until SetViewInfo handles its reply. The refresh
	 * button ignores taps while it is set, so a second query cannot be fired over one that is
	 * still pending.
	 */
	public boolean mbInReq = false;
	protected tdxScrollList mtdxScrollList;
	/**
	 * Function id and reply mark used by onSendReq. SetViewInfo compares the mark with the literal
	 * gfcx_1114, so changing mstrSendMark alone stops that branch from running.
	 */
	protected int mCxFuncId = 1114;
	protected String mstrSendMark = "gfcx_1114";

	protected String mstrEditHintText = "请输入股票代码/首字母";
	protected String mstrTitleTxt = "以下为可卖出股份信息";
	protected boolean mbLastColClickable = true;
	protected boolean mbHasTitle = true;
    protected boolean mbHasBottom = true;
	/**
	 * Read from the current user info in the constructor. Values 0 and 1 choose different
	 * captions, queries and row labels; any other value falls back to the base query.
	 */
	private int mHostType = 0;
	protected V2JyFuncProtocol mV2JyFuncProtocol;
	/**
	 * Filled from the bundle key xyqzqrtype and empty otherwise. InitView already uses it to pick
	 * the heading and the first query, so the bundle must be applied before InitView for the flag
	 * to take effect there.
	 */
	private String mQzQrFlag="";
	/**
	 * GGTWT config value, read once at construction. The enter button and the search filters read
	 * the config again rather than using this copy.
	 */
	private int mGgtWtOpenFlag = 0;
    public static final String HGTMC = "沪港通卖出";
    public static final String SGTMC = "深港通卖出";
    public static final String RQMC = "融券卖出";
    public static final String DBPMC = "担保品卖出";
    /**
     * RQMCPTCX config value. When it is 1, the two credit sell queries add extra keys to their
     * request object.
     */
    private int mRqmcPtcx = 0;
    private RelativeLayout mLayout;
	/**
	 * Row buffer for list rows. A new array is created for every row, so rows never share cells.
	 */
	private JSONArray mArray = null;
    /**
     * RQMCCX_MODE config value. When it is 1, TM_RQMC uses the 3202 query and the alternate
     * heading.
     */
    private int mRqmcMode = 0;
	
	public V2JyMcCxView(Context context) {
        super(context);
		mV2JyFuncProtocol = new V2JyFuncProtocol(context);
		SetJyViewCtroller("V2JyMcCxCtroller");
		// With no current user info, mHostType keeps its default of 0.
		tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(theV2JyUserInfo != null){
			mHostType = theV2JyUserInfo.mHostType;
		}
		// Each lookup passes 0 as the default, so a missing key means the feature is off.
		mGgtWtOpenFlag = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"GGTWT",0);
		mRqmcPtcx = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"RQMCPTCX",  0);
        mRqmcMode = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQMCCX_MODE", 0);
	}

	@Override
	public View InitView(Handler Hand, Context context) {
		super.InitView(Hand, context);
		mHandler = Hand;
        RelativeLayout mDmLayout;
        LinearLayout.LayoutParams LP_EditDM;
        FrameLayout mframeLayout;

        mLayout = new RelativeLayout(context);
        SetShowView(mLayout);

        // Host type 1 gets its own caption; 0 and any other value share one.
        if (mHostType == 0) {
            mstrTitleTxt = "以下为可卖出的股份信息";
        } else if (mHostType == 1){
            mstrTitleTxt = "以下为可卖出的标的信息";
        } else {
            mstrTitleTxt = "以下为可卖出的股份信息";
        }
        // This heading swap only matches the 3202 query that mode 1 sends below, and the swap
        // happens only here at init.
        if (mHostType == 1 && mQzQrFlag.equals("TM_RQMC") && mRqmcMode == 1) {
            mszTitle = new String[]{"证券名称", "证券代码", "证券数量", "操作"};
        }
        mDmLayout = new RelativeLayout(context);
        // The search strip height is the configured edge height scaled by the vertical rate, and
        // its side margins are scaled by the horizontal rate.
        int nSearchHeight = (int) (myApp.GetTdxSizeSetV2().GetSearchEdge("Height") * myApp.GetVRate());
        LayoutParams LP_mDMLayout = new LayoutParams(LayoutParams.FILL_PARENT, nSearchHeight);
        LP_mDMLayout.setMargins((int) (10 * myApp.GetHRate()), (int) (5 * myApp.GetVRate()), (int) (10 * myApp.GetHRate()), 0);
        mDmLayout.setLayoutParams(LP_mDMLayout);
        RelativeLayout layoutImageBtn = new RelativeLayout(context);
        LayoutParams LP_Imagebtn = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        LP_Imagebtn.setMargins(0, 0, 0, 0);
        LP_Imagebtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        LP_Imagebtn.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutImageBtn.setLayoutParams(LP_Imagebtn);
        layoutImageBtn.setGravity(Gravity.CENTER);
        LayoutParams LP_ImageBtn = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView mImageBtnOkBig = new TextView(mContext);
        // Checks the typed code and then passes it on. Input that is not all digits, including an
        // empty box, skips the length checks and goes to the second branch.
        layoutImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch takes only all-digit text of length 6 or 5. For example, '600000' is
                // accepted and '6000' is rejected and cleared.
                if (checkNum(mEditDM.getText().toString().trim())) {
                    if ((mEditDM != null && mEditDM.length() == 6)
                            || (mEditDM.length() == 5)) {
                        // A five-digit code is refused and the box cleared when GGTWT is 0 and the
                        // host type is 0. For example, '00700' is cleared in that case but goes
                        // through when GGTWT is 1.
                        if (mEditDM.length() == 5 && myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGTWT", 0) == 0 && mHostType == 0) {
                            ToastTs(myApp.ConvertJT2FT("港股通（深港通）业务尚未开通权限."));
                            mEditDM.setText("");
                        } else {
                            // In XG mode the market check goes through CheckGpdmView. Otherwise
                            // the listener receives the code, with isMg true only for TM_RQMC.
                            if (myApp.IsXGMode()) {
                                CheckGpdmView(mEditDM.getText().toString().trim());
                            } else {
                                if (mSelMcListener != null) {
                                    if(mQzQrFlag.equals("TM_RQMC")){
                                        mSelMcListener.onSetCode(mEditDM.getText().toString().trim(),true,"");
                                    }else{
                                        mSelMcListener.onSetCode(mEditDM.getText().toString().trim(),false,"");
                                    }
                                }
                            }
                        }
                    } else if (mEditDM.length() == 0) {
                        ToastTs(myApp.ConvertJT2FT("代码不能为空,请输入代码"));
                    } else {
                        ToastTs(myApp.ConvertJT2FT("代码有误，请重新输入"));
                        mEditDM.setText("");
                    }
                } else {
                    // In XG mode the four market flags named here reject any non-digit text, and
                    // other flags pass it on. Outside XG mode, any non-empty text is passed on
                    // with isMg true.
                    if (myApp.IsXGMode()) {
                        if (mQzQrFlag.equals("TM_GGMC")) {
                            ToastTs(myApp.ConvertJT2FT("代码有误，请重新输入"));
                            mEditDM.setText("");
                        } else if (mQzQrFlag.equals("TM_HGTMC") || mQzQrFlag.equals("TM_SGTMC") || mQzQrFlag.equals("TM_BGMC")) {
                            ToastTs(myApp.ConvertJT2FT("代码有误，请重新输入"));
                            mEditDM.setText("");
                        } else {
                            mSelMcListener.onSetCode(mEditDM.getText().toString().trim(), false, "");
                        }
                    } else {
                        if (mEditDM != null && mEditDM.getText().toString().length() != 0) {
                            if (mSelMcListener != null)
                                mSelMcListener.onSetCode(mEditDM.getText().toString()
                                        .trim(), true, "");
                        } else if (mEditDM.getText().toString().length() == 0)
                            ToastTs(myApp.ConvertJT2FT("代码不能为空,请输入代码"));
                    }
                }
            }
        });
        mImageBtnOkBig.setText(myApp.ConvertJT2FT("进入"));
        mImageBtnOkBig.setTextColor(Color.WHITE);
        mImageBtnOkBig.setGravity(Gravity.CENTER);
        layoutImageBtn.addView(mImageBtnOkBig, LP_ImageBtn);
        layoutImageBtn.setBackgroundDrawable(myApp.GetResDrawable("gpss_button"));
        LP_EditDM = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        LP_EditDM.setMargins((int) (10 * myApp.GetHRate()), 0,
                (int) (10 * myApp.GetHRate()), 0);
        // The edit box receives this view and the handler, and its id DIALOG_DM makes it
        // addressable in the layout.
        mEditDM = new tdxEditText(context, this, mHandler);
        mEditDM.setId(DIALOG_DM);
        mEditDM.setBackgroundDrawable(myApp.GetResDrawable("search_edit"));
        mEditDM.setPadding((int) (60 * myApp.GetHRate()), 0, 0, 0);
        mEditDM.setTextSize(myApp.GetNormalSize());
        mEditDM.SetKeyBoardType(1);
        mEditDM.setTextColor(myApp.GetTdxColorSetV2()
                .GetTradeSearchColor("TxtColor"));
        mEditDM.setHint(myApp.ConvertJT2FT(mstrEditHintText));
        mEditDM.setHintTextColor(myApp.GetTdxColorSetV2()
                .GetTradeSearchColor("NoteTxtColor"));
        mEditDM.SetTdxLen(6);
        mEditDM.SetIsKbBottom(false);
		mEditDM.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditDM.SetTdxType(4);
        mEditDM.setGravity(Gravity.CENTER_VERTICAL);
        mEditDM.setLayoutParams(LP_EditDM);
        mEditDM.SetNoBackGround();
        mEditDM.SetIsKbBottom(false);

        mDmLayout.addView(mEditDM);
        mDmLayout.addView(layoutImageBtn);

        // The list gets its alignment, headings and last-column clickability before any rows
        // arrive, so these fields must be set before InitView runs.
        mtdxScrollList = new tdxScrollList(context);
        mtdxScrollList.SetGravityInfo(mGravityInfo);
        mtdxScrollList.SetHeadInfo(mszTitle);
        mtdxScrollList.SetLastColClickable(mbLastColClickable);
        // Only the click callback does anything. A tap on a row passes that row's number to
        // onCxViewClick.
        mtdxScrollList
                .SetDataChangeListener(new tdxScrollList.OnDataChangeListener() {
                    @Override
                    public void onScrollListDataChange() {

                    }

                    @Override
                    public void onScrollListClick(int No) {
                        onCxViewClick(No);
                    }
                });
        // First query for the current mode. The refresh button repeats this same routing and
        // tdxReActivity covers the same cases, so all three must stay in step when a mode is
        // added. TM_ZXRQMC also turns on the list text size flag, which happens only here.
        if (mHostType == 1 && mQzQrFlag.equals("TM_RQMC")) {
            if (mRqmcMode == 1) {
                onSendQqmc3202Req();
            } else {
                onSendQqmcReq("");
            }
        } else if (mHostType == 1 && mQzQrFlag.equals("TM_ZXRQMC")) {
            mtdxScrollList.SetTextSizeFlag(true);
            onSendZxRqmcReq();
        } else if (mHostType == 0) {
            if (mQzQrFlag.equals("TM_GGTMC")) {
                onSendGgtmcReq("TM_GGTMC");
            } else if (mQzQrFlag.equals("TM_ASGTMC")) {
                onSendGgtmcReq("TM_ASGTMC");
            } else if (mQzQrFlag.equals("TM_GHGTMC")) {
                onSendGhgtmcReq();
            } else {
                onSendReq();
            }
        } else {
            onSendReq();
        }

        RelativeLayout layoutInput = new RelativeLayout(context);
        RelativeLayout layoutTop = new RelativeLayout(context);
        RelativeLayout layoutView = new RelativeLayout(context);
        RelativeLayout layoutBottom = new RelativeLayout(context);

        // Input strip height is 65 and caption height 50, both scaled by the vertical rate. The
        // bottom strip height of 85 is scaled by the horizontal rate.
        RelativeLayout.LayoutParams LP_Input = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, (int) (65 * myApp.GetVRate()));
        RelativeLayout.LayoutParams LP_Top = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, (int) (50 * myApp.GetVRate()));
        RelativeLayout.LayoutParams LP_View = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        RelativeLayout.LayoutParams LP_Bottom = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, (int) (85 * myApp.GetHRate()));

        // A zero height hides the caption strip but keeps it in the rule chain, so the list still
        // sits below the input strip.
        if (!mbHasTitle) {
            LP_Top.height = 0;
        }
        if (!mbHasBottom) {
            LP_Bottom.height = 0;
        }
        layoutInput.setId(MSGDIALOG_INPUT);
        layoutInput.setLayoutParams(LP_Input);
        layoutTop.setId(MSGDIALOG_TOP);
        layoutTop.setBackgroundColor(myApp.GetTdxColorSetV2().GetTradeSearchColor("BackColor"));
        layoutTop.setLayoutParams(LP_Top);
        layoutView.setId(MSGDIALOG_VIEW);
        layoutView.setBackgroundColor(myApp.GetTdxColorSetV2().GetTradeSearch_HistoryColor("BackColor"));
        layoutView.setLayoutParams(LP_View);
        layoutBottom.setId(MSGDIALOG_BOTTOM);
        layoutBottom.setLayoutParams(LP_Bottom);
        // The rule chain stacks the strips: input at the top, caption below it, list below the
        // caption. The bottom strip is pinned to the parent bottom.
        LP_Input.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        LP_Top.addRule(RelativeLayout.BELOW, layoutInput.getId());
        LP_View.addRule(RelativeLayout.BELOW, layoutTop.getId());
        LP_View.addRule(RelativeLayout.ABOVE, layoutBottom.getId());
        LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        mLayout.addView(layoutInput);
        mLayout.addView(layoutTop);
        mLayout.addView(layoutView);
        layoutInput.setBackgroundColor(myApp.GetTdxColorSetV2().GetTradeSearchColor("BackColor"));
        layoutInput.addView(mDmLayout);
        LinearLayout.LayoutParams LP_Child = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        tdxTextView aText = new tdxTextView(context, 1);
        aText.setText(mstrTitleTxt);
        aText.setTextColor(myApp.GetTdxColorSetV2().GetTradeSearch_HistoryColor("NoteTxtColor"));
        aText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        layoutTop.addView(aText, LP_Child);
        layoutView.addView(mtdxScrollList.GetShowView(), LP_Child);

        // The refresh frame is pinned to the parent bottom and offset 10 by 5, so the button sits
        // over the lower left of the list.
        mframeLayout = new FrameLayout(mContext);
        RelativeLayout.LayoutParams LP_BtnFresh = new RelativeLayout.LayoutParams(
                (int) (80 * myApp.GetHRate()), (int) (85 * myApp.GetHRate()));
        LP_BtnFresh.setMargins((int) (10 * myApp.GetHRate()), (int) (5 * myApp.GetHRate()), 0, 0);
        LP_BtnFresh.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mframeLayout.setLayoutParams(LP_BtnFresh);
        FrameLayout.LayoutParams BtnFresh = new FrameLayout.LayoutParams(
                (int) (80 * myApp.GetHRate()), (int) (80 * myApp.GetHRate()));
        tdxButton aFreshBtn = new tdxButton(context);
        // Clearing both caches makes the next replies rebuild them. With mJsonArrayXyGfcx null,
        // the gfcx_1114 branch for host type 1 may also request the credit rows again.
        aFreshBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (!mbInReq) {
                    mJsonArrayCxResult = null;
                    mJsonArrayXyGfcx = null;
                    if (mHostType == 1 && mQzQrFlag.equals("TM_RQMC")) {
                        if (mRqmcMode == 1) {
                            onSendQqmc3202Req();
                        } else {
                            onSendQqmcReq("");
                        }
                    } else if (mHostType == 1 && mQzQrFlag.equals("TM_ZXRQMC")) {
                        onSendZxRqmcReq();
                    } else if (mHostType == 0) {
                        if (mQzQrFlag.equals("TM_GGTMC")) {
                            onSendGgtmcReq("TM_GGTMC");
                        } else if (mQzQrFlag.equals("TM_ASGTMC")) {
                            onSendGgtmcReq("TM_ASGTMC");
                        } else if (mQzQrFlag.equals("TM_GHGTMC")) {
                            onSendGhgtmcReq();
                        } else {
                            onSendReq();
                        }
                    } else {
                        onSendReq();
                    }
                }
            }
        });
        aFreshBtn.setGravity(Gravity.BOTTOM);
        aFreshBtn.SetResName("btn_jywebrefresh", "btn_jywebrefresh");
        mframeLayout.addView(aFreshBtn, BtnFresh);

        mLayout.addView(mframeLayout);

        mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSearchColor("BackColor"));
        return mLayout;
    }

	/**
	 * matches() needs the whole string to be digits, at least one of them. So '600000' is true,
	 * while '' and '60a' are false.
	 */
	private boolean checkNum(String args) {
		Pattern p = Pattern.compile("([0-9]+)");
		Matcher m = p.matcher(args);
		return m.matches();
	}

	/**
	 * True only for a single ASCII letter. It is applied to the first character of a code.
	 */
	private boolean CheckMg(char txt) {
		Pattern p = Pattern.compile("[a-zA-Z]");
		Matcher m = p.matcher(String.valueOf(txt));
		return m.matches();
	}

	/**
	 * Market check used in XG mode. TM_GGMC needs five digits; TM_BGMC six characters starting
	 * with 9 or 2; TM_HGTMC six starting with 6; TM_SGTMC six starting with none of 2, 9 or 6;
	 * TM_MGMC a leading letter. Any other flag passes every code.
	 */
	private void CheckGpdmView(String gpdm){
        if(mSelMcListener != null){
			if(mQzQrFlag.equals("TM_GGMC")){
				if((gpdm != null && gpdm.length() == 5)&& myApp.CheckTextIsNum(gpdm)){
					// The code sent is read again from the edit box and trimmed. For the shown
					// caller this is the same value as gpdm.
					mSelMcListener.onSetCode(mEditDM.getText().toString().trim(),false,"");
                } else {
					ToastTs(myApp.ConvertJT2FT("代码错误,只能交易港股"));
					if (mEditDM != null) {
                        mEditDM.setText("");
					}
                }
			}else if(mQzQrFlag.equals("TM_BGMC")){
				if((gpdm != null && gpdm.length() == 6)){
					if(gpdm.charAt(0) == '9' || gpdm.charAt(0) == '2'){
						mSelMcListener.onSetCode(mEditDM.getText().toString().trim(),false,"");
					} else {
						ToastTs(myApp.ConvertJT2FT("代码错误,只能交易B股"));
						if (mEditDM != null) {
							mEditDM.setText("");
						}
					}
                } else {
					ToastTs(myApp.ConvertJT2FT("代码错误,只能交易B股"));
					if (mEditDM != null) {
                        mEditDM.setText("");
					}
                }
            } else if (mQzQrFlag.equals("TM_HGTMC")) {
                if ((gpdm != null && gpdm.length() == 6)) {
					if (gpdm.charAt(0) == '6') {
						mSelMcListener.onSetCode(mEditDM.getText().toString().trim(),false,"");
					} else {
						ToastTs(myApp.ConvertJT2FT("代码错误,只能交易沪股"));
						if (mEditDM != null) {
                            mEditDM.setText("");
						}
                    }
                } else {
					ToastTs(myApp.ConvertJT2FT("代码错误,只能交易沪股"));
					if (mEditDM != null) {
                        mEditDM.setText("");
					}
                }
            } else if (mQzQrFlag.equals("TM_SGTMC")) {
                if ((gpdm != null && gpdm.length() == 6)) {
                    // For example, '000001' passes this check and '600000' is rejected.
                    if (gpdm.charAt(0) != '2' && gpdm.charAt(0) != '9' && gpdm.charAt(0) != '6') {
                        mSelMcListener.onSetCode(mEditDM.getText().toString().trim(),false,"");
                    } else {
                        ToastTs(myApp.ConvertJT2FT("代码错误,只能交易深股"));
						if (mEditDM != null) {
                            mEditDM.setText("");
						}
                    }
                } else {
					ToastTs(myApp.ConvertJT2FT("代码错误,只能交易深股"));
					if (mEditDM != null) {
                        mEditDM.setText("");
					}
                }
            } else if (mQzQrFlag.equals("TM_MGMC")) {
                // Any non-empty code whose first character is a letter passes, such as 'AAPL';
                // '0700' is rejected.
                if ((gpdm != null && gpdm.length() > 0)) {
                    if (CheckMg(gpdm.charAt(0))) {
                        mSelMcListener.onSetCode(mEditDM.getText().toString().trim(),false,"");
                    } else {
                        ToastTs(myApp.ConvertJT2FT("代码错误,只能交易美股"));
						if (mEditDM != null) {
                            mEditDM.setText("");
						}
                    }
                } else {
                    ToastTs(myApp.ConvertJT2FT("代码错误,只能交易美股"));
					if (mEditDM != null) {
                        mEditDM.setText("");
					}
                }
            }else{
				mSelMcListener.onSetCode(mEditDM.getText().toString().trim(),false,"");
			}
        }
	}

	@Override
    public void  tdxReActivity(){
        mJsonArrayCxResult = null;
        mJsonArrayXyGfcx = null;
        if (mHostType == 1 && mQzQrFlag.equals("TM_RQMC")) {
            if (mRqmcMode == 1) {
                onSendQqmc3202Req();
            } else {
                onSendQqmcReq("");
            }
        } else if (mHostType == 0 && mQzQrFlag.equals("TM_GGTMC")) {
            onSendGgtmcReq("TM_GGTMC");
        } else if (mHostType == 0 && mQzQrFlag.equals("TM_ASGTMC")) {
            onSendGgtmcReq("TM_ASGTMC");
        } else if (mHostType == 0 && mQzQrFlag.equals("TM_GHGTMC")) {
            onSendGhgtmcReq();
        } else if (mHostType == 1 && mQzQrFlag.equals("TM_ZXRQMC")) {
            onSendZxRqmcReq();
        } else {
            onSendReq();
        }
        super.tdxReActivity();
    }

    @Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr){
		switch (nMsgID){
			case 1342177295:
			case 1342177296:
				if(param.getParamNum() == 2 &&
						param.getParamTypeByNo(0) == 0 &&
						param.getParamTypeByNo(1) == 3)
				{
					String szData = param.getParamByNo(1);
					if (szData == null) break;
					if (myApp.CheckTextIsNum(szData))
					{
						SetInputCode(szData.toUpperCase());
					}else
					{
						SetInputName(szData);
					}
				}
				break;
		}

		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if (data != null) {
			// A missing key leaves the flag as an empty string, which selects the default paths
			// everywhere.
			mQzQrFlag = data.getString("xyqzqrtype","");
		}
	}
	/**
	 * Handles a reply, chosen by the mark that was sent with the request. Each branch clears
	 * mbInReq, walks rows 1 to GetTotalReturn, skips rows whose quantity is zero, and adds the
	 * rest both to the list and to a JSON string that is parsed into the matching cache. A null
	 * mark returns 0; every other case returns the base class result.
	 */
	public int SetViewInfo(String mStrCxFlag,JIXCommon mJyCx) {
		String mStrGpdm = "";
		String mStrGpmc = "";
		String mStrZqsl = "";
		String mStrBz ="卖出";
		String mGd ="";

		if(mStrCxFlag == null) return 0;
		if (mStrCxFlag.equals("gpxxyc")) {
			mbInReq = false;
		}
		if (mStrCxFlag.equals("gfcx_1114")) {

			mbInReq = false;
			mtdxScrollList.ClearList();
			int nNum = 0;
			int nCount = 0;
			int i = 0;
			String szJsonGfcx = "[";
			nNum = mJyCx.GetTotalReturn();
			mJyCx.MoveToFirst();
			for (i = 1; i <= nNum; i++) {
				mJyCx.MoveToLine(i);
				mGd = mJyCx.GetItemValueFromID(123);
				mStrGpdm = mJyCx.GetItemValueFromID(140);
				mStrGpmc = mJyCx.GetItemValueFromID(141);

				if(tdxJyInfo.mTdxJyInfoMan.GetCurQsID() == 65){
					mStrZqsl = mJyCx.GetItemValueFromID(5547);
				} else{
					mStrZqsl = mJyCx.GetItemValueFromID(201);
				}
				// A missing quantity counts as '0', so the row is skipped below. Unlike the other
				// branches, this one keeps the quantity text as sent and does not cut it to an
				// int.
				try {
					if (mStrZqsl == null || mStrZqsl.length() == 0) {
						mStrZqsl = "0";
					}
				} catch (Exception e) {
					continue;
				}
				if (!mStrZqsl.equals("0")) {
					// keep only codes that belong to the selected market
					if (mQzQrFlag.equals("TM_GGMC")){
						if ((mStrGpdm == null || mStrGpdm.length() == 5) && myApp.CheckTextIsNum(mStrGpdm)){
							;
                        } else {
							continue;
                        }
					}else if (mQzQrFlag.equals("TM_HGTMC")){
						// For example, under TM_HGTMC the code '600000' is kept and '000001' is
						// skipped.
						if ((mStrGpdm == null || mStrGpdm.length() == 6) && myApp.CheckTextIsNum(mStrGpdm) && (mStrGpdm == null || mStrGpdm.charAt(0) == '6')){
							;
						} else {
							continue;
                        }
					}else if (mQzQrFlag.equals("TM_BGMC")){
						if ((mStrGpdm == null || mStrGpdm.length() == 6) && myApp.CheckTextIsNum(mStrGpdm) && (mStrGpdm == null || mStrGpdm.charAt(0) == '2' || mStrGpdm.charAt(0) == '9')){
							;
                        } else {
							continue;
                        }
					} else if (mQzQrFlag.equals("TM_SGTMC")) {
						if ((mStrGpdm == null || mStrGpdm.length() == 6) && myApp.CheckTextIsNum(mStrGpdm) && (mStrGpdm == null || (mStrGpdm.charAt(0) != '2' && mStrGpdm.charAt(0) != '9' && mStrGpdm.charAt(0) != '6'))) {
							;
                        } else {
							continue;
                        }
                    } else if (mQzQrFlag.equals("TM_MGMC")) {
                        // TM_MGMC keeps only codes that are not all digits, which is the reverse
                        // of the other market filters.
                        if (!myApp.CheckTextIsNum(mStrGpdm)) {
                            ;
                        } else {
                            continue;
                        }
                    }

                    // Host type 1 labels these rows with the DBPMC text, which onCxViewClick sends
                    // to onSetCode with isMg false.
                    if(mHostType == 1){
                        mStrBz = "担保品卖出";
                    }

                    // Only when a dot is present, trailing zeros are removed and then a bare
                    // trailing dot. So '300.500' becomes '300.5' and '200.000' becomes '200'.
                    if (mStrZqsl.indexOf(".") > 0) {
                        mStrZqsl = mStrZqsl.replaceAll("0+?$", "");
                        mStrZqsl = mStrZqsl.replaceAll("[.]$", "");
                    }

                    // The list and the cache get the same five cells, so the gd value is in column
                    // 4 for onCxViewClick and in position 4 after filtering.
                    mArray = new JSONArray();
                    mArray.put(mStrGpmc);
                    mArray.put(mStrGpdm);
                    mArray.put(mStrZqsl);
                    mArray.put(mStrBz);
                    mArray.put(mGd);
                    mtdxScrollList.AddListCont(mArray);
                    JSONArray theJsonArray = new JSONArray();
                    theJsonArray.put(mStrGpmc);
                    theJsonArray.put(mStrGpdm);
                    theJsonArray.put(mStrZqsl);
                    theJsonArray.put(mStrBz);
                    theJsonArray.put(mGd);
                    // Commas go only between rows, so a reply with no kept rows gives '[]', an
                    // empty cache rather than null.
                    if (nCount != 0) {
                        szJsonGfcx += ",";
                    }
                    szJsonGfcx += theJsonArray.toString();
                    nCount++;
                }
            }

            szJsonGfcx += "]";
            // If parsing fails, the previous cache is left as it was.
            try {
                mJsonArrayCxResult = new JSONArray(szJsonGfcx);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // For host type 1, credit rows are added after these rows. They are replayed from the
            // cache if it exists; otherwise they are requested with mark xygfcx_3202, but only
            // when no flag is set. That reply's branch clears the list only when a flag is set, so
            // with an empty flag its rows land after the ones added here.
            if (mHostType == 1) {
                if (mJsonArrayXyGfcx != null) {
                    int nResultNum = mJsonArrayXyGfcx.length();
                    int nCount1 = 0;
                    for (int k = 0; k < nResultNum; k++) {
                        JSONArray jsArr = null;
                        try {
                            jsArr = mJsonArrayXyGfcx.getJSONArray(k);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mtdxScrollList.AddListCont(jsArr);
                        // The check uses the count from before the increment. It fails for counts
                        // 0 to 10000 and passes at 10001, so the loop stops after 10002 rows.
                        if (XYSHOW_MAX < nCount1++) {
                            break;
                        }
                    }
                } else {
                    if (mQzQrFlag.isEmpty()) {
                        mbInReq = true;
                        mV2JyMcCxCtroller.ReqJsCx(3232, "xygfcx_3202", null);
                    }
                }
            } else if (mHostType == 0) {
                // For host type 0, when GGTWT is 1 and the flag is one of the two ggt flags, the
                // ReqGgtCccx query is also sent and mbInReq is set again.
                if (mGgtWtOpenFlag == 1) {
                    if (mQzQrFlag.equals("TM_GGTMC") || mQzQrFlag.equals("TM_ASGTMC")) {
                        mbInReq = true;
                        mV2JyMcCxCtroller.ReqGgtCccx();
                    }
                }
            }

			mtdxScrollList.NotifyDataChanged();
		} else if (mStrCxFlag.equals("xygfcx_3202")||mStrCxFlag.equals("xygfcx_3202_1")) {

			// Handles the replies to both credit sell queries. With a flag set the list is
			// cleared; with none, rows are added after the existing ones.
			mbInReq = false;
			if (!mQzQrFlag.isEmpty()&&mtdxScrollList!=null){
				mtdxScrollList.ClearList();
			}

			int nNum = 0;
			int nCount = 0;
			int i = 0;
			String szJsonXyGfcx = "[";
			nNum = mJyCx.GetTotalReturn();
			mJyCx.MoveToFirst();
			for (i = 1; i <= nNum; i++) {
				mJyCx.MoveToLine(i);
				mStrGpdm = mJyCx.GetItemValueFromID(140);
				mStrGpmc = mJyCx.GetItemValueFromID(141);
				// The _1 mark, sent by onSendQqmc3202Req, reads quantity from field 200; the other
				// reads it from field 201.
				if (mStrCxFlag.equals("xygfcx_3202_1")) {
					mStrZqsl = mJyCx.GetItemValueFromID(200);
				} else {
					mStrZqsl = mJyCx.GetItemValueFromID(201);
				}
				try {
					if (mStrZqsl == null || mStrZqsl.length() == 0) {
						mStrZqsl = "0";
					}
					// The quantity is cut to an int, so '100.9' becomes '100' and '0.5' becomes
					// '0', which then skips the row. Text that cannot be parsed skips the row
					// through the catch.
					mStrZqsl = "" + (int) Float.parseFloat(mStrZqsl);
				} catch (Exception e) {
					continue;
				}
				if (!mStrZqsl.equals("0")) {
					if (mStrZqsl.indexOf(".") > 0) {
						mStrZqsl = mStrZqsl.replaceAll("0+?$", "");
						mStrZqsl = mStrZqsl.replaceAll("[.]$", "");
					}
                    // These rows carry the RQMC text, which onCxViewClick sends to onSetCode with
                    // isMg true.
                    mStrBz = "融券卖出";
                    // List rows are added while nCount is 0 to 10000, so at most 10001 appear.
                    // Every kept row still goes into the cache.
                    if (nCount <= XYSHOW_MAX) {
                        mtdxScrollList.AddListCont(mStrGpmc, mStrGpdm, mStrZqsl, mStrBz);
                    }
                    JSONArray theJsonArray = new JSONArray();
						theJsonArray.put(mStrGpmc);
						theJsonArray.put(mStrGpdm);
						theJsonArray.put(mStrZqsl);
						theJsonArray.put(mStrBz);
						if (nCount != 0){
							szJsonXyGfcx += ",";
						}
						szJsonXyGfcx += theJsonArray.toString();
						nCount++;
                    }
            }

			szJsonXyGfcx += "]";
			mtdxScrollList.NotifyDataChanged();
			try {
				// The parsed rows replace the credit cache that SetInputCode and SetInputName
				// filter for host type 1.
				mJsonArrayXyGfcx = new JSONArray(szJsonXyGfcx);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (mStrCxFlag.equals("zxrqmc_3410")) {

            // Same shape as the credit branch, with its own label. Its rows also go into
            // mJsonArrayXyGfcx, so the search filters treat them as credit rows.
            mbInReq = false;
			if (!mQzQrFlag.isEmpty() && mtdxScrollList != null) {
				mtdxScrollList.ClearList();
			}

            int nNum = 0;
            int nCount = 0;
            int i = 0;
            String szJsonXyGfcx = "[";
            nNum = mJyCx.GetTotalReturn();
            mJyCx.MoveToFirst();
            for (i = 1; i <= nNum; i++) {
                mJyCx.MoveToLine(i);
                mStrGpdm = mJyCx.GetItemValueFromID(140);
                mStrGpmc = mJyCx.GetItemValueFromID(141);
                mStrZqsl = mJyCx.GetItemValueFromID(201);
				try {
					if (mStrZqsl == null || mStrZqsl.length() == 0) {
						mStrZqsl = "0";
					}
					mStrZqsl = "" + (int) Float.parseFloat(mStrZqsl);
				} catch (Exception e) {
					continue;
                }
                if (!mStrZqsl.equals("0")) {
                    if (mStrZqsl.indexOf(".") > 0) {
                        mStrZqsl = mStrZqsl.replaceAll("0+?$", "");
                        mStrZqsl = mStrZqsl.replaceAll("[.]$", "");
                    }
                    mStrBz = "专项融券卖出";
                    if (nCount <= XYSHOW_MAX) {
                        mtdxScrollList.AddListCont(mStrGpmc, mStrGpdm, mStrZqsl, mStrBz);
                    }
                    JSONArray theJsonArray = new JSONArray();
                    theJsonArray.put(mStrGpmc);
                    theJsonArray.put(mStrGpdm);
                    theJsonArray.put(mStrZqsl);
                    theJsonArray.put(mStrBz);
                    if (nCount != 0) {
                        szJsonXyGfcx += ",";
                    }
                    szJsonXyGfcx += theJsonArray.toString();
                    nCount++;
                }
            }
            szJsonXyGfcx += "]";
            mtdxScrollList.NotifyDataChanged();
            try {
                mJsonArrayXyGfcx = new JSONArray(szJsonXyGfcx);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mStrCxFlag.equals("ggt_ccinfo")) {

			// Same row handling as the credit branch, but the result goes into the static ggt
			// cache shared by every instance.
			mbInReq = false;
			if (!mQzQrFlag.isEmpty() && mtdxScrollList != null) {
				mtdxScrollList.ClearList();
			}

			int nNum = 0;
			int nCount = 0;
			int i = 0;
			String szJsonGgtcx = "[";
			nNum = mJyCx.GetTotalReturn();
			mJyCx.MoveToFirst();
			for (i = 1; i <= nNum; i++) {
				mJyCx.MoveToLine(i);
				mStrGpdm = mJyCx.GetItemValueFromID(140);
				mStrGpmc = mJyCx.GetItemValueFromID(141);
				mStrZqsl = mJyCx.GetItemValueFromID(201);
                try {
                    if (mStrZqsl == null || mStrZqsl.length() == 0) {
                        mStrZqsl = "0";
                    }
                    mStrZqsl = "" + (int) Float.parseFloat(mStrZqsl);
                } catch (Exception e) {
                    continue;
				}
				if (!mStrZqsl.equals("0")) {
					if (mStrZqsl.indexOf(".") > 0) {
						mStrZqsl = mStrZqsl.replaceAll("0+?$", "");
						mStrZqsl = mStrZqsl.replaceAll("[.]$", "");
					}
					mStrBz = "港股卖出";
					if (nCount <= XYSHOW_MAX) {
						mtdxScrollList.AddListCont(mStrGpmc, mStrGpdm, mStrZqsl, mStrBz);
					}
					JSONArray theJsonArray = new JSONArray();
					theJsonArray.put(mStrGpmc);
					theJsonArray.put(mStrGpdm);
					theJsonArray.put(mStrZqsl);
					theJsonArray.put(mStrBz);
					if (nCount != 0) {
						szJsonGgtcx += ",";
					}
					szJsonGgtcx += theJsonArray.toString();
					nCount++;
				}
			}

			szJsonGgtcx += "]";
			mtdxScrollList.NotifyDataChanged();
			try {
				mJsonArrayGgtInfo = new JSONArray(szJsonGgtcx);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (mStrCxFlag.equals("ghgt_ccinfo")) {

			// Besides the usual fields, this branch reads fields 125 and 123. Field 123 fills the
			// fifth cell that onCxViewClick reads.
			mbInReq = false;
			if (!mQzQrFlag.isEmpty() && mtdxScrollList != null) {
				mtdxScrollList.ClearList();
			}

			int nNum = 0;
			int nCount = 0;
			int i = 0;
			String szJsonGgtcx = "[";
			nNum = mJyCx.GetTotalReturn();
			mJyCx.MoveToFirst();
			for (i = 1; i <= nNum; i++) {
				mJyCx.MoveToLine(i);
				mStrGpdm = mJyCx.GetItemValueFromID(140);
				mStrGpmc = mJyCx.GetItemValueFromID(141);
				mStrZqsl = mJyCx.GetItemValueFromID(201);
				String mStrZhlb = mJyCx.GetItemValueFromID(125);
				String mStrGd = mJyCx.GetItemValueFromID(123);
				try {
					if (mStrZqsl == null || mStrZqsl.length() == 0) {
						mStrZqsl = "0";
					}
					mStrZqsl = "" + (int) Float.parseFloat(mStrZqsl);
				} catch (Exception e) {
					continue;
				}
				if (!mStrZqsl.equals("0")) {
					if (mStrZqsl.indexOf(".") > 0) {
						mStrZqsl = mStrZqsl.replaceAll("0+?$", "");
						mStrZqsl = mStrZqsl.replaceAll("[.]$", "");
					}
					// Field 125 sets the label: '40' gives HGTMC, '41' gives SGTMC, anything else
					// an empty label. onCxViewClick sends the first two to onGhgtSetCode with 40
					// or 41.
					mStrBz = "";
					if (mStrZhlb.equals("40")) {
						mStrBz = HGTMC;
					} else if (mStrZhlb.equals("41")) {
						mStrBz = SGTMC;
					}
					if (nCount <= XYSHOW_MAX) {
						mArray = new JSONArray();
						mArray.put(mStrGpmc);
						mArray.put(mStrGpdm);
						mArray.put(mStrZqsl);
						mArray.put(mStrBz);
						mArray.put(mStrGd);
						mtdxScrollList.AddListCont(mArray);
					}
					JSONArray theJsonArray = new JSONArray();
					theJsonArray.put(mStrGpmc);
					theJsonArray.put(mStrGpdm);
					theJsonArray.put(mStrZqsl);
					theJsonArray.put(mStrBz);
					theJsonArray.put(mStrGd);
					if (nCount != 0) {
						szJsonGgtcx += ",";
					}
					szJsonGgtcx += theJsonArray.toString();
					nCount++;
				}
			}

                szJsonGgtcx += "]";
                mtdxScrollList.NotifyDataChanged();
                try {
                    // Shares its cache with the ggt_ccinfo branch, so the search filters see
                    // whichever of the two replies came last.
                    mJsonArrayGgtInfo = new JSONArray(szJsonGgtcx);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

		return super.SetViewInfo(mStrCxFlag, mJyCx);
	}
	
	/**
	 * Rebuilds the list from the caches, keeping rows whose code in column 1 contains szCode; for
	 * example, '600' keeps '600000' and '601600'. Ggt rows are added only while GGTWT is 1, read
	 * fresh from config, and credit rows only for host type 1. With no caches the list is simply
	 * cleared, and a null szCode leaves the list untouched.
	 */
	public void SetInputCode(String szCode){
		String sCodeTxt = null;
		JSONArray jsArr = null;
		int nResultNum;
		int i;
		
		if(szCode != null){
			mtdxScrollList.ClearList();
			int nCount = 0;
			if (mJsonArrayCxResult != null) {
				nResultNum = mJsonArrayCxResult.length();
				for (i = 0; i < nResultNum; i++) {
					try {
						jsArr = mJsonArrayCxResult.getJSONArray(i);
						sCodeTxt = jsArr.getString(1);
						// contains() matches anywhere in the code, not only at the start, so '00'
						// matches '600000'.
						if (sCodeTxt.contains(szCode)) {
							mtdxScrollList.AddListCont(jsArr);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				mtdxScrollList.NotifyDataChanged();
			}

			if (mJsonArrayGgtInfo != null && myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGTWT", 0) == 1) {
				nResultNum = mJsonArrayGgtInfo.length();
				for (i = 0; i < nResultNum; i++) {
					try {
						jsArr = mJsonArrayGgtInfo.getJSONArray(i);
						sCodeTxt = jsArr.getString(1);
						if (sCodeTxt.contains(szCode)) {
							mtdxScrollList.AddListCont(jsArr);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				mtdxScrollList.NotifyDataChanged();
			}

			if(mHostType == 1 && mJsonArrayXyGfcx != null){
				for(i = 0 ; i < mJsonArrayXyGfcx.length() ; i++){
					try{
						jsArr = mJsonArrayXyGfcx.getJSONArray(i);
						sCodeTxt = jsArr.getString(1);
						if(sCodeTxt.contains(szCode)){
							mtdxScrollList.AddListCont(jsArr);
							
							// Only matches are counted. Like SetViewInfo, the credit pass stops
							// after 10002 matched rows.
							if(XYSHOW_MAX < nCount++) break;
						}
					}catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				mtdxScrollList.NotifyDataChanged();
			}
		}
	}

	/**
	 * Runs the same three passes as SetInputCode. The lower-cased text is matched against the
	 * lower-cased initials that tdxGpInfoToPing builds from the name in column 0.
	 */
	public void SetInputName(String szname) {
		String sCodeTxt = null;
		JSONArray jsArr = null;
		int nResultNum;
		int i;

		if (szname != null) {
			mtdxScrollList.ClearList();
			int nCount = 0;
			if (mJsonArrayCxResult != null) {
				nResultNum = mJsonArrayCxResult.length();
				for (i = 0; i < nResultNum; i++) {
					try {
						jsArr = mJsonArrayCxResult.getJSONArray(i);
						sCodeTxt = jsArr.getString(0);
						String szGpName = tdxGpInfoToPing.getPinYinHeadChar(sCodeTxt);
						if (szGpName != null) {
							szGpName = szGpName.toLowerCase();
						}
						// A substring match, so typed initials match anywhere in the name's
						// initials.
						if (szGpName.indexOf(szname.toLowerCase()) != -1) {
							mtdxScrollList.AddListCont(jsArr);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				mtdxScrollList.NotifyDataChanged();
			}

			if (mJsonArrayGgtInfo != null && myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGTWT", 0) == 1) {
				nResultNum = mJsonArrayGgtInfo.length();
				for (i = 0; i < nResultNum; i++) {
					try {
						jsArr = mJsonArrayGgtInfo.getJSONArray(i);
						sCodeTxt = jsArr.getString(0);
						String szGpName = tdxGpInfoToPing.getPinYinHeadChar(sCodeTxt);
						if (szGpName != null) {
							szGpName = szGpName.toLowerCase();
						}
						if (szGpName.indexOf(szname.toLowerCase()) != -1) {
							mtdxScrollList.AddListCont(jsArr);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				mtdxScrollList.NotifyDataChanged();
			}

			if (mHostType == 1 && mJsonArrayXyGfcx != null) {
				for (i = 0; i < mJsonArrayXyGfcx.length(); i++) {
					try {
						jsArr = mJsonArrayXyGfcx.getJSONArray(i);
						sCodeTxt = jsArr.getString(0);
						String szGpName = tdxGpInfoToPing.getPinYinHeadChar(sCodeTxt);
						if (szGpName != null) {
							szGpName = szGpName.toLowerCase();
						}
						if (szGpName.indexOf(szname.toLowerCase()) != -1) {
							mtdxScrollList.AddListCont(jsArr);

							if (XYSHOW_MAX < nCount++) break;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				mtdxScrollList.NotifyDataChanged();
			}
		}
	}
	 
	/**
	 * Sends only when the base controller is a V2JyMcCxCtroller; otherwise nothing happens and
	 * mbInReq stays as it was. The shared refresh dialog is shown before the request.
	 */
	protected void onSendReq() {
		if (mV2JyViewCtroller instanceof V2JyMcCxCtroller){
            mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
            mbInReq = true;
            FreshDialogView.getInstance().createDialog(mContext);
            mV2JyMcCxCtroller.ReqJsCx(mCxFuncId, mstrSendMark, mJsonJycxExtra);
        }
	}

	/**
	 * Fixed request used for TM_ZXRQMC: key 1207 set to 'P', sent with mark zxrqmc_3410, which
	 * SetViewInfo handles.
	 */
	private void onSendZxRqmcReq() {
		if (mV2JyViewCtroller instanceof V2JyMcCxCtroller){
            mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
            mbInReq = true;
            FreshDialogView.getInstance().createDialog(mContext);
			JSONObject obj = new JSONObject();
			try {
                obj.put("1207", "P");
            }catch (JSONException e){
                e.printStackTrace();
            }
            mV2JyMcCxCtroller.ReqJsCx(3410, "zxrqmc_3410", obj);
		}
	}


	/**
	 * The request object stays empty unless RQMCPTCX is 1. Every shown caller passes '', so key
	 * 1286 is never added by them.
	 */
	protected void onSendQqmcReq(String szPositionString) {
		if (mV2JyViewCtroller instanceof V2JyMcCxCtroller){
			mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
			mbInReq = true;
			FreshDialogView.getInstance().createDialog(mContext);
			JSONObject obj = new JSONObject();
			if (mRqmcPtcx == 1) {
				try {
					obj.put("1288", REQUESTLINE_SUM);
					if (szPositionString != null && szPositionString.length() > 0) {
						obj.put("1286", szPositionString);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// SetViewInfo matches on the mark xygfcx_3202, not on the function id sent with it.
			mV2JyMcCxCtroller.ReqJsCx(3232, "xygfcx_3202", obj);
		}
	}

	/**
	 * Query for mode 1 of TM_RQMC. Its mark xygfcx_3202_1 makes SetViewInfo read quantity from
	 * field 200, and its keys are added only when RQMCPTCX is 1.
	 */
	protected void onSendQqmc3202Req() {
		if (mV2JyViewCtroller instanceof V2JyMcCxCtroller){
			mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
			mbInReq = true;
			FreshDialogView.getInstance().createDialog(mContext);
			JSONObject obj = new JSONObject();
			if (mRqmcPtcx == 1) {
				try {
					obj.put("1207", "P");
					obj.put("130", 70);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			mV2JyMcCxCtroller.ReqJsCx(3202, "xygfcx_3202_1", obj);
		}
	}

	/**
	 * Looks up a JyGdInfo, using 40 for TM_GGTMC or 41 for TM_ASGTMC, and makes it current before
	 * ReqGgtCccx. Without current user info, the query is sent with no lookup.
	 */
	protected void onSendGgtmcReq(String mcType) {
		if (mV2JyViewCtroller instanceof V2JyMcCxCtroller){
            mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
            mbInReq = true;
			tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if(theV2JyUserInfo != null){
				tdxV2JyUserInfo.JyGdInfo gdInfo =  null;
				if (mcType.equals("TM_GGTMC")) {
					gdInfo = theV2JyUserInfo.GetQueryGdInfoByZhlb40(40);
				}else if (mcType.equals("TM_ASGTMC")){
					gdInfo = theV2JyUserInfo.GetQueryGdInfoByZhlb40(41);
				}
				// When no entry is found, the method shows a message, clears mbInReq and returns
				// without the dialog or a request. Any other mcType also arrives here, with no
				// message.
				if(gdInfo == null){
                    if (mcType.equals("TM_GGTMC")) {
                        myApp.ToastTs("不具备港股通持仓查询权限");
                    } else if (mcType.equals("TM_ASGTMC")){
                        myApp.ToastTs("不具备深港通持仓查询权限");
                    }
					mbInReq = false;
					return;
				}
				theV2JyUserInfo.SetCurGdInfo(gdInfo);
			}
			FreshDialogView.getInstance().createDialog(mContext);
            mV2JyMcCxCtroller.ReqGgtCccx();
		}
	}
	/**
	 * Sends ReqGhgtCccx with no extra selection; the reply is expected under the ghgt_ccinfo mark.
	 */
	protected void onSendGhgtmcReq() {
		if (mV2JyViewCtroller instanceof V2JyMcCxCtroller){
            mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
            mbInReq = true;
			FreshDialogView.getInstance().createDialog(mContext);
            mV2JyMcCxCtroller.ReqGhgtCccx();
		}
	}

	/**
	 * Reads the code, label and gd from cells 1, 3 and 4 of the tapped row; a null or empty gd
	 * becomes ''. In XG mode only the code length is checked against the flag. Otherwise the label
	 * picks the callback: DBPMC goes to onSetCode with isMg false, HGTMC and SGTMC to
	 * onGhgtSetCode with 40 or 41, and any other label to onSetCode with isMg true.
	 */
	protected void onCxViewClick(int nNo) {
		String szCode = "";
		String szBz = "";
		String szGd = "";
		if (mSelMcListener != null) {
			szCode = mtdxScrollList.GetCellCont(nNo, 1);
			szBz = mtdxScrollList.GetCellCont(nNo, 3);
			szGd = mtdxScrollList.GetCellCont(nNo, 4);
			if (szGd == null || szGd.isEmpty()){
				szGd = "";
			}
			if (myApp.IsXGMode()){
				if (mSelMcListener != null) {
					if (mQzQrFlag.equals("TM_GGMC")){
						// A null code passes this length check and is handed on as it is.
						if ((szCode == null || szCode.length() == 5)){
							mSelMcListener.onSetCode(szCode,false,szGd);
						} else {
							ToastTs(myApp.ConvertJT2FT("代码有误，请重新输入"));
							mEditDM.setText("");
						}
					}else if (mQzQrFlag.equals("TM_HGTMC") || mQzQrFlag.equals("TM_SGTMC") || mQzQrFlag.equals("TM_BGMC") ){
						if ((szCode == null || szCode.length() == 6)){
							mSelMcListener.onSetCode(szCode,false,szGd);
						} else {
							ToastTs(myApp.ConvertJT2FT("代码有误，请重新输入"));
							mEditDM.setText("");
						}
					}else {
						mSelMcListener.onSetCode(szCode,false,szGd);
					}
				}
			}else {
				if (szBz.equals(DBPMC)) {
					mSelMcListener.onSetCode(szCode, false,szGd);
				} else if (szBz.equals(HGTMC)){
					mSelMcListener.onGhgtSetCode(szCode,40,szGd);
				} else if (szBz.equals(SGTMC)){
					mSelMcListener.onGhgtSetCode(szCode,41, szGd);
				} else {
					mSelMcListener.onSetCode(szCode, true, szGd);
				}
			}
		}
	}
	/**
	 * Null until SetOnSelMcListener is called. Until then, row taps do nothing.
	 */
	private OnSelMcListener mSelMcListener = null;
	
	/**
	 * Receives the chosen code. gd is the row's fifth cell, or '' when the row has none.
	 */
	public interface OnSelMcListener {
		void onSetCode(String code, boolean isMg,String gd);
		void onGhgtSetCode(String code,int zhlb, String gd);
	}
	
	public void SetOnSelMcListener(OnSelMcListener listaner){
		mSelMcListener = listaner;
	}

	/**
	 * Always sends the base gfcx_1114 query again, whatever mode the flag selects.
	 */
	public void ReSetCxList(){
		onSendReq();
	}
}
