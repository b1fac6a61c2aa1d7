package com.syvitix.DialogView;

import android.content.Context;

/**
 * Voice setting (语音设置): choose one of the listed options; the choice goes to the owner view as
 * dialog OK with its row (see SingleSelDialog).
 */
public class SetYyszDialog extends SingleSelDialog
{
	public SetYyszDialog(Context context)
	{
		super(context);
	}
}
