/*
 * Builds a numeric spin box: a RelativeLayout holding a tdxEditText between a decrement button on
 * the left and an increment button on the right, and GetLayoutView returns it for the caller to
 * place. Every public constructor funnels into the void method of the same name, which scales the
 * button width, creates the children and picks one of two layouts by style type. A click on either
 * button focuses the edit and then steps its text in one of three ways: as an integer rounded to
 * multiples of mIntAdjustStep, as a float formatted to mFloatWs digits, or, in Gg mode, by the
 * tiered steps of CalcGgWtjg. Float steps can also report the new value to the owner view through
 * SendNotify.
 */
package com.syvitix.javaControl;

import java.util.Locale;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;

/**
 * Extends View, but the control the user sees is the layout from GetLayoutView; most setters just
 * forward to the inner edit.
 */
public class tdxAdjustEdit extends View {
	/**
	 * Public adjust types for SetAdjustType and style types for the constructors; of these, only
	 * BLOWN_HAVE_DATA changes the layout.
	 */
	public static final int TDXADJUSTEDIT_INT				= 1;
	public static final int TDXADJUSTEDIT_FLOAT				= 2;
	public static final int TDXADJUSTEDIT_BLOWN_HAVE_DATA	= 4;
	public static final int TDXADJUSTEDIT_BLOWN_NO_DATA		= 5;
	/**
	 * Child view ids; in the plain layout the edit is anchored with RIGHT_OF and LEFT_OF rules
	 * against the button ids.
	 */
	private static final int TDXADJUSTEDIT_SUB	= 1;
	private static final int TDXADJUSTEDIT_VIEW	= 2;
	private static final int TDXADJUSTEDIT_ADD	= 3;
	
	private RelativeLayout mLayoutTdxAdjustEdit	= null;
	private UIViewBase mOwnerView				= null;
	private Handler mHandler					= null;
	private tdxEditText mEdit					= null;
	protected tdxButton mSpinUpBtn				= null;
	protected tdxButton mSpinDownBtn			= null;
	private int mAdjustType				= TDXADJUSTEDIT_INT;
	/**
	 * Integer step, also used as the divisor in the rounding of both click handlers, which is why
	 * SetIntStep keeps it positive.
	 */
	private int mIntAdjustStep			= 100;
	protected float mFloatAdjustStep	= 0.01f;
	protected int mFloatWs				= 2;
	private boolean mCanEditable		= true;
	private App myApp					= null;
	/**
	 * Button width before AutoAdjust scales it by the app's height rate.
	 */
	private int mAddjustBtnWidth		= 60;
	/**
	 * Selects CalcGgWtjg tiered stepping for the float type; construction overwrites it from
	 * IsXGMode at the end, so SetUseGgMode only takes effect when called afterwards.
	 */
	private boolean mbUseGgMode			= false;
	private String mEidtNormalPic		= "adjusteditbox";
	private String mEidtPressedPic		= "adjusteditbox";
	private String mUpNormalPic			= "btn_spin_up";
	private String mUpPressedPic		= "btn_spin_up_p";
	private String mDownNormalPic		= "btn_spin_down";
	private String mDownPressedPic		= "btn_spin_down_p";
	private tdxTextView mAddTextView          = null;		
	private tdxTextView mDownTextView		= null;
	private int mStyleType               =5;
	/**
	 * Tier step in units from the last CalcGgWtjg call, sent to the owner in the BLOWN_HAVE_DATA
	 * style.
	 */
	private double mStrAdjustStep       =0.01;
	
	/**
	 * When true, non-Gg float steps send the new text to the owner view.
	 */
	private boolean mButtonChangeData  = false;
	private Boolean mAutoAdjust = true;	
	/**
	 * Uses the default style, with no labels on the buttons.
	 */
	public tdxAdjustEdit(Context context, UIViewBase aView, Handler handler) {
		super(context);
		tdxAdjustEdit(context, aView, handler,TDXADJUSTEDIT_BLOWN_NO_DATA);
	}
	
	public tdxAdjustEdit(Context context, UIViewBase aView, Handler handler,int StyleType) {
		super(context);
		tdxAdjustEdit(context, aView, handler,StyleType);
	}
	
	/**
	 * Width and the auto-scale flag are set before the builder runs, because the builder reads
	 * both of them.
	 */
	public tdxAdjustEdit(Context context, UIViewBase aView, Handler handler,int StyleType,int btnWidth,boolean autoAdjust) {
		super(context);
		mAddjustBtnWidth = btnWidth;
		mAutoAdjust=autoAdjust;
		tdxAdjustEdit(context, aView, handler,StyleType);
	}

	/**
	 * Called by every constructor. AutoAdjust has to run before the layout params are built, since
	 * they take mAddjustBtnWidth.
	 */
	public void tdxAdjustEdit(Context context, UIViewBase aView, Handler handler,int StyleType) {
		mStyleType=StyleType;
		myApp = (App) context.getApplicationContext();
		if(mAutoAdjust){
			AutoAdjust();
		}
		mOwnerView = aView;
		mHandler = handler;
		mEdit = new tdxEditText(context, aView, handler);
		mEdit.setId(TDXADJUSTEDIT_VIEW);
		mEdit.setBackgroundDrawable(myApp.GetResDrawable(mEidtNormalPic));
		mSpinUpBtn = new tdxButton(context);
		mSpinUpBtn.setId(TDXADJUSTEDIT_ADD);
		mSpinUpBtn.setPadding(0, 0, 0, 0);
		
		// Focus moves to the edit before its value is changed.
		mSpinUpBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(mEdit != null)
            		mEdit.requestFocus();
            	onAddBtnClick();
            }
        });
		mSpinUpBtn.SetResName(mUpNormalPic, mUpPressedPic);

		mSpinDownBtn = new tdxButton(context);
		mSpinDownBtn.setId(TDXADJUSTEDIT_SUB);
		mSpinDownBtn.setPadding(0, 0, 0, 0);
		
		mSpinDownBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(mEdit != null)
            		mEdit.requestFocus();
            	onSubBtnClick();	
            }
        });
		mSpinDownBtn.SetResName(mDownNormalPic, mDownPressedPic);
		
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
			      LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		mLayoutTdxAdjustEdit = new RelativeLayout(context);
		RelativeLayout.LayoutParams LP_View = new RelativeLayout.LayoutParams
			(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Labelled style: each button sits in a FrameLayout with a small white label at its bottom
		// centre. The frames, not the buttons, anchor the edit, so the frames get their own ids,
		// 100 and 200.
		if(StyleType==TDXADJUSTEDIT_BLOWN_HAVE_DATA){
			FrameLayout.LayoutParams LP_Add = new FrameLayout.LayoutParams(mAddjustBtnWidth, LayoutParams.FILL_PARENT);
			FrameLayout.LayoutParams LP_Sub = new FrameLayout.LayoutParams(mAddjustBtnWidth, LayoutParams.FILL_PARENT);
			
			FrameLayout addFrameLayout = new FrameLayout(context);	
			addFrameLayout.setId(100);
			RelativeLayout.LayoutParams LP_AddFrameLayout = new RelativeLayout.LayoutParams(mAddjustBtnWidth, LayoutParams.FILL_PARENT);
			addFrameLayout.addView(mSpinUpBtn,LP_Add);
			LayoutParams LP_AddTextView = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
					android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
			((android.widget.FrameLayout.LayoutParams) LP_AddTextView).gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			mAddTextView=new tdxTextView(context, 0);
			mAddTextView.setGravity(Gravity.BOTTOM);
			mAddTextView.setTextSize((float) (myApp.GetNormalSize()*0.5));
			mAddTextView.setText("");
			mAddTextView.setTextColor(Color.WHITE);
			addFrameLayout.addView(mAddTextView,LP_AddTextView);
			
			FrameLayout downFrameLayout = new FrameLayout(context);
			downFrameLayout.setId(200);
			RelativeLayout.LayoutParams LP_DownFrameLayout = new RelativeLayout.LayoutParams(mAddjustBtnWidth, LayoutParams.FILL_PARENT);
			downFrameLayout.addView(mSpinDownBtn,LP_Sub);
			FrameLayout.LayoutParams LP_DownTextView = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
					android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
			LP_DownTextView.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			mDownTextView=new tdxTextView(context, 0);
			mDownTextView.setGravity(Gravity.BOTTOM);
			mDownTextView.setTextSize((float) (myApp.GetNormalSize()*0.5));
			mDownTextView.setText("");
			mDownTextView.setTextColor(Color.WHITE);
			downFrameLayout.addView(mDownTextView,LP_DownTextView);
			
			LP_DownFrameLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			LP_View.addRule(RelativeLayout.RIGHT_OF, downFrameLayout.getId());
			LP_View.addRule(RelativeLayout.LEFT_OF, addFrameLayout.getId());
			LP_AddFrameLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			mLayoutTdxAdjustEdit.addView(downFrameLayout, LP_DownFrameLayout);
			mLayoutTdxAdjustEdit.addView(mEdit, LP_View);
			mLayoutTdxAdjustEdit.addView(addFrameLayout,LP_AddFrameLayout);
		}else{
			RelativeLayout.LayoutParams LP_Add = new RelativeLayout.LayoutParams
						(mAddjustBtnWidth, LayoutParams.FILL_PARENT);
			RelativeLayout.LayoutParams LP_Sub = new RelativeLayout.LayoutParams
						(mAddjustBtnWidth, LayoutParams.FILL_PARENT);
			LP_Sub.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			LP_View.addRule(RelativeLayout.RIGHT_OF, mSpinDownBtn.getId());
			LP_View.addRule(RelativeLayout.LEFT_OF, mSpinUpBtn.getId());
			LP_Add.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			mLayoutTdxAdjustEdit.addView(mSpinDownBtn, LP_Sub);
			mLayoutTdxAdjustEdit.addView(mEdit, LP_View);
			mLayoutTdxAdjustEdit.addView(mSpinUpBtn,LP_Add);
		}		
		
		
		if(myApp.IsXGMode()){
			mbUseGgMode = true;
		}else{
			mbUseGgMode = false;
		}
	}
	
	/**
	 * Clears the edit's own background before applying the normal image.
	 */
	public void ResetEditPic(String szNormalRes, String szPressRes)
	{
		mEidtNormalPic = szNormalRes;
		mEidtPressedPic = szPressRes;
		if(mEdit != null)
		{
			mEdit.SetNoBackGround();
			mEdit.setBackgroundDrawable(myApp.GetResDrawable(szNormalRes));
		}
	}
	
	public void SetEditTextColor(int color){
		if(mEdit != null)mEdit.setTextColor(color);
	}
	
	public void ResetUpPic(String szNormalRes, String szPressRes)
	{
		mUpNormalPic = szNormalRes;
		mUpPressedPic = szPressRes;
		if(mSpinUpBtn != null)
			mSpinUpBtn.SetResName(szNormalRes, szPressRes);
	}
	
	public void ResetDownPic(String szNormalRes, String szPressRes)
	{
		mDownNormalPic = szNormalRes;
		mDownPressedPic = szPressRes;
		if(mSpinDownBtn != null)
			mSpinDownBtn.SetResName(szNormalRes, szPressRes);
	}
	
	public void setGravity(int gravity){
		mEdit.setGravity(gravity);
	}
	
	public void setHint(String szHintCont){
		mEdit.setHint(szHintCont);
	}
	
	public void setHighlightColor(int color){
		mEdit.setHighlightColor(color);
	}
	
	/**
	 * Copies the id onto the inner edit, replacing TDXADJUSTEDIT_VIEW, so the edit carries the
	 * same id this control sends with SendNotify.
	 */
	@Override
	public void setId(int id){
		super.setId(id);
		if(mEdit != null)mEdit.setId(this.getId());
	}
	
	public void SetNoBackGround(){
		mEdit.SetNoBackGround();
	}

	/**
	 * Maps the digit count to a step of ten to the minus n for counts 1 to 5, and to 0.01 for
	 * anything else; for example, 3 gives 0.001. The count also selects the output format in the
	 * click handlers and is passed on to the edit. A later SetFloatStep call overrides the step
	 * set here.
	 */
	public void SetFloatWs(int nXsws){

		mFloatWs  = nXsws;
		
		switch(mFloatWs)
		{
		case 1:
			mFloatAdjustStep = 0.1f;
			break;
		case 2:
			mFloatAdjustStep = 0.01f;
			break;
		case 3:
			mFloatAdjustStep = 0.001f;
			break;
		case 4:
			mFloatAdjustStep = 0.0001f;
			break;
		case 5:
			mFloatAdjustStep = 0.00001f;
			break;
		default:
			mFloatAdjustStep = 0.01f;
			break;
		}
		
		if(mEdit != null) mEdit.SetDecimalDigits(nXsws);
	} 	
	
	/**
	 * Clears the text and switches the edit's type code (1 for int, 3 for float); any other value
	 * leaves everything unchanged.
	 */
	public void SetAdjustType(int nType)
	{
		switch(nType)
		{
		case TDXADJUSTEDIT_INT:
			mAdjustType = TDXADJUSTEDIT_INT;
			mEdit.setText("");
			mEdit.SetTdxType(1);
			break;
			
		case TDXADJUSTEDIT_FLOAT:
			mAdjustType = TDXADJUSTEDIT_FLOAT;
			mEdit.setText("");
			mEdit.SetTdxType(3);
			break;
			
		default:
			break;
		}
	}
	
	public void SetIntStep(int nStep)
	{
		mIntAdjustStep = nStep;
		// A non-positive step falls back to 100, which keeps the divisions in the click handlers
		// from dividing by zero.
		if(mIntAdjustStep <= 0 ) mIntAdjustStep = 100;
	}
	
	public void SetFloatStep( float fStep)
	{
		mFloatAdjustStep = fStep;
	}
	
	public void SetUseGgMode(boolean bFlag)
	{
		mbUseGgMode  = bFlag;
	}
	
	public View GetLayoutView()
	{
		return (mLayoutTdxAdjustEdit);
	}
	
	public void setTextSize(float nTextSize)
	{
		if(mEdit != null) mEdit.setTextSize(nTextSize);
	}
	
	public void setText(String Text)
	{
		if(mEdit != null) mEdit.setText(Text);
	}
	
	/**
	 * Besides the cursor, this enables or disables both buttons, and while they are disabled it
	 * shows their pressed images as the normal look.
	 */
	public void setCursorVisible(boolean flag)
	{
		if(mEdit != null)
		{
			mEdit.setCursorVisible(flag);
			mSpinUpBtn.setClickable(flag);
			mSpinDownBtn.setClickable(flag);
			if(!flag){
				mSpinUpBtn.SetNormalResName(mUpPressedPic);
				mSpinDownBtn.SetNormalResName(mDownPressedPic);
			}else{
				mSpinUpBtn.SetNormalResName(mUpNormalPic);
				mSpinDownBtn.SetNormalResName(mDownNormalPic);
			}
		}
	}
	public Editable getText()
	{
		return(mEdit != null ? mEdit.getText() : null);
	}
	
	public void SetReadOnly(boolean flag)
	{
		if(mEdit != null)
			mEdit.SetReadOnly(flag);
	}
	
	/**
	 * Text that is empty or that IsStringCanToNum rejects is treated as 0 before stepping.
	 */
	protected void onAddBtnClick(){
		if(mEdit != null)
		{
			String szCont = mEdit.getText().toString().trim();
			// Edit 内容非数字时按0处理
			if(null != myApp && !myApp.IsStringCanToNum(szCont))
			{
				szCont = "0";
			}
			if(szCont.length() == 0) szCont = "0";
			if(mAdjustType == TDXADJUSTEDIT_INT)
			{
				// 输入值超出最大范围时的处理
				try 
				{
					// Adds the step, then truncates to a multiple of it: with step 100, 250 gives
					// 350/100*100 = 300, and 300 gives 400. Integer division truncates toward
					// zero, so -250 gives -100.
					int nNow = (Integer.parseInt(szCont) + mIntAdjustStep)/mIntAdjustStep*mIntAdjustStep;
					mEdit.setText(String.valueOf(nNow));
				}
				catch( Exception e )
				{
					// parseInt throws on text beyond the int range; after the toast the text is
					// cleared.
					myApp.ToastTs( "输入超限,请重新输入!!" );
					mEdit.setText("");
				}			
			}
			else if(mAdjustType == TDXADJUSTEDIT_FLOAT)
			{
				if(!mbUseGgMode)
				{
					// 输入值超出最大范围时的处理
					float fNow = 0;
					try 
					{
						// The float path adds the step without snapping to a multiple, then
						// formats to mFloatWs digits; for example, 1.23 + 0.01 with 2 digits gives
						// 1.24.
						fNow = Float.parseFloat(szCont) + mFloatAdjustStep;
					}
					catch( Exception e )
					{
						return;
					}
					String dNow;
					switch(mFloatWs)
					{
					case 1:
						dNow = String.format(Locale.US, "%1.1f", fNow);
						mEdit.setText(dNow);
						break;
					case 2:
						dNow = String.format(Locale.US, "%1.2f", fNow);
						mEdit.setText(dNow);
						break;
					case 3:
						dNow = String.format(Locale.US, "%1.3f", fNow);
						mEdit.setText(dNow);
						break;
					case 4:
						dNow = String.format(Locale.US, "%1.4f", fNow);
						mEdit.setText(dNow);
						break;
					case 5:
						dNow = String.format(Locale.US, "%1.5f", fNow);
						mEdit.setText(dNow);
						break;
					default:
						dNow = String.format(Locale.US, "%1.2f", fNow);
						mEdit.setText(dNow);
						break;
					}
					// Sends the same formatted string that the edit now shows.
					if(mButtonChangeData){
						mOwnerView.SendNotify(0x50000091, this.getId(),dNow,0);
					}
				}
				else	//计算逻辑
				{
					double dNow;
					// Not wrapped in try: it depends on the numeric check above having already
					// replaced rejected text with 0.
					dNow = CalcGgWtjg(szCont,true);
					if(mStyleType==TDXADJUSTEDIT_BLOWN_HAVE_DATA){
						// Must come after CalcGgWtjg, which sets mStrAdjustStep to the tier step
						// it just used.
						mOwnerView.SendNotify(0x50000091, this.getId(),String.format(Locale.US, "%1.3f", mStrAdjustStep),0);
					}
					mEdit.setText(String.format(Locale.US, "%1.3f", dNow));
				}	
			}
		}
	}
	
	/**
	 * Switches read-only, cursor and buttons, focusability and enabled state together.
	 */
	public void SetEnableCtrl(boolean bEnable)
	{
		if( !bEnable )
		{
			SetReadOnly(true);
			setCursorVisible(false);
			setFocusable(false);
			setFocusableInTouchMode(false);
			setEnabled(false);
		}
		else
		{
			SetReadOnly(false);
			setCursorVisible(true);
			setFocusable(true);
			setFocusableInTouchMode(true);
			setEnabled(true);
		}
	}
	
	//设置能不能编辑
	public void SetAdjustEditState(boolean bState)
	{
		mCanEditable = bState;
	}
	
	//获取是否能够编辑模式
	public boolean IsAdjustEditEnable()
	{
		return(mCanEditable);
	}
	
	/**
	 * Unlike onAddBtnClick, there is no numeric check here. Text that fails to parse shows a toast
	 * and clears in int mode, and leaves the text unchanged in the float paths.
	 */
	protected void onSubBtnClick(){

		if(mEdit != null)
		{
			String szCont = mEdit.getText().toString().trim();
			if(szCont.length() == 0) szCont = "0";
			if(mAdjustType == TDXADJUSTEDIT_INT )
			{
				int nNow;
				// 输入值超出最大范围时的处理
				try 
				{
					// Subtracts, truncates to a multiple of the step, and clamps at 0: with step
					// 100, 250 gives 100, 300 gives 200 and 50 gives 0.
					nNow = (Integer.parseInt(szCont) - mIntAdjustStep)/mIntAdjustStep*mIntAdjustStep;
					if(nNow < 0 ) nNow = 0;
				}
				catch( Exception e )
				{
					myApp.ToastTs( "输入超限,请重新输入!" );
					mEdit.setText("");
					return;
				}
				mEdit.setText(String.valueOf(nNow));
			}
			else if(mAdjustType == TDXADJUSTEDIT_FLOAT)
			{
				if(!mbUseGgMode)
				{
					// 输入值超出最大范围时的处理
					float fNow =  0;
					try 
					{
						fNow = Float.parseFloat(szCont) - mFloatAdjustStep;
						// Clamped at 0 before formatting.
						if(fNow < 0 ) fNow = 0;
					}
					catch (Exception e) 
					{
						return;
					}
					String dNow;
					switch(mFloatWs)
					{
					case 1:
						dNow = String.format(Locale.US, "%1.1f", fNow);
						mEdit.setText(dNow);
						break;
					case 2:
						dNow = String.format(Locale.US, "%1.2f", fNow);
						mEdit.setText(dNow);
						break;
					case 3:
						dNow = String.format(Locale.US, "%1.3f", fNow);
						mEdit.setText(dNow);
						break;
					case 4:
						dNow = String.format(Locale.US, "%1.4f", fNow);
						mEdit.setText(dNow);
						break;
					case 5:
						dNow = String.format(Locale.US, "%1.5f", fNow);
						mEdit.setText(dNow);
						break;
					default:
						dNow = String.format(Locale.US, "%1.2f", fNow);
						mEdit.setText(dNow);
						break;
					}
					if(mButtonChangeData){
						mOwnerView.SendNotify(0x50000091, this.getId(),dNow,0);
					}
				}
				else	//计算逻辑
				{
					double dNow;
					try
					{
						dNow = CalcGgWtjg(szCont,false);
					}
					catch (Exception e)
					{
						return;
					}
					if(mStyleType==TDXADJUSTEDIT_BLOWN_HAVE_DATA){
						mOwnerView.SendNotify(0x50000091, this.getId(),String.format(Locale.US, "%1.3f", mStrAdjustStep),0);
					}
					mEdit.setText(String.format(Locale.US, "%1.3f", dNow));
				}	
			}
		}
	}
	
	/**
	 * Multiplies the current width, so each call scales it again.
	 */
	protected void AutoAdjust(){
		mAddjustBtnWidth = (int)(mAddjustBtnWidth*myApp.GetHRate());
	}
	
	/**
	 * Steps a price by a tier that depends on its size. The value is handled in thousandths, with
	 * 0.001 added so that a product landing just below a whole number still truncates to it. It is
	 * then snapped down to the tier's multiple, moved one tier up or down, floored at 0, and the
	 * tier is stored in mStrAdjustStep. Example: 12.345 becomes 12345, which is in tier 20 and
	 * snaps to 12340, giving 12.36 up or 12.32 down. Text that fails to parse throws
	 * NumberFormatException to the caller.
	 */
	protected double CalcGgWtjg(String szWtjz,boolean adflag)
	{
		double dWtjg = Double.parseDouble(szWtjz);
		int nWtjg = (int) (dWtjg*1000+0.001);
		int nStep = 0;
		
		if(nWtjg < 250)
			nStep  = 1;
		else if(nWtjg >=250 && nWtjg < 500)
			nStep = 5;
		else if(nWtjg >=500&& nWtjg < 10000 )
			nStep = 10;
		else if(nWtjg >= 10000 && nWtjg < 20000)
			nStep = 20;
		else if(nWtjg >= 20000 && nWtjg < 100000)
			nStep = 50;
		else if(nWtjg >= 100000 && nWtjg < 200000)
			nStep = 100;
		else if(nWtjg >= 200000 && nWtjg < 500000)
			nStep = 200;
		else if(nWtjg >= 500000 && nWtjg < 1000000)
			nStep = 500;
		else if(nWtjg >= 1000000 && nWtjg < 2000000)
			nStep = 1000;
		else if(nWtjg >= 2000000 && nWtjg < 5000000)
			nStep = 2000;
		else
			nStep = 5000;
		
		nWtjg  = (nWtjg/nStep) * nStep;
		
		if(adflag){
			nWtjg += nStep;
		}
		else{
			nWtjg -= nStep;
		}
		// For an int, being below 0.1 means zero or negative, so stepping down past zero gives 0.
		if(nWtjg < 0.1)
			nWtjg = 0;
		mStrAdjustStep = (double)nStep/1000;
		return ((double)nWtjg/1000);
	}
	
	
	public void setInputType(int type)
	{
		if(mEdit != null) mEdit.setInputType(type);
	}
	public void SetTdxType(int type)
	{
		if(mEdit != null) mEdit.SetTdxType(type);
	}
	public void reqViewFoucs() {
		mEdit.requestFocus();
	}
	public void NoGeneralKeyBoard(View zdyKeyBoard){
		mEdit.NoGeneralKeyBoard(zdyKeyBoard);
	}
	public void ShowKeyBoard(boolean bIsBottom){
		mEdit.ShowKeyBoard(bIsBottom,false);
	}
	public void SetCurShowKeyBoardType(int nType)
	{
		mEdit.SetKeyBoardType(nType);
	}	
	
	public void SetCurShowKeyBoardEnterChar(String text)
	{
		mEdit.SetKeyBoardEnter(text);
	}
	
	public View GetEditText(){
		return mEdit;
	}
	
	public void SetEditDefaultBackground(){
		if(mEdit != null)
			mEdit.setBackgroundDrawable(myApp.GetResDrawable(mEidtNormalPic));
	}
	
	/**
	 * Both labels get the same text; in the plain style the labels are null and the call does
	 * nothing.
	 */
	public void SetAdjustButtonData(String buttonData){
		if(mAddTextView != null)
			mAddTextView.setText(buttonData);
		if(mDownTextView != null)
			mDownTextView.setText(buttonData);
	}
	
	
	/**
	 * Only the non-Gg float paths read this flag.
	 */
	public void SetCheckButtonChangeData(boolean isChangeData){
		mButtonChangeData=isChangeData;
	}
	
	public void SetProhibitEdit(boolean nProhibit)
	{
		if(mEdit != null) mEdit.SetKeyBoardVisibilit(nProhibit);
	}
	
	public void SetAdjustDecimalDigits(int nMax){
		if(mEdit != null){
			mEdit.SetDecimalDigits(nMax);
		}
	}
	
	public void SetAdjustEditTextDelayed(boolean nDelayed){
		if(mEdit != null){
			mEdit.SetTextChangeDelayed(nDelayed);
		}
	}
}
