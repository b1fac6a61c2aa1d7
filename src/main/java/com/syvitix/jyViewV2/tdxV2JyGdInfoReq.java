/*
 * Sends function 1122 for a session through tdxJyTCFullReq.SendReq, with itself as the receiver,
 * and handles the answer in OnRecTqlData. A transport error or a negative return number is
 * reported as "-1". Otherwise each answer line with a non-empty item 123 becomes one JSON entry
 * and, when the session has user info, one entry in its shareholder list. Every outcome, including
 * a missing fixed parameter, reaches the listener through SendResult as the text of a two-element
 * JSON array.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTxInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the shareholder accounts of a logged-in session again (function 1122) for a web page
 * (module action "ReFetchGDDM"). The session's shareholder list is replaced by the answer, and
 * the listener gets ["0", [{"gddm", "gdmc", "gddomain", "zjzh"}, ...]], or ["-1", message].
 */
public class tdxV2JyGdInfoReq extends tdxTxInterface
{
	public interface OnGetResultListener
	{
		void getResult(String szResult);
	}

	/**
	 * Passed as the send mark and handed back as szSendMark in OnRecTqlData, which does not check
	 * it.
	 */
	public static final String FLAG_REFETCHGDDM = "refetch_gddm_1122";

	private Context mContext;
	/**
	 * Optional; with none set, SendResult drops every result without notice.
	 */
	private OnGetResultListener mOnGetResultListener = null;

	public tdxV2JyGdInfoReq(Context context)
	{
		mContext = context;
	}

	public void SetOnGetResultListener(OnGetResultListener l)
	{
		mOnGetResultListener = l;
	}

	/** szSessionName empty: the current trade session. */
	public int reqGdInfo(String szSessionName)
	{
		// A null or "" name falls back to GetCurSessionName(); any other name is used as given.
		String szSession = (szSessionName == null || szSessionName.isEmpty())
				? tdxJyInfo.mTdxJyInfoMan.GetCurSessionName() : szSessionName;
		tdxV2ReqParam theReqParam = tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(szSession, mContext, null);
		// With no fixed request fields for the session, the error goes to the listener at once and
		// nothing is sent.
		if (theReqParam == null)
		{
			SendResult("-1", String.format("sessionID(%s)不存在", szSession));
			return -1;
		}
		// Returns what SendReq returns, -1 when the request could not be built or sent; the answer
		// arrives later in OnRecTqlData.
		return tdxJyTCFullReq.SendReq(this, szSession, 1122, FLAG_REFETCHGDDM, theReqParam);
	}

	private void SendResult(String szErr, Object theData)
	{
		// For example, the listener gets ["-1","some message"] or ["0",[{"gddm":...}]].
		if (mOnGetResultListener != null)
			mOnGetResultListener.getResult(new JSONArray().put(szErr).put(theData).toString());
	}

	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult,
			String szSendMark, JIXCommon theJIXComm)
	{
		// A non-zero nErrFlag means szResult holds the error text, and the return record is not
		// read.
		if (nErrFlag != 0)
		{
			SendResult("-1", szResult);
			return;
		}
		if (theJIXComm.GetReturnNo() < 0)
		{
			SendResult("-1", theJIXComm.GetErrmsg());
			return;
		}
		// The session's old list is cleared before the lines are read, so it ends up holding only
		// this answer's accounts. With no user info, the JSON list is still built.
		tdxV2JyUserInfo theUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSessionName);
		JSONArray theList = new JSONArray();
		if (theUserInfo != null)
			theUserInfo.mListGdinfo.clear();
		try
		{
			int nNum = theJIXComm.GetTotalReturn();
			// Lines are numbered from 1 to GetTotalReturn() inclusive; zero lines give result "0"
			// with an empty list.
			for (int i = 1; i <= nNum; i++)
			{
				theJIXComm.MoveToLine(i);
				String szGddm = theJIXComm.GetItemValueFromID(123);
				// A line with an empty item 123 is skipped in both the JSON list and the session
				// list.
				if (szGddm == null || szGddm.isEmpty())
					continue;
				JSONObject theJson = new JSONObject();
				theJson.put("gddm", szGddm);
				theJson.put("gdmc", theJIXComm.GetItemValueFromID(124));
				theJson.put("gddomain", theJIXComm.GetItemLongValueFromID(125));
				theJson.put("zjzh", theJIXComm.GetItemValueFromID(121));
				theList.put(theJson);
				if (theUserInfo != null)
				{
					tdxV2JyUserInfo.JyGdInfo theGdInfo = theUserInfo.NewJyGdInfo();
					theGdInfo.mstrGddm = szGddm;
					theGdInfo.mstrGdmc = theJIXComm.GetItemValueFromID(124);
					theGdInfo.mstrZjzh = theJIXComm.GetItemValueFromID(121);
					theGdInfo.SetDomain(theJIXComm.GetItemLongValueFromID(125));
					theUserInfo.AddJyGdInfo(theGdInfo);
				}
			}
		}
		catch (JSONException e)
		{
			// A JSONException ends the loop early; the entries built so far are still sent with
			// "0".
			e.printStackTrace();
		}
		SendResult("0", theList);
	}
}
