/*
 * Holds the ready state and operator code of up to two SIM slots in one app-wide instance. Nothing
 * is read until setCTelephoneInfo runs, and the getters return whatever the last call stored. Each
 * call first clears all four values, so a slot that is not ready reads as false with an empty
 * code.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * State of the phone's two SIM slots: whether each card is ready and its operator code
 * (MCC+MNC), which picks the number the one-key registration SMS goes to.
 * setCTelephoneInfo reads them afresh.
 */
public class CTelephoneInfo
{
	private static CTelephoneInfo mInstance = null;
	private final Context mContext;
	private boolean mbSIM1Ready = false;
	private boolean mbSIM2Ready = false;
	private String mszINumeric1 = "";
	private String mszINumeric2 = "";

	private CTelephoneInfo(Context context)
	{
		// The long-lived singleton keeps the application context rather than an activity; the
		// given context is used only when no application context is returned.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized CTelephoneInfo getInstance(Context context)
	{
		// Only the first caller's context is used; contexts passed on later calls are ignored.
		if (mInstance == null)
			mInstance = new CTelephoneInfo(context);
		return mInstance;
	}

	public void setCTelephoneInfo()
	{
		mbSIM1Ready = mbSIM2Ready = false;
		mszINumeric1 = mszINumeric2 = "";
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null)
			return;
		// Before Android 8 only the default card is read, so slot 2 always stays false with an
		// empty code.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
		{
			mbSIM1Ready = tm.getSimState() == TelephonyManager.SIM_STATE_READY;
			mszINumeric1 = mbSIM1Ready ? tm.getSimOperator() : "";
			return;
		}
		mbSIM1Ready = tm.getSimState(0) == TelephonyManager.SIM_STATE_READY;
		mbSIM2Ready = tm.getSimState(1) == TelephonyManager.SIM_STATE_READY;
		mszINumeric1 = mbSIM1Ready ? GetSimOperator(tm, 0) : "";
		mszINumeric2 = mbSIM2Ready ? GetSimOperator(tm, 1) : "";
	}

	private String GetSimOperator(TelephonyManager tm, int nSlot)
	{
		try
		{
			SubscriptionManager sm = (SubscriptionManager) mContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
			// Finds the slot's active subscription and asks a TelephonyManager bound to that
			// subscription for its operator code.
			SubscriptionInfo info = sm == null ? null : sm.getActiveSubscriptionInfoForSimSlotIndex(nSlot);
			if (info != null)
				return tm.createForSubscriptionId(info.getSubscriptionId()).getSimOperator();
		}
		catch (SecurityException e)
		{
			// no phone-state permission: only the default card is known
		}
		// This fallback is reached with no subscription or without permission: slot 0 takes the
		// default card's operator code and slot 1 gets an empty string.
		return nSlot == 0 ? tm.getSimOperator() : "";
	}

	public boolean isSIM1Ready()
	{
		return mbSIM1Ready;
	}

	public boolean isSIM2Ready()
	{
		return mbSIM2Ready;
	}

	public String getINumeric1()
	{
		return mszINumeric1;
	}

	public String getINumeric2()
	{
		return mszINumeric2;
	}
}
