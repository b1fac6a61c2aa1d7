/*
 * Wraps one named SharedPreferences file, "tdxSharedData" unless another name is passed, and
 * stores and reads String, int and boolean values by key. Every method reopens the file through
 * the stored Context. Each method first rejects a null or empty file name or key: writes then
 * return false and reads return their default.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.content.SharedPreferences;

public class tdxSharedReferences {

	private Context mContext;
	private String mstrName = "tdxSharedData";

	public tdxSharedReferences(Context context)
	{
		mContext = context;
	}

	public tdxSharedReferences(Context context, String szName)
	{
		mContext = context;
		mstrName = szName;
	}

	/**  
	 * 方法描述：把字符串写入SharedPreferences
	 */
	public boolean putValue(String szKey, String szValue)
	{
		boolean bReturn = false;
		if (mstrName == null || mstrName.isEmpty() || szKey == null || szKey.isEmpty()) {
			return bReturn;
		}
		//创建一个SharePreferences  
		if (szValue == null) {
			szValue = "";
		}
		SharedPreferences sharedPref = mContext.getSharedPreferences(mstrName, Context.MODE_PRIVATE);
		//SharedPreferences.Editor类代表编辑器  
		SharedPreferences.Editor editor = sharedPref.edit();
		//把数据写入SharedPreferences
		editor.putString(szKey, szValue);
		// commit writes synchronously on the calling thread and reports success, but that result
		// is ignored and true is returned.
		editor.commit();
		bReturn = true;
		return bReturn;
	}
	public String getStringValue(String szKey)
	{
		//先定义一个client字符 
		String client = "";
		if (mstrName == null || mstrName.isEmpty() || szKey == null || szKey.isEmpty()) {
			return client;
		}
		SharedPreferences sharedPref = mContext.getSharedPreferences(mstrName, Context.MODE_PRIVATE);
		//用SharePreference.getString 方法可以获得client  
		client = sharedPref.getString(szKey, "");
		return client;
	}

	/**
	 * -1 is both the fallback and a value that can be stored, so a stored -1 looks the same as a
	 * missing key. Use the two-argument overload to choose another default.
	 */
	public int getIntValue(String szKey)
	{
		int client = -1;
		if (mstrName == null || mstrName.isEmpty() || szKey == null || szKey.isEmpty()) {
			return client;
		}
		SharedPreferences sharedPref = mContext.getSharedPreferences(mstrName, Context.MODE_PRIVATE);
		//用SharePreference.getInt 方法可以获得client  
		client = sharedPref.getInt(szKey, -1);
		return client;
	}

	public boolean putValue(String szKey, int nValue)
	{
		boolean bReturn = false;
		if (mstrName == null || mstrName.isEmpty() || szKey == null || szKey.isEmpty()) {
			return bReturn;
		}
		//创建一个SharePreferences 
		SharedPreferences sharedPref = mContext.getSharedPreferences(mstrName, Context.MODE_PRIVATE);
		//SharedPreferences.Editor类代表编辑器  
		SharedPreferences.Editor editor = sharedPref.edit();
		//把数据写入SharePreferences  
		editor.putInt(szKey, nValue);
		editor.commit();
		bReturn = true;
		return bReturn;
	}

	/**
	 * If the key was written as a String or boolean, getInt throws ClassCastException instead of
	 * returning the default.
	 */
	public int getIntValue(String szKey, int nDefaultValue)
	{
		int client = nDefaultValue;
		if (mstrName == null || mstrName.isEmpty() || szKey == null || szKey.isEmpty()) {
			return client;
		}
		SharedPreferences sharedPref = mContext.getSharedPreferences(mstrName, Context.MODE_PRIVATE);
		//用SharePreference.getInt 方法可以获得client  
		client = sharedPref.getInt(szKey, nDefaultValue);
		return client;
	}

	public boolean putValue(String szKey, boolean bValue)
	{
		boolean bReturn = false;
		if (mstrName == null || mstrName.isEmpty() || szKey == null || szKey.isEmpty()) {
			return bReturn;
		}
		//创建一个SharePreferences 
		SharedPreferences sharedPref = mContext.getSharedPreferences(mstrName, Context.MODE_PRIVATE);
		//SharedPreferences.Editor类代表编辑器  
		SharedPreferences.Editor editor = sharedPref.edit();
		//把数据写入SharePreferences  
		editor.putBoolean(szKey, bValue);
		editor.commit();
		bReturn = true;
		return bReturn;
	}

	/**
	 * If the key was written as a String or int, getBoolean throws ClassCastException instead of
	 * returning bDefaultValue.
	 */
	public boolean getBooleanValue(String szKey, boolean bDefaultValue)
	{
		boolean client = bDefaultValue;
		if (mstrName == null || mstrName.isEmpty() || szKey == null || szKey.isEmpty()) {
			return client;
		}
		SharedPreferences sharedPref = mContext.getSharedPreferences(mstrName, Context.MODE_PRIVATE);
		//用SharePreference.getBoolean 方法可以获得client  
		client = sharedPref.getBoolean(szKey, bDefaultValue);
		return client;
	}
}
