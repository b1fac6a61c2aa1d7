/*
 * Keeps the logged-in trade accounts and tracks which one is current, both overall and per host
 * type, and builds request parameters and a JSON account list from them. Accounts live in a map
 * keyed by session name, with a parallel list, and a sparse array maps each host type to the
 * account chosen for that type. SetCurSessionName and the SwitchTo methods move the current
 * session and remember the previous one in mstrLastUserSession. QuitSession and ExitAllDlzh close
 * sessions through the shared tdxTx engine and drop the local references to them. Lookups by
 * session name only find an account that was added under that name.
 */
package com.syvitix.tdxJyInfo;

import android.content.Context;
import android.util.SparseArray;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxTx.tdxTx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxJyInfoMan
{
    protected tdxBjfsMan mTdxBjfsMan; // 交易页面报价方式
    protected HashMap<String, tdxV2JyUserInfo> m_mapUserInfo; // 登录的帐号信息
    protected ArrayList<tdxV2JyUserInfo> m_listUserInfo; // 登录帐号信息
    /**
     * Only values taken from m_mapUserInfo are stored here, by SetCurSessionName and
     * ResetLastJySession.
     */
    protected SparseArray<tdxV2JyUserInfo> m_CurJyUserInfoArray; // 按主站类型（普通0、信用1、期货2、期权4、模拟99）保存当前登录的帐号信息
    protected String mstrCurUserSession = ""; // 当前帐号的session名字
    protected String mstrLastUserSession = ""; // 上一个交易帐号的session名字
    protected String mstrCurJyTypeName = ""; // 当前交易类型名称
    protected String mstrCurJylxStr = "";//交易的类型

    /**
     * Starts with no accounts and no current session; the quote-mode manager is created once here
     * and reused for the object's life.
     */
    public tdxJyInfoMan(Context context)
    {
        mTdxBjfsMan = new tdxBjfsMan(context);
        m_mapUserInfo = new HashMap<>();
        m_listUserInfo = new ArrayList<>();
        m_CurJyUserInfoArray = new SparseArray<>();
	}

	public void ExitAllDlzh()//退出全部登录帐号
	{
		// Nothing happens when no account is logged in. mstrLastUserSession is never touched here,
		// so afterwards GetLastJyUserInfo returns null because the map is empty.
		if( !m_mapUserInfo.isEmpty() )
		{
            Iterator<Map.Entry<String, tdxV2JyUserInfo>> iter = m_mapUserInfo.entrySet().iterator();
            tdxV2JyUserInfo theUserInfo = null;
            while( iter.hasNext() )
			{
				Map.Entry<String, tdxV2JyUserInfo> entry = iter.next();
				Object val = entry.getValue();
				if(val instanceof tdxV2JyUserInfo)
				{
					theUserInfo = (tdxV2JyUserInfo)val;
					if(theUserInfo != null)
					{
						// Each session is closed on the shared transport engine before its local
						// references are dropped; the check against the current session ignores
						// case.
						tdxTx.mtdxTxEngine.GetSessionMgrProtocol().QuiteSession(theUserInfo.mstrSessionName);
                        if( theUserInfo.mstrSessionName.equalsIgnoreCase(mstrCurUserSession) )
                        {
                            mstrCurUserSession = "";
                        }

                        // SparseArray.indexOfValue searches linearly and compares by reference, so
                        // only the slot holding this exact object is removed.
                        int nIndex = m_CurJyUserInfoArray.indexOfValue(theUserInfo);
						if( nIndex >= 0 )
						{
							m_CurJyUserInfoArray.removeAt(nIndex);
						}
					}
				}
			}

            // The map and list are emptied only after the loop, because removing map entries while
            // iterating its entry set this way would throw.
            m_mapUserInfo.clear();
            m_listUserInfo.removeAll(m_listUserInfo);
		}
	}

	/**
	 * Returns null when no session is current, or when the current name has no account in the map.
	 */
	public tdxV2JyUserInfo GetCurJyUserInfo()
    {
        return m_mapUserInfo.get(mstrCurUserSession);
    }

    public tdxV2JyUserInfo GetLastJyUserInfo()
    {
        return m_mapUserInfo.get(mstrLastUserSession);
    }

    public String GetLastJyUserSessionName()
    {
        return mstrLastUserSession;
    }

	/**
	 * Returns an empty string when no account has been made current for nType.
	 */
	public String GetCurJySessionByType(int nType)//获取某种类型的交易当前SESSION
	{
        tdxV2JyUserInfo theInfo = null;
        int nIndex = m_CurJyUserInfoArray.indexOfKey(nType);
		if( nIndex < 0 )
			return "";

        theInfo = m_CurJyUserInfoArray.get(nType);
		return theInfo.mstrSessionName;
	}

	/**
	 * Empty when there is no current account or it has no broker trade info.
	 */
	public String GetCurQqJyHz() // 获取当前帐号对应的券商缩写（小写）
	{
        tdxV2JyUserInfo theCurJyUserInfo = m_mapUserInfo.get(mstrCurUserSession);
        if( theCurJyUserInfo == null || theCurJyUserInfo.mCurQsTradeInfo == null  )
            return "";

        return theCurJyUserInfo.mCurQsTradeInfo.mstrQsjc.toLowerCase();
	}

	/**
	 * Answers with the string "1" or "0". -1 asks whether any session is current, and the listed
	 * types ask whether that host type has a current account. Any other value always yields "0".
	 * For example, QueryCurLoginStat(2) is "1" only after a type-2 account was made current.
	 */
	public String QueryCurLoginStat(int nType)//获取登录状态
	{
        String szRet = "0";
		switch( nType )
		{
		case -1:
			if( mstrCurUserSession != null && !mstrCurUserSession.isEmpty() )
				szRet = "1";
			break;
		case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 99:
            {
                int nIndex = m_CurJyUserInfoArray.indexOfKey(nType);
                if( nIndex >= 0 )
                    szRet = "1";
            }
			break;
		}
		
		return szRet;
	}

	/**
	 * With nType -1 every account is returned, otherwise only those whose host type matches. A new
	 * list is built on each call, in HashMap iteration order, which is unspecified.
	 */
	public ArrayList<tdxV2JyUserInfo> GetJyDlzhList(int nType)
	{
		ArrayList<tdxV2JyUserInfo> theList = new ArrayList<>();

        for(Map.Entry<String, tdxV2JyUserInfo> entry : m_mapUserInfo.entrySet())
        {
            String key = entry.getKey();
            tdxV2JyUserInfo theUserInfo = entry.getValue();
            if( nType == -1 )
            {
                theList.add(theUserInfo);
                continue;
            }

            if( theUserInfo.mHostType == nType )
            {
                theList.add(theUserInfo);
            }
        }

		return theList;
	}

	public int GetCurQsID()
    {
        tdxV2JyUserInfo theV2JyUserInfo = GetCurJyUserInfo();
        // 0 stands for no current account.
        return theV2JyUserInfo!=null?theV2JyUserInfo.mQsid:0;
    }

    public tdxBjfsMan GetBjfsMan()
    {
        return mTdxBjfsMan;
    }

    public String GetCurSessionName()
    {
        return mstrCurUserSession;
    }

    /**
     * Joins the parts with underscores, e.g. ("abc", 12, 3, 0) gives "abc_12_3_0". With a null
     * user name that part is dropped, giving "12_3_0".
     */
    public String CreateSessionName(String strYhm, int nQsid, int nYybid, int nHostType)
    {
        String szRet = "";
        if (strYhm != null)
            szRet = strYhm + "_" + nQsid + "_" + nYybid + "_" + nHostType;
        else
            szRet = nQsid + "_" + nYybid + "_" + nHostType;

        return szRet;
    }

    // 设置当前交易用户
    public void SetCurSessionName(String strSessionName)
    {
        // Null or empty names are ignored, so this cannot clear the current session; QuitSession
        // and the switch methods can.
        if (strSessionName == null ||strSessionName.isEmpty() )
            return;

        // The old session becomes the last one only if it still names a logged-in account.
        if( m_mapUserInfo.containsKey(mstrCurUserSession))
        {
            mstrLastUserSession = mstrCurUserSession;
        }
        tdxV2JyUserInfo theCurJyUserInfo = m_mapUserInfo.get(strSessionName);
        // An unknown name is still made current below, but it updates neither the per-type slot
        // nor the quote mode, and GetCurJyUserInfo then returns null.
        if(theCurJyUserInfo != null)
        {
            m_CurJyUserInfoArray.put(theCurJyUserInfo.mHostType, theCurJyUserInfo);
            mTdxBjfsMan.SetGgBjfs(theCurJyUserInfo.mstrBjfs);
        }

        mstrCurUserSession = strSessionName;
    }

    public String GetCurJyTypeName()
    {
        return mstrCurJyTypeName;
    }

    public void SwitchToPtJy()
    {
        // Unlike the other switch methods, this stores the previous session as last even when it
        // is empty or no longer logged in.
        mstrLastUserSession = mstrCurUserSession;
        // Slot 0 is the ordinary host type, and only this switch also applies the account's quote
        // mode.
        tdxV2JyUserInfo theCurJyUserInfo = m_CurJyUserInfoArray.get(0);
        if (theCurJyUserInfo != null)
        {
            mstrCurUserSession = theCurJyUserInfo.mstrSessionName;
            mTdxBjfsMan.SetGgBjfs(theCurJyUserInfo.mstrBjfs);
        }
        else
            mstrCurUserSession = "";

        mstrCurJyTypeName = "股票交易";
    }

    public void SwitchToXyJy()
    {
        if( m_mapUserInfo.containsKey(mstrCurUserSession) )
        {
            mstrLastUserSession = mstrCurUserSession;
        }

        // Slot 1 holds the credit account. Without one, the current session becomes empty, while
        // the last session stays as set above.
        tdxV2JyUserInfo theCurJyUserInfo = m_CurJyUserInfoArray.get(1);
        if (theCurJyUserInfo != null)
            mstrCurUserSession = theCurJyUserInfo.mstrSessionName;
        else
            mstrCurUserSession = "";

        mstrCurJyTypeName = "信用交易";
    }

    public void SwitchToQhJy()
    {
        if( m_mapUserInfo.containsKey(mstrCurUserSession) )
        {
            mstrLastUserSession = mstrCurUserSession;
        }

        // Slot 2 is the futures host type; the same empty fallback applies.
        tdxV2JyUserInfo theCurJyUserInfo = m_CurJyUserInfoArray.get(2);
        if (theCurJyUserInfo != null)
            mstrCurUserSession = theCurJyUserInfo.mstrSessionName;
        else
            mstrCurUserSession = "";

        mstrCurJyTypeName = "期货交易";
    }

    public void SwitchToQqJy()
    {
        if( m_mapUserInfo.containsKey(mstrCurUserSession) )
        {
            mstrLastUserSession = mstrCurUserSession;
        }

        // Slot 4 is the options host type; the same empty fallback applies.
        tdxV2JyUserInfo theCurJyUserInfo = m_CurJyUserInfoArray.get(4);
        if (theCurJyUserInfo != null)
            mstrCurUserSession = theCurJyUserInfo.mstrSessionName;
        else
            mstrCurUserSession = "";

        mstrCurJyTypeName = "期权交易";
    }

    public void SwitchToMnJy()
    {
        if( m_mapUserInfo.containsKey(mstrCurUserSession) )
        {
            mstrLastUserSession = mstrCurUserSession;
        }

        // Slot 99 is the simulated host type; the same empty fallback applies.
        tdxV2JyUserInfo theCurJyUserInfo = m_CurJyUserInfoArray.get(99);
        if (theCurJyUserInfo != null)
            mstrCurUserSession = theCurJyUserInfo.mstrSessionName;
        else
            mstrCurUserSession = "";

        mstrCurJyTypeName = "模拟交易";
    }

    /**
     * Falls back to the last session when the current one is empty or no longer logged in, and the
     * result may itself be empty.
     */
    public String GetZxgSyncZh()
    {
        if( m_mapUserInfo.containsKey(mstrCurUserSession) )
            return mstrCurUserSession;
        else
            return mstrLastUserSession;
    }

	public void QuitSession(String strSessionName)
	{
		// Null or unknown names do nothing, so quitting the same session twice has no further
		// effect.
		if( strSessionName == null )
			return;

        tdxV2JyUserInfo theQuitJyUserInfo = m_mapUserInfo.get(strSessionName);
        if (theQuitJyUserInfo != null) {
            // The account leaves the map first, so ResetLastJySession below cannot pick it again.
            m_mapUserInfo.remove(strSessionName);
            m_listUserInfo.remove(theQuitJyUserInfo);

            tdxTx.mtdxTxEngine.GetSessionMgrProtocol().QuiteSession(strSessionName);
            if (strSessionName.equalsIgnoreCase(mstrCurUserSession)) {
                mstrCurUserSession = "";
            }

            int nIndex = m_CurJyUserInfoArray.indexOfValue(theQuitJyUserInfo);
            if (nIndex >= 0) {
                m_CurJyUserInfoArray.removeAt(nIndex);
            }

            // This check is case-sensitive, while the current-session check above ignores case.
            if( strSessionName.equals( mstrLastUserSession ) )
            {
                mstrLastUserSession = "";
            }

            // Refills the ordinary and credit slots from the remaining accounts if this quit
            // emptied them; the current session is not changed.
            ResetLastJySession();
        }
	}

    /**
     * Only host types 0 and 1 are refilled, and the first matching account in HashMap iteration
     * order wins. Slots of other types stay empty until SetCurSessionName fills them.
     */
    protected void ResetLastJySession()
    {
        for(Map.Entry<String, tdxV2JyUserInfo> entry : m_mapUserInfo.entrySet())
        {
            String key = entry.getKey();
            tdxV2JyUserInfo theUserInfo = entry.getValue();
            if( m_CurJyUserInfoArray.get(0) == null && theUserInfo.mHostType == 0  )
            {
                m_CurJyUserInfoArray.put( 0, theUserInfo );
                continue;
            }

            if( m_CurJyUserInfoArray.get(1) == null && theUserInfo.mHostType == 1  )
            {
                m_CurJyUserInfoArray.put( 1, theUserInfo );
            }
        }
    }

    // 添加一个账号
    public void AddTdxV2JyUserInfo(String szKey, tdxV2JyUserInfo theV2JyUserInfo)
    {
        // Adding an account does not make it current or fill its per-type slot; SetCurSessionName
        // must be called for that.
        if (szKey == null || szKey.isEmpty() || theV2JyUserInfo == null)
            return;

        m_mapUserInfo.put(szKey, theV2JyUserInfo);
        m_listUserInfo.add(theV2JyUserInfo);
    }

    // 删除一个账号
    public void RemoveTdxV2JyUserInfo(String szKey)
    {
        if (szKey == null || szKey.isEmpty())
            return;

        // Unlike QuitSession, this neither closes the session nor clears the current, last or
        // per-type references to the account.
        tdxV2JyUserInfo theV2JyUserInfo = m_mapUserInfo.get(szKey);
        if (theV2JyUserInfo != null)
            m_listUserInfo.remove(theV2JyUserInfo);

        m_mapUserInfo.remove(szKey);
    }

    public ArrayList<tdxV2JyUserInfo> GetUserInfoList()
    {
        // Returns the live list, so changes made by the caller change this manager's state.
        return m_listUserInfo;
    }

    public HashMap<String, tdxV2JyUserInfo> GetUserInfoMap()
    {
        // Returns the live map, not a copy.
        return m_mapUserInfo;
    }

    public tdxV2JyUserInfo  GetV2JyUserInfoBySession( String szSession)
    {
        return m_mapUserInfo.get(szSession);
    }

    /**
     * Returns null when the session has no account. The account is looked up through the shared
     * tdxJyInfo.mTdxJyInfoMan instance, not through this object.
     */
    public tdxV2ReqParam CreateFixInfoReqParam( String szSessionName, Context context, UIViewBase theView )
    {
        tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSessionName);
        if( theV2JyUserInfo == null )
            return null;

        tdxV2ReqParam aV2ReqParam = new tdxV2ReqParam();
        aV2ReqParam.mSessionName = szSessionName;
        aV2ReqParam.SetParam(120, theV2JyUserInfo.mstrTdxId);

        // The trade password is read with the given context on every call.
        String arrayByteJymm = theV2JyUserInfo.GetJymm( context );
        aV2ReqParam.SetParam(134, arrayByteJymm);

        // Uses the current fund account when it is set and non-empty, otherwise the account id.
        if( theV2JyUserInfo.mCurZjzhInfo != null && theV2JyUserInfo.mCurZjzhInfo.szZjzh != null && theV2JyUserInfo.mCurZjzhInfo.szZjzh.length()>0 )
        {
            aV2ReqParam.SetParam(121, theV2JyUserInfo.mCurZjzhInfo.szZjzh );
        }else {
            aV2ReqParam.SetParam(121, theV2JyUserInfo.mstrTdxId );
        }

        // 股东信息
        if( theV2JyUserInfo.mGdInfo != null )
        {
            aV2ReqParam.SetParam(125, theV2JyUserInfo.mGdInfo.mGddomain);
            aV2ReqParam.SetParam(123, theV2JyUserInfo.mGdInfo.mstrGddm);
        } else {
            // Without shareholder info, both fields are still sent as empty strings.
            aV2ReqParam.SetParam( 125, "" );
            aV2ReqParam.SetParam(123, "");
        }

        aV2ReqParam.SetParam(110, "64");

        // 加入SDXPageID
        if (theView != null && theView.GetBaseItemInfo()!= null)
            aV2ReqParam.SetParam(362, theView.GetBaseItemInfo().GetSDXPageID());

        // The page-id field is present only when a view with base item info was given.
        return aV2ReqParam;
    }


    /**
     * Applies the overload above to the current session, so it returns null when no session is
     * current.
     */
    public tdxV2ReqParam CreateFixInfoReqParam( Context context, UIViewBase theView )
    {
        return CreateFixInfoReqParam(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), context, theView);
    }

	public String GetWebEnumTradeAcc()
	{
        String szJsonAcc = "";
		// With no accounts, the result is the literal "[]".
		int nNum = m_mapUserInfo.size();
        if(nNum==0){
            szJsonAcc = "[]";
        }else{
            // Each element is the string form of a JSON object, not a nested object. The current
            // account comes first, then the current account of every other host type, then the
            // accounts that are not their type's current one. For example, A current for type 0, B
            // for type 1 and a second type-0 account C give [A, B, C].
            JSONArray theAccInfo = new JSONArray();
            tdxV2JyUserInfo theCurUserInfo = m_mapUserInfo.get(mstrCurUserSession);
            if(theCurUserInfo != null){
                JSONObject theJsonCurUserInfo = getUserInfoJson(theCurUserInfo);
                theAccInfo.put(theJsonCurUserInfo.toString());
            }
            for(int i=0;i<m_CurJyUserInfoArray.size();i++){
                // With no current account, every per-type account is listed.
                if(theCurUserInfo!=null){
                    if(m_CurJyUserInfoArray.valueAt(i).mHostType!=theCurUserInfo.mHostType){
                        JSONObject theJsonUserInfo = getUserInfoJson(m_CurJyUserInfoArray.valueAt(i));
                        theAccInfo.put(theJsonUserInfo.toString());
                    }
                }else{
                    JSONObject theJsonUserInfo = getUserInfoJson(m_CurJyUserInfoArray.valueAt(i));
                    theAccInfo.put(theJsonUserInfo.toString());
                }
            }
            for(Map.Entry<String, tdxV2JyUserInfo> entry : m_mapUserInfo.entrySet()){
                tdxV2JyUserInfo theUserInfo = entry.getValue();
                tdxV2JyUserInfo CurUserInfoByType = m_CurJyUserInfoArray.get(theUserInfo.mHostType);
                // Accounts whose host type has no current account are left out entirely, because
                // CurUserInfoByType is null for them.
                if (CurUserInfoByType!=null && !theUserInfo.mstrSessionName.equals(CurUserInfoByType.mstrSessionName)) {
                    theAccInfo.put(getUserInfoJson(theUserInfo).toString());
                }
            }
            szJsonAcc = theAccInfo.toString();
        }
        return szJsonAcc;
	}

	/**
	 * A JSONException is caught and printed, so a partly filled object is returned.
	 */
	private JSONObject getUserInfoJson(tdxV2JyUserInfo theUserInfo)
    {
        JSONObject theV2UserInfoJson = new JSONObject();
        try {
            theV2UserInfoJson.put("KHH", theUserInfo.mstrTdxId);
            theV2UserInfoJson.put("Name", theUserInfo.mstrKhmc);
            theV2UserInfoJson.put("KHType", theUserInfo.mKHType);
            theV2UserInfoJson.put("YYB", theUserInfo.mVirtualYybId);
            theV2UserInfoJson.put("AccountData",theUserInfo.mAccountData);

            // ZJZH holds the string form of an array: the current fund account first, then each
            // other fund account from the list. When no current fund account is set, the list
            // entries are skipped too, giving an empty array.
            JSONArray theZjjhInfo = new JSONArray();
            tdxV2JyUserInfo.JyZjzhInfo theTmpZjzh = theUserInfo.mCurZjzhInfo;
            if ( theTmpZjzh != null )
                theZjjhInfo.put(theTmpZjzh.szZjzh);

            for (int j=0;j<theUserInfo.mListZjzhInfo.size();j++ ) {
                String szListZjzh = theUserInfo.mListZjzhInfo.get(j).szZjzh;
                if (theTmpZjzh != null && !(theTmpZjzh.szZjzh == null ? szListZjzh == null : theTmpZjzh.szZjzh.equals(szListZjzh))){
                    theZjjhInfo.put(theUserInfo.mListZjzhInfo.get(j).szZjzh);
                }
            }
            theV2UserInfoJson.put("ZJZH",theZjjhInfo.toString());

            theV2UserInfoJson.put("HostType", theUserInfo.mHostType);
            theV2UserInfoJson.put("SessionID",theUserInfo.mstrSessionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return theV2UserInfoJson;
    }

    /**
     * Stores the trade-type string as given; within this class only the getter reads it.
     */
    public void setCurJylxStr(String curJylxStr) {
        mstrCurJylxStr = curJylxStr;
    }

    public String getCurJylxStr() {
        return mstrCurJylxStr;
    }
}
