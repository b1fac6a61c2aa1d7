package com.syvitix.DialogView;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

/**
 * Date dialog: a date picker opened on the date given by SetInitDate (month 1-12; none: today).
 * OK reports the picked date as yyyymmdd.
 */
public class SetTimeDialog extends tdxFrameDialog
{
	private DatePicker mDatePicker = null;

	public SetTimeDialog(Context context)
	{
		super(context);
	}

	@Override
	protected View CreateContent(Context context)
	{
		mDatePicker = new DatePicker(context);
		if (mInitYear > 0 && mInitMon > 0 && mInitDay > 0)
			mDatePicker.updateDate(mInitYear, mInitMon - 1, mInitDay);
		return mDatePicker;
	}

	@Override
	protected void OnOk()
	{
		int nDate = mDatePicker.getYear() * 10000 + (mDatePicker.getMonth() + 1) * 100 + mDatePicker.getDayOfMonth();
		Report(MSG_DIALOGOK, nDate);
	}
}
