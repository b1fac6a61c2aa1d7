/*
 * Stand-in (see Core): the option and futures trade servers from account.txt. Options: the login
 * (LoginGGQQ) and the "option_<broker>:<action>" requests of the option order screen; contracts and
 * positions are tables that the request's "@COND" (SELECT [DISTINCT] columns FROM table [WHERE
 * key='value' AND ...]) picks from; orders are kept for the running process and fill at once.
 * Futures: the CTP login (LoginCTPQH) and the "JSON://CTP.Req..." requests that follow it.
 */
package standin;

import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class QqServer extends Part
{
	private static final String DATA = "account.txt";
	private static final Pattern SELECT = Pattern.compile("(?is)\\s*SELECT\\s+(DISTINCT\\s+)?(.+?)\\s+FROM\\s+\\w+(?:\\s+WHERE\\s+(.*))?");
	private static final Pattern WHERE = Pattern.compile("(\\w+)\\s*=\\s*'((?:[^']|'')*)'");

	/** the option orders of the running process: secu_code, position side (0 long, 1 short, 50 covered), +/- volume, price */
	private final ArrayList<String[]> mOrders = new ArrayList<String[]>();
	private int mCtpSessions = 0;
	/** the option fund account's available funds: account.txt's, then as the option orders change them (NaN: not read yet) */
	private double mFunds = Double.NaN;

	@Override
	public void OnCreate()
	{
		mOrders.clear();
		mCtpSessions = 0;
		mFunds = Double.NaN;
	}

	@Override
	public boolean OnSession(tdxSessionMgrProtocol mgr, String szCall, int nSiteId, String szSession, String szName, String szJson, String szMark, byte[] data, int nReqId, int nInfoId)
	{
		if (szCall.equals("LoginGGQQ"))
			Core.Call(mgr, "OnLoginReuslt", 0, "", 0, szSession, "", OptionLogin(Core.Json(szJson)));
		else if (szCall.equals("LoginCTPQH"))
			Core.Call(mgr, "OnLoginReuslt", 0, "", 0, szSession, "", CtpLogin(nSiteId, Core.Json(szJson)));
		else if (szCall.equals("SendTqlDataByJIXComm") && szName != null && szName.startsWith("option_"))
		{
			JIXCommon theReq = new JIXCommon();
			theReq.SetData(data);
			theReq.delete();
			theReq.MoveToFirst();
			byte[] theAns = Option(szName.substring(szName.indexOf(':') + 1), theReq);
			Core.Call(mgr, "OnRecTqlData", szSession, szName, 0, "", szMark, nReqId, szJson, theAns);
		}
		else if (szCall.equals("SendTqlData") && szName != null && szName.startsWith("JSON://CTP."))
			Core.Call(mgr, "OnRecTqlData", szSession, szName, 0, "", szMark, nReqId, "", Ctp(szName.substring(11), Core.Json(szJson)));
		else
			return false;
		return true;
	}

	// ---- options ----

	private byte[] OptionLogin(JSONObject theReq)
	{
		ArrayList<Map<String, String>> theRows = new ArrayList<Map<String, String>>();
		for (String[] r : Core.Table(DATA, "option accounts"))
		{
			Map<String, String> theRow = Row("account_type", r[0], "account_id", r[0].equals("9") ? theReq.optString("user_id") : r[1],
					"account_name", r[2], "exchange_id", r[3], "trade_unit", r[4], "broker_id", theReq.optString("broker_id"));
			if (r[0].equals("9"))
				theRow.put("account_data", r[5]);
			theRows.add(theRow);
		}
		return Answer(theRows);
	}

	private byte[] Option(String szAction, JIXCommon theReq)
	{
		String szCond = theReq.GetItemValueFromKey("@COND");
		if (szAction.equals("securities_info"))
			return Answer(Select(szCond, Contracts(theReq.GetItemValueFromKey("secu_type"))));
		if (szAction.equals("position_query"))
			return Answer(Select(szCond, theReq.GetItemValueFromKey("query_type").equals("1") ? Underlyings() : Positions()));
		// the suitability check passes (no rule to sign); a password change (password) is taken
		if (!szAction.equals("calculate") && !szAction.equals("insert"))
			return Answer(szAction.equals("check") ? List(Row("rule_id", "", "rms_type", "", "description", "")) : new ArrayList<Map<String, String>>());
		Map<String, String> theContract = Contract(theReq.GetItemValueFromKey("secu_code"));
		if (theContract == null)
			return Error("合约代码不存在");
		if (szAction.equals("calculate"))
			return Answer(List(Calculate(theContract, theReq)));
		// opening orders add to the side that the buttons name (buy: long, sell: short, 50: covered);
		// closing ones take from the side they close
		String szBs = theReq.GetItemValueFromKey("bs_flag");
		boolean bOpen = theReq.GetItemValueFromKey("offset_flag").equals("0");
		String szSide = szBs.equals("50") || bOpen ? szBs : szBs.equals("0") ? "1" : "0";
		int nVolume = (int) Num(theReq.GetItemValueFromKey("order_volume"));
		if (nVolume <= 0)
			return Error("委托数量错误");
		if (!bOpen && Held(theContract.get("secu_code"), szSide) < nVolume)
			return Error("可平仓数量不足");
		String szPrice = theReq.GetItemValueFromKey("order_price");
		mOrders.add(new String[] { theContract.get("secu_code"), szSide, "" + (bOpen ? nVolume : -nVolume),
				Num(szPrice) > 0 ? szPrice : theContract.get("last_price") });
		// a buy pays the premium, a sale gets it; a short position holds its margin until closed
		double dPremium = Num(mOrders.get(mOrders.size() - 1)[3]) * Num(theContract.get("secu_unit")) * nVolume;
		boolean bBuy = szBs.equals("0") || (szBs.equals("50") && !bOpen);
		mFunds = Funds() + (bBuy ? -dPremium : dPremium) + (szSide.equals("1") ? (bOpen ? -1 : 1) * Num(theContract.get("margin")) * nVolume : 0);
		return Answer(List(Row("order_id", "" + mOrders.size(), "secu_code", theContract.get("secu_code"))));
	}

	/** The rows of [option contracts], each with the secu_type that the request asks for. */
	private List<Map<String, String>> Contracts(String szSecuType)
	{
		ArrayList<Map<String, String>> theList = new ArrayList<Map<String, String>>();
		for (String[] r : Core.Table(DATA, "option contracts"))
			theList.add(Row("exchange_id", r[0], "secu_code", r[1], "secu_name", r[2], "product_id", r[3], "object_name", r[4],
					"order_type", r[5], "expire_date", r[6], "exercise_price", r[7], "secu_unit", r[8], "last_price", r[9],
					"price_tick", r[10], "margin", r[11], "secu_type", szSecuType));
		return theList;
	}

	private Map<String, String> Contract(String szCode)
	{
		for (Map<String, String> c : Contracts("2"))
		{
			if (c.get("secu_code").equals(szCode))
				return c;
		}
		return null;
	}

	private List<Map<String, String>> Underlyings()
	{
		ArrayList<Map<String, String>> theList = new ArrayList<Map<String, String>>();
		for (String[] r : Core.Table(DATA, "option underlyings"))
			theList.add(Row("secu_code", r[0], "secu_name", r[1], "current_position", r[2], "enable_position", r[2]));
		return theList;
	}

	private int Held(String szCode, String szSide)
	{
		int n = 0;
		for (String[] o : mOrders)
		{
			if (o[0].equals(szCode) && o[1].equals(szSide))
				n += Integer.parseInt(o[2]);
		}
		return n;
	}

	/** One row a contract and side held, valued at the contract's last price. */
	private List<Map<String, String>> Positions()
	{
		ArrayList<Map<String, String>> theList = new ArrayList<Map<String, String>>();
		for (Map<String, String> c : Contracts("2"))
		{
			for (String szSide : new String[] { "0", "1", "50" })
			{
				int nHeld = Held(c.get("secu_code"), szSide);
				if (nHeld == 0)
					continue;
				double dCost = 0, dOpened = 0;
				for (String[] o : mOrders)
				{
					if (o[0].equals(c.get("secu_code")) && o[1].equals(szSide) && Num(o[2]) > 0)
					{
						dCost += Num(o[2]) * Num(o[3]);
						dOpened += Num(o[2]);
					}
				}
				dCost /= dOpened;
				double dUnit = Num(c.get("secu_unit")), dLast = Num(c.get("last_price"));
				double dProfit = (dLast - dCost) * dUnit * nHeld * (szSide.equals("0") ? 1 : -1);
				theList.add(Row("secu_code", c.get("secu_code"), "secu_name", c.get("secu_name"), "bs_flag", szSide,
						"current_position", "" + nHeld, "enable_position", "" + nHeld, "market_value", Fmt(dLast * dUnit * nHeld),
						"current_cost", Fmt(dCost), "current_profit", Fmt(dProfit),
						"current_margin", Fmt(szSide.equals("1") ? Num(c.get("margin")) * nHeld : 0)));
			}
		}
		return theList;
	}

	/** The quote ("#": buy/sell one tick off the last price) or the volumes that may be opened and closed. */
	private Map<String, String> Calculate(Map<String, String> c, JIXCommon theReq)
	{
		double dLast = Num(c.get("last_price")), dTick = Num(c.get("price_tick"));
		if (theReq.GetItemValueFromKey("query_item").equals("#"))
			return Row("buy_price", "" + (dLast - dTick), "sell_price", "" + (dLast + dTick), "last_price", c.get("last_price"),
					"price_tick", c.get("price_tick"));
		double dFunds = Funds();
		double dPrice = Num(theReq.GetItemValueFromKey("order_price")) > 0 ? Num(theReq.GetItemValueFromKey("order_price")) : dLast;
		double dUnit = Num(c.get("secu_unit"));
		int nCovered = 0;
		for (Map<String, String> u : Underlyings())
		{
			if (u.get("secu_code").equals(c.get("product_id")) && c.get("order_type").equals("C"))
				nCovered = (int) (Num(u.get("enable_position")) / dUnit) - Held(c.get("secu_code"), "50");
		}
		return Row("buy_open_volume", "" + (int) (dFunds / (dPrice * dUnit)), "sell_open_volume", "" + (int) (dFunds / Num(c.get("margin"))),
				"covered_open_volume", "" + nCovered, "buy_close_volume", "" + Held(c.get("secu_code"), "1"),
				"sell_close_volume", "" + Held(c.get("secu_code"), "0"), "covered_close_volume", "" + Held(c.get("secu_code"), "50"));
	}

	private double Funds()
	{
		if (Double.isNaN(mFunds))
		{
			mFunds = 0;
			for (String[] r : Core.Table(DATA, "option accounts"))
			{
				if (r[0].equals("8"))
					mFunds = Num(r[5]);
			}
		}
		return mFunds;
	}

	// ---- futures (CTP) ----

	private byte[] CtpLogin(int nSiteId, JSONObject theReq)
	{
		Date now = new Date();
		String szTime = new SimpleDateFormat("HH:mm:ss", Locale.US).format(now);
		// TradingDay is the local calendar date of the call in this stub, whereas a CTP front
		// answers with the exchange's trading day, which during the night session is already the
		// next business day; the SHFE, DCE, CZCE, FFEX and INE times likewise all read the one
		// local clock here rather than each exchange's own.
		return Answer(List(Row("TradingDay", new SimpleDateFormat("yyyyMMdd", Locale.US).format(now), "LoginTime", szTime,
				"BrokerID", theReq.optString("BrokerID"), "UserID", theReq.optString("UserID"),
				"FrontID", "" + nSiteId, "SessionID", "" + (++mCtpSessions), "MaxOrderRef", "0", "SHFETime", szTime,
				"DCETime", szTime, "CZCETime", szTime, "FFEXTime", szTime, "INETime", szTime)));
	}

	private byte[] Ctp(String szFunc, JSONObject theReq)
	{
		ArrayList<Map<String, String>> theRows = new ArrayList<Map<String, String>>();
		String szBroker = theReq.optString("BrokerID"), szInvestor = theReq.optString("InvestorID");
		if (szFunc.equals("ReqQrySettlementInfo"))
		{
			String szFunds = "";
			for (String[] r : Core.Table(DATA, "futures account"))
				szFunds = r[0];
			theRows.add(Row("TradingDay", theReq.optString("TradingDay"), "BrokerID", szBroker, "InvestorID", szInvestor,
					"SettlementID", "1", "Content", "交易日 " + theReq.optString("TradingDay") + " 投资者 " + szInvestor + " 可用资金 " + szFunds));
		}
		else if (szFunc.equals("ReqSettlementInfoConfirm"))
		{
			Date now = new Date();
			theRows.add(Row("BrokerID", szBroker, "InvestorID", szInvestor, "ConfirmDate", new SimpleDateFormat("yyyyMMdd", Locale.US).format(now),
					"ConfirmTime", new SimpleDateFormat("HH:mm:ss", Locale.US).format(now)));
		}
		else if (szFunc.equals("ReqQryInstrument"))
		{
			// the file's instruments that the request's keys name; an empty key takes all
			for (String[] r : Core.Table(DATA, "futures instruments"))
			{
				if (Is(theReq, "InstrumentID", r[0]) && Is(theReq, "ExchangeID", r[1]) && Is(theReq, "ProductID", r[3]))
					theRows.add(Row("InstrumentID", r[0], "ExchangeID", r[1], "InstrumentName", r[2], "ExchangeInstID", r[0],
							"ProductID", r[3], "VolumeMultiple", r[4], "PriceTick", r[5]));
			}
		}
		return Answer(theRows);
	}

	private static boolean Is(JSONObject theReq, String szKey, String szValue)
	{
		return theReq.optString(szKey).isEmpty() || theReq.optString(szKey).equals(szValue);
	}

	// ---- helpers ----

	/** The rows and columns that a "SELECT [DISTINCT] a,b|* FROM t [WHERE k='v' AND ...]" condition picks; no condition: all. */
	private static List<Map<String, String>> Select(String szCond, List<Map<String, String>> theTable)
	{
		Matcher m = SELECT.matcher(szCond == null ? "" : szCond);
		if (!m.matches())
			return theTable;
		ArrayList<Map<String, String>> theRows = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : theTable)
		{
			boolean bIn = true;
			Matcher w = WHERE.matcher(m.group(3) == null ? "" : m.group(3));
			while (w.find())
				bIn &= w.group(2).replace("''", "'").equals(r.get(w.group(1)));
			if (!bIn)
				continue;
			Map<String, String> theRow = r;
			if (!m.group(2).trim().equals("*"))
			{
				theRow = new LinkedHashMap<String, String>();
				for (String szCol : m.group(2).split(","))
					theRow.put(szCol.trim(), r.containsKey(szCol.trim()) ? r.get(szCol.trim()) : "");
			}
			if (m.group(1) == null || !theRows.contains(theRow))
				theRows.add(theRow);
		}
		return theRows;
	}

	private static Map<String, String> Row(String... kv)
	{
		LinkedHashMap<String, String> theRow = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			theRow.put(kv[i], kv[i + 1]);
		return theRow;
	}

	private static List<Map<String, String>> List(Map<String, String> theRow)
	{
		ArrayList<Map<String, String>> theList = new ArrayList<Map<String, String>>();
		theList.add(theRow);
		return theList;
	}

	private static byte[] Answer(List<Map<String, String>> theRows)
	{
		JIXCommon theAns = new JIXCommon();
		for (Map<String, String> r : theRows)
		{
			for (Map.Entry<String, String> e : r.entrySet())
				theAns.SetItemValue(e.getKey(), e.getValue());
			theAns.AddEOL();
		}
		theAns.SetEOR();
		theAns.delete();
		return theAns.GetData();
	}

	private static byte[] Error(String szMsg)
	{
		return Answer(List(Row("@RETNO", "-1", "@ERRMSG", szMsg)));
	}

	private static double Num(String sz)
	{
		try
		{
			return Double.parseDouble(sz.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	private static String Fmt(double d)
	{
		return String.format(Locale.US, "%.2f", d);
	}
}
