package com.syvitix.jyViewV2;

/** One security of a margin repayment list: code, name and the quantity available. */
public class V2JyMqhkGpcx
{
	private String mGpdm = "";
	private String mGpmc = "";
	private String mKmsl = "";

	public String getGpdm()
	{
		return mGpdm;
	}

	public void setGpdm(String szGpdm)
	{
		mGpdm = szGpdm;
	}

	public void setGpmc(String szGpmc)
	{
		mGpmc = szGpmc;
	}

	public String getKmsl()
	{
		return mKmsl;
	}

	public void setKmsl(String szKmsl)
	{
		mKmsl = szKmsl;
	}
}
