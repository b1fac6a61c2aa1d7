package com.syvitix.yht;

/** The account signed in through the account login (UIYhtLoginView): what its answer carried. */
public class tdxYhtUserInfo
{
	public String mstrTdxId = "";
	public String mstrZh = "";
	public String mstrZhmc = "";
	public String mstrQsid = "";
	public String mstrYyb = "";
	public String mstrGID = "";
	public String mstrGName = "";
	public String mRightEx = "";
	public String mToken = "";
}
