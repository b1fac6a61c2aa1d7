package com.syvitix.tdxJyInfo;

import com.syvitix.AndroidCore.tdxAndroidCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The trade accounts logged in before, newest first, as the core keeps them in
 * "<user path>jyuserrecored.json": [{"dlzh", "qsid", "yybid", "dlfs" (host type), "dllx"
 * (login type), "khh"}, ...]. A missing or unreadable file gives an empty list.
 */
public class tdxUserRecored
{
	public static final String FILE_NAME = "jyuserrecored.json";

	public static class UserInfo
	{
		public String szDlzh = "";		// login account
		public String szKhh = "";		// customer id
		public int nQsid = 0;			// broker
		public int nDlyybid = 0;		// branch
		public int nDlfs = 0;			// host type: 0 stock, 1 credit, 2 futures, 3 HK, 4 options
		public int nDllx = 0;			// login type: 8 fund account, 9 customer id, 50 phone
	}

	private ArrayList<UserInfo> mListUserInfo = new ArrayList<UserInfo>();

	public static UserInfo CreateUserInfo()
	{
		return new UserInfo();
	}

	public void LoadTdxUserRecored()
	{
		mListUserInfo = new ArrayList<UserInfo>();
		String szPath = tdxAndroidCore.GetUserPath();
		if (szPath == null)
			return;
		File theFile = new File(szPath, FILE_NAME);
		if (!theFile.exists())
			return;
		try (InputStream is = new FileInputStream(theFile))
		{
			byte[] buf = new byte[(int) theFile.length()];
			int nRead = 0;
			while (nRead < buf.length)
			{
				int n = is.read(buf, nRead, buf.length - nRead);
				if (n < 0)
					break;
				nRead += n;
			}
			JSONArray theArray = new JSONArray(new String(buf, 0, nRead, StandardCharsets.UTF_8));
			for (int i = 0; i < theArray.length(); i++)
			{
				JSONObject theJson = theArray.getJSONObject(i);
				UserInfo theUserInfo = new UserInfo();
				theUserInfo.szDlzh = theJson.optString("dlzh", "");
				theUserInfo.szKhh = theJson.optString("khh", "");
				theUserInfo.nQsid = theJson.optInt("qsid", 0);
				theUserInfo.nDlyybid = theJson.optInt("yybid", 0);
				theUserInfo.nDlfs = theJson.optInt("dlfs", 0);
				theUserInfo.nDllx = theJson.optInt("dllx", 0);
				if (!theUserInfo.szDlzh.isEmpty())
					mListUserInfo.add(theUserInfo);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<UserInfo> GetUserRecoredList()
	{
		return mListUserInfo;
	}

	/** Accounts of broker nQsid on host type nHostType, newest first. */
	public ArrayList<UserInfo> GetUserRecoredListByHostType(int nQsid, int nHostType)
	{
		ArrayList<UserInfo> theList = new ArrayList<UserInfo>();
		for (UserInfo theUserInfo : mListUserInfo)
		{
			if (theUserInfo.nQsid == nQsid && theUserInfo.nDlfs == nHostType)
				theList.add(theUserInfo);
		}
		return theList;
	}
}
