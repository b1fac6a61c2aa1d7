/*
 * Extends the phone bottom bar with one more weighted button that toggles a popup holding two
 * items. "系统设置" looks up the view id stored under "XTSZ" in the main-bar function map and posts it
 * to the handler. "退出" posts an empty message to the handler. Each item first closes the popup
 * without going back, because its own message decides what shows next.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.FrameCfg.tdxFrameCfg;

/* Pad版底部工具栏: the phone bar plus a "系统" button whose popup holds the system functions */
public class UIPadBottomBar extends UIPhoneBottomBar {
	protected PopupWindow mXtDlg = null;

	public UIPadBottomBar(Context context) {
		super(context);
		mClassName = "com.syvitix.toolbar.UIPadBottomBar";
	}

	@Override
	public View InitView(Handler tmpHandler, Context context) {
		// The parent builds mLayout with the frame buttons first, so the system button always
		// lands last and takes an equal share of the width.
		View theView = super.InitView(tmpHandler, context);
		TextView theXtBtn = new TextView(context);
		theXtBtn.setText(myApp.ConvertJT2FT("系统"));
		theXtBtn.setGravity(Gravity.CENTER);
		theXtBtn.setTextColor(myApp.GetTdxColorSetV2().GetBottomBarColor("TxtColor"));
		theXtBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowXtDlg(v);
			}
		});
		LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		LP_Btn.weight = 1;
		mLayout.addView(theXtBtn, LP_Btn);
		return theView;
	}

	/** The popup lists system settings and exit. */
	protected void ShowXtDlg(View anchor) {
		// A second tap on the button while the popup is open closes it instead of building
		// another.
		if (mXtDlg != null && mXtDlg.isShowing()) {
			HideXtDlgNoBack();
			return;
		}
		LinearLayout theList = new LinearLayout(mContext);
		theList.setOrientation(LinearLayout.VERTICAL);
		theList.setBackgroundColor(myApp.GetTdxColorSetV2().GetBottomBarColor("BtnbackColor"));
		AddXtItem(theList, "系统设置", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideXtDlgNoBack();
				// If the map has no "XTSZ" entry, or no handler is set, the popup closes and
				// nothing is sent.
				Integer nViewId = tdxFrameCfg.mMapMainBarFuncId.get("XTSZ");
				if (nViewId != null && mHandler != null) {
					mHandler.sendMessage(mHandler.obtainMessage(1342177281, nViewId, 4));
				}
			}
		});
		AddXtItem(theList, "退出", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideXtDlgNoBack();
				if (mHandler != null) {
					mHandler.sendEmptyMessage(1342177330);
				}
			}
		});
		// The last argument makes the popup focusable, so it takes touches while it is open.
		mXtDlg = new PopupWindow(theList, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		mXtDlg.setOutsideTouchable(true);
		// A y offset of the bar's height, measured from the bottom right corner, places the popup
		// just above the bottom bar.
		mXtDlg.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, 0, mLayout.getHeight());
	}

	private void AddXtItem(LinearLayout theList, String szText, View.OnClickListener l) {
		TextView theItem = new TextView(mContext);
		theItem.setText(myApp.ConvertJT2FT(szText));
		theItem.setTextSize(15);
		// The padding scales with the screen's horizontal rate; a rate of 1.5 gives (int)18.0 = 18
		// px on each side.
		int nPad = (int) (12 * myApp.GetHRate());
		theItem.setPadding(nPad, nPad, nPad, nPad);
		theItem.setTextColor(myApp.GetTdxColorSetV2().GetBottomBarColor("TxtColor"));
		theItem.setOnClickListener(l);
		theList.addView(theItem);
	}

	/** Closes the system popup and goes back to the former view. */
	public void HideXtDlg() {
		// Unlike HideXtDlgNoBack, this also leaves the current view.
		HideXtDlgNoBack();
		ExitByGoBack();
	}

	public void HideXtDlgNoBack() {
		if (mXtDlg != null && mXtDlg.isShowing()) {
			mXtDlg.dismiss();
		}
	}
}
