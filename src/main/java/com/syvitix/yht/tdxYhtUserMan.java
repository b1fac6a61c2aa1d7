package com.syvitix.yht;

/** Keeps the one signed-in account of the account login. */
public class tdxYhtUserMan
{
	private static final tdxYhtUserInfo mYhtUserInfo = new tdxYhtUserInfo();

	public static tdxYhtUserInfo GetYhtUserInfo()
	{
		return mYhtUserInfo;
	}
}
