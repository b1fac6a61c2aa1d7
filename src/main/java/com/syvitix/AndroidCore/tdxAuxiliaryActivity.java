package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvitix.tdxMsgZx.MsgNotifyReceiver;

/**
 * The target of a tapped message notification (MsgNotifier): it hands the message's
 * "tdxmsg_*" extras to MsgNotifyReceiver, which opens the message, and closes at once.
 */
public class tdxAuxiliaryActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent theIntent = new Intent(this, MsgNotifyReceiver.class);
		if (getIntent().getExtras() != null)
		{
			theIntent.putExtras(getIntent().getExtras());
		}
		sendBroadcast(theIntent);
		finish();
	}
}
