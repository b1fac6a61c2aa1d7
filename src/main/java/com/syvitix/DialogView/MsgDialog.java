/*
 * Builds a message box from the inherited title, content and button texts. A title bar, a
 * scrolling text area and a button row are stacked with RelativeLayout rules. Button presses
 * arrive through onNotify and are told apart by control id offset from mViewType (+1 positive, +2
 * negative). Each press reports to the owner view with the dialog id and cancels the dialog.
 * setBundleData supplies extra line spacing used by InitView, SetCont picks text size and
 * alignment from the content, and ExitView sends one more notification for dialog id 8193.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.javaControl.tdxTextView;

public class MsgDialog extends UIDialogBase
{
	/**
	 * Fixed ids let the middle region's BELOW and ABOVE rules refer to the top and bottom regions.
	 */
	private static final int MSGDIALOG_TOP = 0x00001001;
	private static final int MSGDIALOG_VIEW = 0x00001002;
	private static final int MSGDIALOG_BOTTOM = 0x00001003;

	private tdxTextView mTextView = null;

	/**
	 * Extra line spacing from the bundle key Spacing_add; 0 keeps the default spacing.
	 */
	private int mSpacingAdd = 0;

	public MsgDialog(Context context)
	{
		super(context);
		this.mClrBackGroud= myApp.GetTdxColorSetV2().GetMsgBoxColor("BackColor");
	}

	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		this.mHandler = handler;

		RelativeLayout layout2 = new RelativeLayout(context);
		SetShowView(layout2);
		RelativeLayout layoutTop = new RelativeLayout(context);
		RelativeLayout layoutView = new RelativeLayout(context);
		RelativeLayout layoutBottom = new RelativeLayout(context);

		// Top and bottom heights come from the size set scaled by the vertical rate; the middle
		// region takes the height left between them.
		RelativeLayout.LayoutParams LP_Top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge("TitleHeight") * myApp.GetVRate()));
		RelativeLayout.LayoutParams LP_View = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams LP_Bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge("ButtonHeight") * myApp.GetVRate()));

		layoutTop.setId(MSGDIALOG_TOP);
		layoutTop.setLayoutParams(LP_Top);

		layoutView.setId(MSGDIALOG_VIEW);
		layoutView.setLayoutParams(LP_View);
		layoutView.setBackgroundColor(this.mClrContBackGroud);

		layoutBottom.setId(MSGDIALOG_BOTTOM);
		layoutBottom.setLayoutParams(LP_Bottom);

		// -1 is RelativeLayout.TRUE for these parent-alignment rules.
		LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		LP_View.addRule(RelativeLayout.BELOW, layoutTop.getId());
		LP_View.addRule(RelativeLayout.ABOVE, layoutBottom.getId());
		LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

		LP_View.setMargins(myApp.GetMarginLeft(), myApp.GetMarginTop(), myApp.GetMarginRight(), myApp.GetMarginButtom());

		layout2.addView(layoutTop);
		layout2.addView(layoutView);
		layout2.addView(layoutBottom);

		LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout layoutBtn = new LinearLayout(context);
		layoutBtn.setGravity(Gravity.CENTER);
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
		layoutBtn.setLayoutParams(LP);

		mTextView = new tdxTextView(context,0);
		mTextView.setTextColor(myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtColor"));
		mTextView.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTxt")));

		// E.g. spacing 4 at vertical rate 1.5 adds 6 pixels per line, with the multiplier kept at
		// 1.0.
		if(mSpacingAdd > 0)
		{
			float add = mSpacingAdd * myApp.GetVRate();
			mTextView.setLineSpacing(add, 1.0f);
		}
		// SetCont only touches the text view when it exists, so it is called after mTextView is
		// created. mszCont must be non-null here because indexOf is called on it.
		SetCont(mszCont);
		int nIndex = mszCont.indexOf("http://") ;
		int nIndexHttps = mszCont.indexOf("https://") ;
		if(nIndex >= 0 || nIndexHttps >= 0) {
			mTextView.setAutoLinkMask(Linkify.WEB_URLS);
		}
		mTextView.setVerticalScrollBarEnabled(true);
		mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());


		mTextView.setLayoutParams(LP);

		CTRLDlgTitle ctrlDlgTitle = null;
		CTRLButton ctrlNegativeBtn = null;
		CTRLButton ctrlPositiveBtn = null;
		if(mszTitle != null)
		{
			ctrlDlgTitle = new CTRLDlgTitle(context);
			// The title control gets id mViewType + 3, which onNotify does not act on.
			ctrlDlgTitle.InitControl(mViewType + 3, this.nNativeViewPtr, handler, context, this);
			ctrlDlgTitle.setLayoutParams(LP);
			ctrlDlgTitle.setText(mszTitle);
			ctrlDlgTitle.SetTextColor(this.mClrTitle);
			ctrlDlgTitle.setBackgroundColor(myApp.GetTdxColorSetV2().GetMsgBoxColor("BackColor2"));

			layoutTop.addView(ctrlDlgTitle);

		}

		// The text view, the button row and the dialog background are attached only inside this
		// branch, so they appear only when at least one button text is set.
		if(mszPositiveBtn != null || mszNegativeBtn != null)
		{
			myApp.GetMarginLeft();
			int nSpace = 0;
			// With two buttons each takes half the dialog width; e.g. 900 gives 450 each.
			int nBtnWidth = mDialogWidth/2 ;
			if(mszNegativeBtn != null)
			{
				ctrlNegativeBtn = new CTRLButton(context);
				ctrlNegativeBtn.InitControl(mViewType + 2, this.nNativeViewPtr, handler, context, this);
				ctrlNegativeBtn.SetFont(0);
				ctrlNegativeBtn.setText(mszNegativeBtn);
				ctrlNegativeBtn.SetTextColor( myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtCancelColor"));

				LinearLayout.LayoutParams LP_Btn ;
				if(mszPositiveBtn != null)
				{
					LP_Btn = new LinearLayout.LayoutParams(nBtnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
					ctrlNegativeBtn.SetResName("btn_dialog_left","btn_dialog_left_p");
				}else
				{
					LP_Btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					ctrlNegativeBtn.SetResName("btn_dialog_full","btn_dialog_full");

				}
				// This colour replaces the theme cancel colour set a few lines above; the later
				// call wins.
				ctrlNegativeBtn.SetTextColor(mNegativeBtnTxtColor);

				LP_Btn.setMargins(0,(int)(0* myApp.GetVRate()), nSpace, 0);
				ctrlNegativeBtn.setLayoutParams(LP_Btn);
				layoutBtn.addView(ctrlNegativeBtn);
			}

			if(mszPositiveBtn != null)
			{
				ctrlPositiveBtn = new CTRLButton(context);
				ctrlPositiveBtn.InitControl(mViewType + 1, this.nNativeViewPtr, handler, context, this);
				ctrlPositiveBtn.SetFont(0);
				ctrlPositiveBtn.setText(mszPositiveBtn);
				ctrlPositiveBtn.SetTextColor( myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtOKColor"));

				LinearLayout.LayoutParams LP_Btn ;
				if(mszNegativeBtn != null)
				{
					LP_Btn = new LinearLayout.LayoutParams(nBtnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
					ctrlPositiveBtn.SetResName("btn_dialog_right","btn_dialog_right_p");
				}else
				{
					LP_Btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					ctrlPositiveBtn.SetResName("btn_dialog_full","btn_dialog_full");
				}
				// As with the negative button, this colour replaces the theme OK colour.
				ctrlPositiveBtn.SetTextColor(mPositiveBtnTxtColor);

				LP_Btn.setMargins(nSpace,(int)(0* myApp.GetVRate()), 0, 0);
				ctrlPositiveBtn.setLayoutParams(LP_Btn);
				layoutBtn.addView(ctrlPositiveBtn);
			}
			layoutView.addView(mTextView);
			layoutBottom.addView(layoutBtn);
			layout2.setBackgroundDrawable(myApp.GetResDrawable("bkg_dialog"));
		}
		return layout2;
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		switch (nMsgID)
		{
			case 268435459:
			{
				// The control is found from the hash passed as nCtrlPtr; its id minus mViewType
				// tells the positive (1) and negative (2) buttons apart.
				baseContrlView ctrl = this.GetControlByHashCode(nCtrlPtr);
				int ctrlID = ctrl.getCtrlID();
				switch (ctrlID-this.mViewType)
				{
				case 1:
				{
					// Each button sends its own message id with mDialogId before the dialog is
					// cancelled.
					this.mOwnerView.SendNotify(
							1342177297,// arg1
							mDialogId,
							0,
							0);
					this.mDialog.cancel();
					break;
				}
				case 2:
				{
					this.mOwnerView.SendNotify(
							1342177302,// arg1
							mDialogId,
							0,
							0);
					this.mDialog.cancel();
					break;
				}
				}
				break;
			}
		}
		// The base class sees every message, handled or not.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	@Override
	public void setBundleData(Bundle data){
		if(data != null)
		{
			// A missing key gives 0. The value is stored before the base class processes the
			// bundle.
			this.mSpacingAdd = data.getInt("Spacing_add",0);
		}
		super.setBundleData(data);
	}

	@Override
	public void SetCont(String szCont)
	{
		super.SetCont(szCont);
		if(szCont != null && mTextView != null)
		{
			// Size tiers depend on length: under 10 characters gives normal × 0.9 + 2, under 300
			// gives × 0.85, and longer gives × 0.8. E.g. normal 20 gives 20, 17 or 16.
			int nValue = szCont.length() ;
			if(nValue < 10)
			{
				mTextView.setTextSize((float) (myApp.GetNormalSize() * 0.9+2));
			}else if(nValue < 300)
			{
				mTextView.setTextSize(myApp.GetNormalSize() * 0.85f);
			}else
			{
				mTextView.setTextSize(myApp.GetNormalSize() * 0.8f);
			}
			// Escaped \r\n sequences become real newlines, and any line break found makes the text
			// left-aligned; otherwise it is centred.
			if (szCont.contains("\r\n") || szCont.contains("\\r\\n")) {
				szCont = szCont.replace("\\r\\n", "\n");
				mTextView.setGravity(Gravity.LEFT);
			} else {
				mTextView.setGravity(Gravity.CENTER);
			}
			String s= szCont;
			// Real and escaped tabs both become two spaces.
			if(szCont.contains("\t") || szCont.contains("\\t"))
			{
				s = szCont.replace("\\t","  ").replace("\t","  ");
			}
			mTextView.setText(myApp.ConvertJT2FT(s));
			mTextView.setTop(100);
		}
	}

	@Override
	public void ExitView()
	{
		super.ExitView();
		// Only dialog id 8193 with an owner present sends this notification, after the base
		// ExitView has run.
		if (this.mDialogId == 8193 && this.mOwnerView != null)
		{
			this.mOwnerView.SendNotify(1342177313, 0, 0, 0);
		}
	}
}
