/*
 * Holds the state of one trading login session. This includes its ids, login flags, the lists of
 * shareholder entries (JyGdInfo), fund accounts (JyZjzhInfo) and global bank entries, and a
 * "current" entry for each list. The Add and Create methods append to a list and may move the
 * current entry, each by its own rule; the lookup methods scan the lists in order. The trading
 * password is not kept here: SetJymm saves the Context and hands the password to the App's
 * encrypted store under the session name, and GetJymm reads it back. The constructor creates empty
 * current entries that are not in the lists, so those fields start non-null.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.AndroidCore.App;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.tdxUtil.TradeAccountProtection;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class tdxV2JyUserInfo {
	/**
	 * Created on first use by GetCTPUserInfo, so callers should use that method rather than
	 * reading this field, which may be null.
	 */
	public CTPUserInfo	mCTPUserInfo;
	public tdxV2QsTradeInfo	mCurQsTradeInfo;
	public int		mQsid;//券商ID
	public int		mKHType;
	public int			mstrGgRzrqType = 0;//公共融资融券模式:0未用到公共融资融券模式,1账户融资融券,2单元融资融券
	public String		mstrBjfs = "";//客户版本方式
	public String		mstrSessionName = "";//登陆成功后服务器返回的Sessionname
	public String		mstrTdxId = "";//Tdxid:客户号
	public String		mstrZjlb = "";//资金账号(多个资金账户以逗号分割)
	public String		mstrDlzh = "";//登录账号
	public String		mstrKhmc = "";//客户名称
	public String		mstrWtfs = "";//委托方式(多委托方式："45,04,03,42,09"|单委托方式：01)[07：指纹委托|50 客户端]
	public String		mFzdm = "";//分支代码
	public int			mKfsjjbs = 0;//开户时间日期标识(0：有7、8、9时间的账号|1：仅有开户日期的账号)
	public int			mQzktbs = 0;//强制开通标示(强制开通为当日新股申购提供一个标识,0=不强制开通，其他强制开通)
	public int			mKhqxdm = 0;//客户权限代码
	public String		mstrKhqxmc = "";//客户权限名称
	public int			mYybId = 0;//营业部ID
	public int			mVirtualYybId = 0;//虚拟营业部代码
	public JyGdInfo		mGdInfo = null;//当前股东信息
	public JyZjzhInfo	mCurZjzhInfo = null;//当前资金账号
	public String		mstrAttachInfo = "";
	public boolean			mbCTPUserInfo = false;//是否登陆期货系统
	public int			mHostType = 0;//连接的交易版本：0非统一账户版本|1统一账户版本
	public boolean           mbLogined = false;//是否登陆
	
	public CTPUserInfo GetCTPUserInfo()
	{
		if (mCTPUserInfo == null)
			mCTPUserInfo = new CTPUserInfo();
		return mCTPUserInfo;
	}
	public String		mstrAccount_param = "";//预留参数：json串
	public String		mstrLogin_session = "";//交易登录成功回包的session_number
	public String 		mstrBrokerId = "";//券商ID（登录成功回包的broker_id）
	public QQYhInfo		mCurQqYhInfo = null;//当前全球通用户信息
	/**
	 * Set only by SetJymm. GetJymm, GetJyTopBarSubTitle and IsGGCurVerMode all depend on it.
	 */
	private Context		mCotext = null;
	public String		mPasswordFlag = "";//验证类型
	public int      mNeedYzzmmFlag = -1;//0不需要验证码,非0需要验证码

	public String mAccountData = "";

	public ArrayList<JyGdInfo>	mListGdinfo = new ArrayList<JyGdInfo>();
	public ArrayList<JyZjzhInfo>	mListZjzhInfo = new ArrayList<JyZjzhInfo>();//资金账户列表
	/**
	 * Unlike the other two lists, this one is created in the constructor.
	 */
	public ArrayList<QQYhInfo>	mListQqYhInfo;

	public class JyGdInfo
	{
		public String		mstrGddm = "";
		public int			mGddomain = 0;
		public String		mstrGddomain = "";
		public String		mstrGdmc = "";
		public String		mstrXwdm = "";
		public String		mstrZjzh = "";//当前股东下有用的资金账号
		public int			mZzhbz = -1;
		public String		mstrZfsm = "";
		public String		mstrAccount_param = "";//预留参数：json串
		public String		mstrTrade_unit = "";//交易单元code(多个交易单元用逗号分割)

		//该类成员函数
		public String GetGdxx()
		{
			return mstrGddomain+" "+mstrGddm+" "+mstrZfsm;
		}
		public String GetSdjyGdxx()
		{
			return mstrGddomain+" "+mstrGddm;
		}
		/**
		 * Keeps the numeric domain and its label in step. Writing mGddomain directly leaves
		 * mstrGddomain out of date.
		 */
		public void SetDomain(int aDomain)
		{
			mGddomain = aDomain;
			mstrGddomain = GetSclbByDomain(aDomain);
		}

		/**
		 * Maps a domain code to a market label, for example 1 gives 沪A and 40 gives 沪港. Any code
		 * not listed gives "".
		 */
		public String GetSclbByDomain(int aGdDomain)
		{
			String theResult = "";
			switch (aGdDomain)
			{
			case 0:
				theResult="深A";
				break;
			case 4:
				theResult="深债";
				break;
			case 1:
				theResult="沪A";
				break;
			case 5:
				theResult="沪债";
				break;
			case 13:
				theResult="三板B";
				break;
			case 12:
				theResult="三板A";
				break;
			case 14:
				theResult="三板G";
				break;
			case 2:
				theResult="深B";
				break;
			case 3:
				theResult="沪B";
				break;
			case 21:
				theResult="郑交所";
				break;
			case 22:
				theResult="上交所";
				break;
			case 23:
				theResult="大交所";
				break;
			case 26:
				theResult="中金所";
				break;
			case 40:
				theResult="沪港";
				break;
			case 41:
				theResult="深港";
				break;
			}
			return theResult;
		}
	};
	
	public class CTPUserInfo
	{
		public String		mstrBrokerID = "";
		public String		mstrUserID = "";
		public String		mstrSystemName = "";
		public String		mstrTradingDay = "";
		public String		mstrLoginTime = "";
		public String		mstrFrontID = "";
		public String		mstrSessionID = "";
		public String		mstrMaxOrderRef = "";
		public String		mstrSHFETime = "";
		public String		mstrDCETime = "";
		public String		mstrCZCETime = "";
		public String		mstrFFEXTime = "";
		public String		mstrINETime = "";
		
		/**
		 * The password comes from GetJymm(null), so it uses the Context saved by SetJymm. It is ""
		 * if SetJymm never succeeded.
		 */
		public void AddFixParam(tdxJsonIXComm aJosnIXComm) throws JSONException{
			aJosnIXComm.Add("BrokerID",mstrBrokerID);
			aJosnIXComm.Add("UserID",mstrUserID);
			aJosnIXComm.Add("Password",GetJymm(null));//Password密码从缓存读取
		}
	}

	public class QQYhInfo
	{
		public String		mstrAccId = "";
		public String		mstrBankId = "";
		public String		mstrBankName = "";
	}
	
	public class JyZjzhInfo {
		public String szZjzh = "";//资金账号
		public String szKhmc = "";//客户名称
		public String szYybID = "";//营业部ID
		public String szWtfs = "";//委托方式
		public int cKfjjFlag = 0;//开放基金标志 1=开放基金
		public int cZhlb = 0;//账户类别 0=正常个人账户,1=信用账户,2=二级机构账户,3=机构投资者账户
		public int cFjyzhFlag = 0;//非交易账号标志 0=交易账号,1=纯资金账号
		public int cXyJyFlag = 0;	//信用交易标志,0非信用,1信用
		public int cQhJyFlag = 0;	//期货交易标志

		public int cSxrzFLag = 0;	//是否授信认证 0不用认证1需要重新认证(单元控)

		public String szAccount_param = "";	//预留参数：json串
	}
	public JyZjzhInfo NewJyZjzhInfo()
	{
		JyZjzhInfo theZjzhInfo = new JyZjzhInfo();
		return theZjzhInfo;
	}
	/**
	 * The new account becomes current if there is no current account, the current one has an empty
	 * account number, or the current one is a pure fund account (cFjyzhFlag 1). Because the
	 * constructor's placeholder has an empty number, the first account added always becomes
	 * current. The account is appended in every non-null case.
	 */
	public void AddZjzhInfo(JyZjzhInfo aZjzhInfo)
	{
		if (aZjzhInfo!=null)
		{
			if ((mCurZjzhInfo == null) || (mCurZjzhInfo.szZjzh.isEmpty()) ||(mCurZjzhInfo.cFjyzhFlag ==1 ))
				mCurZjzhInfo = aZjzhInfo;
			mListZjzhInfo.add(aZjzhInfo);
		}
	}

	public QQYhInfo NewQqYhInfo()
	{
		QQYhInfo theYhINfo = new QQYhInfo();
		return theYhINfo;
	}

	public void AddQqYhInfo(QQYhInfo aYhINfo)
	{
		if (aYhINfo!=null)
		{
			if (mCurQqYhInfo==null || (mCurQqYhInfo.mstrAccId.isEmpty()))
				mCurQqYhInfo = aYhINfo;
		}
		// A null argument does not change the current entry, but it is still appended to the list.
		mListQqYhInfo.add(aYhINfo);
	}
	/**
	 * Uses the same rule as AddZjzhInfo. The check runs before the caller fills in the new entry,
	 * so it looks only at the previous current account.
	 */
	public JyZjzhInfo CreateJyZjzhInfo()
	{
		JyZjzhInfo theZjzhInfo = new JyZjzhInfo();
		if ((mCurZjzhInfo == null) || (mCurZjzhInfo.szZjzh.isEmpty()) ||(mCurZjzhInfo.cFjyzhFlag ==1 ))
			mCurZjzhInfo = theZjzhInfo;
		mListZjzhInfo.add(theZjzhInfo);
		return theZjzhInfo;
	}
	public void SetCurZjzhInfo(JyZjzhInfo theZjzhInfo)
	{
		if(theZjzhInfo != null)
			mCurZjzhInfo = theZjzhInfo;
	}
	//根据资金账号来找到并设为当前资金账号
	public void SetCurZzhInfo(String aZjzh)
	{
		// The first account with a matching number becomes current. A null argument or no match
		// leaves the current account unchanged.
		if(aZjzh != null)
		{
			int aNodesNum = mListZjzhInfo.size();
			for(int i=0; i < aNodesNum; i++)
			{
				JyZjzhInfo theZjzhInfo = mListZjzhInfo.get(i);
				if(theZjzhInfo.szZjzh.equals(aZjzh) )
				{
					mCurZjzhInfo = theZjzhInfo;
					return ;
				}
			}
		}
	}
	public JyZjzhInfo GetZjzhInfoByNo(int listno)
	{
		JyZjzhInfo theZjzhInfo = null;
		// An index outside the list returns null, including every index when the list is empty.
		if((listno >= 0) && (listno <= mListZjzhInfo.size()-1))
		{
			theZjzhInfo = mListZjzhInfo.get(listno);
		}
		return theZjzhInfo;
	}
	//返回资金账号list
	public JSONArray GetZjzhInfo(){
		JSONArray theJsonArray = new JSONArray();
		for(int i=0;i < mListZjzhInfo.size() ;i++){
			theJsonArray.put(mListZjzhInfo.get(i).szZjzh);
		}
		return theJsonArray;
	}



	public JyGdInfo NewJyGdInfo()
	{
		JyGdInfo aJyGdInfo = new JyGdInfo();
		return aJyGdInfo;
	}
	/**
	 * Unlike CreateJyGdInfo, this always makes the added entry current, so the last one added
	 * wins.
	 */
	public void AddJyGdInfo(JyGdInfo aGdInfo)
	{
		if (aGdInfo!=null)
		{
			mGdInfo = aGdInfo;
			mListGdinfo.add(aGdInfo);
		}
	}
	public JyGdInfo CreateJyGdInfo()
	{
		JyGdInfo aJyGdInfo = new JyGdInfo();
		// The new entry becomes current only when there is no current entry or its shareholder
		// code is empty, which is true of the constructor's placeholder.
		if ((mGdInfo == null)||(mGdInfo.mstrGddm.length() == 0))
			mGdInfo = aJyGdInfo;
		mListGdinfo.add(aJyGdInfo);
		return aJyGdInfo;
	}
	public void SetCurGdInfo(JyGdInfo aGdInfo)
	{
		if(aGdInfo != null)
			mGdInfo = aGdInfo;
	}
	public int GetGdInfoNum()
	{
		int nGdInfoNum = 0;;
		if(mListGdinfo!=null) nGdInfoNum =  mListGdinfo.size();
		return nGdInfoNum;
	}
	/**
	 * Searches in three passes. The first looks for a main shareholder in the domain (mZzhbz 1 or
	 * mstrZfsm "主股东"). The second looks for any entry in the domain. The last falls back to the
	 * first entry in the list. For example, asking for domain 5 when only domain 0 exists returns
	 * that domain 0 entry. The result is null only when the list is empty.
	 */
	public JyGdInfo GetGdInfoByZhlb(int zhlb)
	{
		JyGdInfo aJyGdInfo=null;
		int gdnum = mListGdinfo.size();
		for (int i=0;i<gdnum;i++)
		{
			aJyGdInfo = mListGdinfo.get(i);
			if ((aJyGdInfo.mGddomain == zhlb) && ((aJyGdInfo.mZzhbz == 1) || (aJyGdInfo.mstrZfsm.equals("主股东"))))  
				return aJyGdInfo;
		}
		for (int i=0;i<gdnum;i++)
		{
			aJyGdInfo = mListGdinfo.get(i);
			if (aJyGdInfo.mGddomain == zhlb)
				return aJyGdInfo;
		}
		if(gdnum == 0) aJyGdInfo=null;
		else aJyGdInfo = mListGdinfo.get(0);
		return aJyGdInfo;
	}
	/**
	 * Uses the same first two passes as GetGdInfoByZhlb, but returns null instead of falling back
	 * to the first entry.
	 */
	public JyGdInfo GetHsgtInfoByZhlb(int zhlb)
	{
		JyGdInfo aJyGdInfo=null;
		int gdnum = mListGdinfo.size();
		for (int i=0;i<gdnum;i++)
		{
			aJyGdInfo = mListGdinfo.get(i);
			if ((aJyGdInfo.mGddomain == zhlb) && ((aJyGdInfo.mZzhbz == 1) || (aJyGdInfo.mstrZfsm.equals("主股东"))))
				return aJyGdInfo;
		}
		for (int i=0;i<gdnum;i++)
		{
			aJyGdInfo = mListGdinfo.get(i);
			if (aJyGdInfo.mGddomain == zhlb)
				return aJyGdInfo;
		}
		return null;
	}
	public JyGdInfo GetQueryGdInfoByZhlb40(int gdlb)
	{
		JyGdInfo aJyGdInfo=null;
		int gdnum = mListGdinfo.size();
		for (int i=0;i<gdnum;i++)
		{
			aJyGdInfo = mListGdinfo.get(i);
			if (aJyGdInfo.mGddomain == gdlb)
				return aJyGdInfo;
		}
		return null;
	}
	public JyGdInfo GetGdInfoByGddm(String gddm)
	{
		JyGdInfo aJyGdInfo=null;
		int gdnum = mListGdinfo.size();
		for (int i=0;i<gdnum;i++)
		{
			aJyGdInfo = mListGdinfo.get(i);
			// Needs an exact match on the code. A null argument matches nothing and gives null.
			if (aJyGdInfo.mstrGddm.equals(gddm))
				return aJyGdInfo;
		}
		return null;
	}
	//通过所给的序号取得该序号下的股东信息
	public JyGdInfo GetGddmInfoByNo(int listno)
	{
		JyGdInfo theGdInfo = null;
		if ((listno >= 0) && (listno <= mListGdinfo.size()-1))
			theGdInfo = mListGdinfo.get(listno);
		return theGdInfo;
	}
	/**
	 * 字符串集
	 */
	public String GetGddmJsonArrayString()
	{
		int num = mListGdinfo.size();
		JSONArray theJsonArray = new JSONArray();
		String tmpStr = "";
		for(int i=0;i <num;i++){
			JyGdInfo theGdInfo = mListGdinfo.get(i);
			// Uses the same "label code note" format as JyGdInfo.GetGdxx.
			tmpStr = theGdInfo.mstrGddomain + " " + theGdInfo.mstrGddm + " " + theGdInfo.mstrZfsm;

			theJsonArray.put(tmpStr);
		}
		return theJsonArray.toString();
	}

	public String GetWebGddmInfo()
	{
		int nNum = mListGdinfo.size();
		String strGgInfo = "";
		for (int i=0;i < nNum;i++){
			JyGdInfo theGdInfo = mListGdinfo.get(i);
			// For example, entries (0,"A1") and (1,"B2") give "0-A1|1-B2". An empty list gives "".
			strGgInfo += theGdInfo.mGddomain + "-" + theGdInfo.mstrGddm;
			if(i != nNum - 1) strGgInfo += "|";
		}
		return strGgInfo;
	}
	public String GetJymm(Context pDataContext)
	{
		if(pDataContext == null) pDataContext = mCotext;
		// This tests the saved Context, not the argument. As a result, it returns "" until SetJymm
		// has saved a Context, even when the caller passes one.
		if(mCotext == null)
		{
			return "";
		}
		App theApp = (App) pDataContext.getApplicationContext();
		return theApp.GetEncrptPasswd(mstrSessionName,1);
	}
	public void ResetJymm(Context pDataContext,String szJymm)
	{
		// A null password is ignored. The password is stored under this object's own session name.
		if(szJymm != null)
		{
			SetJymm(pDataContext,mstrSessionName,szJymm);
		}
	}
	public void SetJymm(Context pDataContext,String szSessonName,String szJymm)
	{
		// An empty session name, an empty password or a null Context stores nothing and leaves the
		// saved Context unchanged.
		if((szSessonName==null) || szSessonName.isEmpty()) return ;
		if((szJymm==null) || szJymm.isEmpty()) return ;
		if(pDataContext == null) return ;
		mCotext = pDataContext;
		//应用加密接口
		App theApp = (App) pDataContext.getApplicationContext();
		theApp.SetEncrptPasswd(szSessonName,szJymm);
	}
	
	/**
	 * Placeholders are created here so that callers can read mGdInfo and mCurZjzhInfo fields
	 * before anything is added. The first Create call then replaces them as current.
	 */
	public tdxV2JyUserInfo(String szSessionName)
	{
		mstrSessionName = szSessionName;
		mGdInfo = new JyGdInfo();
		mCurZjzhInfo = new JyZjzhInfo();
		mListQqYhInfo = new ArrayList();
		mCurQqYhInfo = new QQYhInfo();;
	}
	
	public String GetJyTopBarSubTitle()
	{
		// This uses the Context saved by SetJymm, which stays null until SetJymm succeeds.
		TradeAccountProtection instance = TradeAccountProtection.getInstance(mCotext);
		String szUser = "";
		String szAccound = "";
		
		szUser = instance.getProtectedAccount(mstrTdxId);
		
		// Returns the masked customer id alone, or "user(account)" when there is a current fund
		// account with a non-empty number.
		if (mCurZjzhInfo == null || mCurZjzhInfo.szZjzh.isEmpty())
			return szUser;
		//屏蔽资金账号
		szAccound = instance.getProtectedAccount(mCurZjzhInfo.szZjzh);
		return szUser + "(" + szAccound + ")";
	}

	public boolean IsGGCurVerMode()
	{
		App aPp = null;
		if(mCotext != null)
			aPp = (App) mCotext.getApplicationContext();
		// Returns false whenever SetJymm has not yet saved a Context.
		if(aPp == null)		return false;
		return aPp.IsXGMode();
	}
}
