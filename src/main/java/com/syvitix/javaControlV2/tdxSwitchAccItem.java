/*
 * Builds one horizontal row that shows the trading account for a host type read from the item's
 * run parameter, and lets a tap log in, lock trading or switch that account. initView fills the
 * layout created by the constructor, so setItemInfo must be called before it. It adds an icon,
 * then either a masked name with a protected account or a not-logged-in text, and finally the
 * item's state image. The row's click handler first notifies the optional ItemClickListener. It
 * then locks trading, starts a login, or asks for an account change whose result updates the two
 * text views or rebuilds the row through viewActivity.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.TradeAccountProtection;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxSwitchAccItem {
	private Context mContext;
	private LinearLayout mAccLayout;
	private App 			 myApp;
	private tdxItemInfo mItemInfo;
	private tdxTextView mNameTV;
	private tdxTextView mAccTV;
	private int mHostType;
	private ItemClickListener mClickListener;
	public tdxSwitchAccItem(Context context) {
		mContext = context;
		myApp = (App) mContext.getApplicationContext();
		mAccLayout = new LinearLayout(mContext);
	}
	public void setItemInfo(tdxItemInfo theItemInfo) {
		mItemInfo = theItemInfo;
	}
	
	public View initView() {
		//Value 1值为 账户类型
		String[] szParam = mItemInfo.mstrRunParam.split(":");
		if(null!=szParam&&szParam.length==2) {
			mHostType = Integer.parseInt(szParam[1]);
		}
		// The account comes from the stored records for this host type, but when a session of that
		// type exists, that session's current account replaces it.
		String szDlzh = myApp.QueryModuleInfo("query_tradeuserrecords", ""+mHostType);
		String szCurSessionByType = myApp.QueryModuleInfo("query_jysessionbytype", ""+mHostType);
		if(!szCurSessionByType.isEmpty()){
			szDlzh = myApp.QueryModuleInfo("query_curjyzjzhbysession", szCurSessionByType);
		}
		
		int nTxtColor = myApp.GetTdxColorSetV2().GetTdxColorSet(mItemInfo.mColorDomain, "AccountTxtColor");
		float nTxtSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetTdxFontInfo(mItemInfo.mSizeDomain, "Font"));
		int nHeight = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetSetting2Edge("Height"));
		LinearLayout.LayoutParams lp_icon = new LinearLayout.LayoutParams(myApp.GetValueByVRate(50), nHeight);
		lp_icon.leftMargin = myApp.GetValueByVRate(20);
		lp_icon.gravity = Gravity.CENTER_VERTICAL;
		ImageView imageView = new ImageView(mContext);
		// Host types 0, 1 and 4 each get their own icon; any other type still adds the ImageView,
		// leaving an empty 50-unit slot.
		if(mHostType == 0) {
			imageView.setImageDrawable(myApp.GetResDrawable("jylx_pt"));
		} else if(mHostType == 1) {
			imageView.setImageDrawable(myApp.GetResDrawable("jylx_xy"));
		}else if(mHostType == 4) {
			imageView.setImageDrawable(myApp.GetResDrawable("jylx_qq"));
		}
		mAccLayout.addView(imageView, lp_icon);
		// Account details need both a non-empty account and an active session; otherwise the row
		// shows only the not-logged-in text.
		if(!szDlzh.isEmpty() && !szCurSessionByType.isEmpty()) {
			LinearLayout.LayoutParams lp_nameLabel = new LinearLayout.LayoutParams(myApp.GetValueByVRate(50), nHeight);
			lp_nameLabel.leftMargin = myApp.GetValueByVRate(20);
			lp_nameLabel.gravity = Gravity.CENTER_VERTICAL;
			tdxTextView nameLabel = new tdxTextView(mContext, 1);
			nameLabel.SetPadding(0, 0, 0, 0);
			nameLabel.setText("姓名:");
			nameLabel.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			nameLabel.setTextColor(nTxtColor);
			nameLabel.setTextSize(nTxtSize);
			mAccLayout.addView(nameLabel, lp_nameLabel);

			LinearLayout.LayoutParams lp_nameTV = new LinearLayout.LayoutParams(myApp.GetValueByVRate(80), nHeight);
			lp_nameTV.leftMargin = myApp.GetValueByVRate(5);
			lp_nameTV.gravity = Gravity.CENTER_VERTICAL;
			mNameTV = new tdxTextView(mContext, 1);
			mNameTV.setTextSize(nTxtSize);
			mNameTV.SetPadding(0, 0, 0, 0);
			String szName = myApp.QueryModuleInfo("query_tradeusername", "***:" + mHostType);
			// The name is masked to its first character plus "**", so a name starting with Z shows
			// as Z**; the "*" fallback keeps substring(0, 1) from failing on an empty name.
			if(TextUtils.isEmpty(szName)) {
				szName = "*";
			}
			mNameTV.setText(szName.substring(0, 1) + "**");
			mNameTV.setTextColor(nTxtColor);
			mNameTV.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			mAccLayout.addView(mNameTV, lp_nameTV);

			LinearLayout.LayoutParams lp_accLabel = new LinearLayout.LayoutParams(myApp.GetValueByVRate(50), nHeight);
			lp_accLabel.leftMargin = myApp.GetValueByVRate(20);
			lp_accLabel.gravity = Gravity.CENTER_VERTICAL;
			tdxTextView accLabel = new tdxTextView(mContext, 1);
			accLabel.setText("账号:");
			accLabel.SetPadding(0, 0, 0, 0);
			accLabel.setTextColor(nTxtColor);
			accLabel.setTextSize(nTxtSize);
			accLabel.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			mAccLayout.addView(accLabel, lp_accLabel);

			LinearLayout.LayoutParams lp_accTV = new LinearLayout.LayoutParams(myApp.GetValueByVRate(120), nHeight);
			lp_accTV.leftMargin = myApp.GetValueByVRate(5);
			lp_accTV.gravity = Gravity.CENTER_VERTICAL;
			mAccTV = new tdxTextView(mContext, 1);
			mAccTV.setTextSize(nTxtSize);
			mAccTV.SetPadding(0, 0, 0, 0);
			mAccTV.setText(TradeAccountProtection.getInstance(mContext).getProtectedAccount(szDlzh));
			mAccTV.setTextColor(nTxtColor);
			mAccTV.setGravity(Gravity.CENTER_VERTICAL);
			mAccLayout.addView(mAccTV, lp_accTV);
		}else{
			LinearLayout.LayoutParams lp_unlogin = new LinearLayout.LayoutParams(myApp.GetValueByVRate(340), nHeight);
			lp_unlogin.leftMargin = myApp.GetValueByVRate(10);
			tdxTextView textView = new tdxTextView(mContext, 1);
			textView.setTextSize(nTxtSize);
			textView.SetCommboxFlag(true);
			textView.setTextColor(nTxtColor);
			textView.setText("交易未登录");
			textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			mAccLayout.addView(textView, lp_unlogin);
		}
		

		LinearLayout.LayoutParams lp_state = new LinearLayout.LayoutParams(myApp.GetValueByVRate(30), myApp.GetValueByVRate(30));
		lp_state.leftMargin = myApp.GetValueByVRate(10);
		lp_state.gravity = Gravity.CENTER_VERTICAL;	
		// The state image is created here but added after the click listener is set, so it ends up
		// last, at the right end of the row.
		tdxTextView stateImg = new tdxTextView(mContext, 1);
		stateImg.setBackgroundDrawable(myApp.GetResDrawable(mItemInfo.mstrImage));
		stateImg.SetCommboxFlag(true);
		// Each build sets a new listener on the same layout, replacing the one from the previous
		// build.
		mAccLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mClickListener != null) {
					mClickListener.onClick();
				}
				// A locked trade session only triggers LockJy; the account check below runs only
				// when trading is not locked.
				if(myApp.GetTdxProcessJy().IsTradeLock()) {
					myApp.LockJy();
				} else {
					// The records are queried again at click time, so a login made after the row
					// was built is seen; with no record, the login flow starts with the host type
					// passed as yhxxdlfs.
					String szDlzh = myApp.QueryModuleInfo("query_tradeuserrecords", ""+mHostType);
					if(szDlzh.isEmpty()) {						
						Bundle data = new Bundle();
						data.putInt("yhxxdlfs", mHostType);
						new JyFuncManage(mContext).ProcessJyActionEx("TM_LOGINJY", data,null);
					} else {
						myApp.SetModuleActions("ZJZHChangeInfo", ""+mHostType, new tdxModuleInterface.tdxActionResultListener() {
							@Override
							public void actionResult(String szResult, String szParam1, String szParam2) {
								try {
									JSONObject jsonObject = new JSONObject(szResult);
									String szZh = jsonObject.optString("DLZH");	
									// An empty DLZH, or a row built without account views, rebuilds the
									// whole row; a malformed result is ignored and the row stays as it is.
									if(szZh.isEmpty() || mAccTV == null || mNameTV == null) {
										viewActivity();
									}else {
										mAccTV.setText(szZh);
										mNameTV.setText(jsonObject.optString("KHMC"));	
									}
								} catch (JSONException e) {
								}
							}
						});
					}
				}
			}
		});
		mAccLayout.addView(stateImg, lp_state);
		return mAccLayout;
	}
	public interface ItemClickListener{
		void onClick();
	}
	/**
	 * Clears the reused layout before rebuilding it, so initView's views are not appended to the
	 * old ones and the login state is read again.
	 */
	public void viewActivity() {
		mAccLayout.removeAllViews();
		initView();
	}
	public void setOnItemClickListener(ItemClickListener l) {
		mClickListener = l;
	}
}
