/*
 * Builds a labelled input row: a small label or icon on the left, an edit field in the middle, and
 * one or two clickable text buttons on the right. The constructors create the child widgets, and
 * GetShowView assembles them into a cached RelativeLayout tree that it wraps in an outer layout.
 * The class extends View but is never itself shown; callers place the layout returned by
 * GetShowView instead. Calls that size the suffix (SetStyle) must come before the first
 * GetShowView, because the built tree is reused afterwards. SetLayoutBackgroundColor works either
 * before or after that point.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.javaControl.tdxEditText;

/**
 * Most setters forward to the inner edit field or button and silently do nothing when the target
 * widget is null.
 */
public class tdxEditLabel  extends View{

	public static final int STYLE_NOSUFFIX= 1;
	public static final int STYLE_TEXT = 2;
	public static final int STYLE_BTN = 3  ;
	
	/**
	 * Used as view ids of the right-hand button containers, so a click listener can tell them
	 * apart with v.getId().
	 */
	public static final int LAYOUT_SUFFIX =4;
	public static final int LAYOUT_YYBTN =5;
	private RelativeLayout mLayout =null;
	/**
	 * Inner row built once by InitView; once it is non-null, later GetShowView calls reuse it
	 * unchanged.
	 */
	protected RelativeLayout mLayoutTdxLabel =null;
	protected RelativeLayout mLayoutLabel =null;
	private RelativeLayout mLayoutView =null;
	private RelativeLayout mLayoutSuffix =null;

	/**
	 * Zero means no override: InitView then uses the theme's "BackColor" instead.
	 */
	private int  mBackColor =0;
	
	private RelativeLayout mLayoutYy = null;
  
	protected App     myApp               = null;
	private UIViewBase mOwnerView   = null;
	private Handler mHandler            = null;
	private Context mContext            = null;
	
	protected TextView mTxtLabel= null;
	protected tdxEditText mEdit = null;
	private TextView mTxtBtn= null;
	private TextView mYyTxtBtn= null;
	
	private int mStyle = STYLE_NOSUFFIX;
	private int mSuffixWidth= 0;
	
	/**
	 * Receives clicks from both right-hand containers; the argument is the container itself (id
	 * LAYOUT_SUFFIX or LAYOUT_YYBTN), not the inner TextView.
	 */
	public interface OnEditLabelBtnClickListener{
 		
 		void onClick(View v);
 	}
	
	private OnEditLabelBtnClickListener mOnBtnClickListener =null;


	/**
	 * When 1, a second button (the Yy button) is created and laid out to the left of the suffix
	 * button; any other value gives a single button.
	 */
	private  int  mBtnType = 0;
	private  float nLabelTextSize= 12;
	
	public  tdxEditLabel(Handler pHandler ,Context pContext,UIViewBase pView){
	
		super(pContext);
		myApp = (App) pContext.getApplicationContext();
		mHandler = pHandler;
		mContext=pContext;
		mOwnerView = pView;
		
		// Shared by the label and the edit field; for example, a normal size of 20 gives 17.
		nLabelTextSize    = myApp.GetNormalSize()*0.85F;
		
		mLayout = new RelativeLayout(mContext);
		CreateCtrl();
		
		
		
	}
	
	public  tdxEditLabel(Handler pHandler ,Context pContext,UIViewBase pView,int nBtnType){
		
		super(pContext);
		myApp = (App) pContext.getApplicationContext();
		mHandler = pHandler;
		mContext=pContext;
		mOwnerView = pView;
		
		nLabelTextSize    = myApp.GetNormalSize()*0.85F;
		
		mLayout = new RelativeLayout(mContext);
		// Must be set before CreateCtrl, which reads mBtnType to decide whether to create the
		// second button.
		mBtnType = nBtnType;
		CreateCtrl();
	}
	

	
	
	/**
	 * Only affects the suffix button's size when the style is not STYLE_NOSUFFIX. In that case the
	 * button gets a square size of nSuffixWidth. With STYLE_NOSUFFIX the width becomes 0, which
	 * InitView turns into a zero-width suffix column. Call it before GetShowView, because InitView
	 * reads mSuffixWidth only once.
	 */
	public void SetStyle(int nStyle,int nSuffixWidth)
	{
		mStyle = nStyle;
		
		if(mStyle == STYLE_NOSUFFIX)
		{
			mSuffixWidth = 0;
		}else{
			mSuffixWidth = nSuffixWidth;
			LinearLayout.LayoutParams LP_layout = new LinearLayout.LayoutParams(mSuffixWidth,mSuffixWidth);
			mTxtBtn.setLayoutParams(LP_layout);
		}
		
	}
	

	/**
	 * Creates the widgets without parenting them; InitView later puts each one inside its own
	 * container.
	 */
	private void CreateCtrl()
	{
		LinearLayout.LayoutParams LP_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		
		 mTxtLabel = new TextView(mContext);
		 mTxtLabel.setTypeface(myApp.GetFontFace(9));
		 mTxtLabel.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("TxtColor"));
		 mTxtLabel.setGravity(Gravity.CENTER);
		 mTxtLabel.setSingleLine(true);
		 mTxtLabel.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		 mTxtLabel.setTextSize(nLabelTextSize);
		 mTxtLabel.setLayoutParams(LP_layout);
		 
		mEdit = new tdxEditText(mContext,mOwnerView,mHandler);

		// The edit field is typed as text with no background, so the row's background colour shows
		// through it.
		mEdit.setHint("");
		mEdit.setHintTextColor(myApp.GetTdxColorSetV2().GetMiscColor("HintTxtColor"));
		mEdit.setTextSize(nLabelTextSize);
		mEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		mEdit.SetTdxType(4);
		mEdit.setBackgroundDrawable(null);
		mEdit.SetNoBackGround();
		mEdit.setLayoutParams(LP_layout);
		
		
		
		mTxtBtn = new TextView(mContext);		
		mTxtBtn.setBackgroundDrawable(myApp.GetResDrawable("yht_icon_getyzm"));
		mTxtBtn.setTypeface(myApp.GetFontFace(9));
		mTxtBtn.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("BtnTxtColor"));
		mTxtBtn.setGravity(Gravity.CENTER);
		mTxtBtn.setSingleLine(true);
		mTxtBtn.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		mTxtBtn.setTextSize(GetTextSize(myApp.GetNormalSize() * 0.65F));
		mTxtBtn.setLayoutParams(LP_layout);
		
		
		
		if(mBtnType ==1){
			mYyTxtBtn = new TextView(mContext);
			mYyTxtBtn.setBackgroundDrawable(myApp.GetResDrawable("yht_icon_getyzm"));
			mYyTxtBtn.setTypeface(myApp.GetFontFace(9));
			mYyTxtBtn.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("BtnTxtColor"));
			mYyTxtBtn.setGravity(Gravity.CENTER);
			mYyTxtBtn.setSingleLine(true);
			mYyTxtBtn.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			mYyTxtBtn.setTextSize(GetTextSize(myApp.GetNormalSize() * 0.65F));
			mYyTxtBtn.setLayoutParams(LP_layout);
		}
	}
	
	public void SetEditPriceTypeXsNum(int nNum)
	{
		if(mEdit != null)
		{
			mEdit.SetPriceTypeXsNum(nNum);
		}
	}
	
	public void SetEditRequest()
	{
		if(mEdit != null)
		{
		    mEdit.requestFocus();
		}
	}
	
	public void SetEditDigitalTdxType(Boolean bDigital)
	{
		if(mEdit != null)
		{
			mEdit.SetDigitalTdxType(bDigital);
		}
	}
	
	private View InitView()
	{
		if(mLayoutTdxLabel != null)
	    	return mLayoutTdxLabel;
		
		mLayoutTdxLabel = new RelativeLayout(mContext);
		
		// Fixed ids are needed because the RelativeLayout rules below refer to siblings by id.
		mLayoutTdxLabel.setId(0x000A);

		LinearLayout.LayoutParams 	LP_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		mLayoutTdxLabel.setLayoutParams(LP_layout);
		
		
		// Narrow suffixes are doubled. For example, with a threshold of 45 scaled units and a
		// suffix width of 30, the column is 60 wide. A width of 0 stays 0.
		int nSufWidth = mSuffixWidth;
		if(nSufWidth<myApp.GetValueByVRate(45)){
			nSufWidth =mSuffixWidth*2;			
		}
		
		// The label is a fixed 33×33 scaled square pinned to the left edge and centred vertically.
		RelativeLayout.LayoutParams  LP_Label = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(33),myApp.GetValueByVRate(33));
		RelativeLayout.LayoutParams  LP_View  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams  LP_Suffix = new RelativeLayout.LayoutParams(nSufWidth,RelativeLayout.LayoutParams.MATCH_PARENT);
		
		LP_Label.setMargins(myApp.GetValueByVRate(15),0,myApp.GetValueByVRate(5),0);
		LP_View.setMargins(0,0,0,0);
		LP_Suffix.setMargins(myApp.GetValueByVRate(0),myApp.GetValueByVRate(3),myApp.GetValueByVRate(5),myApp.GetValueByVRate(3));
		RelativeLayout.LayoutParams  LP_Yy = new RelativeLayout.LayoutParams(nSufWidth,RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Yy.setMargins(myApp.GetValueByVRate(0),myApp.GetValueByVRate(3),myApp.GetValueByVRate(5),myApp.GetValueByVRate(3));
		
		
		mLayoutLabel = new RelativeLayout(mContext);
		mLayoutLabel.setId(0x0065);
		mLayoutLabel.setLayoutParams(LP_Label);
	    mLayoutLabel.setGravity(Gravity.CENTER_VERTICAL);	
	    
	    mLayoutView = new RelativeLayout(mContext);
	    mLayoutView.setId(0x0066);
	    mLayoutView.setLayoutParams(LP_View);
	    mLayoutView.setGravity(Gravity.CENTER_VERTICAL);

	           
	    mLayoutSuffix=new RelativeLayout(mContext);
	    mLayoutSuffix.setId(LAYOUT_SUFFIX);
	    mLayoutSuffix.setLayoutParams(LP_Suffix);
	    mLayoutSuffix.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
	    // The whole suffix container is the click target, not just the button text, so the margins
	    // around the button also respond.
	    mLayoutSuffix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mOnBtnClickListener!=null){
					mOnBtnClickListener.onClick(mLayoutSuffix);
				}
				
			}
		});
	    
	    if(mBtnType ==1){
	    	mLayoutYy = new RelativeLayout(mContext);
	    	mLayoutYy.setId(LAYOUT_YYBTN);
	    	mLayoutYy.setLayoutParams(LP_Yy);
	    	mLayoutYy.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
	    	mLayoutYy.setOnClickListener(new OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View v) {
	    			if(mOnBtnClickListener!=null){
	    				mOnBtnClickListener.onClick(mLayoutYy);
	    			}
	    			
	    		}
	    	});
	    	
	    	
	    }
	   
	   
	    
	    LP_Label.addRule(RelativeLayout.ALIGN_PARENT_LEFT);    
	    LP_Label.addRule(RelativeLayout.CENTER_VERTICAL);
		
	   
	     // The edit column stretches between the label on the left and whichever button sits
	     // further left: the Yy button when mBtnType is 1, otherwise the suffix.
	     LP_View.addRule(RelativeLayout.RIGHT_OF,mLayoutLabel.getId());
	
	    
         if(mBtnType ==1){
        	 LP_View.addRule(RelativeLayout.LEFT_OF,mLayoutYy.getId()); 
        	 LP_Yy.addRule(RelativeLayout.LEFT_OF,mLayoutSuffix.getId()); 
         }else{
        	 LP_View.addRule(RelativeLayout.LEFT_OF,mLayoutSuffix.getId());
         }
	    
	    LP_Suffix.addRule(RelativeLayout.ALIGN_PARENT_TOP | RelativeLayout.ALIGN_PARENT_RIGHT);    
	    LP_Suffix.addRule(RelativeLayout.CENTER_VERTICAL);
	    
	    mLayoutLabel.addView(mTxtLabel);
	    mLayoutSuffix.addView(mTxtBtn);
	    mLayoutView.addView(mEdit);
	    
	    if(mBtnType ==1){
	    	mLayoutYy.addView(mYyTxtBtn);
	    }
        
	    
	    mLayoutTdxLabel.addView(mLayoutLabel);
	    mLayoutTdxLabel.addView(mLayoutSuffix);
	    
	    if(mBtnType ==1){
	    	mLayoutTdxLabel.addView(mLayoutYy);
	    }
	    
	    mLayoutTdxLabel.addView(mLayoutView);
	    
	    // Applies a colour stored earlier by SetLayoutBackgroundColor, if there was one.
	    if(mBackColor ==0)
	      mLayoutTdxLabel.setBackgroundColor(myApp.GetTdxColorSetV2().GetMiscColor("BackColor"));
	    else
	    	mLayoutTdxLabel.setBackgroundColor(mBackColor);

    	
		return mLayoutTdxLabel;
	}
	
	/**
	 * Rebuilds only the outer wrapper on each call, clearing its children and re-adding the cached
	 * inner row. The inner row gets a 1-unit bottom margin, so the outer layout's background shows
	 * as a thin divider line, whose colour SetDivideColor sets.
	 */
	public View GetShowView()
	{
		
	
		RelativeLayout.LayoutParams LP_Top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		
		LP_Top.setMargins(0, 0, 0, myApp.GetValueByVRate(1));
		
		if(mLayout==null)
		{
			mLayout = new RelativeLayout(mContext);
			mLayout.setBackgroundColor(Color.rgb(74, 145, 214));
		}
		mLayout.removeAllViews();
		mLayout.addView(InitView(),LP_Top);
		return mLayout;
	}
	
	/**
	 * Before GetShowView has built the row, the colour is only stored and applied later by
	 * InitView; afterwards it is applied immediately.
	 */
	public  void SetLayoutBackgroundColor(int newColor){
		
		if(mLayoutTdxLabel!=null)
			mLayoutTdxLabel.setBackgroundColor(newColor);
		else
			mBackColor = newColor;
	}
	
	public void SetEditHintTextColor(int nColor)
	{
	    if(mEdit!= null)
	    {
	    	mEdit.setHintTextColor(nColor);
	    }
	}
	
	public void SetDivideColor(int nColor)
	{
	    if(mLayout!= null)
	    {
	    	mLayout.setBackgroundColor(nColor);
	    }
	}
	
	public void SetEditTextColor(int nColor)
	{
		if(mEdit!= null)
		{
			mEdit.setTextColor(nColor);
		}
	}
	
	public void SetBtnTextColor(int color){
		if(mTxtBtn!= null)
		{
		    mTxtBtn.setTextColor(color);
		}
		if(mYyTxtBtn!= null){
			 mYyTxtBtn.setTextColor(color);
		}
	}
	
	// Converts a pixel size to a scaled (sp) text size.
	public float GetTextSize(float pxSize) 
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float scaledDensity = dm.scaledDensity;
		// For example, 36 px at a scaledDensity of 3.0 gives a text size of 12.
		return pxSize / scaledDensity * 1.0f;
	}
	


	/**
	 * Also gives the inner edit field the same id; the null check covers any call made before
	 * CreateCtrl has created the field.
	 */
	@Override
	public void setId(int id) 
	{
		super.setId(id);
		if(mEdit!=null)
		mEdit.setId(id);
	}
	
	public void SetImage(String pName)
	{
		if(mTxtLabel != null&&pName!=null)
	    mTxtLabel.setBackgroundDrawable(myApp.GetResDrawable(pName));
	}
	
	public void SetEditHint(String hint)
	{
	    if(mEdit != null)
	    {
	    	mEdit.setHint(hint);
	    }
	}
	
	public void SetEditText(String text)
	{
	    if(mEdit!= null)
	    {
	    	mEdit.setText(text);
	    }
	}
	
	public void SetEditTypePassword()
	{
	    if(mEdit!= null)
	    {
	    	mEdit.SetTypePassword();
	    }
	}
	
	public void SetInputType(int type)
	{
	    if(mEdit!= null)
	    {
	    	mEdit.setInputType(type);
	    }
	}
	
	public void SetTdxType(int nType){
		if(mEdit!= null)
		{
			mEdit.SetTdxType(nType);
		}
	}
	
	
	
	public void SetTdxLen(int nlen){
		if(mEdit!= null)
		{
			mEdit.SetTdxLen(nlen);
		}
	}
	
	
	public void SetBtnText(String text)
	{
		if(mTxtBtn!= null&&text!=null)
		{
		    mTxtBtn.setText(text);
		}
	}
	
	public void SetYyBtnText(String text)
	{
		if(mYyTxtBtn!= null&&text!=null)
		{
			mYyTxtBtn.setText(text);
		}
	}
	
	public void SetBtnImage(String name)
	{
		if(mTxtBtn != null&&name!=null)
		{
		    mTxtBtn.setBackgroundDrawable(myApp.GetResDrawable(name));
		}
	}
	
	/**
	 * Returns the button text with surrounding whitespace trimmed, or an empty string if the
	 * button does not exist.
	 */
	public String GetBtnText()
	{
		if(mTxtBtn != null)
		{
			return mTxtBtn.getText().toString().trim();
		}
			return "";
	}
	
	public void SetReadOnly(boolean bReadOnly)
	{
		if(mEdit != null)
		{
			mEdit.SetReadOnly(bReadOnly);
		}
	}
	
	/**
	 * Trimmed like GetBtnText, so input made only of spaces comes back as an empty string.
	 */
	public String GetEditText()
	{
		if(mEdit != null)
		{
			return mEdit.getText().toString().trim();
		}
			return "";
	}
	
	/**
	 * A single listener is shared by both buttons; setting a new one replaces the previous one.
	 */
	public void SetOnEditLabelBtnClickListener(OnEditLabelBtnClickListener l){
		
		mOnBtnClickListener = l;
		
	}
}
