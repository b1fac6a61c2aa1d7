/*
 * Hosts a mobileFst control in a vertical LinearLayout shown inside a full-width PopupWindow
 * dropped below a parent view. ShowPopView sizes the popup and rebuilds its content through
 * InitView on every call, then calls tdxActivity. Any dismissal of the popup, including
 * CloseDialog, reaches ExitView through the dismiss listener. onNotify ignores every message and
 * returns 0.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileFst;

/************************************************************************/
/* 历史分时弹出框 */
/************************************************************************/

public class V2HisZstDialog extends UIViewBase {

	private LinearLayout mLayout = null;
	private PopupWindow mPopupWindow = null;
	/**
	 * Read once in the constructor from the "BackColor" entry, so later colour-set changes do not
	 * reach the popup.
	 */
	private int mBackColor = 0;

	public V2HisZstDialog(Context context) {
		super(context);
		mHandler = myApp.GetHandler();
		mContext = context;
		mPhoneTobBarTxt = "#!!";
		mLayout = new LinearLayout(context);
		mBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("BackColor");
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		SetShowView(mLayout);
		LinearLayout.LayoutParams LP_View = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		// InitView runs on every ShowPopView, so old children are cleared before a new mobileFst
		// is added, leaving exactly one.
		mLayout.removeAllViews();
		mobileFst ctrlHisFst = new mobileFst(context);
		ctrlHisFst.InitControl(1, nNativeViewPtr, ahandler, context, this);
		ctrlHisFst.OnCtrlNotify(3, null);
		mLayout.addView(ctrlHisFst, LP_View);
		return mLayout;
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		return 0;
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();

	}

	@Override
	public void ExitView() {
		super.ExitView();
	}

	public void ShowPopView(View parent,int nOffsetY,int nY) {
		if (parent != null) {
			// Height is screen height minus the top bar and nOffsetY, plus GetValueByVRate(0). For
			// example, 1920 - (120 + 300) gives 1500 plus that term.
			int nHeight = myApp.GetHeight()-(myApp.GetTopBarHeight()+nOffsetY)+myApp.GetValueByVRate(0) ;
			// The popup is built once and reused. Its width is fixed at creation, while the height
			// is reset on every call below.
			if (mPopupWindow == null) {
				mPopupWindow = new PopupWindow(myApp.GetWidth(), nHeight );
				// A focusable PopupWindow with a background drawable closes on Back or an outside
				// touch, which then runs ExitView.
				mPopupWindow.setFocusable(true);
				mPopupWindow.setTouchable(true);
				mPopupWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								ExitView();
							}
						});
			}
			ColorDrawable dw = new ColorDrawable(mBackColor);
			mPopupWindow.setBackgroundDrawable(dw);
			mPopupWindow.setHeight(nHeight);
			mPopupWindow.setContentView(InitView(
					mHandler, mContext));
			mPopupWindow.showAsDropDown(parent, 0,
					nY);
			// tdxActivity runs only after the popup is showing.
			tdxActivity();
		}
	}

	/**
	 * Does nothing before the first ShowPopView; otherwise the dismiss listener calls ExitView.
	 */
	public void CloseDialog() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}
	
}
