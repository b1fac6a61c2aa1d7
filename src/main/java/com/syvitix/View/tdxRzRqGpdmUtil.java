package com.syvitix.View;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAndroidCore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Local security list of the credit buy screens (TM_RZMR margin buy, TM_DBPMR collateral buy).
 * Each type's list is a text file in the user path named after the type in lower case
 * (tm_rzmr.txt, tm_dbpmr.txt), one security a line as "field0|field1|field2|field3". A missing
 * file gives an empty list.
 */
public class tdxRzRqGpdmUtil
{
	private ArrayList<String> mGpdmList = new ArrayList<String>();

	public tdxRzRqGpdmUtil(Context context)
	{
	}

	//读入指定业务类型的本地证券列表
	public void InitData(String szType)
	{
		mGpdmList.clear();
		String szPath = tdxAndroidCore.GetUserPath();
		if (szType == null || szType.isEmpty() || szPath == null)
			return;
		File theFile = new File(szPath, szType.toLowerCase() + ".txt");
		if (!theFile.exists())
			return;
		try
		{
			BufferedReader theReader = new BufferedReader(new InputStreamReader(new FileInputStream(theFile), "UTF-8"));
			String szLine;
			while ((szLine = theReader.readLine()) != null)
			{
				szLine = szLine.trim();
				if (szLine.split("\\|", -1).length >= 4)
					mGpdmList.add(szLine);
			}
			theReader.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String[] GetInitGpdm()
	{
		return mGpdmList.toArray(new String[0]);
	}
}
