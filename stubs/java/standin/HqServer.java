/*
 * Stand-in (see Core): the quote server behind the watchlist and the stock detail (quote, order book, ticks, the
 * index bar, the thousand levels, paging by fling), from market.txt. A quote is computed from the stock's row of
 * [stocks]: change = price - previous close, change % from them; the order book and the ticks are made from the
 * price and the volume. The watchlist is one list that the core keeps in zxg.txt under the user path (one
 * "setcode,code" a line), first filled from [watchlist]; [indexbar] names the index tiles of the watchlist screen
 * (until the screen sets its own, message 10) and the detail's index bar. An option contract's quote
 * (HQREQ_MPHQINFONREQ, setcode 8 Shanghai / 9 Shenzhen) comes from account.txt [option contracts].
 */
package standin;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HqServer extends Part
{
	private static final String MARKET = "market.txt";
	/** the index tiles that the watchlist screen set, by slot: {setcode, code} */
	private final HashMap<Integer, String[]> mZsStk = new HashMap<Integer, String[]>();
	/** the stock each quote control was set to (SetHqCtrlStkInfo): {setcode, code} */
	private final HashMap<Integer, String[]> mCtrlStk = new HashMap<Integer, String[]>();

	@Override
	public void OnCreate()
	{
		mZsStk.clear();
		mCtrlStk.clear();
	}

	@Override
	public boolean OnNotify(int nPtr, String szClass, int nMsgId, tdxParam param)
	{
		boolean bEdit = szClass.equals("CUIZsHqZxgEditView");
		if (bEdit || szClass.equals("CUIZsHqZxgView"))
		{
			if (nMsgId == 1 || nMsgId == 12)		/* load the list, or another group */
				Post(nPtr, 2, "" + Zxg().size(), ZxgJson().toString());
			else if (nMsgId == 3 && bEdit)			/* save the edited list */
				SaveEdit(param.getParamByNo(0));
			else if (nMsgId == 3)					/* quotes of the list and the index tiles */
			{
				JSONArray theRows = new JSONArray();
				for (String[] theRow : Zxg())
				{
					String[] theStk = Stock(theRow[0], theRow[1]);
					if (theStk != null)
						theRows.put(Quote(theStk, true));
				}
				Post(nPtr, 4, "" + theRows.length(), theRows.toString());
				for (int i = 0; i < 3; i++)
					PostZs(nPtr, i);
			}
			else if (nMsgId == 6)
				Del(param.getParamByNo(0), param.getParamByNo(1));
			else if (nMsgId == 10)
			{
				int nSlot = Integer.parseInt(param.getParamByNo(0));
				mZsStk.put(nSlot, new String[] { param.getParamByNo(1), param.getParamByNo(2) });
				PostZs(nPtr, nSlot);
			}
			else
				return false;
			return true;
		}
		if (szClass.equals("UMobileZsCtrlV2") && nMsgId == 268496897)	/* the detail's index bar, on activation */
		{
			JSONArray theBar = new JSONArray();
			for (String[] theZs : Core.Table(MARKET, "indexbar"))
			{
				String[] theStk = Stock(theZs[0], theZs[1]);
				if (theStk != null)
					theBar.put(new JSONObject(Map.of("setcode", theStk[0], "code", theStk[1], "name", theStk[2], "now", theStk[4], "close", theStk[3],
							"zdf", Quote(theStk, false).opt(4))));
			}
			Post(nPtr, 1, "" + theBar.length(), theBar.toString());
			return true;
		}
		if (szClass.equals("CRootView") && nMsgId == 8449)
		{
			Del(param.getParamByNo(1), param.getParamByNo(0));
			return true;
		}
		if ((szClass.equals("UMobileXxpkV2") || szClass.equals("UMobileTickV2")) && nMsgId == 1)
		{
			String[] theStk = Stock(param.getParamByNo(0), param.getParamByNo(1));
			if (theStk != null && szClass.equals("UMobileXxpkV2"))
				Post(nPtr, 2, theStk[3], OrderBook(theStk).toString());
			else if (theStk != null)
				Post(nPtr, 2, param.getParamByNo(3), Ticks(theStk, Math.min(20, Integer.parseInt(param.getParamByNo(3)))).toString());
			return true;
		}
		if (szClass.equals("UMobileQdpkV2") && nMsgId == 1 && mCtrlStk.containsKey(nPtr))	/* the thousand levels and the screen's title */
		{
			String[] theStk = Stock(mCtrlStk.get(nPtr)[0], mCtrlStk.get(nPtr)[1]);
			if (theStk == null)
				return true;
			JSONArray theBook = OrderBook(theStk), theSell = new JSONArray(), theBuy = new JSONArray();
			double fSell = 0, fBuy = 0;
			long nSell = 0, nBuy = 0;
			for (int i = 0; i < theBook.length(); i++)
			{
				JSONObject theLevel = theBook.optJSONObject(i);
				theSell.put(new JSONObject(Map.of("P", theLevel.optString("Sellp"), "V", theLevel.optString("Sellv"))));
				theBuy.put(new JSONObject(Map.of("P", theLevel.optString("Buyp"), "V", theLevel.optString("Buyv"))));
				fSell += theLevel.optDouble("Sellp") * theLevel.optLong("Sellv");
				fBuy += theLevel.optDouble("Buyp") * theLevel.optLong("Buyv");
				nSell += theLevel.optLong("Sellv");
				nBuy += theLevel.optLong("Buyv");
			}
			Post(nPtr, 8, "1", new JSONObject(Map.of("C", theStk[3], "SP", String.format("%.2f", fSell / Math.max(1, nSell)), "SV", "" + nSell,
					"BP", String.format("%.2f", fBuy / Math.max(1, nBuy)), "BV", "" + nBuy)).toString());
			Post(nPtr, 4, "0", "");
			Post(nPtr, 5, "" + theSell.length(), theSell.toString());
			Post(nPtr, 2, "0", "");
			Post(nPtr, 3, "" + theBuy.length(), theBuy.toString());
			Post(nPtr, 7, "0", "");
			JSONArray theQuote = Quote(theStk, false);
			Post(Core.PeerParent(nPtr), 268488765, "1", new JSONObject(Map.of("Now", theStk[4], "Qrsd", theQuote.opt(8), "Zaf", theQuote.opt(4))).toString());
			return true;
		}
		if (szClass.equals("CUIHqGgView") && (nMsgId == 268488757 || nMsgId == 3))
		{
			/* 268488757: code, name, setcode; 3 (opened from a page): setcode, code */
			String[] theStk = nMsgId == 3 ? Stock(param.getParamByNo(0), param.getParamByNo(1)) : Stock(param.getParamByNo(2), param.getParamByNo(0));
			if (theStk == null)
				return false;
			JSONArray theQuote = Quote(theStk, false);
			JSONArray theTitle = new JSONArray().put(theQuote.opt(0)).put(theStk[1]).put(theStk[2]).put(theStk[4]).put(theQuote.opt(4)).put(theQuote.opt(8)).put(0);
			Post(nPtr, 268488773, "1", theTitle.toString());
			return true;
		}
		return false;
	}

	@Override
	public boolean OnSession(tdxSessionMgrProtocol mgr, String szCall, int nSiteId, String szSession, String szName, String szJson, String szMark, byte[] data, int nReqId, int nInfoId)
	{
		if (!szCall.equals("SendHqReq") || !"HQREQ_MPHQINFONREQ".equals(szName))
			return false;
		String szAns = "";
		try
		{
			szAns = OptionQuote(new JSONObject(szJson));
		}
		catch (Exception e)
		{
		}
		Core.Call(mgr, "OnHqRec", szAns.isEmpty() ? 1 : 0, szName, szAns, "", nReqId);
		return true;
	}

	/**
	 * An option contract's quote: setcode, code, name, price, close, volume, amount, decimals, limit up,
	 * limit down. The file holds the last price only: it stands for the close too, and the limits are
	 * the close +/- 10% (as the A-share form computes them), with the decimals of the price tick.
	 */
	private static String OptionQuote(JSONObject theReq) throws Exception
	{
		String szExchange = theReq.optInt("setcode") == 8 ? "1" : "2";
		for (String[] r : Core.Table("account.txt", "option contracts"))
		{
			if (!r[0].equals(szExchange) || !r[1].equals(theReq.optString("code")))
				continue;
			double fNow = Double.parseDouble(r[9]);
			int nXs = Math.max(0, new java.math.BigDecimal(r[10]).stripTrailingZeros().scale());
			String szFmt = "%." + nXs + "f";
			return new JSONArray().put(theReq.optInt("setcode")).put(r[1]).put(r[2]).put(fNow).put(fNow).put(0).put(0).put(nXs)
					.put(String.format(szFmt, fNow * 1.1)).put(String.format(szFmt, fNow * 0.9)).toString();
		}
		return "";
	}

	@Override
	public void SetHqCtrlStkInfo(int nPtr, String szCode, String szName, int nSetcode)
	{
		mCtrlStk.put(nPtr, new String[] { "" + nSetcode, szCode });
	}

	@Override
	public String GetJsonInfo(int nPtr, String szJson)
	{
		JSONObject theMsg;
		try
		{
			theMsg = new JSONObject(szJson);
		}
		catch (Exception e)
		{
			return null;
		}
		String szType = theMsg.optString("MSGTYPE");
		String szCode = theMsg.optString("PARAM1"), szSetcode = theMsg.optString("PARAM2");
		switch (szType)
		{
		case "AddZXG":
			if (Find(Zxg(), szSetcode, szCode) < 0)
			{
				List<String[]> theList = Zxg();
				theList.add(new String[] { szSetcode, szCode });
				Save(theList);
			}
			return "1";
		case "ExistZXG":
			return Find(Zxg(), szSetcode, szCode) < 0 ? "0" : "1";
		case "DelZXG":
			Del(szSetcode, szCode);
			return "1";
		case "GetGroupItemNum":
			JSONArray theMarkets = theMsg.optJSONArray("PARAM1");	/* the markets (setcodes) counted, none for all */
			int nNum = 0;
			for (String[] theRow : Zxg())
			{
				boolean bIn = theMarkets == null || theMarkets.length() == 0;
				for (int i = 0; theMarkets != null && i < theMarkets.length(); i++)
					bIn |= theMarkets.optString(i).equals(theRow[0]);
				nNum += bIn ? 1 : 0;
			}
			return "" + nNum;
		case "GetAllZXG":
			return ZxgJson().toString();
		default:
			return null;
		}
	}

	@Override
	public String GetViewStringInfo(int nPtr, int nInfoType)
	{
		return nInfoType == 4119 && Core.PeerClass(nPtr).equals("CRootView") ? ZxgJson().toString() : null;
	}

	/** A fling across a quote page: the scroll view it is shown in pages to the next (left) or previous (right) stock. */
	@Override
	public boolean OnGesture(int nPtr, String szKind, float x1, float y1, float x2, float y2, float dx, float dy)
	{
		if (!szKind.equals("Fling") || Math.abs(x2 - x1) <= Math.abs(y2 - y1))
			return false;
		Object theView = Core.Peer(Core.PeerParent(nPtr) != 0 ? Core.PeerParent(nPtr) : nPtr);
		try
		{
			Field theParent = UIViewBase.class.getDeclaredField("mParantViewBase");
			theParent.setAccessible(true);
			while (theView instanceof UIViewBase && !Core.PeerClass(((UIViewBase) theView).GetNativeViewPtr()).equals("CUIHqScrollView"))
				theView = theParent.get(theView);
		}
		catch (Exception e)
		{
			return false;
		}
		if (theView == null)
			return false;
		Post(((UIViewBase) theView).GetNativeViewPtr(), 268488734, x2 < x1 ? "1" : "2", "0");
		return true;
	}

	private static void Post(int nPtr, int nMsgId, String sz0, String sz1)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, sz0);
		param.setTdxParam(1, 3, sz1);
		Core.Post(nPtr, nMsgId, param);
	}

	/** An index tile: slot, [setcode, code, name, close, change %, price, change]. */
	private void PostZs(int nPtr, int nSlot)
	{
		String[] theZs = mZsStk.get(nSlot);
		List<String[]> theBar = Core.Table(MARKET, "indexbar");
		if (theZs == null && nSlot < theBar.size())
			theZs = theBar.get(nSlot);
		String[] theStk = theZs == null ? null : Stock(theZs[0], theZs[1]);
		if (theStk == null)
			return;
		JSONArray theQuote = Quote(theStk, false);
		Post(nPtr, 5, "" + nSlot, new JSONArray().put(theQuote.opt(0)).put(theStk[1]).put(theStk[2]).put(theStk[3]).put(theQuote.opt(4)).put(theStk[4]).put(theQuote.opt(8)).toString());
	}

	/** The row of [stocks]: setcode, code, name, previous close, price, volume; any setcode when it is < 0. */
	static String[] Stock(String szSetcode, String szCode)
	{
		for (String[] theRow : Core.Table(MARKET, "stocks"))
		{
			if (theRow.length >= 6 && theRow[1].equals(szCode) && (theRow[0].equals(szSetcode) || szSetcode.startsWith("-")))
				return theRow;
		}
		return null;
	}

	/**
	 * The 16 fields of a watchlist row: setcode, code, name, close, change %, price, volume, volume, change,
	 * then what the file does not hold (market value, P/E, turnover, speed, flag, volume ratio).
	 */
	private static JSONArray Quote(String[] theStk, boolean bRow)
	{
		double fClose = Double.parseDouble(theStk[3]), fZd = Double.parseDouble(theStk[4]) - fClose;
		JSONArray theQuote = new JSONArray().put(Integer.parseInt(theStk[0])).put(theStk[1]).put(theStk[2]).put(theStk[3]);
		theQuote.put(String.format("%.2f%%", fClose == 0 ? 0 : fZd * 100 / fClose)).put(theStk[4]).put(theStk[5]).put(Long.parseLong(theStk[5]));
		theQuote.put(String.format("%.2f", fZd));
		if (bRow)
			theQuote.put("--").put("--").put("--").put(0).put("--").put(0).put("--");
		return theQuote;
	}

	/** Ten levels a price step apart around the price: {Sellp, Sellv, Buyp, Buyv}, level 1 first. */
	private static JSONArray OrderBook(String[] theStk)
	{
		double fNow = Double.parseDouble(theStk[4]);
		long nVol = Long.parseLong(theStk[5]);
		JSONArray theLevels = new JSONArray();
		for (int i = 0; i < 10; i++)
		{
			String szSellp = String.format("%.2f", fNow + 0.01 * (i + 1)), szBuyp = String.format("%.2f", fNow - 0.01 * i);
			JSONObject theLevel = new JSONObject(Map.of("Sellp", szSellp, "Sellv", "" + nVol / (100 * (i + 2)), "Buyp", szBuyp, "Buyv", "" + nVol / (100 * (i + 3))));
			theLevels.put(theLevel);
		}
		return theLevels;
	}

	/** The last nNum trades up to 15:00, a minute apart, from the previous close up to the price. */
	private static JSONArray Ticks(String[] theStk, int nNum)
	{
		double fClose = Double.parseDouble(theStk[3]), fNow = Double.parseDouble(theStk[4]);
		JSONArray theTicks = new JSONArray();
		for (int i = 0; i < nNum; i++)
		{
			int nMin = 15 * 60 - (nNum - 1 - i);
			JSONObject theTick = new JSONObject(Map.of("0", String.format("%02d:%02d", nMin / 60, nMin % 60), "1", String.format("%.2f", fClose + (fNow - fClose) * (i + 1) / nNum),
					"2", "" + Long.parseLong(theStk[5]) / 100 / nNum, "3", fNow >= fClose ? "B" : "S"));
			theTicks.put(theTick);
		}
		return theTicks;
	}

	// ---- the watchlist ----

	/** The watchlist's {setcode, code} rows (every group of the app is the one list "zxg"). */
	private static List<String[]> Zxg()
	{
		ArrayList<String[]> theList = new ArrayList<String[]>();
		File theFile = Core.UserFile("zxg.txt");
		try
		{
			for (String szLine : theFile.exists() ? Files.readAllLines(theFile.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>())
				theList.add(szLine.split(","));
		}
		catch (Exception e)
		{
		}
		if (!theFile.exists())
			theList.addAll(Core.Table(MARKET, "watchlist"));
		return theList;
	}

	/** [[setcode, "code", "name"], ...] */
	private static JSONArray ZxgJson()
	{
		JSONArray theList = new JSONArray();
		for (String[] theRow : Zxg())
		{
			String[] theStk = Stock(theRow[0], theRow[1]);
			theList.put(new JSONArray().put(Integer.parseInt(theRow[0])).put(theRow[1]).put(theStk == null ? theRow[1] : theStk[2]));
		}
		return theList;
	}

	private static int Find(List<String[]> theList, String szSetcode, String szCode)
	{
		for (int i = 0; i < theList.size(); i++)
		{
			if (theList.get(i)[0].equals(szSetcode) && theList.get(i)[1].equals(szCode))
				return i;
		}
		return -1;
	}

	private static void Del(String szSetcode, String szCode)
	{
		List<String[]> theList = Zxg();
		int n = Find(theList, szSetcode, szCode);
		if (n < 0)
			return;
		theList.remove(n);
		Save(theList);
	}

	/** The edit screen's list: [["setcode","code"], ...] */
	private static void SaveEdit(String szJson)
	{
		ArrayList<String[]> theList = new ArrayList<String[]>();
		try
		{
			JSONArray theRows = new JSONArray(szJson);
			for (int i = 0; i < theRows.length(); i++)
				theList.add(new String[] { theRows.getJSONArray(i).getString(0), theRows.getJSONArray(i).getString(1) });
		}
		catch (Exception e)
		{
			return;
		}
		Save(theList);
	}

	/** Writes the list and has the watchlist screens load it again. */
	private static void Save(List<String[]> theList)
	{
		StringBuilder sb = new StringBuilder();
		for (String[] theRow : theList)
			sb.append(theRow[0]).append(',').append(theRow[1]).append('\n');
		try
		{
			Files.write(Core.UserFile("zxg.txt").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
		}
		catch (Exception e)
		{
		}
		for (int nPtr : Core.Peers("CUIZsHqZxgView"))
			Core.Post(nPtr, 268488776, null);
	}
}
