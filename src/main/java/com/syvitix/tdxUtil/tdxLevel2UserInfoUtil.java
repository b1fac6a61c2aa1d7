/*
 * Holds one Level-2 quote subscription of the user as plain strings, filled field by field through
 * the setters and read back through the getters.
 */
package com.syvitix.tdxUtil;

/**
 * One Level-2 quote subscription of the user, as the account server lists it.
 */
public class tdxLevel2UserInfoUtil
{
	/**
	 * Every field starts as "" rather than null, so a getter called before its setter returns an
	 * empty string.
	 */
	private String mL2Uid = "";
	private String mL2Uno = "";
	private String mL2Name = "";
	private String mL2Date = "";		// end date
	private String mL2limits = "";
	private String mL2MixDate = "";
	private String mL2Expire = "";

	public void setmL2Uid(String szValue) { mL2Uid = szValue; }
	public void setmL2Uno(String szValue) { mL2Uno = szValue; }
	public String getmL2Uno() { return mL2Uno; }
	public void setmL2Name(String szValue) { mL2Name = szValue; }
	public void setmL2Date(String szValue) { mL2Date = szValue; }
	public String getmL2Date() { return mL2Date; }
	public void setmL2limits(String szValue) { mL2limits = szValue; }
	public String getmL2limits() { return mL2limits; }
	public void setmL2MixDate(String szValue) { mL2MixDate = szValue; }
	public void setmL2Expire(String szValue) { mL2Expire = szValue; }
	public String getmL2Expire() { return mL2Expire; }
}
