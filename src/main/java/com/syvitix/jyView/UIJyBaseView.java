package com.syvitix.jyView;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;

/**
 * Base of the older trade screens that the core drives (login UIJyLoginView, order entry
 * UIJyWtView): InitView builds a RelativeLayout of a top strip (mLayoutTop), the form area
 * (mJyMainView) and a bottom bar with OK and Cancel (mLayoutBottom). OK hands the screen's
 * input to the core (message 12033); Cancel closes the screen (or its dialog).
 */
public class UIJyBaseView extends UIViewBase
{
	private static final int ID_LAYOUTTOP = 0x7F0B0001;
	private static final int ID_LAYOUTBOTTOM = 0x7F0B0002;
	protected static final int JYMSG_BTNOK = 12033;

	protected LinearLayout mLayoutTop = null;
	protected LinearLayout mJyMainView = null;
	protected LinearLayout mLayoutBottom = null;
	protected tdxButton mBtnOkBig = null;
	protected Dialog mDialog = null;
	private int mFullEditId = -1;		// the field last filled to its length

	protected int JD_MARGIN_L = 0;
	protected int JD_MARGIN_R = 0;
	protected int JD_MARGIN_T = 0;
	protected int JD_MARGIN_B = 0;

	public UIJyBaseView(Context context)
	{
		super(context);
		JD_MARGIN_L = (int) (15 * myApp.GetHRate());
		JD_MARGIN_R = JD_MARGIN_L;
		JD_MARGIN_T = (int) (20 * myApp.GetVRate());
		JD_MARGIN_B = (int) (16 * myApp.GetVRate());
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		mHandler = ahandler;
		RelativeLayout layout = new RelativeLayout(context);

		mLayoutTop = new LinearLayout(context);
		mLayoutTop.setId(ID_LAYOUTTOP);
		RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(mLayoutTop, lpTop);

		mLayoutBottom = new LinearLayout(context);
		mLayoutBottom.setId(ID_LAYOUTBOTTOM);
		tdxButton btnOk = new tdxButton(context);
		btnOk.setText(myApp.ConvertJT2FT("确定"));
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ProcessBtnOk(null);
			}
		});
		tdxButton btnCancel = new tdxButton(context);
		btnCancel.setText(myApp.ConvertJT2FT("取消"));
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ProcessBtnCancel(null);
			}
		});
		LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(0, myApp.GetCtrlHeight(), 1);
		lpBtn.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, JD_MARGIN_B);
		mLayoutBottom.addView(btnOk, lpBtn);
		mLayoutBottom.addView(btnCancel, new LinearLayout.LayoutParams(lpBtn));
		RelativeLayout.LayoutParams lpBottom = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(mLayoutBottom, lpBottom);

		mJyMainView = new LinearLayout(context);
		mJyMainView.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams lpMain = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lpMain.addRule(RelativeLayout.BELOW, ID_LAYOUTTOP);
		lpMain.addRule(RelativeLayout.ABOVE, ID_LAYOUTBOTTOM);
		layout.addView(mJyMainView, lpMain);

		SetShowView(layout);
		return layout;
	}

	/** Notes of the screen's tdxEditText fields (id, text): changed, filled to its length. */
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		if (nMsgID == 1342177295 || nMsgID == 1342177296)
		{
			int nEditId = Integer.parseInt(param.getParamByNo(0));
			if (nMsgID == 1342177296)
			{
				mFullEditId = nEditId;
				ProcessTdxEditMax(nEditId, param.getParamByNo(1));
			}
			else
			{
				// A full field can only get shorter (SetTdxLen): its first change after filling.
				if (nEditId == mFullEditId)
				{
					mFullEditId = -1;
					ProcessEditMaxDel(nEditId);
				}
				ProcessTdxEditChange(nEditId, param.getParamByNo(1));
			}
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	/** OK: the core takes the screen's input (it reads it through GetJavaViewInfo). */
	protected void ProcessBtnOk(tdxParam param)
	{
		OnViewNotify(JYMSG_BTNOK, param);
	}

	/** Cancel closes the screen's dialog, or the screen. */
	protected void ProcessBtnCancel(tdxParam param)
	{
		if (mDialog != null)
			mDialog.cancel();
		else
			ExitByGoBack();
	}

	/** The HK-stock trade password input (GgJymmSrDialog, view type 806354944). */
	protected void OpenGgjymmsrDlg(int nDialogId)
	{
		OpenJyDialog(nNativeViewPtr, nDialogId, "港股交易密码", 806354944, null);
	}

	/** A failed answer: the inputs become usable again. */
	protected void ProcessJyRecError()
	{
		EnableCtrl();
	}

	// Edit events of the screen's fields (changed, filled to its length, emptied after full).
	protected void ProcessTdxEditChange(int nEditId, String szData)
	{
	}

	protected void ProcessTdxEditMax(int nEditId, String szData)
	{
	}

	protected void ProcessEditMaxDel(int nEditId)
	{
	}
}
