/*
 * Builds a numeric spinner: a RelativeLayout with a decrement button on the left, an EditText in
 * the middle and an increment button on the right, which GetLayoutView returns for the caller to
 * place. Each button click focuses the edit and parses its trimmed text as int or float, according
 * to the last SetIntStep or SetFloatStep call. It then adds or subtracts the step and writes the
 * result back. Most other setters pass straight through to the edit box.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.javaControl.tdxButton;

/**
 * 调整编辑框
 */
public class V3AdjustEdit extends View
{
	// 子控件Id
	private static final int TDXADJUSTEDIT_SUB=1;
	private static final int TDXADJUSTEDIT_VIEW=2;
	private static final int TDXADJUSTEDIT_ADD=3;

	// 整型调整
	public static final int TDXADJUSTEDIT_INT=1;

	// 浮点型调整
	public static final int TDXADJUSTEDIT_FLOAT=2;

	// 调整编辑类型
	private int mAdjustType=1;

	// 整形调整步长值
	private int mIntAdjustStep=1;

	// 浮点型调整步长值
	private float mFloatAdjustStep=(float)0.1;

	// 编辑框
	private EditText mEdit;

	// 加减按钮
	private tdxButton mSpinUpBtn;
	private tdxButton mSpinDownBtn;

	// 背景资源
	private String mEidtNormalPic="adjusteditbox";
	private String mEidtPressedPic="adjusteditbox";
	private String mUpNormalPic="btn_spin_up";
	private String mUpPressedPic="btn_spin_up_p";
	private String mDownNormalPic="btn_spin_down";
	private String mDownPressedPic="btn_spin_down_p";

	// 布局以及配置信息
	private RelativeLayout mLayout;
	private App myApp;
	private Handler mHandler;
	private RelativeLayout.LayoutParams mLP_Sub,mLP_Add;

	/**
	 * The application context must be the App subclass or the cast throws. myApp must be set
	 * before tdxAdjustEdit runs, because it supplies sizes, colours and drawables.
	 */
	public V3AdjustEdit(Context context)
	{
		super(context);
		myApp=(App)context.getApplicationContext();
		mHandler=myApp.GetHandler();
		mLayout=new RelativeLayout(context);
		tdxAdjustEdit(context);
	}

	public void tdxAdjustEdit(Context context)
	{
		mEdit=new EditText(context);
		mEdit.setId(TDXADJUSTEDIT_VIEW);
		mEdit.setText("");
		mEdit.setGravity(Gravity.CENTER);
		mEdit.setPadding(myApp.GetValueByVRate(5),0,0,0);
		mEdit.setTextColor(myApp.GetTdxColorSetV2().GetDefaultColor("TxtColor"));
		mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEdit.setBackgroundDrawable(myApp.GetResDrawable(mEidtNormalPic));

		mSpinUpBtn=new tdxButton(context);
		mSpinUpBtn.setId(TDXADJUSTEDIT_ADD);
		mSpinUpBtn.setPadding(0,0,0,0);
		mSpinUpBtn.SetResName(mUpNormalPic,mUpPressedPic);
		mSpinUpBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				if(mEdit!=null)
				{
					mEdit.requestFocus();
				}
				onAddBtnClick();
			}
		});

		mSpinDownBtn=new tdxButton(context);
		mSpinDownBtn.setId(TDXADJUSTEDIT_SUB);
		mSpinDownBtn.setPadding(0,0,0,0);
		mSpinDownBtn.SetResName(mDownNormalPic,mDownPressedPic);
		mSpinDownBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				if(mEdit!=null)
				{
					mEdit.requestFocus();
				}
				onSubBtnClick();
			}
		});

		// The edit fills the gap between the buttons through RIGHT_OF and LEFT_OF rules keyed on
		// the button ids 1 and 3, so those ids must be set before these rules are built. Both
		// buttons start 60 units wide as scaled by GetValueByVRate.
		RelativeLayout.LayoutParams LP_View=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		mLP_Sub=new RelativeLayout.LayoutParams(myApp.GetValueByVRate(60),RelativeLayout.LayoutParams.MATCH_PARENT);
		mLP_Add=new RelativeLayout.LayoutParams(myApp.GetValueByVRate(60),RelativeLayout.LayoutParams.MATCH_PARENT);

		mLP_Sub.addRule(RelativeLayout.ALIGN_PARENT_LEFT,android.widget.RelativeLayout.TRUE);
		LP_View.addRule(RelativeLayout.RIGHT_OF,mSpinDownBtn.getId());
		LP_View.addRule(RelativeLayout.LEFT_OF,mSpinUpBtn.getId());
		mLP_Add.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,android.widget.RelativeLayout.TRUE);
		mLayout.addView(mSpinDownBtn,mLP_Sub);
		mLayout.addView(mEdit,LP_View);
		mLayout.addView(mSpinUpBtn,mLP_Add);
	}

	/**
	 * Changes the width inside the params objects already attached to both buttons; the new width
	 * applies when the layout is next measured.
	 */
	public void SetBtnWide(int nWide)
	{
		mLP_Sub.width=nWide;
		mLP_Add.width=nWide;
	}

	/**
	 * Only the inner edit box takes the id; super.setId is not called, so the outer view keeps its
	 * own id.
	 */
	@Override
	public void setId(int id)
	{
		if(mEdit!=null)
		{
			mEdit.setId(id);
		}
	}

	public void ResetEditPic(String szNormalRes,String szPressRes)
	{
		mEidtNormalPic=szNormalRes;
		mEidtPressedPic=szPressRes;
		if(mEdit!=null)
		{
			mEdit.setBackgroundDrawable(myApp.GetResDrawable(szNormalRes));
		}
	}

	public void SetTextColor(int color)
	{
		if(mEdit!=null)
		{
			mEdit.setTextColor(color);
		}
	}

	public void setTextSize(float fTextSize)
	{
		DisplayMetrics dm=getResources().getDisplayMetrics();
		float value=dm.scaledDensity;
		// Treats the argument as pixels and converts it to scaled pixels for EditText.setTextSize:
		// 48 px at a scaledDensity of 3 becomes 16 sp.
		value=fTextSize/value*(float)1.0;

		if(mEdit!=null)
		{
			mEdit.setTextSize(value);
		}
	}

	public void setText(String Text)
	{
		if(mEdit!=null)
		{
			mEdit.setText(Text);
		}
	}

	public void setGravity(int gravity)
	{
		if(mEdit!=null)
		{
			mEdit.setGravity(gravity);
		}
	}

	public void setHint(String szHintCont)
	{
		if(mEdit!=null)
		{
			mEdit.setHint(szHintCont);
		}
	}

	public void setHighlightColor(int color)
	{
		if(mEdit!=null)
		{
			mEdit.setHighlightColor(color);
		}
	}

	public void setInputType(int type)
	{
		if(mEdit!=null)
		{
			mEdit.setInputType(type);
		}
	}

	public void reqViewFoucs()
	{
		if(mEdit!=null)
		{
			mEdit.requestFocus();
		}
	}

	public EditText GetEdit()
	{
		return mEdit;
	}

	/**
	 * Returns the trimmed text, or an empty string when the edit box is absent.
	 */
	public String GetEditText()
	{
		if(mEdit!=null)
		{
			String szTxt=mEdit.getText().toString().trim();
			return szTxt;
		}
		return "";
	}

	public void ResetUpPic(String szNormalRes,String szPressRes)
	{
		mUpNormalPic=szNormalRes;
		mUpPressedPic=szPressRes;
		if(mSpinUpBtn!=null)
		{
			mSpinUpBtn.SetResName(szNormalRes,szPressRes);
		}
	}

	public void ResetDownPic(String szNormalRes,String szPressRes)
	{
		mDownNormalPic=szNormalRes;
		mDownPressedPic=szPressRes;
		if(mSpinDownBtn!=null)
		{
			mSpinDownBtn.SetResName(szNormalRes,szPressRes);
		}
	}

	/**
	 * Each step setter also switches the mode, so the last one called decides whether clicks parse
	 * int or float; int mode with step 1 is the default.
	 */
	public void SetIntStep(int nStep)
	{
		mIntAdjustStep=nStep;
		mAdjustType=TDXADJUSTEDIT_INT;
	}

	public void SetFloatStep(float fStep)
	{
		mFloatAdjustStep=fStep;
		mAdjustType=TDXADJUSTEDIT_FLOAT;
	}

	public View GetLayoutView()
	{
		return mLayout;
	}

	/**
	 * Empty or non-numeric text, such as "abc" or "1.5" in int mode, makes parsing throw, and the
	 * method returns with the text unchanged.
	 */
	protected void onAddBtnClick()
	{
		if(mEdit!=null)
		{
			String szCont=mEdit.getText().toString().trim();
			if(mAdjustType==TDXADJUSTEDIT_INT)
			{
				int nNowValue=0;
				try
				{
					nNowValue=Integer.parseInt(szCont);
					// Int addition wraps in Java, so Integer.MAX_VALUE plus a step of 1 is written
					// back as Integer.MIN_VALUE.
					nNowValue+=mIntAdjustStep;
				}
				catch(Exception e)
				{
					return;
				}

				// Example: text " 7 " with step 2 is trimmed, parsed as 7 and rewritten as "9".
				mEdit.setText(String.valueOf(nNowValue));
				return;
			}

			if(mAdjustType==TDXADJUSTEDIT_FLOAT)
			{
				float fNowValue=0;
				try
				{
					fNowValue=Float.parseFloat(szCont);
					fNowValue+=mFloatAdjustStep;
				}
				catch(Exception e)
				{
					return;
				}

				mEdit.setText(String.valueOf(fNowValue));
			}
		}
	}

	/**
	 * Mirrors onAddBtnClick with the step subtracted. No lower bound is checked, so "0" with step
	 * 1 becomes "-1".
	 */
	protected void onSubBtnClick()
	{
		if(mEdit!=null)
		{
			String szCont=mEdit.getText().toString().trim();
			if(mAdjustType==TDXADJUSTEDIT_INT)
			{
				int nNowValue=0;
				try
				{
					nNowValue=Integer.parseInt(szCont);
					nNowValue-=mIntAdjustStep;
				}
				catch(Exception e)
				{
					return;
				}
				mEdit.setText(String.valueOf(nNowValue));
				return;
			}

			if(mAdjustType==TDXADJUSTEDIT_FLOAT)
			{
				float fNowValue=0;
				try
				{
					fNowValue=Float.parseFloat(szCont);
					fNowValue-=mFloatAdjustStep;
				}
				catch(Exception e)
				{
					return;
				}
				mEdit.setText(String.valueOf(fNowValue));
			}
		}
	}

	/**
	 * Affects this outer View and also the edit and buttons inside mLayout.
	 */
	public void SetEnableCtrl(boolean bEnable)
	{
		// Focusability follows the enabled state, so a disabled control cannot take focus by
		// touch, and enabling restores both.
		if(!bEnable)
		{
			setFocusable(false);
			setFocusableInTouchMode(false);
			setEnabled(false);
		}
		else
		{
			setFocusable(true);
			setFocusableInTouchMode(true);
			setEnabled(true);
		}
		if(mEdit!=null)
		{
			mEdit.setEnabled(bEnable);
		}
		if(mSpinUpBtn!=null)
		{
			mSpinUpBtn.setEnabled(bEnable);
		}
		if(mSpinDownBtn!=null)
		{
			mSpinDownBtn.setEnabled(bEnable);
		}
	}
}
