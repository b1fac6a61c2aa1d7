package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Fund password change (修改资金密码, view type 1362100224): the three passwords are checked here
 * (filled, the new ones equal and unlike the original) and function 108 carries the original and
 * the new password.
 */
public class V2JyXgZjmmView extends V2JyXgmmView
{
	public V2JyXgZjmmView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "修改资金密码";
		mLabels = new String[] { "原资金密码", "新资金密码", "确认新资金密码" };
	}

	@Override
	protected void OnBtnOk()
	{
		String szErr = null;
		if (GetJavaViewInfo(1).isEmpty())
			szErr = "请输入原资金密码";
		else if (GetJavaViewInfo(2).isEmpty())
			szErr = "请输入新资金密码";
		else if (!GetJavaViewInfo(2).equals(GetJavaViewInfo(3)))
			szErr = "两次密码输入不一致,请重新输入";
		else if (GetJavaViewInfo(2).equals(GetJavaViewInfo(1)))
			szErr = "新密码不要和原密码相同";
		if (szErr != null)
		{
			tdxMessageBox(8192, "提示", szErr, "确定", null);
			cleanView();
			return;
		}
		if (mV2JyViewCtroller instanceof V2JyXgmmViewCtroller)
			((V2JyXgmmViewCtroller) mV2JyViewCtroller).sendRequest(1, false);
	}
}
