/*
 * Stand-in (see Core): the trade server (logins, orders, holdings, funds, transfers, margin) from account.txt.
 * Requests come as "ts_newonex.<function id>" with their fields in lines of field ids; each answer is
 * lines of field ids (@RETNO/@ERRMSG on line 1, @NEXTPAGE on the last) through OnRecTqlData.
 */
package standin;

import com.syvitix.AndroidCore.tdxSessionMgrProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class JyServer extends Part
{
	private static final String ACCOUNT = "account.txt";
	private final LinkedHashMap<String, String> mAccounts = new LinkedHashMap<String, String>();	// session: typed account

	@Override
	public void OnCreate()
	{
		mAccounts.clear();
		mOrders.clear();
		mHoldings.clear();
		mFunds.clear();
	}

	@Override
	public boolean OnSession(tdxSessionMgrProtocol mgr, String szCall, int nSiteId, String szSession, String szName, String szJson, String szMark, byte[] data, int nReqId, int nInfoId)
	{
		if (szCall.equals("LoginJy"))
		{
			JSONObject theLogin = Json(szJson);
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
		if (!szCall.equals("SendTqlDataByJIXComm") || szName == null || !szName.startsWith("ts_newonex."))
			return false;
		JSONObject theReq = Request(data);
		List<JSONObject> theLines = Answer(szSession, Integer.parseInt(szName.substring(11)), theReq);
		if (theLines == null)
			return false;
		if (theLines.isEmpty())
			theLines.add(new JSONObject());
		try
		{
			if (!theLines.get(0).has("@RETNO"))
				theLines.get(0).put("@RETNO", "0");
			theLines.get(theLines.size() - 1).put("@NEXTPAGE", "");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		Core.Call(mgr, "OnRecTqlData", szSession, szName, 0, "", szMark, nReqId, szJson, Bytes(theLines));
		return true;
	}

	/** The answer lines of function nFunc, null for a function this server does not answer. */
	private List<JSONObject> Answer(String szSession, int nFunc, JSONObject theReq)
	{
		ArrayList<JSONObject> theLines = new ArrayList<JSONObject>();
		String szYhm = mAccounts.containsKey(szSession) ? mAccounts.get(szSession) : theReq.optString("120");
		String szCode = theReq.optString("140");
		String[] theStock = Stock(szCode);
		Book();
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
		case 1124:	// available funds
			theLines.add(Line("301", Money(mFunds.get("0")[1]), "140", szCode));
			return theLines;
		case 110:	// buyable (whole lots at the price) or sellable
		{
			double dPrice = Num(theReq.optString("145"), theStock == null ? 0 : Num(theStock[4], 0));
			long nCan = theReq.optInt("130") == 0 ? (dPrice <= 0 ? 0 : (long) (mFunds.get("0")[1] / dPrice / 100) * 100) : (mHoldings.containsKey(szCode) ? mHoldings.get(szCode).mCanSell : 0);
			theLines.add(Line("140", szCode, "201", "" + nCan));
			return theLines;
		}
		case 1114:	// holdings
			for (Holding h : mHoldings.values())
			{
				String[] s = Stock(h.mCode);
				double dNow = s == null ? h.mCost : Num(s[4], h.mCost);
				theLines.add(Line("140", h.mCode, "141", s == null ? "" : s[2], "200", "" + h.mQty, "201", "" + h.mCanSell, "202", Money(h.mCost), "949", s == null ? "" : s[4],
						"204", Money((dNow - h.mCost) * h.mQty), "230", h.mCost <= 0 ? "" : Money((dNow / h.mCost - 1) * 100), "205", Money(dNow * h.mQty), "123", h.mGddm, "125", h.mMarket, "121", szYhm));
			}
			return theLines;
		case 202:	// an order
		{
			if (theStock == null)
				return Error("证券代码不存在");
			int nBs = theReq.optInt("130");
			long nQty = (long) Num(theReq.optString("144"), 0);
			double dPrice = Num(theReq.optString("145"), 0);
			if (theReq.optInt("166") != 0)
				dPrice = Num(theStock[4], 0);
			Holding h = mHoldings.get(szCode);
			if (nQty <= 0 || dPrice <= 0)
				return Error("委托数量或价格无效");
			if (nBs == 0 && nQty * dPrice > mFunds.get("0")[1])
				return Error("可用资金不足");
			if (nBs != 0 && (h == null || h.mCanSell < nQty))
				return Error("可卖数量不足");
			Order o = new Order();
			o.mNo = "" + (mOrders.size() + 1001);
			o.mTime = new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date());
			o.mStock = theStock;
			o.mBs = nBs;
			o.mPrice = dPrice;
			o.mQty = nQty;
			o.mGddm = theReq.optString("123");
			mOrders.add(o);
			// the book: a buy holds its amount, a sell its shares; an order at or past the price is dealt at once
			if (nBs == 0)
				mFunds.get("0")[1] -= nQty * dPrice;
			else
				h.mCanSell -= nQty;
			if (nBs == 0 ? dPrice >= Num(theStock[4], 0) : dPrice <= Num(theStock[4], 0))
				Deal(o);
			theLines.add(Line("146", o.mNo));
			return theLines;
		}
		case 204:	// cancel an order by its number
		{
			Order o = null;
			for (Order x : mOrders)
			{
				if (x.mNo.equals(theReq.optString("146")))
					o = x;
			}
			if (o == null || o.mState != 0)
				return Error(o == null ? "委托不存在" : "该委托不能撤单");
			o.mState = 2;
			if (o.mBs == 0)
				mFunds.get("0")[1] += o.mQty * o.mPrice;
			else
				mHoldings.get(o.mStock[1]).mCanSell += o.mQty;
			theLines.add(Line("146", o.mNo));
			return theLines;
		}
		case 1110:	// today's orders with their states
			for (Order o : mOrders)
			{
				theLines.add(Line("146", o.mNo, "142", o.mTime, "140", o.mStock[1], "141", o.mStock[2], "130", "" + o.mBs, "131", o.mBs == 0 ? "买入" : "卖出",
						"145", Money(o.mPrice), "144", "" + o.mQty, "152", "" + (o.mState == 1 ? o.mQty : 0), "147", STATES[o.mState], "123", o.mGddm));
			}
			return theLines;
		default:
			return null;
		}
	}

	private static final String[] STATES = { "已报", "已成", "已撤" };

	/** An order of this process (146 its number; state 0 booked, 1 dealt, 2 cancelled). */
	private static class Order
	{
		String mNo, mTime, mGddm;
		String[] mStock;
		int mBs, mState;
		double mPrice;
		long mQty;
	}

	/** A holding: the file's, changed by the orders dealt in this process. */
	private static class Holding
	{
		String mCode, mMarket, mGddm;
		long mQty, mCanSell;
		double mCost;
	}

	private final ArrayList<Order> mOrders = new ArrayList<Order>();
	private final LinkedHashMap<String, Holding> mHoldings = new LinkedHashMap<String, Holding>();
	private final LinkedHashMap<String, double[]> mFunds = new LinkedHashMap<String, double[]>();	// currency: balance, available

	/** The book of this process, read from the file at its first request. */
	private void Book()
	{
		if (!mFunds.isEmpty())
			return;
		for (String[] r : Core.Table(ACCOUNT, "funds"))
			mFunds.put(r[0], new double[] { Num(r[1], 0), Num(r[2], 0) });
		if (!mFunds.containsKey("0"))
			mFunds.put("0", new double[2]);
		for (String[] r : Core.Table(ACCOUNT, "holdings"))
		{
			Holding h = new Holding();
			h.mMarket = r[0];
			h.mCode = r[1];
			h.mQty = h.mCanSell = (long) Num(r[2], 0);
			h.mCost = Num(r[3], 0);
			h.mGddm = Holder(r[0]);
			mHoldings.put(h.mCode, h);
		}
	}

	/** A booked order dealt: funds and holdings follow (shares bought today are not sellable today). */
	private void Deal(Order o)
	{
		o.mState = 1;
		double dAmount = o.mQty * o.mPrice;
		Holding h = mHoldings.get(o.mStock[1]);
		double[] theFund = mFunds.get("0");
		if (o.mBs == 0)
		{
			if (h == null)
			{
				h = new Holding();
				h.mCode = o.mStock[1];
				h.mMarket = o.mStock[0];
				h.mGddm = Holder(o.mStock[0]);
				mHoldings.put(h.mCode, h);
			}
			h.mCost = (h.mCost * h.mQty + dAmount) / (h.mQty + o.mQty);
			h.mQty += o.mQty;
			theFund[0] -= dAmount;
		}
		else
		{
			h.mQty -= o.mQty;
			theFund[0] += dAmount;
			theFund[1] += dAmount;
			if (h.mQty <= 0)
				mHoldings.remove(h.mCode);
		}
	}

	/** The shareholder code of a market (not the margin one). */
	private static String Holder(String szMarket)
	{
		for (String[] r : Core.Table(ACCOUNT, "holders"))
		{
			if (r[0].equals(szMarket) && !r[2].equals("1"))
				return r[1];
		}
		return "";
	}

	/** The row of market.txt [stocks] of a code: setcode, code, name, previous close, price, volume. */
	private static String[] Stock(String szCode)
	{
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

	private static String Money(double d)
	{
		return String.format(java.util.Locale.US, "%.2f", d);
	}

	private static double Num(String sz, double dDef)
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

	private static JSONObject Json(String sz)
	{
		try
		{
			return new JSONObject(sz);
		}
		catch (Exception e)
		{
			return new JSONObject();
		}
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
