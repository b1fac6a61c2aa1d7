package com.syvitix.DialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.javaControl.tdxTextView;

/**
 * The frame the dialogs of this package share: a title bar, the dialog's own content and a row of
 * up to two buttons, in the message box colours and sizes. Closing goes through Close, which
 * dismisses the window and lets its cancel listener (set by the opener) exit the dialog view.
 */
final class tdxDialogFrame
{
	private tdxDialogFrame()
	{
	}

	/** Title (if any), content filling the rest, then the buttons (each may be null). */
	static LinearLayout Build(Context context, String szTitle, int nTitleColor, View content,
			String szNegativeBtn, View.OnClickListener negative, String szPositiveBtn, View.OnClickListener positive)
	{
		App myApp = (App) context.getApplicationContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetMsgBoxColor("BackColor"));
		int nTitleHeight = (int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge("TitleHeight") * myApp.GetVRate());
		int nBtnHeight = (int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge("ButtonHeight") * myApp.GetVRate());
		if (szTitle != null)
		{
			tdxTextView title = new tdxTextView(context, 0);
			title.setText(szTitle);
			title.setGravity(Gravity.CENTER);
			title.setTextColor(nTitleColor);
			title.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTitle")));
			title.setBackgroundColor(myApp.GetTdxColorSetV2().GetMsgBoxColor("BackColor2"));
			layout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nTitleHeight > 0 ? nTitleHeight : LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		if (content != null)
		{
			layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		}
		if (szNegativeBtn != null || szPositiveBtn != null)
		{
			LinearLayout layoutBtn = new LinearLayout(context);
			layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
			if (szNegativeBtn != null)
				layoutBtn.addView(Button(myApp, context, szNegativeBtn, myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtCancelColor"), negative),
						new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			if (szPositiveBtn != null)
				layoutBtn.addView(Button(myApp, context, szPositiveBtn, myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtOKColor"), positive),
						new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			layout.addView(layoutBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nBtnHeight > 0 ? nBtnHeight : LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return layout;
	}

	private static View Button(App myApp, Context context, String szText, int nColor, View.OnClickListener l)
	{
		tdxTextView btn = new tdxTextView(context, 0);
		btn.SetCommboxFlag(true);
		btn.setText(szText);
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(nColor);
		btn.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontBottonTxt")));
		btn.setOnClickListener(l);
		return btn;
	}

	/** Cancels the window: its cancel listener exits the dialog view. */
	static void Close(android.app.Dialog dialog)
	{
		if (dialog != null && dialog.isShowing())
			dialog.cancel();
	}
}
