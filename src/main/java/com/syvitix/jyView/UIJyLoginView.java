/*
 * Builds and drives the trading login screen: InitView lays out an account-type row, an account
 * field, a password field and a verification-code row in one vertical layout, filling each from
 * GetViewStringInfo, and onNotify later refreshes these controls as messages arrive. The code row
 * starts at zero height and appears only when JAMSG_KHXYERR0R gives the shared mYzfslayout the
 * control height; while it is visible and mYzfsFlag is 0, ProcessBtnOk compares its trimmed text
 * with mStrYzm before forwarding message 12033. When the message that sets bLoginOk arrives,
 * mLoginAction, taken from the bundle by setBundleData, picks the follow-up handler messages or
 * JyFuncManage action. ExitView sends extra handler messages if bLoginOk was never set.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.slipButton;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;

/**登陆窗口
 * */
public class UIJyLoginView extends UIJyBaseView{ 
	
	//功能:从界面获取信息的类型定义...
	private static final int GET_STR_ZHLX        = 0x4002;              //账号类型
	/**
	 * Keys passed to GetViewStringInfo and GetViewInfo to read each control's starting text or
	 * flag; GET_INT_RECORDFLAG is the only one read through GetViewInfo, and its result decides
	 * the starting state of the slip button.
	 */
	private static final int GET_STR_LABELYHM    = 0x4003;
	private static final int GET_STR_LABELYZFS   = 0x4004;
	private static final int GET_STR_YZFS        = 0x4005;              //验证方式
	private static final int GET_STR_INITYHM     = 0x4006;              //初始用户名
	private static final int GET_INT_RECORDFLAG  = 0x4007;              //保存账号标志
	private static final int GET_STR_YZM         = 0x4008;              //验证码
	private static final int GET_STR_YYB         = 0x4009;              //营业部
	//功能:窗口的响应消息定义...
	private static final int JAMSG_SETRECORDSTAT   = 0x1001;              //刷新用户界面选择状态输入状态消息
	/**
	 * Message ids that onNotify switches on; JAMSG_SETRECORDSTAT is only sent from here,
	 * re-posting a received parameter, and has no case of its own.
	 */
	private static final int JAMSG_SETDLFS         = 0x1002;				//设置交易登录方式消息
	private static final int JAMSG_CHGZHLX         = 0x1005;              //改变账户类型
	private static final int JAMSG_SETYZFS         = 0x1004;				//设置验证方式后续处理
	private static final int JAMSG_SETYHM          = 0x1006;				//设置用户名
	private static final int JAMSG_SETYYB          = 0x1007;				//设置营业部信息
	private static final int JAMSG_KHXYERR0R       = 0x1008;				//开户协议信息不能为空
	//功能:窗口分组定义...
	private static final int UIJYLOGINVIEW_TXTDLFS            = 0x01;  //登陆模式
	/**
	 * Ids given to the controls with setId; ProcessTdxEditChange compares an incoming edit id with
	 * mEditYhm.getId(), so these values must stay distinct from each other.
	 */
	private static final int UIJYLOGINVIEW_COMMDLFS           = 0x02;  //登陆方式
	private static final int UIJYLOGINVIEW_COMMZHLX 	      = 0x04;  //账号类型选定
	private static final int UIJYLOGINVIEW_TXTZHLX 	          = 0x03;  //账号类型选定
	private static final int UIJYLOGINVIEW_BTNBCZH            = 0x0a;  //保存账户按钮
	private static final int UIJYLOGINVIEW_EDITYHM            = 0x06;  //请输入用户名
	private static final int UIJYLOGINVIEW_TXTYHM             = 0x05;  //用户名
	private static final int UIJYLOGINVIEW_TXTYHMM            = 0x07;  //用户密码
	private static final int UIJYLOGINVIEW_EDITYHMM            = 0x08;  //用户密码
	private static final int UIJYLOGINVIEW_COMMAQFS           = 0x0c;  //安全方式
	private static final int UIJYLOGINVIEW_TXTAQFS            = 0x0b;  //安全方式
	private static final int UIJYLOGINVIEW_COMMYZFS           = 0x0e;  //验证方式
	private static final int UIJYLOGINVIEW_TXTYZFS            = 0x0d;  //验证方式
	private static final int UIJYLOGINVIEW_TXTBCZH            = 0x09;  //保存账号
	private static final int UIJYLOGINVIEW_COMMYYB            = 0x10;  //营业部
	private static final int UIJYLOGINVIEW_LABELYYB           = 0x0f;  //营业部
	
	private static final int UIJYLOGINVIEW_LABELDTLP          = 0x11;  //点触拦屏控件
	private static final int UIJYLOGINVIEW_EDITDTLP           = 0x12;  //点触拦屏控件
	
	/**
	 * Dialog ids passed to OpenSingleDialog to tell which selector was opened; they form a
	 * separate numbering from the view ids above.
	 */
	private static final int UIJYXYMQHKVIEW_ZHLXDIALOG        = 0x02;  //账户类型
	private static final int UIJYXYMQHKVIEW_AQFSDIALOG 	      = 0x03;  //安全方式Dialog
	private static final int UIJYXYMQHKVIEW_YHMDIALOG         = 0x04;  //用户名Dialog
	private static final int UIJYXYMQHKVIEW_XZYYBDIALOG       = 0x05;  //选择营业部Dialog
	
	private static final int LOGIN_ANFS_YZM                   = 0x00;  //验证码登录
	private static final int LOGIN_ANFS_DTLP                  = 0x01;  //点触拦屏登录


	// 界面控件
	private tdxTextView mCommDlfs = null;  //登陆模式
	/**
	 * Control references kept as fields because onNotify, ProcessBtnOk, GetJavaViewInfo and the
	 * enable/disable methods read or reset them after InitView has run; they remain null until
	 * InitView is called.
	 */
	private tdxTextView mCommZhlx = null;  //账户类型
	private tdxLabel mLabelYhm = null;  //用户名
	private tdxEditText mEditYhm = null;  //用户名
	private tdxEditText mEditMm = null;   //密码控件
	private tdxTextView mCommAqfs = null;    //安全方式
	private tdxLabel mLabelYzfs = null;    //验证方式
	private tdxEditText mEditYzfs = null;
	private tdxTextView mCommYyb = null;    //营业部

	private tdxButton mBtnOkBig=null;         //登陆按钮
	private tdxButton mBtnCancel=null;        //取消按钮
	
	
	/**
	 * Keys understood by GetJavaViewInfo; each returns the trimmed text of one edit field, and any
	 * other key goes to the base class.
	 */
	private static final int INFOTYPE_YHM   = 0x01;   //用户名
	private static final int INFOTYPE_YHMM  = 0x02;   //用户名密码 
	private static final int INFOTYPE_DTLP  = 0x03;   //点触拦屏轨迹
	
	//窗口间参数传递
	public static final String KEY_LOGINACTION = "loginaction"; //参数属性
	//窗口间参数对应值
	public static final int LOGINACTION_NORMAL = 0x00;  //正常登陆
	/**
	 * Values for KEY_LOGINACTION in the bundle; onNotify's login-complete case branches on them to
	 * choose what happens next.
	 */
	public static final int LOGINACTION_JYWT   = 0x01;  //登陆同时进入委托查询
	public static final int LOGINACTION_JYWTNONE = 0x02; //登陆同时进入无数据时的委托查询
	public static final int LOGINACTION_SCWJ = 0x03; 	 //登陆同时进入上传文件界面
	public static final int LOGINACTION_XZWJ = 0x04;     //登陆同时进入下载文件界面
	public static final int LOGINACTION_CFJH = 0x05;     //登陆同时进入入参激活
	public static final int LOGINACTION_SDJY = 0x06;     //手机交易
	public static final int LOGINACTION_SCHQ = 0x07;     //登陆同时进入市场行情
	public static final int LOGINACTION_NOACTION = 0x08;     //登陆后不进行任何操作(断网重连用)
	
	//功能:记录登陆后的操作
	private int mLoginAction = LOGINACTION_NORMAL;
	/**
	 * Set only in onNotify's login-complete case, and read by ExitView to decide whether to send
	 * its extra messages.
	 */
	private boolean bLoginOk = false;
	//解析验证码.
	private String  mStrYzm       =  null;	
	/**
	 * Copied from the bundle's "mmflag"; in the LOGINACTION_JYWT branch, 0 selects TM_MRWT and any
	 * other value selects TM_MCWT.
	 */
	private int     mMmFlag = 0;  //买卖标志
	///////////////////////////////////////////////////
	//功能:交易操作管理
	protected JyFuncManage mJyManage    = null;   
    /**
     * Parsed from the first parameter of JAMSG_SETYZFS; 0 means the row shows mStrYzm as suffix
     * text and accepts 4 characters, any other value clears the suffix and allows 20, and
     * ProcessBtnOk checks the code only when it is 0.
     */
    private int            mYzfsFlag    = 0;      //验证方式标志
    /**
     * One params object shared by the code row: its height is 0 until JAMSG_KHXYERR0R sets it, and
     * ProcessBtnOk reads that height as the sign that the row is visible.
     */
    private LinearLayout.LayoutParams  mYzfslayout = null;
	
	
	/**
	 * Only sets the native class name and top bar text and type; no controls exist until InitView
	 * runs.
	 */
	public  UIJyLoginView(Context context)
	{
		super(context);
		this.mNativeClass = "CUIJyLoginView";
		//设置标题信息
		this.mPhoneTobBarTxt  =  "交易登录";
		this.mPhoneTopbarType = 7; //普通标题
	}
	@Override
	public View InitView(Handler TxtHandler, Context context) 
	{
	    
		// The margins are zeroed here, so nSpace below is 0 and nBtnWidth comes out as exactly
		// half the screen width.
		JD_MARGIN_L= 0; 
		JD_MARGIN_R= 0;
		JD_MARGIN_T= 0;
		JD_MARGIN_B= 0;
		// Horizontal margin scaled by the width rate; for example, a rate of 1.5 gives (int)15.0 =
		// 15 px.
		int nHMargin = (int)(10*myApp.GetHRate());
		////////////////////////////////////////////////////////////////////
		//功能:交易基础管理类初始化...
		mJyManage = new JyFuncManage(context);
		mJyManage.InitView(TxtHandler, context);
		///////////////////////////////////////////////////////////////////
		App app = (App)context.getApplicationContext();
		float nTxtSize = app.GetNormalSize();
		// The base class builds the window; the login rows are added to mJyMainView near the end
		// of this method, not to vWindow directly.
		RelativeLayout vWindow = (RelativeLayout)super.InitView(TxtHandler, context);
	
		this.mHandler 	= 	TxtHandler;
		// Created at full control height and then immediately set to height 0; the same instance
		// is later resized instead of being replaced, so every holder sees the change.
		this.mYzfslayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, myApp.GetCtrlHeight());
		this.mYzfslayout.height = 0;
		//功能：创建布局
		LinearLayout.LayoutParams  LP_Firstchildlayout  = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ((int)(myApp.GetCtrlHeight()*1.0)));
		LP_Firstchildlayout.setMargins(nHMargin, (int)(20*myApp.GetVRate()), nHMargin, (int)(5*myApp.GetVRate()));
		LinearLayout.LayoutParams  LP_childlayout  = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ((int)(myApp.GetCtrlHeight()*1.0)));
		LP_childlayout.setMargins(nHMargin, (int)(5*myApp.GetVRate()), nHMargin, (int)(5*myApp.GetVRate()));
		
		
		//绘制控件布局
		LinearLayout  layoutScroll = new LinearLayout(context);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams  LParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(70*myApp.GetHRate()));

		
		//关闭按钮
		RelativeLayout LayoutColse = new RelativeLayout(context);
		RelativeLayout.LayoutParams TxtParams1 = new RelativeLayout.LayoutParams((int)(57*myApp.GetHRate()), (int)(57*myApp.GetHRate()));
		// -1 is RelativeLayout.TRUE, so the rule pins the button to the right edge.
		TxtParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		TxtParams1.setMargins((int)(15*myApp.GetHRate()), (int)(15*myApp.GetVRate()), (int)(15*myApp.GetHRate()), (int)(3*myApp.GetVRate()));
		tdxButton btnClose = new tdxButton(context);

		btnClose.SetResName("btn_close", "btn_close");
		btnClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				ProcessBtnCancel(null);
			}
		});
		LayoutColse.addView(btnClose, TxtParams1);
		
		//交易模式
		LinearLayout.LayoutParams  LP_childKh= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ((int)(60*myApp.GetVRate())));
		RelativeLayout layoutKh = new RelativeLayout(context);
		tdxTextView txtJydl = new tdxTextView(context,1);
		txtJydl.setPadding(((int)(0*myApp.GetHRate())), 0, 0, 0);
		txtJydl.setTextSize(myApp.GetNormalSize()*1.2f);
		txtJydl.setText("登录交易");
		txtJydl.setTextColor(Color.WHITE);
		tdxTextView txtkh = new tdxTextView(context,1);
		txtkh.setText("");
		txtkh.setTextColor(Color.WHITE);
		txtkh.SetCommboxFlag(true);
		txtkh.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
			}
		});
		// The title is offset 120 scaled units from the left and is 200 wide; the second view is
		// pinned right, 120 by 40 scaled units.
		RelativeLayout.LayoutParams TxtParams4 = new RelativeLayout.LayoutParams((int)(200*myApp.GetHRate()), LayoutParams.MATCH_PARENT);
		TxtParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		TxtParams4.setMargins((int)(120*myApp.GetHRate()), 0, 0, 0);
		RelativeLayout.LayoutParams TxtParams5= new RelativeLayout.LayoutParams((int)(120*myApp.GetHRate()), (int)(40*myApp.GetVRate()));
		TxtParams5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		TxtParams5.setMargins(0, (int)(20*myApp.GetVRate()), (int)(3*myApp.GetHRate()), (int)(10*myApp.GetVRate()));
		layoutKh.addView(txtJydl, TxtParams4);
		layoutKh.addView(txtkh, TxtParams5);
		layoutKh.setBackgroundColor(myApp.GetXtColorSet("TopBarColor"));
		layoutScroll.addView(layoutKh, LP_childKh);
		
		//营业部
		tdxLabel txtYyb = new tdxLabel(context,this);
		txtYyb.setId(UIJYLOGINVIEW_LABELYYB);
		txtYyb.SetLabelText("营业部");
		mCommYyb = new tdxTextView(context,1);
		mCommYyb.setId(UIJYLOGINVIEW_COMMYYB);
		mCommYyb.setTextSize(nTxtSize);
		// Text comes from GetViewStringInfo when the view is built; JAMSG_SETDLFS and JAMSG_SETYYB
		// overwrite it later.
		mCommYyb.setText(GetViewStringInfo(GET_STR_YYB)); //从界面获取数据
		mCommYyb.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				OpenSingleDialog(nNativeViewPtr,UIJYXYMQHKVIEW_XZYYBDIALOG,"交易类型",0,null,"取消");
			}
		});
		txtYyb.setLabelWidth(0);
		txtYyb.SetLabelView(mCommYyb);
		
		//账户类型
		tdxLabel txtZhlx = new tdxLabel(context,this);
		txtZhlx.setId(UIJYLOGINVIEW_TXTZHLX);
		txtZhlx.SetLabelText("账号类型:");
		mCommZhlx = new tdxTextView(context,1);
		mCommZhlx.setId(UIJYLOGINVIEW_COMMZHLX);
		mCommZhlx.setTextSize(nTxtSize);
		// Tapping the type text opens the ZHLX single-choice dialog; JAMSG_CHGZHLX and
		// JAMSG_SETDLFS later refresh this text.
		mCommZhlx.setText(GetViewStringInfo(GET_STR_ZHLX)); //从界面获取数据
		mCommZhlx.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				OpenSingleDialog(nNativeViewPtr,UIJYXYMQHKVIEW_ZHLXDIALOG,"账号类型",0,null,"取消");
			}
		});
		txtZhlx.setLabelWidth(0);
		txtZhlx.SetLabelView(mCommZhlx);
		layoutScroll.addView(txtZhlx.GetLabelView(),LP_childlayout);
		
		//用户名
		int nWitdh = (int)(80*myApp.GetHRate());
		mLabelYhm = new tdxLabel(context,this);
		mLabelYhm.setId(UIJYLOGINVIEW_TXTYHM);
		mLabelYhm.SetLabelStyle(3, "更多 ", nWitdh,myApp.GetXtColorSet("JY_LabelTextColor"),-1);
		mLabelYhm.SetBtnName("btn_xz", "btn_xz");
		mLabelYhm.SetLabelText("账        号:");
		mEditYhm = new tdxEditText(context,this,TxtHandler);
		mEditYhm.setId(UIJYLOGINVIEW_EDITYHM);
		mEditYhm.setTextSize(nTxtSize);
		mEditYhm.setHint(" 请输入交易账号");
		mEditYhm.setHintTextColor(myApp.GetXtColorSet("JY_HintTextColor"));
		// The account field starts with the value from GET_STR_INITYHM, which is read again by the
		// JAMSG_SETDLFS, JAMSG_CHGZHLX and JAMSG_SETYHM cases.
		mEditYhm.setText(GetViewStringInfo(GET_STR_INITYHM));
		mEditYhm.SetTdxType(4);
		mEditYhm.setBackgroundDrawable(null);
		mEditYhm.SetNoBackGround();
		mLabelYhm.SetLabelView(mEditYhm);
		mLabelYhm.setBackgroundColor(myApp.GetXtColorSet("BottomBarColor"));
		layoutScroll.addView(mLabelYhm.GetLabelView(),LP_Firstchildlayout);
		
		//密码
		tdxLabel txtYhmm = new tdxLabel(context,this);
		txtYhmm.setId(UIJYLOGINVIEW_TXTYHMM);
		txtYhmm.SetLabelText("密        码:");
		mEditMm = new tdxEditText(context,this,TxtHandler);
		mEditMm.setId(UIJYLOGINVIEW_EDITYHMM);
		mEditMm.setHint(" 请输入密码");
		mEditMm.setHintTextColor(myApp.GetXtColorSet("JY_HintTextColor"));
		mEditMm.setTextSize(nTxtSize);
		mEditMm.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditMm.SetTdxType(4);
		mEditMm.SetTypePassword();
		mEditMm.setBackgroundDrawable(null);
		mEditMm.SetNoBackGround();
		txtYhmm.SetLabelView(mEditMm);
		txtYhmm.setBackgroundColor(myApp.GetXtColorSet("BottomBarColor"));
		layoutScroll.addView(txtYhmm.GetLabelView(),LP_childlayout);
		
		//安全方式
		tdxLabel txtAqfs = new tdxLabel(context,this); 
		txtAqfs.setId(UIJYLOGINVIEW_TXTAQFS);
		txtAqfs.SetLabelText("安全方式");
		mCommAqfs = new tdxTextView(context,1);
		mCommAqfs.setId(UIJYLOGINVIEW_COMMAQFS);
		mCommAqfs.setTextSize(nTxtSize);
		mCommAqfs.setText(GetViewStringInfo(GET_STR_YZFS)); //从界面获取数据
		mCommAqfs.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				OpenSingleDialog(nNativeViewPtr,UIJYXYMQHKVIEW_AQFSDIALOG,"安全方式",0,null,"取消");
			}
		});
		txtAqfs.SetLabelView(mCommAqfs);
		
		//验证方式
		mLabelYzfs = new tdxLabel(context,this);
		mLabelYzfs.setId(UIJYLOGINVIEW_TXTYZFS);
		// mStrYzm is fetched before the row is styled because SetLabelStyle shows it as suffix
		// text, and ProcessBtnOk later compares the typed code against this same field.
		mStrYzm = GetViewStringInfo(GET_STR_YZM);
		mLabelYzfs.SetLabelStyle(2,mStrYzm,nWitdh,myApp.GetXtColorSet("JY_LabelTextColor"),-1);
		mLabelYzfs.SetTextBkg("bkg_label_text", "bkg_label_text");
		mLabelYzfs.SetLabelText(GetViewStringInfo(GET_STR_YZFS));
		mEditYzfs = new tdxEditText(context,this,TxtHandler);
		mEditYzfs.setId(UIJYLOGINVIEW_COMMYZFS);
		mEditYzfs.setTextSize(nTxtSize);
		// A limit of 4 matches the mYzfsFlag == 0 state; JAMSG_SETYZFS switches it between 4 and
		// 20.
		mEditYzfs.SetTdxLen(4);
		mEditYzfs.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditYzfs.SetTdxType(4);
		mEditYzfs.SetNoBackGround();
		mLabelYzfs.SetLabelView(mEditYzfs);
		
		//初始高度为0,隐藏验证方式行
		mLabelYzfs.GetLabelView().setLayoutParams(mYzfslayout);
		layoutScroll.addView(mLabelYzfs.GetLabelView());
		// Sent only after the row exists, so the JAMSG_SETYZFS case in onNotify finds mLabelYzfs
		// and mEditYzfs already built.
		OnViewNotify(JAMSG_SETYZFS, null);
		//保存账户
		tdxLabel txtBczh = new tdxLabel(context,this);
		txtBczh.setId(UIJYLOGINVIEW_TXTBCZH);
		txtBczh.SetLabelText("保存账号:");
		slipButton sBtnBczh= new slipButton(this,context);
		sBtnBczh.setId(UIJYLOGINVIEW_BTNBCZH);
		sBtnBczh.SetSlibBtnStr("是", "否");
		// A record flag above 0 starts the switch on; 0 or any negative value starts it off.
		if(GetViewInfo(GET_INT_RECORDFLAG) >0)
		{
			sBtnBczh.SetSlipState(true);
		}else
		{
			sBtnBczh.SetSlipState(false);
		}
		txtBczh.SetLabelView(sBtnBczh);
		//功能:设置大约高度
		LinearLayout.LayoutParams  LPFState  = new LinearLayout.LayoutParams((int)(myApp.GetLabelWidth()*2.5), myApp.GetCtrlHeight());
	    
		LinearLayout.LayoutParams  LP_btn   = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetDlgBottomHeight());
        LP_btn.setMargins(nHMargin, (int)(30*myApp.GetVRate()),nHMargin, nHMargin);
		//2.设置确定按钮
		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ProcessBtnOk(null);
			}
		});
		mBtnOkBig.setText("立即登录");
		mBtnOkBig.setTextColor(myApp.GetXtColorSet("JY_LabelTextColor"));
		mBtnOkBig.setTextSize(myApp.GetNormalSize());
		
		mBtnCancel = new tdxButton(mContext);
		mBtnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ProcessBtnCancel(null);
			}
		});
		mBtnCancel.setText("取  消");
		mBtnCancel.setTextColor(myApp.GetXtColorSet("JY_LabelTextColor"));
		mBtnCancel.setTextSize(myApp.GetNormalSize());
		int nSpace = JD_MARGIN_L;
		// With JD_MARGIN_L and nSpace both 0, a 1080 px wide screen gives 1080 / 2 - 0 - 0 = 540
		// px.
		int nBtnWidth = myApp.GetWidth() / 2 - JD_MARGIN_L - nSpace;
        // MATCH_PARENT in both directions makes the login button fill the whole row that LP_btn
        // sizes.
        LinearLayout.LayoutParams LP_BtnOK = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LP_BtnOK.setMargins(0, (int)(0*myApp.GetVRate()),JD_MARGIN_R, 0);
        mBtnOkBig.setLayoutParams(LP_BtnOK);
        

        LinearLayout.LayoutParams LP_BtnCance = new LinearLayout.LayoutParams(nBtnWidth, LayoutParams.MATCH_PARENT);
        LP_BtnCance.setMargins(nSpace, (int)(5*myApp.GetVRate()),0, 3);
        mBtnCancel.setLayoutParams(LP_BtnCance);
		 //布局
		LinearLayout      layoutBtn = new LinearLayout(context);
		layoutBtn.setGravity(Gravity.CENTER);
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
		
		layoutBtn.addView(mBtnOkBig);
		layoutScroll.addView(layoutBtn, LP_btn);
		
		mJyMainView.addView(layoutScroll);		
		// The base layout's bottom bar is removed; the button row inside layoutScroll is used
		// instead.
		vWindow.removeView(this.mLayoutBottom);
		return vWindow;
	}
    /**功能:发起交易登录*/
	protected void  LoginJy()
	{
		tdxParam Param = new tdxParam();
    	OnViewNotify(268480513,Param);
	}
	/**
	 * Each case only refreshes or resets controls and state kept in this class; unmatched ids
	 * simply fall through to the base call at the end.
	 */
	@Override
	public int onNotify(int nMsgID, tdxParam param,int nCtrlPtr) 
	{
		switch(nMsgID)
		{
		   //处理交易类型的一些问题
		    case JAMSG_SETDLFS:
		    {
		    	//设置账户类型
		    	mCommZhlx.setText(GetViewStringInfo(GET_STR_ZHLX)); //从界面获取数据
		    	mEditYhm.setText(GetViewStringInfo(GET_STR_INITYHM));
		    	mCommYyb.setText(GetViewStringInfo(GET_STR_YYB));
		    	mEditMm.setText("");
				mEditYzfs.setText("");
		    }
		    break;
		  //处理安全方式类型
		    case JAMSG_SETYZFS:
		    {
		    	// Acts only on exactly two parameters whose first has type 0; a non-numeric first
		    	// value makes Integer.parseInt throw NumberFormatException.
		    	if(param.getParamNum() == 2 &&
		    	   param.getParamTypeByNo(0) == 0)
		    	{
		    		// The choice text is refreshed before the null checks, so it updates even when
		    		// the second parameter is null.
		    		mCommAqfs.setText(GetViewStringInfo(GET_STR_YZFS)); 
		    		mYzfsFlag  = Integer.parseInt(param.getParamByNo(0));
		    		String strCont = param.getParamByNo(1);
		    		if(strCont !=null && 
		    		   mLabelYzfs !=null)
		    		{
		    			mLabelYzfs.SetLabelText(strCont);
		    			mEditYzfs.setText("");
		    			// For example, a first parameter of "0" fetches a new mStrYzm, shows it
		    			// and limits input to 4 characters, while "1" clears the suffix and allows
		    			// 20.
		    			if(mYzfsFlag == 0)
		    			{
		    				mStrYzm = GetViewStringInfo(GET_STR_YZM);
		    				
		    				mLabelYzfs.SetSuffixText(mStrYzm);    //从界面获取数据
		    				mEditYzfs.SetTdxLen(4);
		    			}else
		    			{
		    				mLabelYzfs.SetSuffixText("");
		    				mEditYzfs.SetTdxLen(20);
		    			}
		    		}
		    	}
		    	
		    }
		    break;
		    //改变账户注册信息
		    case  JAMSG_CHGZHLX:
		    {
		    	// Same reset as JAMSG_SETDLFS, except that the branch text is left untouched.
		    	mCommZhlx.setText(GetViewStringInfo(GET_STR_ZHLX)); //从界面获取数据
		    	mEditYhm.setText(GetViewStringInfo(GET_STR_INITYHM));
		    	mEditMm.setText("");
				mEditYzfs.setText("");
		    }
		    break;
		    case  JAMSG_SETYHM:
		    {
		    	// Only the account is reloaded here; the password and code are cleared because
		    	// they belonged to the previous account.
		    	mEditYhm.setText(GetViewStringInfo(GET_STR_INITYHM));
		    	mEditMm.setText("");
				mEditYzfs.setText("");
		    }
		    break;
			case JAMSG_SETYYB:
			{
				// Requires two parameters with the first of type 3; only that first value is used,
				// and a null value leaves the branch text unchanged.
				if(param.getParamNum() == 2 &&
			       param.getParamTypeByNo(0) == 3)
			    {
				  String strCont = param.getParamByNo(0);
				  if(strCont !=null)
				  {
					  mCommYyb.setText(strCont);
				  }
			    }	
			}
			break;
			case JAMSG_KHXYERR0R:
			{
				// Giving the shared params a real height makes the code row visible, and from then
				// on ProcessBtnOk enforces the code check whenever mYzfsFlag is 0.
				mYzfslayout.height = myApp.GetCtrlHeight();
				mLabelYzfs.GetLabelView().setLayoutParams(mYzfslayout);
			}
			break;
		    //登录成功
		    case  268480514:
		    {
		    	
		    	// mLoginAction defaults to LOGINACTION_NORMAL, so without a bundle this first
		    	// branch is taken.
		    	if(mLoginAction == LOGINACTION_NORMAL)
		    	{
		    		// Phone style posts one handler message; otherwise the default query action
		    		// runs first and then an empty message is sent.
		    		if(myApp.IsPhoneStyle())
		    		{
						Message msg = new  Message();
						msg.what  =  1342177281;
						msg.arg1  =  0x51200000;
						msg.arg2  =  0x04;  
						mHandler.sendMessage(msg);
		    		}else
		    		{
		    			mJyManage.ProcessJyAction("TM_DEFAULTCX",null,null);
		    			mHandler.sendEmptyMessage(1342177352);
		    		}
		    	}else
		    	//直接进入委托
		    	if(mLoginAction == LOGINACTION_JYWT)
		    	{
		    		// The bundle is filled after the empty message is sent but before
		    		// ProcessJyAction is called, and it carries hasInfo true plus mmflag 0 or 1
		    		// according to mMmFlag.
		    		JyFuncManage jyManage = new JyFuncManage(mContext);
		    		Bundle data = new Bundle();
	   			    data.putBoolean("hasInfo",true);
	   			    mHandler.sendEmptyMessage(1342177300);
		    		if(mMmFlag == 0)
		    		{
		    			data.putInt("mmflag", 0);
		    			jyManage.ProcessJyAction("TM_MRWT", null, data);
		    		}else
		    		{
		    			data.putInt("mmflag", 1);
		    			jyManage.ProcessJyAction("TM_MCWT", null, data);
		    		}
		    	}else
		    	if(mLoginAction == LOGINACTION_JYWTNONE)//为无数据时
		    	{
		    		JyFuncManage jyManage = new JyFuncManage(mContext);
		    		mHandler.sendEmptyMessage(1342177300);
		    		// Unlike LOGINACTION_JYWT, no bundle is passed here, so TM_MRWT gets neither
		    		// hasInfo nor mmflag.
		    		jyManage.ProcessJyAction("TM_MRWT", null, null);
		    	}else
		    	if(mLoginAction == LOGINACTION_SDJY)
		    	{
		    		//直接进入委托
		    		Bundle data = new Bundle();
	   			    data.putBoolean("sdjy",true);
	   			    JyFuncManage jyManage2 = new JyFuncManage(mContext);
	   			    jyManage2.ProcessJyAction("TM_MRWT", null, data);
		    	}else
		    	if(mLoginAction == LOGINACTION_SCWJ  || mLoginAction == LOGINACTION_XZWJ)
		    	{
		    		// LOGINACTION_SCWJ passes 1 to UpDownZxgFile and LOGINACTION_XZWJ passes 0.
		    		if(mLoginAction == LOGINACTION_SCWJ)
		    		{
		    			myApp.GetRootView().UpDownZxgFile(1);
		    		}else
		    		{
		    			myApp.GetRootView().UpDownZxgFile(0);
		    		}
		    	}else
		    	if(mLoginAction == LOGINACTION_CFJH)
		    	{
		    		// Two messages are posted in order: first 1342177321, then 1342177281 carrying
		    		// arg1 and arg2.
		    		Message msg = new  Message();
					msg.what  =  1342177321;  
					mHandler.sendMessage(msg);
					msg = new  Message();
					msg.what  =  1342177281;
					msg.arg1  =  0x29000000;
					msg.arg2  =  0x04;
					mHandler.sendMessage(msg);
		    	}else
		    	if(mLoginAction == LOGINACTION_SCHQ)
		    	{
		    		Message msg = new  Message();
					msg.what  =  1342177281;
					msg.arg1  =  0x2F000000;
					msg.arg2  =  0x04;
					msg.arg1  =  0x2F140000;
					mHandler.sendMessage(msg);
		    	}else
		    	if(mLoginAction == LOGINACTION_NOACTION)
		    	{
		    		// Only an empty message is sent; any mLoginAction value that matches no branch
		    		// sends nothing, but still reaches the lines below.
		    		mHandler.sendEmptyMessage(1342177300);
		    	}
		    	
		    	// Set after whichever branch ran, so a later ExitView skips its extra messages;
		    	// mDialog is cancelled only if one exists.
		    	bLoginOk = true;
		    	if(mDialog !=null)
		    	{
		    		this.mDialog.cancel();
		    	}
		    }
		    break;
		    case 1342177307:
		    {
		    	// With exactly one parameter of type 0, the same param object is re-posted as
		    	// JAMSG_SETRECORDSTAT.
		    	if(param.getParamNum() == 1 &&
		    	   param.getParamTypeByNo(0) == 0)
		    	{
		    		int nAnflag = Integer.parseInt(param.getParamByNo(0));
		    		OnViewNotify(JAMSG_SETRECORDSTAT, param);
		    	}
		    }
		    break;
		    case 1342177308:
		    {
		    	if(param.getParamNum() == 1 &&
				   param.getParamTypeByNo(0) == 0)
		    	{
		    		// The dialog for choosing an account opens only when the parsed value equals
		    		// LOGINACTION_CFJH (5).
		    		int nXzyyb = Integer.parseInt(param.getParamByNo(0));
		    		if(nXzyyb == LOGINACTION_CFJH)
		    		{
		    			OpenSingleDialog(nNativeViewPtr, UIJYXYMQHKVIEW_YHMDIALOG, "选择账号", 0, null, "取消");
		    		}
		    	}
		    }
		    break;
		}
		// Every message, whether handled above or not, is also passed to the base view.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	//接受编辑修改消息
	@Override
	protected void ProcessTdxEditChange(int  nEditId,String szData)
	{
		
		// Only edits of the account field react; changing it always empties the password and code
		// fields, so both must be typed again.
		if(mEditYhm.getId()  ==  nEditId)
		{
			mEditMm.setText("");
			mEditYzfs.setText("");
		}
	}
	//窗口中获取相应信息
	@Override
	public String          GetJavaViewInfo(int nInfoType)
	{
		// Every case trims the edit text, so " 123 " comes back as "123".
		String szRetInfo = "";
		switch(nInfoType)
		{
		   case INFOTYPE_YHM:
		   {
			   szRetInfo = mEditYhm.getText().toString().trim();
		   }
		   break;
		   case INFOTYPE_YHMM:
		   {
			   szRetInfo = mEditMm.getText().toString().trim();
		   }
		   break;
		   case INFOTYPE_DTLP:
		   {
			   szRetInfo = mEditYzfs.getText().toString().trim();
		   }
		   break;
		   default:
			   szRetInfo = super.GetJavaViewInfo(nInfoType);
		   break;
		}
		return szRetInfo;
	}
	//实现按键点击相应事件...
	@Override
	protected void ProcessBtnOk(tdxParam param)
	{
		// The code is checked only when mYzfsFlag is 0 and the row has been made visible;
		// otherwise the request goes straight to message 12033.
		if(mYzfsFlag == 0 && 
		   mYzfslayout.height != 0)
		{
			String szYzm = mEditYzfs.getText().toString().trim();
			// compareTo needs an exact, case-sensitive match of the trimmed input: with mStrYzm
			// "AB12", " AB12 " passes but "ab12" fails.
			if(szYzm.compareTo(mStrYzm) != 0)
			{
				//清空验证码
				mEditYzfs.setText("");
				// Each failure fetches and shows a new expected value, and the return stops
				// message 12033 from being sent.
				mStrYzm = GetViewStringInfo(GET_STR_YZM);
				mLabelYzfs.SetSuffixText(mStrYzm);
				//提示信息
				String str = "输入验证码不正确,请重新输入验证码！";
				OpenDialog(0x1111, "提示", str, "确定", null);
				return;
			}
		}
		OnViewNotify(12033, param);
	}
	//禁止控件
	@Override
	protected void DisableCtrl()
	{
		// The base behaviour runs first; then the button is relabelled and all three edit fields
		// are made read-only, and EnableCtrl undoes each of these steps.
		super.DisableCtrl();
		mBtnOkBig.setText("登录中...");
		mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
		mEditYhm.SetReadOnly(true);
		mEditMm.SetReadOnly(true);
		mEditYzfs.SetReadOnly(true);
	}
	@Override
	protected void EnableCtrl()
	{
		super.EnableCtrl();
		mBtnOkBig.setText("立即登录");
		mBtnOkBig.SetResName("textbutton", "textbutton_p");
		mEditYhm.SetReadOnly(false);
		mEditMm.SetReadOnly(false);
		mEditYzfs.SetReadOnly(false);
	}
	//参数直接从bundle传递
	@Override
	public  void          setBundleData(Bundle data)
	{
		// A null bundle keeps the current values; missing keys read as 0 through Bundle.getInt,
		// which for KEY_LOGINACTION means LOGINACTION_NORMAL.
		if(data !=null)
		{
			 mLoginAction = data.getInt(KEY_LOGINACTION);
			 mMmFlag  = data.getInt("mmflag");
		}
	}
	@Override
	public void  ExitView()
	{
		//如果登陆没有完成的话,进行特殊处理
		if(!bLoginOk)
		{
			Message msg = new  Message();
			msg.what  =  1342177294;  
			mHandler.sendMessage(msg);
			if(myApp.IsPadStyle())
			{
				msg = new Message();
				msg.what = 1342177336;
				mHandler.sendMessage(msg);
			}
		}
		//调用父类方法
		super.ExitView();
	}
	@Override
	protected void  ProcessJyRecError()
	{
		// After the base handling, both secret fields are cleared and a new mStrYzm is fetched
		// even when mYzfsFlag is non-zero; it is shown only when the flag is 0, matching
		// JAMSG_SETYZFS.
		super.ProcessJyRecError();
		mEditMm.setText("");
		mEditYzfs.setText("");
		mStrYzm = GetViewStringInfo(GET_STR_YZM);
		if(mYzfsFlag == 0)
		{
			mLabelYzfs.SetSuffixText(mStrYzm);
		}else
		{
			mLabelYzfs.SetSuffixText("");
		}
	}
   
}
