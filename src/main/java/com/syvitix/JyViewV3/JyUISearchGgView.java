/*
 * Stock-code search screen. It builds a title bar, a search box with an enter button and a list,
 * and can wrap all of it in a full-height Dialog. Each text-change notification clears the list.
 * Non-empty text sends a symbol-lookup request whose JSON reply OnHqRec parses into mGpxxList.
 * Empty text reloads stored history from SearchGgRecord instead. The shared flag mbSearchResult
 * decides whether the adapter shows search results or history rows plus a trailing clear row.
 * Every selection, typed or tapped, passes through CheckGpdmView, which filters codes by mViewFlag
 * before calling mSelGgListener.onSelGg.
 */
package com.syvitix.JyViewV3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.SearchGgRecord;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JyUISearchGgView extends JySearchGgBaseView {

	/**
	 * Sizes and colours are loaded first because InitView reads those fields. mGpxxList must exist
	 * before getSearchHistoryRecords, which clears and refills it. The adapter is still null at
	 * this point, so the history load does not trigger a list refresh.
	 */
	public JyUISearchGgView(Context context) {
		super(context);
		LoadXtFontAndEdgeSet();
		LoadXtColorSet();
		mSearchGgRecord = new SearchGgRecord(context);
		if(mtdxSessionMgrProtocol == null){
			mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();	
		}
		mGpxxList = new ArrayList<XGgpxx> ();
		getSearchHistoryRecords();
	}

	/**
	 * One list row, filled either from a stored history record or from one element of a lookup
	 * reply. nSetCode stays 0 when a stored set code fails to parse, and is -1 for codes typed
	 * into the search box.
	 */
	public class XGgpxx {
		public String  mStrName;			
		public String  mStrCode;			
		public int	   nSetCode;		
	};
	/**
	 * View ids. DIALOG_DM equals DIALOG_TOP + 2 (0x1003), so the five ids run from 0x1001 to
	 * 0x1005 without clashing.
	 */
	private final static int DIALOG_DM = 0x1003;
	private final static int DIALOG_TOP = 0x1001;
	private final static int DIALOG_VIEW = DIALOG_TOP + 1;
	private final static int DIALOG_TITLE = DIALOG_TOP + 3;
	private final static int DIALOG_LIST = DIALOG_TOP + 4;
	private final static int ID_TITLE		= 0x2000;

	private float			 mTitleFont = 0;				//标题字体
	private int		 		 mTitleBarHeight = 0;   		//标题栏高度
	private int		 		 mTitleBarIconWidth = 0;  		//标题栏图标宽度
	private int		 		 mTitleBarIconHeight = 0; 		//标题栏图标高度
	private int		 		 mTitleBarEdge = 0;           	//标题栏边距

	private float          mGpNameFont;						//记录股票名称字体
	private float          mGpCodeFont;					 	//记录股票代码字体
	private float          mGpMarketFont;						//记录股票市场字体
	private float          mGpAddedFont;						//记录已添加字体
	private int		         mRightImgWidth = 0;			    //右侧图片宽度
	private boolean        mbAutoJumpFlag    = false;        //是否满足自动跳转下单
	private   int             mEdge_RL = 0;					    //搜索框左右边距
	private   int             mSearchHeight = 0;				//搜索框高度
	private   float             mSearchFont = 0;  			    //搜索框字体
	private   int             mSearch_HistoryHeight = 0;  	    //历史记录高度
	private   float           mSearch_HistoryFont = 0;       	//历史记录字体
	private   int             mSearch_textColor_sel = 0;        // 快速输入字体选中颜色
	private   int             mSearch_textColor_unsel = 0;      // 快速输入字体未选中颜色
	private   int             mBackColor_sel = 0;				//历史搜索背景色
	private   int             mBackColor = 0;					//背景色
	private   int             mAddedTxtColor = 0;      			//加自选字体颜色
	private int             mGpNameColor;               //名称字体颜色
	private int             mGpCodeColor;               //代码字体颜色
	private int             mGpMarketColor;       		//市场字体颜色
	private LinearLayout      mLayoutTjxgZone;
	private LinearLayout.LayoutParams mLP_TS = null;
	private LinearLayout.LayoutParams mLP_DEL = null;
	private LinearLayout.LayoutParams mLP_LSIT = null;
	private ArrayList<XGgpxx> mGpxxList;
	private SearchGgRecord mSearchGgRecord;
	private PyxgListAdapter mPyxgListAdapter;
	private int mListHeight = 0;
	private int mRowHeight = 0;
	private int mDELHeight = 0;
	private int mRecordNum = 0;
	private tdxEditText mEditDM = null;   //搜索输入框
	private Dialog mDialog = null;
	/**
	 * True while the list shows lookup results; false while it shows history. onNotify sets it,
	 * and OnHqRec ignores replies while it is false.
	 */
	private boolean mbSearchResult;

	private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
	private tdxTextView mPreviousCheckedBtn = null;
	private boolean mbChecked = false;
	//配置股票显示
	private int  mCfgSearchQH = 1;  //查询期货
	private int  mCfgSearchMG = 1;  //查询美股
	private int  mCfgSearchSH = 1;  //查询沪深
	private int  mCfgSearchGG = 1;  //查询港股
	private int  mCfgSearchOther = 1;  //查询其他
	/**
	 * Set from the "RZRQFLAG" bundle key. An empty value matches none of the flag branches, so in
	 * that case CheckGpdmView accepts any code and QueryHqGpdm uses the mode defaults.
	 */
	private String mViewFlag = "";	//用于分辨融资融券【特殊股东】自动跳转单元格股票

	/**
	 * Heights are scaled by the vertical rate, widths and edges by the horizontal rate, and font
	 * sizes go through GetFontSize1080. This must run before InitView, which sizes the title bar,
	 * search box and rows from these fields.
	 */
	protected void LoadXtFontAndEdgeSet(){
		mTitleFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetTopBarFontInfo("Font"));
		mTitleBarHeight = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("Height")*myApp.GetVRate());
		mTitleBarIconWidth = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("IconX")*myApp.GetHRate());
		mTitleBarIconHeight = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("IconY")*myApp.GetVRate());
		mTitleBarEdge = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("Edge")*myApp.GetHRate());
		mSearchHeight  =  (int) (myApp. GetTdxSizeSetV2() .GetSearchEdge ("Height") * myApp. GetVRate());
		mSearchFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearchEdge("Font"));
		mEdge_RL =  (int) (myApp. GetTdxSizeSetV2() .GetSearchEdge ("Edge") * myApp. GetHRate());
		mSearch_HistoryHeight = (int) (myApp. GetTdxSizeSetV2() .GetSearch_historyEdge ("Height1") * myApp. GetVRate());
		mSearch_HistoryFont =  myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("Font1"));
		mGpNameFont =  myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("Font2"));
		mGpCodeFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("FontCode1"));
		mGpMarketFont =  myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("FontType"));
		mGpAddedFont =  myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("FontAdded"));
		mRightImgWidth = myApp.GetValueByVRate(25);
	}
	
	/**
	 * mBackColor is shared by the history zone, every list row, the title view and the clear row,
	 * so changing it recolours all of them together.
	 */
	protected void LoadXtColorSet(){
		mSearch_textColor_sel = myApp.GetTdxColorSetV2().GetSearchColor("QuickTxtColor2");
		mSearch_textColor_unsel = myApp.GetTdxColorSetV2().GetSearchColor("QuickTxtColor1");
		mBackColor_sel = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("BackColor_Sel");
		mAddedTxtColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("AddedTxtColor");
		mGpNameColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("TxtColor");
		mGpCodeColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("SubTxtColor");
		mGpMarketColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("TypeTxtColor");
		mBackColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("BackColor");
	}
	
	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler ,context);
		LinearLayout theLayout = new LinearLayout( mContext );
		theLayout.setOrientation(LinearLayout.VERTICAL);
		int backColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("BackColor");
		theLayout.setBackgroundColor(backColor);
		SetShowView(theLayout);
		LinearLayout layoutTitle = new LinearLayout( context );
		LinearLayout layoutTop =new LinearLayout( context );
		mLayoutTjxgZone = new LinearLayout( context );
		LinearLayout LayoutList = new LinearLayout( context );
		LinearLayout.LayoutParams LP_Titile= new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,mTitleBarHeight);
		// The search bar is 10% taller than the dialog top height reported by myApp.
		LinearLayout.LayoutParams LP_Top= new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(myApp.GetDlgTopHeight()*1.1F));
		LinearLayout.LayoutParams LP_TjxgZone = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams LP_List = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams LP_GG = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,mSearchHeight);
		LP_GG.setMargins(mEdge_RL, 0, mEdge_RL, 0);
		LP_GG.gravity = Gravity.CENTER_VERTICAL;

		layoutTitle.setOrientation(LinearLayout.HORIZONTAL);
		layoutTitle .setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
		layoutTitle.setId(DIALOG_TITLE);
		layoutTitle.setLayoutParams(LP_Titile);

		layoutTop.setBackgroundColor(myApp.GetTdxColorSetV2().GetSearchColor("BackColor"));
		layoutTop.setId(DIALOG_TOP);
		layoutTop.setLayoutParams(LP_Top);
		layoutTop.setPadding((int)(1*myApp.GetVRate()), 0, (int)(1*myApp.GetVRate()), 0);

		mLayoutTjxgZone.setOrientation(LinearLayout.VERTICAL);
		mLayoutTjxgZone.setId(DIALOG_VIEW);
		mLayoutTjxgZone.setBackgroundColor(mBackColor);
		mLayoutTjxgZone.setLayoutParams(LP_TjxgZone);

		LayoutList.setId(DIALOG_LIST);
		LayoutList.setLayoutParams(LP_List);

		theLayout.addView(layoutTitle);
		theLayout.addView(layoutTop);
		theLayout.addView(mLayoutTjxgZone);
		theLayout.addView(LayoutList);

		LinearLayout.LayoutParams LP_Back= new LinearLayout.LayoutParams(mTitleBarIconWidth,mTitleBarIconHeight);
		LP_Back.leftMargin =  mTitleBarEdge;
		LP_Back.gravity = Gravity.CENTER_VERTICAL;
		tdxImageButton imgBack = new tdxImageButton( mContext );
		imgBack.SetResName("img_back" ,"img_back" );
		imgBack.setImgPadding((int)(0*myApp.GetHRate()), (int)(20*myApp.GetHRate()), (int)(20*myApp.GetHRate()), (int)(20*myApp.GetHRate()));
		layoutTitle.addView(imgBack , LP_Back);
		imgBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, tapping back does nothing.
				if (mSelGgListener != null) {
					mSelGgListener.onBackBtn();
				}
			}
		});

		RelativeLayout mDmLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams LP_mDMLayout = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, mSearchHeight);
		LP_mDMLayout.setMargins((int)(10*myApp.GetHRate()), (int)(0*myApp.GetHRate()), (int)(10*myApp.GetHRate()), 0);
		mDmLayout.setLayoutParams(LP_mDMLayout);

		RelativeLayout layoutImageBtn = new RelativeLayout(context);
		RelativeLayout.LayoutParams LP_Imagebtn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,mSearchHeight );
		LP_Imagebtn.setMargins(0, 0, 0, 0);
		LP_Imagebtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		LP_Imagebtn.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutImageBtn.setLayoutParams(LP_Imagebtn);
		layoutImageBtn.setGravity(Gravity.CENTER);

		RelativeLayout.LayoutParams LP_ImageBtn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		final TextView mImageBtnOkBig = new TextView(mContext);

		layoutImageBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Enter-button rules, traced on sample input. 5- or 6-digit text goes straight to
				// CheckGpdmView with set code -1. Empty text gives a toast. In XG mode with flag
				// "TM_GGMR", other digit lengths are zero-padded by CoverGgdm, so "700" becomes
				// "00700". Any other digit string gives an error toast and clears the box.
				// Non-numeric text is accepted only in XG mode.
				String szInput = mEditDM.getText().toString().trim();
				if(myApp.CheckTextIsNum(szInput)){
					if(mEditDM != null && mEditDM.getText().toString().trim().length() == 6||
							mEditDM.getText().toString().trim().length() == 5 ){
						CheckGpdmView(-1,mEditDM.getText().toString().trim());

					}else if(mEditDM.getText().toString().length() == 0){
						ToastTs(myApp.ConvertJT2FT("代码不能为空,请输入代码"));

					}else if(myApp.IsXGMode()&& mViewFlag.equals("TM_GGMR")){
						String szGpdm = CoverGgdm(szInput);
						CheckGpdmView(-1,szGpdm);

					}else{
						ToastTs(myApp.ConvertJT2FT("代码有误，请重新输入"));
						mEditDM.setText("");

					}
				}else if(mEditDM != null && mEditDM.getText().toString().length() != 0){
					if(myApp.IsXGMode()){	//融资融券
						CheckGpdmView(-1,mEditDM.getText().toString().trim());
					}else{
						ToastTs(myApp.ConvertJT2FT("只能输入股票代码"));
					}					
				}else if(mEditDM.getText().toString().length() == 0){
					ToastTs(myApp.ConvertJT2FT("代码不能为空,请输入代码"));

				}
			}
		});

		mImageBtnOkBig.setText(myApp.ConvertJT2FT("进入"));
		mImageBtnOkBig.setTextColor(0xffffffff);
		mImageBtnOkBig.setGravity(Gravity.CENTER);
		layoutImageBtn.addView(mImageBtnOkBig, LP_ImageBtn);
		layoutImageBtn.setBackgroundDrawable(myApp.GetResDrawable("gpss_button"));

		// Because neither view has been laid out yet, both getWidth() calls return 0 here. The
		// left margin therefore works out to -mTitleBarEdge, offsetting the back button's own left
		// margin.
		LinearLayout.LayoutParams LP_DM = new LinearLayout.LayoutParams(myApp.GetWidth()-(int)(100*myApp.GetHRate()),LayoutParams.FILL_PARENT);//这里用固定值来算内容区域宽度
		LP_DM. setMargins( layoutTitle.getWidth()-imgBack.getWidth()-mTitleBarEdge, 0, 0, 0 );
		tdxTextView title = new tdxTextView(context,1);
		title.setId(ID_TITLE);
		title.setText(myApp.ConvertJT2FT("股票查询"));
		title.setTextSize(mTitleFont);
		title.setTextColor(myApp .GetTdxColorSetV2() .GetTopBarColor ("TxtColor") );
		title.setLayoutParams(LP_DM);
		layoutTitle.addView(title , LP_DM);
		// The edit field receives this view and mHandler. onNotify reacts to its text-change
		// message. A text input type is used so that letter initials can be typed as well as
		// digits.
		mEditDM = new tdxEditText(context,this,mHandler);
		mEditDM.SetIsKbBottom(false);
		mEditDM.setId(DIALOG_DM);
		mEditDM.SetKeyBoardType(1);
		mEditDM.setTextColor(myApp .GetTdxColorSetV2() .GetSearchColor("TxtColor"));
		mEditDM.setBackgroundDrawable(myApp.GetResDrawable("search_edit"));
		mEditDM.setPadding((int)(60*myApp.GetHRate()), 0, 0, 0);
		mEditDM.setTextSize(mSearchFont);
		mEditDM.setHint(myApp.ConvertJT2FT(" 请输入股票代码/首字母"));
		mEditDM.setHintTextColor(myApp .GetTdxColorSetV2() .GetSearchColor("NoteTxtColor"));
		mEditDM.SetTdxLen(11);
		mEditDM.SetNoBackGround();
		mEditDM.SetTdxType(0);
		mEditDM.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditDM.setGravity(Gravity.CENTER_VERTICAL);
		mEditDM.setLayoutParams(LP_GG);
		mDmLayout.addView(mEditDM);
		mDmLayout.addView(layoutImageBtn);
		layoutTop .addView(mDmLayout);

		ListView theListViwe= new ListView( mContext );
		mPyxgListAdapter =  new PyxgListAdapter();
		theListViwe.setVerticalFadingEdgeEnabled(false);	//取消listview边缘渐变
		theListViwe.setVerticalScrollBarEnabled(false);
		// The header shifts ListView positions by one. Rows report their own adapter index through
		// their click listeners, though, so onClickItem receives mGpxxList indexes unaffected by
		// the header.
		theListViwe.addHeaderView( new ViewStub(mContext) );// 添加一个不占位的header
		theListViwe.setAdapter(mPyxgListAdapter);
		theListViwe.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetSearch_HistoryColor("DivideColor")));
		theListViwe.setDividerHeight(myApp.GetValueByVRate(1));


		LinearLayout.LayoutParams LP_Listview= new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		LayoutList.addView(theListViwe, LP_Listview );
		theListViwe.setBackgroundColor(backColor);

		return theLayout;
	}
	
	/**
	 * The dialog and its view are built only on the first call. Later calls just show it again if
	 * it is hidden. Dismissing it, including through cancel in onClickItem, runs ExitView. The
	 * window spans the full width and myApp's reported screen height.
	 */
	public void showDialog(){
		if (mDialog == null){
			String strDialogType = "dialog_jylogin";
			mDialog = new  Dialog(myApp.getMainActivity() ,tdxResourceUtil.getStyleId(mContext, strDialogType));
			mDialog.setContentView(InitView(myApp.GetHandler(), myApp.getMainActivity()));

			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					ExitView();
				}
			});
			Window dialogWindow = mDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = myApp.GetHeight();
			lp.alpha = 1;

			dialogWindow.setAttributes(lp);
		}
		if(!mDialog.isShowing()){
			mDialog.show();
		}
	}

	/**
	 * A reply is used only when there is no error flag, the view is in search mode, and the
	 * function name is one of the two lookup names. The reply is an array whose elements are each
	 * parsed again as [setCode, code, name]. For example, element [1,"600000","ABC"] yields
	 * nSetCode 1 and mStrCode "600000". A JSONException stops parsing, keeps the rows added so far
	 * and skips the refresh. The base class always receives the reply afterwards.
	 */
	public void OnHqRec(int nErrFlag, String szFuncName, String szJsonResult, String szSendMark, Object objRec ) {
		if(nErrFlag == 0){
			if ( mbSearchResult && (szFuncName.equals ("HQREQ_FPPHREQ")||szFuncName.equals ("HQREQ_MPFINDSYMBOL"))) {
				try {
					JSONArray jsonArr;
					jsonArr = new JSONArray(szJsonResult);
					mGpxxList.clear();
					for(int i = 0;i<jsonArr.length();i++) {			
						JSONArray jsArr = new JSONArray(jsonArr.getString(i));
						XGgpxx gpxx = new XGgpxx();
						gpxx.nSetCode = jsArr.getInt(0);
						gpxx.mStrCode = jsArr.getString(1);
						gpxx.mStrName = jsArr.getString(2);
						mGpxxList.add(gpxx);
					}
					mPyxgListAdapter .notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		super.OnHqRec(nErrFlag,szFuncName, szJsonResult,szSendMark,objRec);
	}
	protected void getSearchHistoryRecords(){
		// Stored records are split on ';' with three fields per record starting at index 1. Record
		// i takes its set code from 3i+1, its code from 3i+2 and its name from 3i+3. For a count
		// of 2, indexes 1–3 and 4–6 are read and index 0 is not read. A non-numeric count string
		// throws NumberFormatException here, because this parse is not guarded as it is in
		// getCount.
		String[] recordArr = mSearchGgRecord.GetJavaViewInfo(9226).split(";");
		int nRecordNum = Integer.parseInt(mSearchGgRecord.GetJavaViewInfo(9225));
		mGpxxList.clear();
		for(int i = 0; i < nRecordNum ; i++){
			XGgpxx gpxx = new XGgpxx();
			gpxx.mStrName = recordArr[i*3+3];
			gpxx.mStrCode = recordArr[i*3+2];
			try {
				gpxx.nSetCode = Integer.parseInt(recordArr[i*3+1]);
			} catch (Exception e) {
			}
			mGpxxList.add(gpxx);
		}
		// The adapter is null when this runs from the constructor, so no refresh happens then.
		if(mPyxgListAdapter != null)
			mPyxgListAdapter.notifyDataSetChanged();
	}

	protected View CreateTitleView(){
		LinearLayout theLayout;
		theLayout = new LinearLayout(mContext);
		theLayout.setBackgroundColor(mBackColor);
		tdxZdyTextView theTitle = new tdxZdyTextView(mContext);
		theTitle.setText(myApp.ConvertJT2FT("以下为历史记录"));
		theTitle.setTextColor(myApp.GetTdxColorSetV2().GetSearch_HistoryColor("NoteTxtColor"));
		// The heading is 45 scaled units tall with a fixed ASCII font size of 35, unlike the rows,
		// which take their sizes from the size set.
		theTitle.setTextSize(myApp.GetFontSize1080_ASCII(35));
		theTitle.setTextAlign(257);

		LinearLayout.LayoutParams LP_Title = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, myApp.GetValueByVRate(45));
		theLayout.addView(theTitle, LP_Title);
		return theLayout;
	}
	
	/**
	 * convertView is ignored, so every call builds a new row. The row has four equal quarter-width
	 * columns: name, code, market text from GetKeyGuyTypeStr, and an add-to-watchlist control.
	 * Blocking descendant focus lets a tap on the row reach its own click listener, which passes
	 * nNo to onClickItem.
	 */
	protected View CreateListItemView (  View convertView  ,  final int  nNo  )
	{
		
		LinearLayout theLayout;
		theLayout = new LinearLayout(mContext);
		theLayout.setBackgroundColor(mBackColor);
		theLayout.setOrientation(LinearLayout.HORIZONTAL);
		theLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);	//子控件不获取焦点
		theLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickItem(nNo);
			}
		});

		int width = myApp.GetWidth();
		LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(width/4,(int)(myApp.GetTdxSizeSetV2().GetSearch_historyEdge("Height2")*myApp.GetVRate()));
		for(int i =0 ; i < 4 ; i++){
			tdxTextView itemTV = new tdxTextView(mContext ,1);
			itemTV.SetPadding(0 ,0 ,0 ,0);
			XGgpxx gpxx = mGpxxList.get(nNo);
			switch(i){
				case 0:
					itemTV.setText(gpxx.mStrName);
					itemTV.setGravity(Gravity.LEFT);
					itemTV.setTextSize(mGpNameFont);
					itemTV.setTextColor(mGpNameColor);
					theLayout.addView(itemTV,lp_item);
					break;
				case 1:
					itemTV.setText(gpxx.mStrCode);
					itemTV.setTextSize(mGpCodeFont);
					itemTV.setTextColor(mGpCodeColor);
					theLayout.addView(itemTV,lp_item);
					break;
				case 2:
					itemTV.setText(tdxStaticFuns.GetKeyGuyTypeStr(gpxx.nSetCode,gpxx.mStrCode));
					itemTV.setTextSize(mGpMarketFont);
					itemTV.setTextColor(mGpMarketColor);
					theLayout.addView(itemTV,lp_item);
					break;
				case 3:
					final LinearLayout layoutAdd = new LinearLayout(mContext);
					LinearLayout.LayoutParams lp_itemtv =new LinearLayout.LayoutParams((int)(60*myApp.GetHRate()), (int)(60*myApp.GetVRate()));
					lp_itemtv.gravity = Gravity.CENTER_VERTICAL;
					lp_itemtv.leftMargin = (int) (50* myApp.GetHRate()) ;
					// Codes already in the watchlist show the added text. Others show the add
					// drawable. A tap adds the code once, then switches this cell to the added
					// style in place without rebuilding the row. Later taps are skipped by the
					// IsInZxg check.
					if( myApp.IsInZxg(gpxx.mStrCode,gpxx.nSetCode) ){
						itemTV.setText(myApp.ConvertJT2FT("已添加"));
						itemTV.setTextColor(mAddedTxtColor);
						itemTV.setTextSize(mGpAddedFont);
					}else{
						itemTV.setBackgroundDrawable(myApp.GetResDrawable("addbtn_normal"));
					}
					itemTV.SetCommboxFlag(true);
					itemTV.setFocusable(false);
					itemTV.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(!myApp.IsInZxg(gpxx.mStrCode,gpxx.nSetCode)) {
								myApp.AddZxg(gpxx.mStrCode, gpxx.nSetCode);
								((tdxTextView) v).setText(myApp.ConvertJT2FT("已添加"));
								((tdxTextView) v).setTextColor(mAddedTxtColor);
								((tdxTextView) v).setTextSize(mGpAddedFont);
								((tdxTextView) v).setBackgroundDrawable(null);
							}
						}
					});
					layoutAdd.addView(itemTV, lp_itemtv);
					theLayout.addView(layoutAdd, lp_item);
					break;
			}
		}
		return theLayout;
	}

	/**
	 * Tapping the row clears the stored records through myApp, then reloads history. That rebuilds
	 * mGpxxList and refreshes the list, which then shows only this clear row.
	 */
	protected View CreateClearView(){
		RelativeLayout theLayout;
		theLayout = new RelativeLayout(mContext);
		theLayout.setBackgroundColor(mBackColor);
		theLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myApp.ClearSearchRecord();
				getSearchHistoryRecords();
			}
		});
		RelativeLayout.LayoutParams lp_clearTxt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,(int)(myApp.GetTdxSizeSetV2().GetSearch_historyEdge("Height3")*myApp.GetVRate()));
		lp_clearTxt.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		tdxTextView clearText = new tdxTextView(mContext ,1);
		clearText.setText(myApp.ConvertJT2FT("点击清除历史查询记录"));
		clearText.setTextColor(myApp.GetTdxColorSetV2().GetSearch_HistoryColor("CtrlTxtColor"));
		clearText.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("Font3")));
		theLayout.addView(clearText,lp_clearTxt);
		return theLayout;
	}


	/**
	 * getItem and getItemId return placeholders. Rows handle their own clicks, so nothing in the
	 * list reads them.
	 */
	protected class PyxgListAdapter extends BaseAdapter {
		/**
		 * In search mode the count equals the result list size. In history mode it is the stored
		 * record count plus one for the clear row: 3 records give 4 rows, and 0 records give 1. If
		 * the stored count cannot be parsed, recordNum stays 0.
		 */
		public int getCount() {
			int nNum = 0;			
			int recordNum = 0;
			try{
				recordNum = Integer.parseInt(mSearchGgRecord.GetJavaViewInfo(9225));
			}catch (Exception e){

			}
			if(mbSearchResult){
				nNum = mGpxxList.size();
			}else{
				nNum = recordNum + 1;
			}
			return nNum;
		}
		public Object getItem(int i) {
			return null;
		}
		public long getItemId(int i) {
			return 0;
		}
		/**
		 * In history mode, any position past the last entry of mGpxxList renders as the clear row.
		 * Search mode never shows that row.
		 */
		public View getView(final int i, View view, ViewGroup viewGroup) {
			View v;
			if(mbSearchResult){
				v = CreateListItemView(view ,i);
			}else{
				if(i <= mGpxxList.size()-1){
					v = CreateListItemView(view ,i);
				}else{
					v = CreateClearView();		
				}
			}
			return v;
		}
	}

	/**
	 * An empty list only shows a toast. Otherwise the code is passed to CheckGpdmView, the dialog
	 * is cancelled 300 ms later, and the choice is saved to history. The save and the cancel
	 * happen whether or not CheckGpdmView accepted the code.
	 */
	protected void onClickItem(final int pos){
		if(mGpxxList != null && mGpxxList.size() < 1){
			myApp.ToastTs("搜索数据异常");
			return;
		}
		XGgpxx gpxx = mGpxxList.get(pos);
		if (gpxx != null) {
			CheckGpdmView(gpxx.nSetCode,gpxx.mStrCode);

			mHandler.postDelayed(new Runnable() {
				public void run() {
					if (mDialog != null)
						mDialog.cancel();
				}
			}, 300);
			mSearchGgRecord.AddRecord(gpxx.nSetCode, gpxx.mStrCode, gpxx.mStrName);
		}
	}

	/**
	 * Nothing happens without a listener. Outside XG mode, every code passes. In XG mode, each
	 * flag has its own rule. "TM_GGMR" needs exactly 5 digits. "TM_BGMR" needs 6 characters
	 * starting with '9' or '2'. "TM_HGTMR" needs 6 starting with '6'. "TM_SGTMR" needs 6 not
	 * starting with '2', '9' or '6', so "000001" passes and "600000" is rejected. "TM_MGMR" needs
	 * a letter first. Any other flag passes. The 6-character rules check only the first character,
	 * not that the rest are digits.
	 */
	private void CheckGpdmView(int nSetCode,String gpdm){        //股票代码校验
		if(mSelGgListener != null){
			if(myApp.IsXGMode()){   //如果是融资融券界面
				if(mViewFlag.equals("TM_GGMR")){
					if(gpdm != null && gpdm.length() == 5 && myApp.CheckTextIsNum(gpdm)){
						mSelGgListener.onSelGg(nSetCode,gpdm);
					}else{
						ToastTs(myApp.ConvertJT2FT("代码错误,只能交易港股"));
					}

				}else if(mViewFlag.equals("TM_BGMR")){
					//是B股
					if(gpdm != null && gpdm.length() == 6){
						if(gpdm.charAt(0) == '9' || gpdm.charAt(0) == '2'){
							mSelGgListener.onSelGg(nSetCode,gpdm);
						}else{
							ToastTs(myApp.ConvertJT2FT("代码错误,只能交易B股"));
						}
					}else{
						ToastTs(myApp.ConvertJT2FT("代码错误,只能交易B股"));
					}

				}else if(mViewFlag.equals("TM_HGTMR")){
					if(gpdm != null && gpdm.length() == 6){
						if(gpdm.charAt(0) == '6'){
							mSelGgListener.onSelGg(nSetCode,gpdm);
						}else{
							ToastTs(myApp.ConvertJT2FT("代码错误,只能交易沪股"));
						}
					}else{
						ToastTs(myApp.ConvertJT2FT("代码错误,只能交易沪股"));
					}
				}else if(mViewFlag.equals("TM_SGTMR")){
					if(gpdm != null && gpdm.length() == 6){
						if(gpdm.charAt(0) == '2' || gpdm.charAt(0) == '9' || gpdm.charAt(0) == '6'){
							ToastTs(myApp.ConvertJT2FT("代码错误,只能交易深股"));
						}else{
							mSelGgListener.onSelGg(nSetCode,gpdm);
						}
					}else{
						ToastTs(myApp.ConvertJT2FT("代码错误,只能交易深股"));
					}

				}else if(mViewFlag.equals("TM_MGMR")){
					if(gpdm != null && gpdm.length() > 0){
						if(CheckMg(gpdm.charAt(0))){
							mSelGgListener.onSelGg(nSetCode,gpdm);
						}else{
							ToastTs(myApp.ConvertJT2FT("代码错误,只能交易美股"));
						}
					}else{
						ToastTs(myApp.ConvertJT2FT("代码错误,只能交易美股"));
					}
				}else{
					mSelGgListener.onSelGg(nSetCode,gpdm);
				}

			}else{
				mSelGgListener.onSelGg(nSetCode,gpdm);
			}
		}
	}
	/**
	 * True only for a single ASCII letter: 'a' and 'Z' match, while '1' or a non-Latin letter do
	 * not. The pattern is compiled again on every call.
	 */
	private boolean CheckMg(char txt){
		//只能为英文大小写字母
		Pattern p = Pattern.compile("[a-zA-Z]");
		Matcher m = p.matcher(String.valueOf(txt));
		return m.matches();
	}
	/**
	 * Left-pads 1–4 characters with zeros to a length of 5, so "5" becomes "00005" and "1234"
	 * becomes "01234". All-zero input such as "00" is returned unchanged, as is any input of 5 or
	 * more characters. Letters are padded too, so "ab" becomes "000ab". A null argument throws on
	 * length().
	 */
	public String  CoverGgdm(String gpdm){
		if(gpdm.length()==1){
			if(!gpdm.equals("0")){
				gpdm = "0000"+gpdm;
			}
		}else if(gpdm.length()==2){
			if(!gpdm.equals("00")){
				gpdm = "000"+gpdm;
			}
		}else if(gpdm.length()==3){
			if(!gpdm.equals("000")){
				gpdm = "00"+gpdm;
			}
		}else if(gpdm.length()==4){
			if(!gpdm.equals("0000")){
				gpdm = "0"+gpdm;
			}
		}
		return gpdm;
	}
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
			case 1342177419:
				// The list is cleared and refreshed before the new query is sent, so stale rows
				// vanish while the reply is pending.
				if (mEditDM != null) {// 搜索框内容改变
					String szDm = mEditDM.getText().toString().trim();
					if (mGpxxList != null) {
						mGpxxList.clear();
						if (mPyxgListAdapter != null) {
							mPyxgListAdapter.notifyDataSetChanged();
						}
					}
					// 获取快速搜索结果list
					if (!szDm.isEmpty()) {
						mbSearchResult = true;
						mLayoutTjxgZone.setVisibility(View.GONE);
						String szGpdm = szDm;
						if(mViewFlag.equals("TM_GGMR")){
							szGpdm = CoverGgdm(szDm);
						}
						QueryHqGpdm(szGpdm);
					} else {
						mbSearchResult = false;
						mLayoutTjxgZone.setVisibility(View.VISIBLE);
						mbChecked = false;
						getSearchHistoryRecords();
						if (mPreviousCheckedBtn != null) {
							mPreviousCheckedBtn.setBackgroundDrawable(myApp
									.GetResDrawable("search_unsel"));
							mPreviousCheckedBtn.setTextColor(mSearch_textColor_unsel);
						}
					}
				}
				break;
		}
		return super.onNotify(nMsgID,param,nCtrlPtr);
	}

	//查询股票代码
	public int QueryHqGpdm( String szCode ){
		// Returns SendHqReq's result, or 0 if building the JSON fails. The reply arrives later in
		// OnHqRec under the name "HQREQ_MPFINDSYMBOL" and holds at most 30 entries from offset 0.
		int nResult = 0;
		//配置股票显示
		//1----显示
		//0----不显示
		//mViewFlag  用于区分交易界面
		if( myApp.IsXGMode() ){
			mCfgSearchSH = 0;
			mCfgSearchQH = 0;
			mCfgSearchGG = 1;
			mCfgSearchMG = 0;
			mCfgSearchOther = 0;

			if(mViewFlag.equals("TM_BGMR")||mViewFlag.equals("TM_HGTMR")||mViewFlag.equals("TM_SGTMR")){
				mCfgSearchSH = 1;
				mCfgSearchGG = 0;
				mCfgSearchMG = 0;
			}

			if(mViewFlag.equals("TM_MGMR")){
				mCfgSearchGG = 0;
				mCfgSearchMG = 1;
			}

		}else if( myApp.IsABMode()){
			mCfgSearchSH = 1;
			mCfgSearchQH = 0;
			mCfgSearchGG = 0;
			mCfgSearchMG = 0;
			mCfgSearchOther = 0;

			if(mViewFlag.equals("TM_GGTMR")||mViewFlag.equals("TM_ASGTMR")||mViewFlag.equals("TM_GHGTMR")){
				mCfgSearchSH = 0;
				mCfgSearchGG = 1;
				mCfgSearchOther = 0;
			}

		}else if( myApp.IsQHMode() ){
			mCfgSearchSH = 0;
			mCfgSearchQH = 1;
			mCfgSearchGG = 0;
			mCfgSearchMG = 0;
			mCfgSearchOther = 0;

		}else{
			mCfgSearchSH = 1;
			mCfgSearchQH = 1;
			mCfgSearchGG = 1;
			mCfgSearchMG = 1;
			mCfgSearchOther = 0;
		}

		JSONObject theJson = new JSONObject();
		try {
			theJson.put("m_szCode", szCode);
			theJson.put("m_nOffset", "0");
			theJson.put("m_cWantCount", "30");
			theJson.put("m_bRestrict", "0");
			theJson.put("m_bFindByClass", "1");
			theJson.put("m_bFindSHSZ",mCfgSearchSH);
			theJson.put("m_bFindQH", mCfgSearchQH);
			theJson.put("m_bFindHK", mCfgSearchGG);
			theJson.put("m_bFindMG", mCfgSearchMG);
			theJson.put("m_bFindALLOTHER", mCfgSearchOther);
			nResult =  mtdxSessionMgrProtocol.SendHqReq( "HQREQ_MPFINDSYMBOL" ,theJson.toString() , this ); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nResult;
	}

	@Override
	public void ResetLscxInfo() {
		if(mEditDM != null ){
			mEditDM.setText("");
		}
		getSearchHistoryRecords();
	}

	@Override
	public void ShowEditKeyBoard() {
		if(myApp.GetTdxKeyBoard().IsKeyBoardShow())		//键盘已显示时不再弹出
			return;
		myApp.GetHandler().postDelayed(new Runnable() {
			public void run() {
				mEditDM.ShowKeyBoard(false);
			}
		}, 300);
	}

	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if(data != null){
			// When the key is absent, getString's default keeps the current flag instead of
			// clearing it. The flag should be set before the first query so that the market
			// filters and code checks apply.
			mViewFlag = data.getString("RZRQFLAG", mViewFlag);
		}
	}
}
