/*
 * Shows one news item: InitView builds a scroll view holding title, source/time and body text
 * views, then sends JAMSG_REQZXCONT with mParentPtr and mSelNo. Those two fields are set by
 * SetScrollInfo or setBundleData. They must be set before InitView, because the request reads them
 * only at that moment. The native answer comes back through onNotify as JAMSG_SETZXCONT and fills
 * the three text views.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxTextView;

/**
 * News content page: title, source/time line and text of one news item. The item is row
 * mSelNo of the native news list mParentPtr; the page asks the native side for it and shows the
 * answer.
 */
public class UIHomeZxContView extends UIViewBase
{
	//请求资讯内容 param0:列表控件句柄 param1:行号
	protected static final int JAMSG_REQZXCONT = 1;
	//资讯内容应答 param0:标题 param1:来源及时间 param2:正文
	protected static final int JAMSG_SETZXCONT = 2;

	/**
	 * Native list handle and row number sent with the request; 0 until SetScrollInfo or the bundle
	 * sets them.
	 */
	protected int mParentPtr = 0;
	protected int mSelNo = 0;

	protected tdxTextView mTitleTxt = null;
	protected tdxTextView mInfoTxt = null;
	protected tdxTextView mContTxt = null;

	public UIHomeZxContView(Context context)
	{
		super(context);
		mNativeClass = "CUIHomeZxContView";
		mPhoneTobBarTxt = "资讯";
		mPhoneTopbarType = 5;
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);

		ScrollView theScroll = new ScrollView(context);
		SetShowView(theScroll);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Padding scales with the screen rate, e.g. a rate of 1.5 gives 30 px on every side.
		int nMargin = (int)(20 * myApp.GetHRate());
		layout.setPadding(nMargin, nMargin, nMargin, nMargin);
		theScroll.addView(layout);

		int nTxtColor = myApp.GetTdxColorSetV2().GetSettingColor("TxtColor");
		float fSize = myApp.GetNormalSize();

		mTitleTxt = new tdxTextView(context, 0);
		mTitleTxt.setTextColor(nTxtColor);
		mTitleTxt.setTextSize(1.2f * fSize);
		mInfoTxt = new tdxTextView(context, 0);
		mInfoTxt.setTextColor(nTxtColor);
		mInfoTxt.setTextSize(0.75f * fSize);
		mContTxt = new tdxTextView(context, 0);
		mContTxt.setTextColor(nTxtColor);
		mContTxt.setTextSize(fSize);

		// One LayoutParams object serves all three text views: full width, height fitted to the
		// text.
		LinearLayout.LayoutParams LP_Txt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(mTitleTxt, LP_Txt);
		layout.addView(mInfoTxt, LP_Txt);
		layout.addView(mContTxt, LP_Txt);
		theScroll.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));

		// Sent only after the text views exist, so an answer can be shown as soon as it arrives.
		ReqZxCont();
		return theScroll;
	}

	protected void ReqZxCont()
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, "" + mParentPtr);
		param.setTdxParam(1, 0, "" + mSelNo);
		OnViewNotify(JAMSG_REQZXCONT, param);
	}

	@Override
	public void SetScrollInfo(int nInfoPtr, int nNo)
	{
		super.SetScrollInfo(nInfoPtr, nNo);
		mParentPtr = nInfoPtr;
		mSelNo = nNo;
	}

	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if (data != null)
		{
			// Missing keys keep the current values, so a bundle without them leaves an earlier
			// SetScrollInfo in place.
			mParentPtr = data.getInt("parantPtr", mParentPtr);
			mSelNo = data.getInt("selno", mSelNo);
		}
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		// An answer arriving before InitView is not shown, but like every message it still reaches
		// the base class.
		if (nMsgID == JAMSG_SETZXCONT && param != null && mTitleTxt != null)
		{
			mTitleTxt.setText(param.getParamByNo(0));
			mInfoTxt.setText(param.getParamByNo(1));
			mContTxt.setText(param.getParamByNo(2));
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
}
