package com.syvitix.tdxJyInfo;

import com.syvitix.tdxJniBridge.JIXCommon;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The futures instruments of the CTP session, one line per instrument as the answer to
 * ReqQryInstrument gives them (item name to value).
 */
public class tdxCTPIsnstrumentMan
{
	protected ArrayList<LinkedHashMap<String, String>> mListInstrument = new ArrayList<LinkedHashMap<String, String>>();

	public void LoadCTPInstrumentByJIXCommon(JIXCommon theJIXComm)
	{
		mListInstrument.clear();
		if (theJIXComm == null || theJIXComm.GetReturnNo() != 0)
			return;
		int nNum = theJIXComm.GetTotalReturn();
		int nCol = theJIXComm.GetFieldNum();
		for (int i = 1; i <= nNum; i++)
		{
			theJIXComm.MoveToLine(i);
			LinkedHashMap<String, String> theInstrument = new LinkedHashMap<String, String>();
			for (int j = 0; j < nCol; j++)
				theInstrument.put(theJIXComm.GetFieldKeyAt(j), theJIXComm.GetItemValue(j));
			mListInstrument.add(theInstrument);
		}
	}

	public ArrayList<LinkedHashMap<String, String>> GetInstrumentList()
	{
		return mListInstrument;
	}
}
