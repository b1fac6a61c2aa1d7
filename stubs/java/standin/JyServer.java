/*
 * Stand-in (see Core): the trade server (logins, orders, holdings, funds, transfers, margin) from account.txt.
 * Requests come as "ts_newonex.<function id>" with their fields in lines of field ids; each answer is
 * lines of field ids (@RETNO/@ERRMSG on line 1, @NEXTPAGE on the last) through OnRecTqlData.
 */
package standin;

import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.jyViewV2.V2JyYhZZqView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class JyServer extends Part
{
	static final String ACCOUNT = "account.txt";
	private static final String[] CURRENCIES = { "人民币", "美元", "港币" };	// by currency code (0, 1, 2)
	private final LinkedHashMap<String, String> mAccounts = new LinkedHashMap<String, String>();	// session: typed account

	@Override
	public void OnCreate()
	{
		mAccounts.clear();
		mBook.Clear();
	}

	@Override
	public boolean OnSession(tdxSessionMgrProtocol mgr, String szCall, int nSiteId, String szSession, String szName, String szJson, String szMark, byte[] data, int nReqId, int nInfoId)
	{
		if (szCall.equals("LoginJy"))
		{
			JSONObject theLogin = Core.Json(szJson);
			String szYhm = theLogin.optString("tdx_yhm");
			ArrayList<JSONObject> theLines = new ArrayList<JSONObject>();
			if (theLogin.optString("tdx_yhmm").isEmpty())
				theLines.add(Line("@RETNO", "-1", "@ERRMSG", "密码错误"));
			else
			{
				mAccounts.put(szSession, szYhm);
				String szKhmc = Customer();
				theLines.add(Line("@RETNO", "0", "120", szYhm, "122", szKhmc, "125", "8"));
				theLines.add(Line("120", szYhm, "122", szKhmc, "125", "8", "281", "0"));
				theLines.add(Line("120", szYhm, "122", szKhmc, "125", "8", "281", "1"));
			}
			Core.Call(mgr, "OnLoginReuslt", 0, "", 1, szSession, "0", Bytes(theLines));
			return true;
		}
		// a futures session (host type 2) is the futures server's (QqServer), not this one's
		if (!szCall.equals("SendTqlDataByJIXComm") || szName == null || !szName.startsWith("ts_newonex.") || szSession.endsWith("_2"))
			return false;
		JSONObject theReq = Request(data);
		List<JSONObject> theLines = Answer(szSession, Integer.parseInt(szName.substring(11)), theReq);
		if (theLines == null)
			return false;
		try
		{
			if (!theLines.isEmpty() && !theLines.get(0).has("@RETNO"))	// an empty list has no lines: return number 0
			{
				theLines.get(0).put("@RETNO", "0");
				theLines.get(theLines.size() - 1).put("@NEXTPAGE", "");
			}
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		Core.Call(mgr, "OnRecTqlData", szSession, szName, 0, "", szMark, nReqId, szJson, Bytes(theLines));
		return true;
	}

	/**
	 * The transfer screen's password rows (GET_INT_MMTYPE): those that any of the account's banks asks
	 * (1 fund, 2 bank, 3 both); the screen shows or hides them by the bank chosen.
	 */
	@Override
	public Integer GetViewInfo(int nPtr, int nInfoType)
	{
		if (nInfoType != V2JyYhZZqView.GET_INT_MMTYPE || !(Core.Peer(nPtr) instanceof V2JyYhZZqView))
			return null;
		mBook.Load();
		int nMmType = 0;
		for (String[] theBank : mBook.mBanks)
			nMmType |= (int) Num(theBank[5], 0);
		return nMmType;
	}

	/** The answer lines of function nFunc, null for a function this server does not answer. */
	private List<JSONObject> Answer(String szSession, int nFunc, JSONObject theReq)
	{
		ArrayList<JSONObject> theLines = new ArrayList<JSONObject>();
		String szYhm = mAccounts.containsKey(szSession) ? mAccounts.get(szSession) : theReq.optString("120");
		String szCode = theReq.optString("140");
		String[] theStock = Stock(szCode);
		mBook.Load();
		double[] theRmb = mBook.mFunds.get("0");
		switch (nFunc)
		{
		case 1122:	// shareholder codes
			for (String[] r : Core.Table(ACCOUNT, "holders"))
				theLines.add(Line("123", r[1], "124", Customer(), "125", r[0], "121", szYhm, "246", "1", "1213", "主", "281", r[2]));
			return theLines;
		case 102:	// the security: name, market, previous close, price
			if (theStock == null)
				return Error("证券代码不存在");
			theLines.add(Line("140", theStock[1], "141", theStock[2], "100", theStock[0], "125", theStock[0], "946", theStock[3], "949", theStock[4], "930", theStock[4], "910", theStock[4]));
			return theLines;
		case 1124:	// a credit form's (its mark 130): available funds; else the transfers made
			if (theReq.has("130"))
			{
				theLines.add(Line("301", Money(theRmb[1]), "140", szCode));
				return theLines;
			}
		case 1222:	// deposits and withdrawals: the transfers made
			for (String[] t : mBook.mTransfers)
				theLines.add(Line("142", t[0], "143", t[1], "131", t[2], "300", t[3], "132", CURRENCIES[(int) Num(t[4], 0) % 3], "150", t[5], "147", "成功"));
			return theLines;
		case 110:	// buyable (whole lots at the price) or sellable; a repayment's repayable and owed amounts
		{
			if (szCode.isEmpty())
			{
				double dOwed = mBook.Owed(theReq.optString("146"));
				theLines.add(Line("300", Money(Math.min(dOwed, theRmb[1])), "301", Money(dOwed)));
				return theLines;
			}
			double dPrice = Num(theReq.optString("145"), theStock == null ? 0 : Num(theStock[4], 0));
			String szCan = "" + mBook.CanTrade(szCode, !JyServerBook.IsSell(theReq.optString("130")), dPrice, 1, 100);
			for (String[] r : Core.Table(ACCOUNT, "shortable"))
			{
				if (r[1].equals(szCode) && (theReq.optString("130").equals("70") || theReq.optString("130").equals("24")))
					szCan = r[2];	// a short sale: the quota
			}
			theLines.add(Line("140", szCode, "201", szCan));
			return theLines;
		}
		case 1452:	// HK connect: the security, the rate, available funds, buyable or sellable
		{
			if (theStock == null)
				return Error("证券代码不存在");
			double dPrice = Num(theReq.optString("145"), Num(theStock[4], 0));
			int nLot = (int) Num(theStock[5], 100);
			theLines.add(Line("140", szCode, "141", theStock[2], "145", theStock[4], "187", "" + nLot, "278", "" + mBook.mRate, "301", Money(theRmb[1]),
					"201", "" + mBook.CanTrade(szCode, theReq.optInt("130") == 0, dPrice, mBook.mRate, nLot)));
			return theLines;
		}
		case 1114:	// holdings (A shares)
		case 1458:	// HK connect holdings
			for (JyServerBook.Holding h : mBook.mHoldings.values())
			{
				String[] s = Stock(h.mCode);
				if (s == null || (nFunc == 1458) != JyServerBook.IsHk(h.mMarket))
					continue;
				double dNow = Num(s[4], h.mCost), dRate = nFunc == 1458 ? mBook.mRate : 1;
				String szProfit = Money((dNow - h.mCost) * h.mQty * dRate);
				theLines.add(Line("140", h.mCode, "141", s[2], "200", "" + h.mQty, "521", "" + h.mQty, "201", "" + h.mCanSell, "202", Money(h.mCost), "5843", Money(h.mCost),
						"949", s[4], "5844", s[4], "204", szProfit, "5847", szProfit, "230", h.mCost <= 0 ? "" : Money((dNow / h.mCost - 1) * 100),
						"205", Money(dNow * h.mQty * dRate), "123", h.mGddm, "125", h.mMarket, "121", szYhm));
			}
			return theLines;
		case 202:	// an order (by its mark 130), a fund form's order or a margin repayment
		case 1450:	// an HK connect order
		{
			String szMark = theReq.optString("130");
			if (szCode.isEmpty() && (szMark.equals("72") || szMark.equals("34")))
			{
				String szErr = mBook.Repay(Num(theReq.optString("145"), 0), theReq.optString("146"));
				if (szErr != null)
					return Error(szErr);
				theLines.add(Line("146", mBook.NextNo()));
				return theLines;
			}
			if (theStock == null)
			{
				if (!szMark.matches("[A-Z]+"))
					return Error("证券代码不存在");
				theStock = new String[] { "", szCode, szCode, "0", "0" };	// a fund of a fund form
			}
			double dPrice = theReq.optInt("166") != 0 ? Num(theStock[4], 0) : Num(theReq.optString("145"), 1);
			long nQty = (long) Num(theReq.optString("144"), Num(theReq.optString("300"), 0));
			String szErr = mBook.Place(theStock, szMark, dPrice, nQty, nFunc == 1450 ? mBook.mRate : 1, theReq.optString("123"));
			if (szErr != null)
				return Error(szErr);
			JyServerBook.Order theOrder = mBook.mOrders.get(mBook.mOrders.size() - 1);
			theOrder.mCredit = szSession.endsWith("_1");
			theLines.add(Line("146", theOrder.mNo));
			YhtServer.PushOrder("委托已报", theStock[2] + " " + szCode + " " + nQty + "@" + theReq.optString("145") + " 合同号" + theOrder.mNo);
			return theLines;
		}
		case 204:	// cancel an order by its number
		{
			String szErr = mBook.Cancel(theReq.optString("146"));
			if (szErr != null)
				return Error(szErr);
			theLines.add(Line("146", theReq.optString("146")));
			return theLines;
		}
		case 1110:	// today's orders of the account (credit or not) with their states
			for (JyServerBook.Order o : mBook.mOrders)
			{
				if (o.mCredit != szSession.endsWith("_1"))
					continue;
				theLines.add(Line("146", o.mNo, "142", o.mTime, "140", o.mStock[1], "141", o.mStock[2], "130", o.mMark, "131", JyServerBook.IsSell(o.mMark) ? "卖出" : "买入",
						"145", Money(o.mPrice), "144", "" + o.mQty, "152", "" + (o.mState == 1 ? o.mQty : 0), "147", JyServerBook.STATES[o.mState], "123", o.mGddm));
			}
			return theLines;
		case 3232:	// securities to short
			for (String[] r : Core.Table(ACCOUNT, "shortable"))
			{
				String[] s = Stock(r[1]);
				theLines.add(Line("140", r[1], "141", s == null ? "" : s[2], "201", r[2], "546", r[3], "5549", "正常"));
			}
			return theLines;
		case 3246:	// margin debts
		case 3456:
		case 3460:
		case 3234:	// short debts
		case 3458:
			for (JyServerBook.Debt d : mBook.mDebts)
			{
				if (d.mShort != (nFunc == 3234 || nFunc == 3458) || (d.mAmount <= 0 && d.mQty <= 0 && d.mInterest <= 0))
					continue;
				String[] s = Stock(d.mCode);
				theLines.add(Line("759", d.mNo, "140", d.mCode, "141", s == null ? "" : s[2], "5539", Money(d.mAmount), "322", Money(d.mAmount + d.mInterest),
						"5555", Money(d.mInterest), "5554", "0.00", "5551", "" + d.mOpen, "5538", "" + d.mQty, "10006", "" + d.mQty, "5541", "未了结"));
			}
			return theLines;
		case 908:	// transfer banks
		case 922:
		case 1210:	// bank balances
			for (String[] r : mBook.mBanks)
				theLines.add(Line("150", r[0], "151", r[1], "152", r[2], "132", r[3], "300", r[4], "301", r[4], "1183", r[5]));
			return theLines;
		case 900:	// a transfer (130: 1 bank to securities, 2 securities to bank); 1106 its serial
		{
			String szErr = mBook.Transfer(theReq.optString("150"), theReq.optString("132"), Num(theReq.optString("300"), 0), !theReq.optString("130").equals("2"));
			if (szErr != null)
				return Error(szErr);
			String szNo = mBook.NextNo();
			theLines.add(Line("1106", szNo, "146", szNo));
			return theLines;
		}
		case 930:	// moving funds between the customer's fund accounts (one book here): its number
		case 932:
		{
			double dAmount = Num(theReq.optString("300"), 0);
			if (dAmount <= 0 || dAmount > theRmb[1])
				return Error(dAmount <= 0 ? "金额无效" : "可用资金不足");
			theLines.add(Line("146", mBook.NextNo()));
			return theLines;
		}
		default:
			return null;
		}
	}

	private final JyServerBook mBook = new JyServerBook();

	/** The shareholder code of a market (not the margin one). */
	static String Holder(String szMarket)
	{
		for (String[] r : Core.Table(ACCOUNT, "holders"))
		{
			if (r[0].equals(szMarket) && !r[2].equals("1"))
				return r[1];
		}
		return "";
	}

	/**
	 * The row of a code: account.txt [hkstocks] (connect market, code, name, previous close, price, lot),
	 * else market.txt [stocks] (setcode, code, name, previous close, price, volume).
	 */
	static String[] Stock(String szCode)
	{
		for (String[] r : Core.Table(ACCOUNT, "hkstocks"))
		{
			if (r.length > 5 && r[1].equals(szCode))
				return r;
		}
		for (String[] r : Core.Table("market.txt", "stocks"))
		{
			if (r.length > 4 && r[1].equals(szCode))
				return r;
		}
		return null;
	}

	private static List<JSONObject> Error(String szMsg)
	{
		ArrayList<JSONObject> theLines = new ArrayList<JSONObject>();
		theLines.add(Line("@RETNO", "-1", "@ERRMSG", szMsg));
		return theLines;
	}

	static String Money(double d)
	{
		return String.format(java.util.Locale.US, "%.2f", d);
	}

	static double Num(String sz, double dDef)
	{
		try
		{
			return Double.parseDouble(sz.trim());
		}
		catch (Exception e)
		{
			return dDef;
		}
	}

	private static String Customer()
	{
		List<String[]> theRows = Core.Table(ACCOUNT, "customer");
		return theRows.isEmpty() ? "" : theRows.get(0)[0];
	}

	/** A line of key, value pairs. */
	private static JSONObject Line(String... kv)
	{
		JSONObject theLine = new JSONObject();
		try
		{
			for (int i = 0; i + 1 < kv.length; i += 2)
				theLine.put(kv[i], kv[i + 1]);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		return theLine;
	}

	private static byte[] Bytes(List<JSONObject> theLines)
	{
		JSONArray theArray = new JSONArray();
		for (JSONObject theLine : theLines)
			theArray.put(theLine);
		return theArray.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** The fields of a request (JIXCommon.GetData: an array of lines), merged into one object. */
	private static JSONObject Request(byte[] data)
	{
		JSONObject theReq = new JSONObject();
		try
		{
			JSONArray theLines = new JSONArray(new String(data, StandardCharsets.UTF_8));
			for (int i = 0; i < theLines.length(); i++)
			{
				JSONObject theLine = theLines.getJSONObject(i);
				for (java.util.Iterator<String> it = theLine.keys(); it.hasNext();)
				{
					String szKey = it.next();
					theReq.put(szKey, theLine.get(szKey));
				}
			}
		}
		catch (Exception e)
		{
			// no fields
		}
		return theReq;
	}
}
