package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxItemInfo;

/* 顶部标题栏基类: 返回按钮, 标题, 自定义按钮 */
public class UITopBar extends UIViewBase {
	// Button number passed in the first parameter of the 1342181502 click notify.
	protected static final int BTN_ZDY = 11;

	/**
	 * GetBarClassName returns this field, so a subclass sets it to report its own name.
	 */
	protected String mClassName = "com.syvitix.toolbar.UITopBar";
	protected LinearLayout mLayout = null;
	protected TextView mBackBtn = null;
	protected TextView mTitleView = null;
	protected TextView mCodeView = null;
	protected TextView mZdyBtn = null;
	protected int mTitleBtnAction = 0;

	public UITopBar(Context context, Handler handler) {
		super(context);
		mHandler = handler;
	}

	/**
	 * Builds back button, title and right button in one row, and registers this bar as the top bar
	 * every view talks to.
	 */
	@Override
	public View InitView(Handler tmpHandler, Context context) {
		super.InitView(tmpHandler, context);
		mHandler = tmpHandler;

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER_VERTICAL);
		int nHeight = myApp.GetTopBarHeight();
		if (nHeight <= 0) {
			nHeight = LinearLayout.LayoutParams.MATCH_PARENT;
		}

		mBackBtn = CreateBtn(context, myApp.ConvertJT2FT("返回"));
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnClickBackBtn();
			}
		});
		mLayout.addView(mBackBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight));

		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		titleLayout.setGravity(Gravity.CENTER);
		mTitleView = new TextView(context);
		mTitleView.setTextSize(17);
		mTitleView.setSingleLine(true);
		mTitleView.setGravity(Gravity.CENTER);
		titleLayout.addView(mTitleView);
		mCodeView = new TextView(context);
		mCodeView.setTextSize(11);
		mCodeView.setGravity(Gravity.CENTER);
		mCodeView.setVisibility(View.GONE);
		titleLayout.addView(mCodeView);
		LinearLayout.LayoutParams LP_Title = new LinearLayout.LayoutParams(0, nHeight);
		LP_Title.weight = 1;
		mLayout.addView(titleLayout, LP_Title);

		mZdyBtn = CreateBtn(context, "");
		mZdyBtn.setVisibility(View.INVISIBLE);
		mZdyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnClickZdyBtn(BTN_ZDY, mZdyBtn.getText().toString());
			}
		});
		mLayout.addView(mZdyBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight));

		ResetView();
		SetShowView(mLayout);
		UIViewBase.SetUITopBar(this);
		return mLayout;
	}

	protected TextView CreateBtn(Context context, String szText) {
		TextView theBtn = new TextView(context);
		theBtn.setText(szText);
		theBtn.setTextSize(14);
		theBtn.setGravity(Gravity.CENTER);
		int nPad = (int) (10 * myApp.GetHRate());
		theBtn.setPadding(nPad, 0, nPad, 0);
		return theBtn;
	}

	public String GetBarClassName() {
		return mClassName;
	}

	/** Re-applies the skin colours. */
	public void ResetView() {
		if (mLayout == null) {
			return;
		}
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
		int nTxtColor = myApp.GetTdxColorSetV2().GetTopBarColor("TxtColor");
		int nBtnColor = myApp.GetTdxColorSetV2().GetTopBarColor("BtnTxtColor");
		mTitleView.setTextColor(nTxtColor);
		mCodeView.setTextColor(myApp.GetTdxColorSetV2().GetTopBarColor("SubTxtColor"));
		mBackBtn.setTextColor(nBtnColor);
		mZdyBtn.setTextColor(nBtnColor);
		mLayout.invalidate();
	}

	/**
	 * The bar follows the view now shown: the first view of the app has no back button, and the
	 * code of a stock shown before is cleared (a stock's view sets its own again).
	 */
	public void SetToolbarType(int nViewType, int nLayoutStyle) {
		if (mBackBtn == null) {
			return;
		}
		int nFirstId = myApp.GetViewManage().GetFirstViewId(null);
		mBackBtn.setVisibility(nViewType == nFirstId ? View.INVISIBLE : View.VISIBLE);
		SetCurCode(null, 0);
	}

	public void SetToolBarText(String szText) {
		if (mTitleView != null && szText != null) {
			mTitleView.setText(myApp.ConvertJT2FT(szText));
		}
	}

	/**
	 * Shows the right button with this text; a click sends nAction to the current view.
	 */
	public void SetTitleBtnInfo(String szText, int nAction) {
		mTitleBtnAction = nAction;
		SetZdyBtnText(szText);
	}

	/** Back to portrait: the bar shows again with its back button. */
	public void SetTopBarPortrait() {
		if (mLayout != null) {
			mLayout.setVisibility(View.VISIBLE);
			mBackBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the buttons from tool units such as "Back", "Close", "Title", "Find"; any other unit
	 * becomes the right button.
	 */
	public void SetTopBarTypeByString(String[] szToolUnits) {
		if (mLayout == null) {
			return;
		}
		boolean bBack = false;
		String szZdy = null;
		mTitleBtnAction = 0;
		if (szToolUnits != null) {
			for (String szUnit : szToolUnits) {
				if (szUnit == null || szUnit.isEmpty() || szUnit.equals(tdxItemInfo.TOOL_Title)) {
					continue;
				}
				if (szUnit.equals(tdxItemInfo.TOOL_BACK) || szUnit.equals(tdxItemInfo.Tool_Close)) {
					bBack = true;
				} else if (!SetToolUnit(szUnit) && szZdy == null) {
					szZdy = szUnit;
				}
			}
		}
		mBackBtn.setVisibility(bBack ? View.VISIBLE : View.INVISIBLE);
		if (szZdy != null && szZdy.equals(tdxItemInfo.TOOL_Find)) {
			mTitleBtnAction = -1;
			SetZdyBtnText(myApp.ConvertJT2FT("搜索"));
		} else if (szZdy == null) {
			mZdyBtn.setVisibility(View.INVISIBLE);
		} else {
			SetZdyBtnText(szZdy);
		}
	}

	/**
	 * Hook for subclasses: returns true when the unit was handled by a button of their own.
	 */
	protected boolean SetToolUnit(String szUnit) {
		return false;
	}

	public void SetTopBarTypeByTdxItemInfo(tdxItemInfo theItemInfo) {
		if (theItemInfo == null) {
			return;
		}
		String[] szUnits = new String[theItemInfo.GetToolBarUnitNum()];
		for (int i = 0; i < szUnits.length; i++) {
			szUnits[i] = theItemInfo.GetToolBarUnitByNo(i);
		}
		SetTopBarTypeByString(szUnits);
	}

	/** The back button shows where it returns to. */
	public void SetBeFrom(String szBeFrom) {
		mstrBeFrom = szBeFrom;
		if (mBackBtn != null && szBeFrom != null && !szBeFrom.isEmpty()) {
			mBackBtn.setText(szBeFrom);
		}
	}

	public void ShowCancelBtn() {
		if (mBackBtn != null) {
			mBackBtn.setText(myApp.ConvertJT2FT("取消"));
			mBackBtn.setVisibility(View.VISIBLE);
		}
	}

	public void SetZdyBtnText(String szText) {
		if (mZdyBtn == null) {
			return;
		}
		if (szText == null || szText.isEmpty()) {
			mZdyBtn.setVisibility(View.INVISIBLE);
			return;
		}
		mZdyBtn.setText(szText);
		mZdyBtn.setVisibility(View.VISIBLE);
	}

	/** The stock shown by the current view: its code goes under the title. */
	public void SetCurCode(String szCode, int nSetcode) {
		if (mCodeView != null) {
			String szCurCode = szCode == null ? "" : szCode;
			mCodeView.setText(szCurCode);
			mCodeView.setVisibility(szCurCode.isEmpty() ? View.GONE : View.VISIBLE);
		}
	}

	protected void OnClickBackBtn() {
		ExitByGoBack();
	}

	/**
	 * The search unit opens the search view; a title button action goes to the view as a message;
	 * any other button reaches the current view as notify 1342181502 (button number, text).
	 */
	protected void OnClickZdyBtn(int nBtnNo, String szText) {
		if (mTitleBtnAction == -1) {
			Integer nSearchId = tdxFrameCfg.mMapMainBarFuncId.get("SEARCHGG");
			if (nSearchId != null && mHandler != null) {
				Message msg = new Message();
				msg.what = 1342177281;
				msg.arg1 = nSearchId;
				msg.arg2 = 2;
				msg.getData().putString("RZRQFLAG", "");	// the quote search, for no trade screen
				mHandler.sendMessage(msg);
			}
			return;
		}
		UIViewBase theCurView = myApp.GetViewManage().mCurView;
		if (theCurView == null) {
			return;
		}
		if (mTitleBtnAction > 0) {
			theCurView.SendNotify(mTitleBtnAction, 0, 0, 0);
			return;
		}
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, String.valueOf(nBtnNo));
		param.setTdxParam(1, 3, szText);
		theCurView.onNotify(1342181502, param, 0);
	}
}
