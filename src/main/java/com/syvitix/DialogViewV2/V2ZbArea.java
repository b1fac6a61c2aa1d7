/*
 * Builds a panel of indicator-code buttons laid out three per row under a title bar, where the tab
 * type (select, edit or common) decides which icons each button shows and what a click does. The
 * constructor loads sizes and colors from App, creates a vertical LinearLayout and fills it
 * through SetView; callers place the layout returned by GetShowView, not this View itself. Button
 * clicks go through ProcessOnClick to the registered listeners, to parameter, edit or confirm
 * dialogs, or to the static ChangeCyzb. ChangeCyzb rewrites a comma-separated list kept in
 * hqgg.ini, using one key for the main chart and another shared by all sub charts. Listeners are
 * read at click time, so they may be set after construction.
 */
package com.syvitix.DialogViewV2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ViewV2.UIZbEditWebViewV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2ZbArea extends View {
	private App myApp;
	private Context mContext;
	private LinearLayout mLayout;
	private int mBackColor; //整体背景色
	private int mTitleBackColor; //标题栏区域背景色
	private int mNoteTextColor; //提示文本颜色

	private int mTextColor;
	private int mTxtColor_Sel; //当前选中指标的颜色
	private int mTitleHeight; //标题高度
	/**
	 * Chart slot of this area: 0 is the main chart, any other value a sub chart. SetView
	 * overwrites the default of 2 before any use.
	 */
	private int mZbAssit = 2;
	public static class IdDes{
		protected int mId = 0;
		protected String mSzDes = "";
		IdDes(int id,String szDes){
			this.mId = id;
			this.mSzDes = szDes;
		}
	}
	
	/**
	 * Title text plus per-area state: the code to highlight, the view type passed to the parameter
	 * dialog, the landscape flag that picks the dialog width, and the slot-to-code map that blocks
	 * deletion. An id of 999 changes both the title bar and what a common-tab click does.
	 */
	public static class AreaTitle{
		protected int mId = 0;
		protected String mSzMain = "";
		protected String mSzAssit = "";
		protected String mszCurZbAcCode = "";
		//正在查看的视图类型
		protected String mszViewType = "FXT";
		protected boolean mbHpMode = false;
		/**
		 * Keys are slot numbers as strings ("0", "1", ...) mapped to indicator codes;
		 * ReadViewZbAcCode treats null as no codes.
		 */
		protected JSONObject mJsObjAcCode = null;
		AreaTitle(String szMain,String szAssit){
			mSzMain = szMain;
			mSzAssit = szAssit;
		}
		public void SetHpMode(boolean bHpMode){
			mbHpMode = bHpMode;
		}

		/**
		 * A null argument keeps the previous text; SetAcCode and SetViewType do the same for their
		 * strings.
		 */
		public void SetSzMain(String szMain){
			if( szMain != null )
				mSzMain = szMain;
		}
		public void SetAcCode(String szAcCode,JSONObject jsObjAcCode){
			// Unlike the code string, the map is stored even when null, so passing null clears it.
			mJsObjAcCode = jsObjAcCode;
			if( szAcCode != null )
				mszCurZbAcCode = szAcCode;
		}
		public void SetViewType(String szVType){
			if( szVType != null )
				mszViewType = szVType;
		}
		public void SetId(int nId){
			mId = nId;
		}
	}
	
	/**
	 * These values select button icons in SetView and click handling in ProcessOnClick; any other
	 * value gives buttons with no icons and no click action.
	 */
	public static final int LAB_XZZB = 1;	//选择指标
	public static final int LAB_BJZB = 2;	//编辑指标
	public static final int LAB_CYZB = 3;	//常用指标
	
	private int mLabID = LAB_XZZB;
	private AreaTitle mAreaTitle;

	private OnXzZbAreaListener mOnXzZbAreaListener; //选择指标回调接口
	private OnCyZbAreaListener mOnCyZbAreaListener; //常用指标回调接口
	private OnLeftImageClickListener mOnLeftImageClickListener;
	private OnCloseListener mOnCloseListener;
	public  interface OnXzZbAreaListener{
		void OnXzZbClick(String szZbCode); 
	}
	public  interface OnCyZbAreaListener{
		void OnCyZbClick(String szZbCode); 
	}
	public interface OnLeftImageClickListener{
		void OnLeftImageClick(String szEtabCode);
	}

	public interface OnCloseListener{
		void OnClose();
	}
	/**
	 * 查看 JSONObject,对应窗口是否设置了查看指定的指标 以"0"为主图
	 * @param nZbAssit  0主图 1第一个副图 2第二个副图 。。。。
     */
	public static String ReadViewZbAcCode(JSONObject jsObjAcCode,int nZbAssit){
		// Example: with {"0":"MA","1":"MACD"} and nZbAssit 1 the result is "MACD"; a missing key
		// or a null object gives "".
		if( jsObjAcCode == null )
			return "";
		return jsObjAcCode.optString(nZbAssit+"","");
	}

	public V2ZbArea(Context context,int nLabID,int nZbAssit,
					AreaTitle aTitle,JSONArray zbJsArray){
		super(context);
		mContext = context;
		myApp = (App)mContext.getApplicationContext();
		// Must run before the layout background and SetView read mBackColor, mTitleHeight and the
		// text colors.
		this.LoadParam();
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBackColor);
		this.SetView(nLabID,nZbAssit,aTitle,zbJsArray);
	}

	private void LoadParam(){
		// Truncated to int after scaling; e.g. if the scaled bar height is 100, the title is 75.
		mTitleHeight = (int)( myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetGgBarEdge("Height")) * 0.75); //标题高度为底部公告栏高度的3/4
		mBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("BackColor");
		mTitleBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("TitleBackColor");
		mTextColor = myApp.GetTdxColorSetV2().GetZbUIColor("TextColor");
		mNoteTextColor = myApp.GetTdxColorSetV2().GetZbUIColor("NoteTextColor");
		mTxtColor_Sel = myApp.GetTdxColorSetV2().GetZbUIColor("SelectedTextColor");
	}

	/**
	 * 去除 jsDelRepetition 中的和 jsConst 相同的项
     */
	public static JSONArray RemoveSame(JSONArray jsDelRepetition,JSONArray jsConst){
		JSONArray jsSrc = null;
		try {
			// Copying through toString leaves the caller's array unchanged; jsDelRepetition must
			// be non-null here.
			jsSrc = new JSONArray(jsDelRepetition.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if( jsSrc == null )
			return jsSrc;

		JSONArray jsReslt = null;
		if( jsConst != null ){
			for(int i=0;i<jsSrc.length();i++){
				for(int j=0;j< jsConst.length();j++){
					if( jsSrc.optString(i).contentEquals(jsConst.optString(j)) ){
						try {
							// Matches are blanked rather than removed so the indices of the loop
							// stay valid; the second loop then drops blanks. Example:
							// ["A","B","C"] minus ["B"] becomes ["A","","C"], then ["A","C"].
							jsSrc.put(i, "");
						}catch (Exception e){
						}
					}
				}
			}
			JSONArray jsTem = new JSONArray();
			for(int i=0;i<jsSrc.length();i++){
				// Entries that were already empty are dropped as well, but only on this branch;
				// with a null jsConst the copy is returned as it is.
				if( jsSrc.optString(i,"").length() > 0 ){
					jsTem.put(jsSrc.optString(i,""));
				}
			}
			jsReslt = jsTem;
		}else {
			jsReslt = jsSrc;
		}
		return jsReslt;
	}

	public View GetFirstTitle(){
		RelativeLayout layout = new RelativeLayout(mContext);

		RelativeLayout.LayoutParams LP_left = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(90),RelativeLayout.LayoutParams.FILL_PARENT);
		LP_left.setMargins(myApp.GetValueByVRate(0), 0, myApp.GetValueByVRate(0), 0);

		RelativeLayout.LayoutParams LP_textlayout = new RelativeLayout.LayoutParams( myApp.GetWidth() / 2, RelativeLayout.LayoutParams.FILL_PARENT);
		LP_textlayout.setMargins(myApp.GetValueByVRate(0), 0, 0, 0);

		RelativeLayout.LayoutParams LP_Right = new RelativeLayout.LayoutParams( myApp.GetValueByVRate(68), RelativeLayout.LayoutParams.FILL_PARENT);
		LP_Right.setMargins(0, myApp.GetValueByVRate(5), myApp.GetValueByVRate(10), myApp.GetValueByVRate(5));

		// 左边按钮
		TextView leftText = new TextView(mContext);
		leftText.setText("   " + mAreaTitle.mSzMain);
		leftText.setTextColor(mTextColor);
		leftText.setBackgroundColor(mTitleBackColor);
		leftText.setTextSize(myApp.GetTextSize(myApp.GetFontSize1080_ASCII(30)));
		leftText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		leftText.setLayoutParams(LP_left);
		// An empty listener still makes the view clickable, so taps on the left label and the hint
		// are consumed there.
		leftText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// 中间
		tdxZdyTextView zdyTextView = new tdxZdyTextView(mContext);
		zdyTextView.SetCommboxFlag(true);
		zdyTextView.setBackgroundColor(mTitleBackColor);
		zdyTextView.setTextAlign(257);
		zdyTextView.setTextColor(mNoteTextColor);
		zdyTextView.setTextSize(myApp.GetFontSize1080_ASCII(26));
		zdyTextView.setText("点击副图区可循环切换常用指标");
		zdyTextView.setLayoutParams(LP_textlayout);
		zdyTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// 右边按钮
		TextView rightText = new TextView(mContext);
		rightText.setBackgroundColor(myApp.GetTdxColorSetV2().GetZbUIColor("TabBackColor"));
		rightText.setTextColor(myApp.GetTdxColorSetV2().GetZbUIColor("BtnTxtColor"));
		rightText.setTextSize(myApp.GetTextSize(myApp.GetFontSize1080_ASCII(27)));
		rightText.setGravity(Gravity.CENTER);
		rightText.setLayoutParams(LP_Right);
		rightText.setText("云指标");
		rightText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the account is not logged in, the login screen is requested instead of the
				// web page; either way the close listener then fires.
				if( V2ZbArea.this.OpenYhtLogin() == false )//检查是否登录了用户通
				{
					V2ZbArea.this.GoToZbShareWeb();  //帐号已经登录， 则 直接去 WEB 窗口
				}
				if( mOnCloseListener != null )
					mOnCloseListener.OnClose();
			}
		});
		// The cloud button is hidden when no ZB_SHARE item is configured.
		if( IsCanShareZb() == false ){
			rightText.setVisibility(View.GONE);
		}
		// Rules go on the same LayoutParams objects already attached, so they still apply when the
		// views are added and laid out.
		LP_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		LP_left.addRule(RelativeLayout.CENTER_VERTICAL);
		LP_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_Right.addRule(RelativeLayout.CENTER_VERTICAL);
		LP_textlayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(leftText);
		layout.addView(zdyTextView);
		layout.addView(rightText);
		layout.setBackgroundColor(mTitleBackColor);
		return layout;
	}
	/**
	 检测帐号是否登录，未登录时打开登录界面并返回 true
	 */
	private boolean OpenYhtLogin(){
		boolean bShow = false;
		// With no message service manager this returns false, so the caller goes straight to the
		// web page.
		if( myApp.GetMsgServiceManager() != null && myApp.GetMsgServiceManager().IsLoginOk() == false )
		{
			Message msg = new Message();
			Bundle mBundle = new Bundle();
			mBundle.putString("tdxItemInfo", "GRZLYHTDL");
			msg.what = 1342177281;
			msg.arg1 = 1661140992;
			msg.arg2 = 2;
			msg.setData(mBundle);
			myApp.GetHandler().sendMessage(msg);
			bShow = true;
		}
		return bShow;
	}

	private boolean IsCanShareZb(){
		tdxItemInfo theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey("ZB_SHARE");
		if( theItemInfo == null )
			return false;
		return true;
	}

	/**
	 * 打开指标分享页面
	 */
	public void GoToZbShareWeb(){
		tdxZdyListViewClickProcess theZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
		// Uses the same ZB_SHARE item whose presence IsCanShareZb tests.
		tdxItemInfo theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey("ZB_SHARE");
		theZdyListViewClickProcess.onClickZdyListItem(theItemInfo, null);
	}
	private void SetView(int nLabID,int nZbAssit,AreaTitle aTitle,JSONArray zbJsArray){
		// The fields are stored before the early return, so click handling still knows the tab and
		// slot even when no grid is built.
		mLabID = nLabID;
		mZbAssit = nZbAssit;
		mAreaTitle = aTitle;
		JSONArray jsArray = zbJsArray;
		if( mAreaTitle == null || jsArray == null || jsArray.length() < 1 )
			return;
		//标题界面
		if( mAreaTitle != null )
		{
			LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams( V2SetFxtZbDialog.GetWidth(myApp,mAreaTitle.mbHpMode),
					mTitleHeight );
			// The three-part bar from GetFirstTitle appears only in portrait mode with id 999;
			// every other case gets a plain text title.
			if( mAreaTitle.mbHpMode == false && mAreaTitle.mId == 999 ){
				mLayout.addView(GetFirstTitle(), lpTitle);
			}else{
				tdxZdyTextView textView = new tdxZdyTextView(mContext);
				textView.setTextAlign(257);
				textView.SetCommboxFlag(true);
				textView.SetPadding(0,0);
				textView.setText("   " + mAreaTitle.mSzMain);
				textView.setTextColor(mTextColor);
				textView.setTextSize(myApp.GetFontSize1080_ASCII(30));
				textView.setBackgroundColor(mTitleBackColor);
				mLayout.addView(textView,lpTitle);
			}
		}
		
		LinearLayout.LayoutParams lyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The same scaled margin is taken off both sides before the width is split into three
		// equal columns.
		int nLyMarginOffset = myApp.GetValueByVRate(15.0f);  //15为ly与左右的边距

		lyParams.setMargins(nLyMarginOffset, 0, nLyMarginOffset, 0);
		LinearLayout.LayoutParams rowLyParams = new LinearLayout.LayoutParams(
				(V2SetFxtZbDialog.GetWidth(myApp,mAreaTitle.mbHpMode)-nLyMarginOffset*2)/3,
				myApp.GetValueByVRate(45.0f));
		// Integer division plus one row: 7 codes give 3 rows (3, 3, 1). With 6 codes the third row
		// is added but stays empty, because the inner loop breaks at once.
		int nRow = jsArray.length()/3 + 1;
		for(int i = 0; i < nRow; i++ ){  //行
			LinearLayout rowLayout = new LinearLayout(mContext);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			for(int j=0;j<3;j++){  //每行 3 列
				int nConut = i*3 +j;
				if( jsArray.length()<= nConut )
					break;
				V2ZbCtrl zbCtrl = new V2ZbCtrl(mContext,mAreaTitle.mbHpMode);
				zbCtrl.SetText(jsArray.optString(nConut,""));
				// Highlights the button whose code equals the code currently shown in the area.
				if( jsArray.optString(nConut,"").contentEquals(mAreaTitle.mszCurZbAcCode) )
					zbCtrl.SetTextColor(mTxtColor_Sel); //当前显示的指标
				if( mLabID == LAB_XZZB)  //选择指标界面
				{
					zbCtrl.SetRightImage("zb_set");  //设置
				}else if( mLabID == LAB_CYZB){ //常用指标界面
					if( mAreaTitle.mId == 999 ){  //左上角定制我的标签界面来的
						zbCtrl.SetRightImage("zb_move"); //移除常用指标
					}else {//选择指标界面来的
						zbCtrl.SetRightImage("zb_add"); //添加到常用指标
					}
				}else if( mLabID == LAB_BJZB){  //编辑指标界面
					zbCtrl.SetLeftImage("zb_del");
					zbCtrl.SetRightImage("zb_edit");
				}
				zbCtrl.SetOnZbCtrlListener(new V2ZbCtrl.OnZbCtrlListener() {
					@Override
					public void OnClick(int nClickArea, String szAcCode) {
						ProcessOnClick(nClickArea,szAcCode);

					}
				});
				rowLayout.addView(zbCtrl.GetShowView(),rowLyParams);
			}			
			mLayout.addView(rowLayout,lyParams);
		}		
	}
	
	private void ProcessOnClick(int nClickArea,String szAcCode){
		if( mLabID == LAB_XZZB )  //选择指标界面
		{
			// Click area numbers come from V2ZbCtrl. In the select tab, area 3 opens parameter
			// settings and any other area reports the code to the listener.
			if( nClickArea == 3 ){ //set 处理
				ProcessCssz(szAcCode);
			}else {
				if( mOnXzZbAreaListener != null )
					mOnXzZbAreaListener.OnXzZbClick(szAcCode);
			}
		}else if( mLabID == LAB_BJZB){  //编辑指标界面
			// Area 1 matches the left image, which only the edit tab sets; any other area opens
			// the editor.
			if( nClickArea == 1 ){
				ProcessDelZb(szAcCode);
			}else {
				ProcessBjzb(szAcCode);
			}
		}else if( mLabID == LAB_CYZB){ //常用指标界面
			ProcessCyzb(szAcCode);
		}
	}
	private void ProcessDelZb(final String szAcCode){
		// Checks slots 0 to 2 only. A code in use there produces a toast naming the main chart or
		// sub chart i, and no dialog appears.
		for(int i=0;i<3;i++){
			String szZbAc = ReadViewZbAcCode(mAreaTitle.mJsObjAcCode,i);
			if( szAcCode.contentEquals(szZbAc) )
			{
				String szRc = (i == 0)?"主图":("副图"+i);
				myApp.ToastTs("不能删除正使用于" + szRc + "中的指标 "+ szAcCode + "." );
				return;
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(" 提示");
		builder.setMessage("确定删除指标 " + szAcCode + " ?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The actual deletion is left to the listener; with none set, confirming just
				// closes the dialog.
				if( mOnLeftImageClickListener != null )
					mOnLeftImageClickListener.OnLeftImageClick(szAcCode);
				dialog.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
	private void ProcessBjzb(String szAcCode){
		UIZbEditWebViewV2 zbEditWebViewV2 = new UIZbEditWebViewV2(mContext);
		zbEditWebViewV2.SetModeStyle(1,szAcCode);
		zbEditWebViewV2.ShowDialog();
	}

	public static JSONArray GetCyZbJSArr(App app,int nZbAssit){
		String szKey = "FXTFTCYZB";
		// Slot 0 uses the main-chart key; every other slot shares the sub-chart key, so all sub
		// charts share one list.
		if( nZbAssit == 0 )
			szKey = "FXTZTCYZB";
		String szDefault = "";
		String szFileName = app.GetUserDataPath()+"syscfg/hqgg.ini";

		String szZb = app.GetPrivateProfileString("HQGG",
				szKey, szDefault, szFileName);
		// Empty pieces are dropped, so the trailing comma ChangeCyzb writes disappears: "MA,KDJ,"
		// gives ["MA","KDJ"], and an empty setting gives an empty array. Codes therefore must not
		// contain commas.
		String[] Items = szZb.split("\\,");
		JSONArray array = new JSONArray();
		for (int i = 0; i < Items.length; i++) {
			if( Items[i].length() > 0 )
				array.put(Items[i]);
		}
		return array;
	}

	/**
	 * 添加 或 删除 常用指标
	 * @param bAdd true 添加, false 删除
	 * @param nAssit 0 主图, 其他为副图
	 */
	public static void ChangeCyzb(App app,String szAcCode,boolean bAdd,int nAssit){
		JSONArray array = GetCyZbJSArr(app,nAssit);
		if( bAdd == false )
		{
			//存在则删除 szAcCode
			for(int i=0;i<array.length();i++)
			{
				if( array.optString(i,"").contentEquals(szAcCode) )
				{
					try {
						// Only the first match is blanked, and blanks are skipped when the list is
						// joined below.
						array.put(i, "");
					}catch (Exception e){
					}
					break;
				}
			}
		}else {
			//如果不存在则添加 szAcCode
			boolean bCy = false;
			for(int i=0;i<array.length();i++)
			{
				if( array.optString(i,"").contentEquals(szAcCode) )
				{
					bCy = true;
					break;
				}
			}
			// Adds are idempotent: an existing code is not appended again.
			if( bCy == false )
				array.put(szAcCode);
		}

		String szZbArr = "";
		// Every kept code is followed by a comma: removing KDJ from "MA,KDJ," writes "MA,", and
		// adding MACD writes "MA,KDJ,MACD,".
		for(int i=0;i<array.length();i++)
		{
			if( array.optString(i,"").length() > 0 )
				szZbArr += array.optString(i,"") + ",";
		}
		String szKey = "FXTFTCYZB";
		if( nAssit == 0 )
			szKey = "FXTZTCYZB";
		String szFileName = app.GetUserDataPath()+"syscfg/hqgg.ini";
		app.WritePrivateProfileString("HQGG",
				szKey,szZbArr,szFileName);
	}

	private void ProcessCyzb(String szAcCode){
		// A title id other than 999 adds the code to the common list, and id 999 removes it. The
		// file is rewritten before the listener is told, so the listener can read the new list.
		boolean bCY = (mAreaTitle.mId != 999) ;
		ChangeCyzb(myApp,szAcCode,bCY,mZbAssit);

		if( mOnCyZbAreaListener != null )
			mOnCyZbAreaListener.OnCyZbClick(szAcCode);
	}

	/**
	 * 指标参数设置
	 */
	private void ProcessCssz(String szAcCode){
		V2SetZbParamDialog setZbParamDlg = new V2SetZbParamDialog(mContext,szAcCode,mAreaTitle.mszViewType);
		setZbParamDlg.ShowDialog();
	}
	public void SetId(int nId){
		// The shown content is mLayout, so it gets the same id as this View.
		this.setId(nId);
		mLayout.setId(nId);
	}

	public float GetTextSize(float size) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float value = dm.scaledDensity;
		// Converts pixels to scaled units: 30 at a scaledDensity of 3.0 gives 10.
		return (size) / value * 1.0f;
	}
	public View GetShowView(){
		return mLayout;
	}
	/**
	 * Null is allowed; the matching click then skips the notification and runs only its other
	 * actions.
	 */
	public void SetOnXzZbAreaListener(OnXzZbAreaListener l){
		mOnXzZbAreaListener = l;
	}
	public void SetOnCyZbAreaListener(OnCyZbAreaListener l){
		mOnCyZbAreaListener = l;
	}
	public void SetOnLeftImageClickListener(OnLeftImageClickListener l){
		mOnLeftImageClickListener = l;
	}
	public void SetOnCloseListener(OnCloseListener l){
		mOnCloseListener = l;
	}
}
