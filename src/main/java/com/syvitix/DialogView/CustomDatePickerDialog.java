package com.syvitix.DialogView;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog of the trade detail page (start and end dates of a query).
 */
public class CustomDatePickerDialog extends DatePickerDialog
{
	public CustomDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth)
	{
		super(context, listener, year, month, dayOfMonth);
	}
}
