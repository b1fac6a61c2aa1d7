package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;

/**
 * Menu page: items (icon over name) in rows of four, in the order added. A tap on an item tells
 * the owner view (1342177298, the item's click id and name). An item with an update flag shows a
 * red mark on its name.
 */
public class tdxMenuPage {
	private static final int MSG_MENUCLICK = 1342177298;
	private static final int COLNUM = 4;

	private Context mContext = null;
	private App myApp = null;
	private UIViewBase mOwnerView = null;
	private LinearLayout mLayout = null;
	private LinearLayout mCurRow = null;
	private int mItemNum = 0;

	public tdxMenuPage(Context context, UIViewBase owner) {
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mOwnerView = owner;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
	}

	public View GetPageView() {
		return mLayout;
	}

	/** IsCatalog and IsFullSceen describe what the click opens; the owner's core acts on them. */
	public void addMenuItem(String szResFile, final int nClickId, final String menuName, int IsCatalog, int IsFullSceen, int nUpdateFlag) {
		if (mItemNum % COLNUM == 0) {
			mCurRow = new LinearLayout(mContext);
			mCurRow.setOrientation(LinearLayout.HORIZONTAL);
			mLayout.addView(mCurRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(80)));
			for (int i = 0; i < COLNUM; i++) {
				mCurRow.addView(new View(mContext), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			}
		}
		LinearLayout item = new LinearLayout(mContext);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setGravity(Gravity.CENTER);
		ImageView icon = new ImageView(mContext);
		icon.setImageDrawable(myApp.GetResDrawable(szResFile));
		int nIcon = myApp.GetValueByVRate(35);
		item.addView(icon, new LinearLayout.LayoutParams(nIcon, nIcon));
		tdxTextView name = new tdxTextView(mContext, 0);
		name.setText(menuName);
		name.setGravity(Gravity.CENTER);
		name.setSingleLine(true);
		name.setTextSize(myApp.GetNormalSize() * 0.65f);
		name.setTextColor(nUpdateFlag > 0 ? Color.RED : myApp.GetTdxColorSetV2().GetMiscColor("TxtColor"));
		item.addView(name);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOwnerView != null) {
					tdxParam param = new tdxParam();
					param.setTdxParam(0, 0, String.valueOf(nClickId));
					param.setTdxParam(1, 3, menuName);
					mOwnerView.SendNotify(MSG_MENUCLICK, param, 0);
				}
			}
		});
		int nCol = mItemNum % COLNUM;
		mCurRow.removeViewAt(nCol);
		mCurRow.addView(item, nCol, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		mItemNum++;
	}
}
