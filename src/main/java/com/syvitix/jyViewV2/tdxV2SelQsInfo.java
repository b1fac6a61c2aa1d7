package com.syvitix.jyViewV2;

/** The broker and branch chosen for a trade login. */
public class tdxV2SelQsInfo
{
	public int mQsid = 0;
	public int mYybid = 0;
	public int mHostType = 0;
	public String mstrQsmc = "";	// broker name
	public String mstrYybmc = "";	// branch name
	public int mBranchNum = 0;		// branches the broker offers
}
