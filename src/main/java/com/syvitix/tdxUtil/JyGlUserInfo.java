package com.syvitix.tdxUtil;

import com.syvitix.jyViewV2.V2JyLoginViewCtroller;

/**
 * One trade account linked to the user's central account, as the account manager lists it.
 * Sorted: logged-in accounts first, then by trade type, broker and login account.
 */
public class JyGlUserInfo implements Comparable<JyGlUserInfo>
{
	public int mJylx = 0;			// trade type (host type)
	public int mQsid = 0;			// broker id
	public int mYybid = 0;			// branch id
	public int mZhlb = 0;			// account type
	public int mOnLineFlag = 0;		// 1 while logged in
	public String mszDlzh = "";		// login account
	public String mszKhh = "";		// customer number
	public String mszAType = "";	// central-account type of the account
	public String mszJylxSm = "";	// trade type name
	public String mszQsmc = "";		// broker name

	public static String GetJyLxSmByJylx(int nJylx)
	{
		return V2JyLoginViewCtroller.GetJyLxSmByJylx(nJylx);
	}

	@Override
	public int compareTo(JyGlUserInfo other)
	{
		if (mOnLineFlag != other.mOnLineFlag)
			return other.mOnLineFlag - mOnLineFlag;
		if (mJylx != other.mJylx)
			return mJylx - other.mJylx;
		if (mQsid != other.mQsid)
			return mQsid - other.mQsid;
		return mszDlzh.compareTo(other.mszDlzh);
	}
}
