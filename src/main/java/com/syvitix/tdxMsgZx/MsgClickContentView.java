/*
 * Shows a tapped push notice as a title over its abstract, with a "查看详情" button that opens the
 * whole message in MsgContentWebView. setBundleData fills the three fields and InitView reads
 * them, so the bundle must be set before the view is built. The button carries only the message
 * id, so the next screen asks for the content by id.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.ForegroundYht.FgYhtManager;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.tdxUtil.tdxKEY;

/**
 * A tapped push notice (the bundle MsgNotifier posts: tdxmsg_msgID, tdxmsg_msgtitle,
 * tdxmsg_msgAbstract): its title and abstract, and the way to the whole message.
 */
public class MsgClickContentView extends UIViewBase
{
	/**
	 * The fields start as "", and a missing bundle or a missing key also leaves "", so InitView
	 * never sees null and always builds its two text rows.
	 */
	private String mszMsgId = "";
	private String mszTitle = "";
	private String mszAbstract = "";

	public MsgClickContentView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "消息";
		mPhoneTopbarType = 23;
	}

	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if (data != null)
		{
			// The id key comes from FgYhtManager, while the title and abstract keys come from
			// MsgServiceManager; all three must match the keys used when the notice was posted.
			mszMsgId = data.getString(FgYhtManager.MSG_MSGID, "");
			mszTitle = data.getString(MsgServiceManager.MSG_MSGTITLE, "");
			mszAbstract = data.getString(MsgServiceManager.MSG_MSGABSTRACT, "");
		}
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetZhglColor("BackColor"));
		// The 15-unit padding scales with the horizontal rate; for example, a rate of 2.0 gives 30
		// px on every side.
		int nPad = (int) (15 * myApp.GetHRate());
		layout.setPadding(nPad, nPad, nPad, nPad);

		TextView theTitle = new TextView(context);
		theTitle.setText(mszTitle);
		theTitle.setTextSize(18);
		theTitle.setTextColor(myApp.GetTdxColorSetV2().GetZhglColor("TxtColor"));
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so a long title wraps onto
		// more lines instead of being cut.
		layout.addView(theTitle, new LinearLayout.LayoutParams(-1, -2));

		TextView theAbstract = new TextView(context);
		theAbstract.setText(mszAbstract);
		theAbstract.setTextColor(myApp.GetTdxColorSetV2().GetZhglColor("TxtColor"));
		layout.addView(theAbstract, new LinearLayout.LayoutParams(-1, -2));

		// The button is left out when there is no id, because the content screen has nothing else
		// to ask for the message by.
		if (!mszMsgId.isEmpty())
		{
			tdxButton btnMore = new tdxButton(context);
			btnMore.setText(myApp.ConvertJT2FT("查看详情"));
			btnMore.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Only KEY_MSGID is set and no URL, so MsgContentWebView.InitView takes its
					// request branch rather than loading a page.
					Bundle data = new Bundle();
					data.putString(tdxKEY.KEY_MSGID, mszMsgId);
					data.putString(tdxKEY.KEY_TDXITEMINFO, "XXZXContent");
					myApp.OpenMainView(UIViewManage.UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW, 2, data);
				}
			});
			layout.addView(btnMore, new LinearLayout.LayoutParams(-1, myApp.GetCtrlHeight()));
		}
		SetShowView(layout);
		return layout;
	}
}
