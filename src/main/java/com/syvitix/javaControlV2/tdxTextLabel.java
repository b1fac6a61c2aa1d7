/*
 * Provides a labelled input-style row: a label on the left, a text view in the middle and an
 * optional suffix button on the right. The row is built from plain Android views and returned by
 * GetShowView rather than drawn by this View itself. The constructor creates the three text views,
 * and InitView arranges them once in RelativeLayouts and caches the result. Style, label size and
 * background set before the first GetShowView shape that layout; later setter calls only change
 * the text, colors and images of the existing views. The outer layout's background shows below the
 * row as a divider line.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;

public class tdxTextLabel  extends View {
	private RelativeLayout mLayout=null;
	private RelativeLayout mLayoutTdxLabel = null;
	public static final int STYLE_NOSUFFIX = 1; // 行没有后缀
	public static final int STYLE_TEXT 	   = 2; // 后缀为Text类型
	public static final int STYLE_BTN 	   = 3; // 后缀为Btn类型
	private RelativeLayout mLayoutLabel =null;
	private RelativeLayout mLayoutView = null;
	private RelativeLayout mLayoutSuffix = null;
	/**
	 * Label text size in pixels; the constructor replaces it with 0.85 of the app's normal size,
	 * and GetTextSize converts it when it is applied to each view.
	 */
	private float nLabelTextSize = (float) 12.0 ; // 字体大小
	private int   mBackColor = 0  ;				 // 背景色

	private App       	  myApp = null;
	private Handler 	  mHandler = null;
	private Context 	  mContext = null;
	private TextView mTxtLabel = null;
	private ImageView mImageLabel = null;
	private TextView  mText = null;			// 文本编辑
	private TextView  mTxtBtn = null;		// 后缀文本Btn
	private int       mStyle = STYLE_NOSUFFIX; // Btn风格
	private int 	  mSuffixWidth = 0; 	 // 后缀长宽像素
	private int 	  mLabelWidth = 0;		 // Lable长度
	private int 	  mLabelHeight = 0;		 // Lable高度
	public interface OnTextLabelBtnClickListener{
		void onClick(View view);
	}
	private OnTextLabelBtnClickListener 	mOnBtnClickListener = null;
	private boolean 	mbImageLabelMode = false;
	private String 		mstrImageLabelName = "";
	/**
	 * STYLE_NOSUFFIX forces a zero suffix size whatever width is passed; for example,
	 * SetStyle(STYLE_BTN, 60) gives a 60 by 60 suffix box. The style only takes effect if it is
	 * set before InitView builds the layout.
	 */
	public void SetStyle(int nStyle,int nSufWidth) {
		mStyle= nStyle;
		if( mStyle== STYLE_NOSUFFIX) {
			mSuffixWidth = 0;
		} else {
			mSuffixWidth = nSufWidth;
		}
	}
	public void SetImageLabelModel(String szImagName) {
		if(szImagName == null || szImagName.isEmpty()) {
			mbImageLabelMode = false;
		}else {
			mbImageLabelMode = true;
			mstrImageLabelName = szImagName;
		}
	}
	public tdxTextLabel(Handler ahandler, Context context) {
		super(context);
		myApp = (App)context.getApplicationContext();
		mHandler = ahandler;
		mContext = context;
		nLabelTextSize = myApp.GetNormalSize() * 0.85F;
		mLayout = new RelativeLayout(mContext);
		mBackColor = myApp.GetTdxColorSetV2().GetDefaultColor("BackColor");
		// The label defaults to a square 33 units on each side, scaled by the app's vertical rate,
		// until SetLabelWidth or SetLabelHeight changes it.
		mLabelHeight = mLabelWidth = myApp.GetValueByVRate(33);
		CreateCtrl();
	}
	private void CreateCtrl() {
		LinearLayout.LayoutParams LP_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		mTxtLabel = new TextView(mContext);
		mTxtLabel.setTypeface(myApp.GetFontFace(9));
		mTxtLabel.setTextColor(myApp.GetXtColorSet("CTRL_TextColor"));
		mTxtLabel.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		mTxtLabel.setSingleLine(true);
		mTxtLabel.setEllipsize(TextUtils.TruncateAt.valueOf(TextUtils.TruncateAt.END.toString()));
		mTxtLabel.setTextSize(GetTextSize(nLabelTextSize));
		mTxtLabel.setLayoutParams(LP_layout);
		
		mText = new TextView(mContext);
		mText.setTypeface(myApp.GetFontFace(9));
		mText.setTextColor(myApp.GetXtColorSet("JY_LabelTextColor"));
		mText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		mText.setSingleLine(true);
		mText.setPadding(myApp.GetMarginLeft(), 0, myApp.GetMarginLeft(), 0);
		mText.setEllipsize(TextUtils.TruncateAt.valueOf(TextUtils.TruncateAt.END.toString()));
		mText.setTextSize(GetTextSize(nLabelTextSize));
		mText.setLayoutParams(LP_layout);
		// Clicks on the middle text, not on the suffix button, are forwarded to the button
		// listener.
		mText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if( mOnBtnClickListener != null )
					mOnBtnClickListener.onClick(view);				
			}
		});	
		
		mTxtBtn = new TextView(mContext);
		mTxtBtn.setBackgroundDrawable(myApp.GetResDrawable("yht_button"));
		mTxtBtn.setTypeface(myApp.GetFontFace(9));
		mTxtBtn.setTextColor(myApp.GetXtColorSet("CTRL_BtnTextColor"));
		mTxtBtn.setGravity(Gravity.CENTER);
		mTxtBtn.setSingleLine(true);
		mTxtBtn.setEllipsize(TextUtils.TruncateAt.valueOf(TextUtils.TruncateAt.END.toString()));
		mTxtBtn.setTextSize(GetTextSize(nLabelTextSize));
		mTxtBtn.setLayoutParams(LP_layout);
	}
	private View InitView()
	{
		// The layout is built once; later calls return the cached tree, so SetStyle, SetLabelWidth
		// and SetLabelHeight calls made after the first build no longer change it.
		if( mLayoutTdxLabel!=null )
			return mLayoutTdxLabel;
		
		mLayoutTdxLabel = new RelativeLayout(mContext);
		// These fixed ids let the RelativeLayout rules below refer to the label and the suffix, so
		// they must stay distinct within this parent.
		mLayoutTdxLabel.setId(10);
		
		LinearLayout.LayoutParams LP_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mLayoutTdxLabel.setLayoutParams(LP_layout);
		// 创建控件
		RelativeLayout.LayoutParams LP_Label 	= new RelativeLayout.LayoutParams(mLabelWidth, mLabelHeight);
		RelativeLayout.LayoutParams LP_View    	= new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams LP_Suffix	= new RelativeLayout.LayoutParams(mSuffixWidth, mSuffixWidth);
		
		// 参数设置
		LP_Label.setMargins(myApp.GetValueByVRate(5), 0, myApp.GetValueByVRate(5), 0);
		LP_View.setMargins(0, 0, 0, 0);		
		// The suffix box gets 3 units of top and bottom margin and 5 on the right, so its square
		// sits inset from the row's edges.
		LP_Suffix.setMargins(myApp.GetValueByVRate(0),  myApp.GetValueByVRate(3), myApp.GetValueByVRate(5), myApp.GetValueByVRate(3));
		
		// 父控件建立
		mLayoutLabel = new RelativeLayout(mContext);
		mLayoutLabel.setId(101);
		mLayoutLabel.setLayoutParams(LP_Label);
		mLayoutLabel.setGravity(Gravity.CENTER_VERTICAL);
		
		mLayoutView = new RelativeLayout(mContext);
		mLayoutView.setId(102);
		mLayoutView.setLayoutParams(LP_View);
		mLayoutView.setGravity(Gravity.CENTER_VERTICAL);
		
		mLayoutSuffix = new RelativeLayout(mContext);
		mLayoutSuffix.setId(103);
		mLayoutSuffix.setLayoutParams(LP_Suffix);
		mLayoutSuffix.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);				
		
		LP_Label.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		LP_Label.addRule(RelativeLayout.CENTER_VERTICAL);

		LP_View.addRule(RelativeLayout.RIGHT_OF, mLayoutLabel.getId());
		// Without a suffix the middle view stretches from the label to the parent's right edge;
		// with one it stops at the suffix box.
		if( mStyle != STYLE_NOSUFFIX )
			LP_View.addRule(RelativeLayout.LEFT_OF, mLayoutSuffix.getId());

		LP_Suffix.addRule(RelativeLayout.ABOVE, RelativeLayout.TRUE);
		LP_Suffix.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		LP_Suffix.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mLayoutLabel.addView(mTxtLabel);
		// Each text view sits inside its own container, and the position rules are carried by that
		// container's layout params.
		mLayoutSuffix.addView(mTxtBtn);
		
		mLayoutView.addView(mText);
		
		mLayoutTdxLabel.addView(mLayoutLabel);
		mLayoutTdxLabel.addView(mLayoutSuffix);
		mLayoutTdxLabel.addView(mLayoutView);
		
		mLayoutTdxLabel.setBackgroundColor(mBackColor);
		return mLayoutTdxLabel;
	}
	public View GetShowView() {
		RelativeLayout.LayoutParams LP_Top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The 1-unit bottom margin lets the outer layout's background show below the row as a
		// divider, whose color SetDivideColor sets.
		LP_Top.setMargins(0, 0, 0, myApp.GetValueByVRate(1));
		if( mLayout == null ) {
			mLayout = new RelativeLayout(mContext);
			mLayout.setBackgroundColor(Color.rgb(74,145,214));
		}			
		// Removing the old child first lets repeated calls re-add the cached row without adding it
		// twice to the outer layout.
		mLayout.removeAllViews();

        mLayout.addView(InitView(),LP_Top);

		return mLayout;
	}
	public void  SetLayoutBackgroundColor(int color) {
		// The color is kept for a row that is not yet built and applied at once to one that is.
		mBackColor = color;
		if( mLayoutTdxLabel!=null )
			mLayoutTdxLabel.setBackgroundColor(color);
	}
	public void  SetDivideColor( int color) {
		if( mLayout != null ){
			mLayout.setBackgroundColor(color);
		}
	}
	
	public float GetTextSize(float fNormalSize)
	{
		// Converts a pixel size to the sp value that TextView.setTextSize(float) expects by
		// dividing by the scaled density; for example, 30 px at a scaled density of 3.0 gives 10
		// sp, which renders again as 30 px. xishu is a fixed factor of 1.0.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float fDensity = dm.scaledDensity; // 获取字体密度
		float xishu = 1.0f;
		return fNormalSize/fDensity*xishu; // 返回字体尺寸
	}
	
	/**
	 * 输入框Label Imag
	 * @param szImage
	 */
	public void SetImage(String szImage){
		if( mTxtLabel!=null && szImage != null ){
			mTxtLabel.setBackgroundDrawable(myApp.GetResDrawable(szImage));
		}
	}
	public void SetLabelWidth(int nLabelWidth) {
		mLabelWidth = nLabelWidth;
	}
	public void SetLabelHeight(int nLabelHeight) {
		mLabelHeight = nLabelHeight;
	}
	/**
	 * 输入框Label Text
	 * @param szTxt
	 */
	public void SetLabelTxt(String szTxt){
		if( mTxtLabel!=null && szTxt != null ){
			mTxtLabel.setText(szTxt);
		}
	}
	/**
	 * 输入框Label Color
	 * @param nTxtColor
	 */
	public void SetLabelTxtColor(int nTxtColor)
	{
		if( mTxtLabel!=null ){
			mTxtLabel.setTextColor(nTxtColor);
		}
	}
	
	/**
	 * 输入框内文字颜色
	 * @param nColor
	 */
	public void SetTextColor(int nColor) {
		if (mText != null) {
			mText.setTextColor(nColor);
		}
	}
	/**
	 * 设置提示信息颜色
	 * @param nColor
	 */
	public void SetTextHintColor(int nColor) {
		if (mText != null) {
			mText.setHintTextColor(nColor);
		}
	}
	public void SetTextHint(String szHint) {
		if (mText != null) {
			mText.setHint(szHint);
		}
	}
	public void SetText(String szText) {
		if (mText != null) {
			mText.setText(szText);
		}
	}
	/**
	 * 设置控件ID
	 */
	@Override
	public void setId(int nID) {
		super.setId(nID);
		// The id is also passed to the inner text view, so it carries the same id as this control.
		if( mText != null ) {
			mText.setId(nID);
		}
	}
	/**
	 * 输入框后缀
	 * @param text
	 */
	public void SetBtnText(String text)
	{
		if( mTxtBtn !=null && text != null) {
			mTxtBtn.setText(text);
		}
	}
	
	public void SetBtnImage(String szDrawable)
	{
		if( mTxtBtn !=null && szDrawable != null) {
			mTxtBtn.setBackgroundDrawable(myApp.GetResDrawable(szDrawable));
		}
	}
	
	// 获取后缀文本,例如:获取验证码
	public String GetBtnText() {
		// Both getters return the text trimmed of surrounding whitespace, and an empty string if
		// the view is absent.
		if( mTxtBtn!=null )
			return mTxtBtn.getText().toString().trim();		
		return "";
	}
	
	// 获取输入的文本
	public String GetText() {
		if( mText!=null )
			return mText.getText().toString().trim();		
		return "";
	}
	
	public void setLRMargin( int leftMargin, int rightMargin ) {	
		// This only has an effect after GetShowView has built the layouts, since both are null
		// before that; the casts hold because InitView gave them RelativeLayout params.
		if( mLayoutLabel != null ) {
			RelativeLayout.LayoutParams lp_lable = (RelativeLayout.LayoutParams) mLayoutLabel.getLayoutParams();
			lp_lable.leftMargin = leftMargin;
			mLayoutLabel.setLayoutParams(lp_lable);	
		}
		if( mLayoutSuffix != null ) {
			RelativeLayout.LayoutParams lp_suffix = (RelativeLayout.LayoutParams) mLayoutSuffix.getLayoutParams();
			lp_suffix.rightMargin = rightMargin;
			mLayoutSuffix.setLayoutParams(lp_suffix);	
		}		
	}
	
	// 设置后缀监听
	public void SetOnTextLabelBtnClickListener( OnTextLabelBtnClickListener l )
	{
		mOnBtnClickListener = l;
	}
}
