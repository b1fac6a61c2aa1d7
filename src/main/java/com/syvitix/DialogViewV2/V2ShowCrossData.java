/*
 * Shows cross-cursor data in a popup that spans the app width below an anchor view. The first
 * tdxParam value picks the mode: "ZST" gives one row of time, price, change and average, and
 * anything else gives two rows. The two rows hold time, open, high and volume, then change, close,
 * low and amount. SetHeight and SetCrossDate both write the shared mode flag, and SetCrossDate
 * fills the row controls from JSON in the second parameter. ShowPopView then sizes the popup and
 * builds its content through InitView, using whichever mode was set last.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxUtil.tdxWtFuns;

import org.json.JSONObject;

public class V2ShowCrossData {
	private App myApp = null;
	private Context mContext = null;
	private PopupWindow mPopupWindow = null;
	private int mHeight = 0;
	private V2ShowCrossDataCtrl mShowCtrl1 = null;
	private V2ShowCrossDataCtrl mShowCtrl2 = null;
	private LinearLayout mLayout = null;
	private int mBackColor = 0;
	/**
	 * Read by InitView and ShowPopView; true means one row, false means both row controls are
	 * shown and the popup is made slightly taller.
	 */
	private boolean mbZstCross = true;		// 记录是否是十字光标,否则是回头光标，显示两个

	public V2ShowCrossData(Context context) {
		myApp = (App) context.getApplicationContext();
		mContext = context;
		mLayout = new LinearLayout(context);
		mBackColor = myApp.GetTdxColorSetV2().GetGgPopUIColor("PopBackColor");
		mShowCtrl1 = new V2ShowCrossDataCtrl(mContext);
		mShowCtrl2 = new V2ShowCrossDataCtrl(mContext);

	}

	/**
	 * 设置Pop高度
	 */
	public void SetHeight(int nHeiht, tdxParam param) {
		// Only stores values; ShowPopView later overwrites mHeight with its own argument, so this
		// height matters only to an InitView call made before that.
		mHeight = nHeiht;
		String szCrossFlag = param.getParamByNo(0);
		if (szCrossFlag.contentEquals("ZST")) {
			mbZstCross = true;
		} else {
			mbZstCross = false;
		}
	}

	/**
	 * Init初始化VIEW
	 */
	public View InitView(Context context) {
		LinearLayout.LayoutParams LP_View = new LinearLayout.LayoutParams(myApp.GetWidth(), mHeight);
		mLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
		mLayout.setGravity(Gravity.CENTER);
		// mLayout and the row views are reused on every show, so old children are removed first;
		// adding a view that already has a parent throws IllegalStateException.
		mLayout.removeAllViews();
		mLayout.setBackgroundColor(mBackColor);
		if (mbZstCross) {
			mLayout.addView(mShowCtrl1.GetShowView(), LP_View);
		} else {
			// Two rows split the height by integer division, so with mHeight 97 each row gets 48
			// and one pixel is left over.
			LP_View.height = (mHeight / 2);
			mLayout.addView(mShowCtrl1.GetShowView(), LP_View);
			mLayout.addView(mShowCtrl2.GetShowView(), LP_View);
		}
		return mLayout;
	}

	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		return 0;
	}

	/**
	 * 设置十字光标数据
	 */
	public void SetCrossDate(tdxParam param) {
		String szFalg = param.getParamByNo(0);

		String szJsonParam = param.getParamByNo(1);
		JSONObject theJsonObj = null;
		try {
			theJsonObj = new JSONObject(szJsonParam);
		} catch (Exception e) {
			// Unparseable JSON returns before the mode flag or any label is touched.
			return;
		}
		if (szFalg.contentEquals("ZST")) {
			mbZstCross = true;
			String szTime = theJsonObj.optString("Time", "");
			String szNow = theJsonObj.optString("Now", "");
			String szZDF = theJsonObj.optString("Zdf", "");
			String szAverage = theJsonObj.optString("Average", "");
			// A missing Color gives -1, which as an ARGB int is opaque white.
			int nColor = theJsonObj.optInt("Color", -1);

			mShowCtrl1.SetText(0, true, szTime);
			mShowCtrl1.SetText(1, true, "价");
			mShowCtrl1.SetText(1, false, szNow);
			mShowCtrl1.SetTextColor(1, false, nColor);

			mShowCtrl1.SetText(2, true, "涨");
			mShowCtrl1.SetText(2, false, szZDF);
			mShowCtrl1.SetTextColor(2, false, nColor);

			mShowCtrl1.SetText(3, true, "均");
			mShowCtrl1.SetText(3, false, szAverage);
			mShowCtrl1.SetTextColor(3, false, nColor);
		} else {
			mbZstCross = false;

			String szTime = theJsonObj.optString("Time", "");
			String szOpen = theJsonObj.optString("Open", "");
			String szHigh = theJsonObj.optString("High", "");
			long lVolume = theJsonObj.optLong("Volume", 0);
			String szLow = theJsonObj.optString("Low", "");
			String szNowClose = theJsonObj.optString("Now", "");
			double dAmount = theJsonObj.optDouble("Amount", 0);
			String szZdf = theJsonObj.optString("Zdf", "");
			String szOldClose = theJsonObj.optString("Close", "");

			// 第一行时间，开高量
			mShowCtrl1.SetText(0, true, szTime);
			mShowCtrl1.SetPadding(0, true, myApp.GetValueByVRate(12), 0);
			// Only times longer than 12 characters get the smaller font; shorter ones keep
			// whatever size the label already has.
			if (null != szTime && 12 < szTime.length()) {
				mShowCtrl1.SetTextSiez(0, true,
						myApp.GetFontSize1080_ASCII(24));
			}

			mShowCtrl1.SetText(1, true, "开");
			mShowCtrl1.SetText(1, false, szOpen);
			// Open, high, low and close are coloured by GetCompareColor against the Close field;
			// volume and amount get no colour here.
			mShowCtrl1.SetTextColor(1, false, myApp.GetTdxProcessHq()
					.GetCompareColor(szOpen, szOldClose));

			mShowCtrl1.SetText(2, true, "高");
			mShowCtrl1.SetText(2, false, szHigh);
			mShowCtrl1.SetTextColor(2, false, myApp.GetTdxProcessHq()
					.GetCompareColor(szHigh, szOldClose));

			mShowCtrl1.SetText(3, true, "量");
			mShowCtrl1.SetText(3, false, tdxWtFuns.MakeLong(lVolume));

			// 第二行，涨收低额
			mShowCtrl2.SetPadding(0, true, myApp.GetValueByVRate(12), 0);
			mShowCtrl2.SetPadding(0, false, myApp.GetValueByVRate(20), 0);
			mShowCtrl2.SetText(0, true, "涨");
			mShowCtrl2.SetText(0, false, szZdf);
			// Both the change and close values take the colour of Now compared with Close.
			mShowCtrl2.SetTextColor(0, false, myApp.GetTdxProcessHq()
					.GetCompareColor(szNowClose, szOldClose));

			mShowCtrl2.SetText(1, true, "收");
			mShowCtrl2.SetText(1, false, szNowClose);
			mShowCtrl2.SetTextColor(1, false, myApp.GetTdxProcessHq()
					.GetCompareColor(szNowClose, szOldClose));

			mShowCtrl2.SetText(2, true, "低");
			mShowCtrl2.SetText(2, false, szLow);
			mShowCtrl2.SetTextColor(2, false, myApp.GetTdxProcessHq()
					.GetCompareColor(szLow, szOldClose));

			mShowCtrl2.SetText(3, true, "额");
			mShowCtrl2.SetText(3, false, tdxWtFuns.MakeDouble(dAmount));

		}

	}

	/**
	 * 显示
	 */
	public void ShowPopView(View parent, int nHeight) {
		if (null != parent) {
			mHeight = nHeight;
			// Two-row mode adds a scaled 6 units, e.g. nHeight 90 becomes 96 if GetValueByVRate(6)
			// returns 6; InitView then halves this for each row.
			if (!mbZstCross) {
				mHeight += myApp.GetValueByVRate(6);
			}
			// The popup is created once and reused; later calls only update its background, height
			// and content.
			if (null == mPopupWindow) {
				mPopupWindow = new PopupWindow(myApp.GetWidth(), mHeight);
				// Not focusable, so the popup does not take input focus away from the view
				// underneath.
				mPopupWindow.setFocusable(false);

				mPopupWindow.setTouchable(true);
				mPopupWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
							}
						});
			}
			ColorDrawable dw = new ColorDrawable(mBackColor);
			mPopupWindow.setBackgroundDrawable(dw);
			mPopupWindow.setHeight(mHeight);
			mPopupWindow.setContentView(InitView(mContext));
			// Anchors the popup directly below parent, aligned with its left edge.
			mPopupWindow.showAsDropDown(parent);
		}
	}

	/**
	 * 关闭
	 */
	public void CloseDialog() {
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
		}
	}
}
