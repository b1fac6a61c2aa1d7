package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.tdxMsgZx.MsgZxContentScrollView.DylmTabInfo;
import com.syvitix.yht.UIYhtGrzxViewV2;

import java.util.ArrayList;

/**
 * Editing the subscribed columns (订阅栏目编辑) of the message centre. The message centre fills
 * the shared lists (all, subscribed, not subscribed); here a tap moves a column between
 * subscribed and not subscribed, and "完成" writes the edit back and raises the save flag, on
 * which the message centre rebuilds its tabs and stores them (MsgZxContentScrollView.tdxReActivity).
 */
public class MsgDylmEditView extends UIViewBase
{
	private static final ArrayList<DylmTabInfo> mAllLmList = new ArrayList<DylmTabInfo>();
	private static final ArrayList<DylmTabInfo> mYdyLmList = new ArrayList<DylmTabInfo>();
	private static final ArrayList<DylmTabInfo> mWdyLmList = new ArrayList<DylmTabInfo>();
	private static boolean mbSaveFlag = false;

	public static ArrayList<DylmTabInfo> GetAllLmList()
	{
		return mAllLmList;
	}

	public static ArrayList<DylmTabInfo> GetYdyLmList()
	{
		return mYdyLmList;
	}

	public static ArrayList<DylmTabInfo> GetWdyLmList()
	{
		return mWdyLmList;
	}

	public static boolean GetSaveFlag()
	{
		return mbSaveFlag;
	}

	public static void SetSaveFlag(boolean bFlag)
	{
		mbSaveFlag = bFlag;
	}

	/** The edit in progress; written back on "完成". */
	private final ArrayList<DylmTabInfo> mEditYdy = new ArrayList<DylmTabInfo>();
	private final ArrayList<DylmTabInfo> mEditWdy = new ArrayList<DylmTabInfo>();
	private LinearLayout mLayout = null;

	public MsgDylmEditView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "栏目订阅";
		mPhoneTopbarType = 23;
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		mEditYdy.clear();
		mEditYdy.addAll(mYdyLmList);
		mEditWdy.clear();
		mEditWdy.addAll(mWdyLmList);

		LinearLayout theRoot = new LinearLayout(context);
		theRoot.setOrientation(LinearLayout.VERTICAL);
		theRoot.setBackgroundColor(myApp.GetTdxColorSetV2().GetZhglColor("BackColor"));
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView theScroll = new ScrollView(context);
		theScroll.addView(mLayout);
		theRoot.addView(theScroll, new LinearLayout.LayoutParams(-1, 0, 1));

		tdxButton btnOk = new tdxButton(context);
		btnOk.setText(myApp.ConvertJT2FT("完   成"));
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Save();
				myApp.DoBack();
			}
		});
		theRoot.addView(btnOk, new LinearLayout.LayoutParams(-1, myApp.GetCtrlHeight()));
		SetShowView(theRoot);
		AddShowView();
		return theRoot;
	}

	/** Writes the edit into the shared lists and raises the save flag. */
	public void Save()
	{
		// Subscribed columns show with visibility 0, the others with 1.
		for (DylmTabInfo info : mEditYdy)
		{
			info.mVisition = 0;
		}
		for (DylmTabInfo info : mEditWdy)
		{
			info.mVisition = 1;
		}
		mYdyLmList.clear();
		mYdyLmList.addAll(mEditYdy);
		mWdyLmList.clear();
		mWdyLmList.addAll(mEditWdy);
		mbSaveFlag = true;
	}

	private void AddShowView()
	{
		mLayout.removeAllViews();
		AddTitle("已订阅栏目(点击取消订阅)");
		for (DylmTabInfo info : mEditYdy)
		{
			AddRow(info, true);
		}
		AddTitle("未订阅栏目(点击订阅)");
		for (DylmTabInfo info : mEditWdy)
		{
			AddRow(info, false);
		}
	}

	private void AddTitle(String szText)
	{
		TextView theTitle = new TextView(mContext);
		theTitle.setText(myApp.ConvertJT2FT(szText));
		theTitle.setTextColor(myApp.GetTdxColorSetV2().GetZhglColor("NoteTxtColor3"));
		theTitle.setGravity(Gravity.CENTER_VERTICAL);
		mLayout.addView(theTitle, new LinearLayout.LayoutParams(-1, myApp.GetCtrlHeight()));
	}

	private void AddRow(final DylmTabInfo info, final boolean bSubscribed)
	{
		UIYhtGrzxViewV2.AddRow(myApp, mLayout, info.mSzName, 0, null).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (bSubscribed)
				{
					mEditYdy.remove(info);
					mEditWdy.add(info);
				}
				else
				{
					mEditWdy.remove(info);
					mEditYdy.add(info);
				}
				AddShowView();
			}
		});
	}
}
