/*
 * Stand-in (see Core): the quote server's lists and look-ups (A+H pairs, stock search, indicators,
 * ranking and sector grids, zones, quote files) from market.txt, and the core's answers to a touch
 * on a grid's row (a sector's stocks, a stock's detail) or on a chart's indicator strip (the
 * indicator dialog).
 */
package standin;

import android.view.View;
import android.widget.ListView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HqListServer extends Part
{
	private static final String MARKET = "market.txt";
	/** the part of a chart's height that its main chart takes; the indicator strip is below it */
	private static final float MAIN_CHART = 2 / 3f;
	/** the A+H views that have their pairs already: later activations get the rate and quotes only */
	private final HashSet<Integer> mAhViews = new HashSet<Integer>();
	/** grids by their native control */
	private final HashMap<Integer, Object> mGrids = new HashMap<Integer, Object>();
	/** zone number of each zone control (its message 1); its zone id (message 4) gets the title and height of [zones] */
	private final HashMap<Integer, String> mZoneNo = new HashMap<Integer, String>();
	/** the sector (code, name) of each sector's grid */
	private final HashMap<Integer, String[]> mSectorOf = new HashMap<Integer, String[]>();
	/** the indicators of each kind of chart (on the main chart, the first and second below it) */
	private final HashMap<String, String[]> mChartZb = new HashMap<String, String[]>();

	@Override
	public void OnCreate()
	{
		mAhViews.clear();
		mGrids.clear();
		mZoneNo.clear();
		mSectorOf.clear();
		mChartZb.clear();
	}

	@Override
	public boolean OnNotify(int nPtr, String szClass, int nMsgId, tdxParam param)
	{
		if (szClass.equals("CUIHqAHBlockView") && nMsgId == 268496897)
		{
			AnswerAh(nPtr);
			return true;
		}
		if (szClass.equals("UMobileSetZbV2") && (nMsgId == 1 || nMsgId == 3))
		{
			/* at once: the callers build their view from the answer right after asking */
			tdxParam theAns = nMsgId == 1 ? Indicators(param) : IndicatorInfo(param.getParamByNo(0));
			Object thePeer = Core.Peer(nPtr);
			if (thePeer != null)
				Core.Call(thePeer, "onNotify", nMsgId + 1, theAns, nPtr);
			return true;
		}
		if (szClass.equals("UMobileSubHq") && nMsgId == 268488764)
		{
			mSectorOf.put(nPtr, new String[] { param.getParamByNo(0), param.getParamByNo(1) });
			PostRows(nPtr, GridRows(nPtr).size());
			return true;
		}
		if ((szClass.equals("UMobileFxtV2") && nMsgId == 8) || (szClass.equals("UMobileZstV2") && nMsgId == 4))
		{
			ChartZb(szClass)[Integer.parseInt(param.getParamByNo(0))] = param.getParamByNo(1);	/* an indicator chosen in the dialog */
			return true;
		}
		if (szClass.equals("CUMobileHqZone") && nMsgId == 1)
			mZoneNo.put(nPtr, param.getParamByNo(1));
		if (szClass.equals("CUMobileHqZone") && nMsgId == 4)
		{
			for (String[] theZone : Core.Table(MARKET, "zones"))
			{
				if (theZone.length > 1 && theZone[0].equals(param.getParamByNo(0)) && mZoneNo.containsKey(nPtr))
				{
					Core.Post(Core.PeerParent(nPtr), 268488751, Param(mZoneNo.get(nPtr), theZone[1]));
					if (theZone.length > 2 && Core.Peer(nPtr) instanceof View)	/* its rows, a quote grid's row high */
					{
						App theApp = (App) ((View) Core.Peer(nPtr)).getContext().getApplicationContext();
						int nRow = theApp.GetValueByVRate(theApp.GetTdxSizeSetV2().GetSCGridEdge("Height"));
						Core.Post(Core.PeerParent(nPtr), 268488750, Param("" + Integer.parseInt(theZone[2]) * nRow, mZoneNo.get(nPtr)));
					}
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void RelateNativeCtrl(int nCtrlPtr, Object theGrid)
	{
		String szClass = Core.PeerClass(nCtrlPtr);
		if (!szClass.equals("UMobileHqPm") && !szClass.equals("UMobileZhPm") && !szClass.equals("UMobileBkzs") && !szClass.equals("UMobileSubHq"))
			return;
		mGrids.put(nCtrlPtr, theGrid);
		if (!szClass.equals("UMobileSubHq"))	/* a sector's grid waits for its sector */
			PostRows(nCtrlPtr, GridRows(nCtrlPtr).size());
	}

	/**
	 * A touch on a grid's row opens it (OPENBKGG for a sector, GGVIEW with the grid's stocks for a
	 * stock); a tap on a chart below its main chart opens the indicator dialog (FXTSETZB, ZSTSETZB).
	 * Both go to the control's view as the core's view messages (268496899) do.
	 */
	@Override
	public boolean OnGesture(int nPtr, String szKind, float x1, float y1, float x2, float y2, float dx, float dy)
	{
		String szClass = Core.PeerClass(nPtr);
		JSONObject theMsg = new JSONObject();
		try
		{
			if (szKind.equals("Down") && mGrids.containsKey(nPtr))
			{
				int nRow = ((ListView) Core.Call(mGrids.get(nPtr), "GetAddView")).pointToPosition((int) x1, (int) y1);
				List<String[]> theRows = GridRows(nPtr);
				if (nRow < 0 || nRow >= theRows.size())
					return true;
				if (szClass.equals("UMobileBkzs"))
					theMsg.put("MSGTYPE", "OPENBKGG").put("PARAM0", "").put("PARAM1", theRows.get(nRow)[0]).put("PARAM2", theRows.get(nRow)[1])
							.put("PARAM3", "").put("PARAM4", "").put("PARAM5", "");
				else
				{
					JSONArray theStks = new JSONArray();
					for (String[] theStk : theRows)
						theStks.put(new JSONObject().put("ZQSETCODE", Integer.parseInt(theStk[0])).put("ZQCODE", theStk[1]).put("ZQNAME", theStk[2]));
					theMsg.put("MSGTYPE", "GGVIEW").put("PARAM0", theStks).put("PARAM1", nRow);
				}
			}
			else if (szKind.equals("SingleTapConfirmed") && (szClass.equals("UMobileFxtV2") || szClass.equals("UMobileZstV2"))
					&& y1 > ((View) Core.Peer(nPtr)).getHeight() * MAIN_CHART)
			{
				String[] theZb = ChartZb(szClass);
				boolean bFxt = szClass.equals("UMobileFxtV2");
				theMsg.put("MSGTYPE", bFxt ? "FXTSETZB" : "ZSTSETZB").put("PARAM0", new JSONObject().put("ASSIT", 1).put("TYPE", bFxt ? "FXT" : "FST")
						.put("AC0", theZb[0]).put("AC1", theZb[1]).put("AC2", theZb[2]).toString());
			}
			else
				return false;
		}
		catch (Exception e)
		{
			return false;
		}
		Core.Post(Core.PeerParent(nPtr), 268496899, Param("", theMsg.toString()));
		return true;
	}

	@Override
	public boolean OnSession(tdxSessionMgrProtocol mgr, String szCall, int nSiteId, String szSession, String szName, String szJson, String szMark, byte[] data, int nReqId, int nInfoId)
	{
		if (!szCall.equals("SendHqReq"))
			return false;
		try
		{
			JSONObject theReq = new JSONObject(szJson);
			String szAns;
			if (szName.equals("HQREQ_MPFINDSYMBOL"))
				szAns = Find(theReq);
			else if (szName.equals("HQREQ_FPPHREQ"))
				szAns = Ranking(theReq.optInt("startxh"), theReq.optInt("wantnum"));
			else if (szName.equals("MPFILEREQ"))
				szAns = UserFile(theReq);
			else if (szName.equals("InfoTitleReq"))
				szAns = InfoTitles(theReq);
			else
				return false;
			Core.Call(mgr, "OnHqRec", szAns == null ? 1 : 0, szName, szAns == null ? "" : szAns, "", nReqId);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	// ---- answers ----

	/** A+H view: 1 the pairs (first time), 3 the HKD rate, 2 the quotes of both shares of each pair. */
	private void AnswerAh(int nPtr)
	{
		JSONArray thePairs = new JSONArray();
		JSONArray theQuotes = new JSONArray();
		for (String[] thePair : Core.Table(MARKET, "ah pairs"))
		{
			thePairs.put(new JSONArray().put(Integer.parseInt(thePair[0])).put(thePair[1]).put(Integer.parseInt(thePair[2])).put(thePair[3]));
			for (int i = 0; i < 4; i += 2)
			{
				String[] theStk = HqServer.Stock(thePair[i], thePair[i + 1]);
				if (theStk != null)
					theQuotes.put(new JSONArray().put(Integer.parseInt(theStk[0])).put(theStk[1]).put(theStk[2]).put(theStk[3]).put(Zdf(theStk)).put(theStk[4]).put(0));
			}
		}
		if (mAhViews.add(nPtr))
			Core.Post(nPtr, 1, Param("0", thePairs.toString()));
		List<String[]> theRate = Core.Table(MARKET, "hkd rate");
		if (!theRate.isEmpty())
			Core.Post(nPtr, 3, Param("0", theRate.get(0)[0]));
		Core.Post(nPtr, 2, Param("0", theQuotes.toString()));
	}

	/** Stock search: the stocks of the markets asked for whose code or name holds what was typed. */
	private String Find(JSONObject theReq)
	{
		String szKey = theReq.optString("m_szCode").trim().toUpperCase();
		int nOffset = theReq.optInt("m_nOffset"), nWant = theReq.optInt("m_cWantCount", 30);
		JSONArray theList = new JSONArray();
		int nFound = 0;
		for (String[] theStk : Core.Table(MARKET, "stocks"))
		{
			int nSetcode = Integer.parseInt(theStk[0]);
			String szMarket = nSetcode <= 1 ? "m_bFindSHSZ" : nSetcode == 31 || nSetcode == 71 ? "m_bFindHK" : "m_bFindALLOTHER";
			if (szKey.isEmpty() || theReq.optInt(szMarket, 1) == 0 || !(theStk[1].contains(szKey) || theStk[2].toUpperCase().contains(szKey)))
				continue;
			if (nFound++ >= nOffset && theList.length() < nWant)
				theList.put(new JSONArray().put(nSetcode).put(theStk[1]).put(theStk[2]).toString());
		}
		return theList.toString();
	}

	/** A selection zone's list: wantnum stocks of the file from startxh. */
	private String Ranking(int nStart, int nWant)
	{
		JSONArray theList = new JSONArray();
		List<String[]> theStks = Core.Table(MARKET, "stocks");
		for (int i = Math.max(0, nStart); i < theStks.size() && theList.length() < nWant; i++)
			theList.put(new JSONArray().put(Integer.parseInt(theStks.get(i)[0])).put(theStks.get(i)[1]).put(theStks.get(i)[2]).toString());
		return theList.toString();
	}

	/** A file of the user path (filename), wantlen characters from pos; null (an error) when it is missing. */
	private String UserFile(JSONObject theReq) throws Exception
	{
		java.io.File theFile = Core.UserFile(theReq.optString("filename"));
		if (theReq.optString("filename").isEmpty() || !theFile.isFile())
			return null;
		String szText = new String(Files.readAllBytes(theFile.toPath()), StandardCharsets.UTF_8);
		int nPos = (int) Math.min(Math.max(0, theReq.optLong("pos")), szText.length());
		int nEnd = (int) Math.min(szText.length(), nPos + Math.max(0, theReq.optLong("wantlen", szText.length())));
		return new JSONObject().put("buf", szText.substring(nPos, nEnd)).put("tdx_attach", theReq.optString("tdx_attach")).toString();
	}

	/** Information titles of the type asked for. */
	private String InfoTitles(JSONObject theReq) throws Exception
	{
		JSONArray theList = new JSONArray();
		for (String[] theRow : Core.Table(MARKET, "info titles"))
		{
			if (theRow.length > 2 && theRow[0].equals(theReq.optString("type")))
				theList.put(new JSONObject().put("title", theRow[1]).put("date", theRow[2]));
		}
		return new JSONObject().put("num", theList.length()).put("list", theList).put("tdx_attach", theReq.optString("tdx_attach")).toString();
	}

	/** Indicator codes of a type (slot 0), for the main chart when the draw mode (slot 1) is 1, else below it. */
	private tdxParam Indicators(tdxParam param)
	{
		String szType = param.getParamByNo(0), szMode = param.getParamByNo(1);
		JSONArray theList = new JSONArray();
		for (String[] theZb : Core.Table(MARKET, "indicators"))
		{
			if (theZb[0].equals(szType) && theZb[3].equals("1") == "1".equals(szMode))
				theList.put(theZb[1]);
		}
		JSONObject theInfo = new JSONObject();
		try
		{
			theInfo.put("zbLx", Integer.parseInt(szType)).put("nDrawMode", Integer.parseInt(szMode)).put("back", param.getParamByNo(2));
		}
		catch (Exception e)
		{
		}
		return Param(theInfo.toString(), theList.toString());
	}

	/** An indicator's name, help and parameters (V2ZbInfo's keys); draw mode 0 main chart, 1 below it. */
	private tdxParam IndicatorInfo(String szCode)
	{
		JSONObject theInfo = new JSONObject();
		try
		{
			for (String[] theZb : Core.Table(MARKET, "indicators"))
			{
				if (!theZb[1].equalsIgnoreCase(szCode))
					continue;
				JSONArray theParas = new JSONArray();
				for (String[] thePara : Core.Table(MARKET, "indicator params"))
				{
					if (thePara[0].equalsIgnoreCase(szCode))
						theParas.put(new JSONObject().put("acParaName", thePara[1]).put("nMin", Integer.parseInt(thePara[2]))
								.put("nMax", Integer.parseInt(thePara[3])).put("nStep", Integer.parseInt(thePara[4])).put("nDefault", Integer.parseInt(thePara[5])));
				}
				theInfo.put("acCode", theZb[1]).put("acName", theZb[2]).put("lpszHelp", theZb.length > 4 ? theZb[4] : "")
						.put("nDrawMode", theZb[3].equals("1") ? 0 : 1).put("nParaNum", theParas.length()).put("aPara", theParas.toString());
			}
		}
		catch (Exception e)
		{
		}
		return Param("", theInfo.toString());
	}

	/** A grid's rows: the sectors, the stocks of the file that a sector (by code, else by name) holds, or all stocks (a ranking). */
	private List<String[]> GridRows(int nCtrlPtr)
	{
		String szClass = Core.PeerClass(nCtrlPtr);
		if (!szClass.equals("UMobileSubHq"))
			return Core.Table(MARKET, szClass.equals("UMobileBkzs") ? "sectors" : "stocks");
		ArrayList<String[]> theRows = new ArrayList<String[]>();
		String[] theKey = mSectorOf.get(nCtrlPtr);
		for (String[] theSector : Core.Table(MARKET, "sectors"))
		{
			if (theKey == null || theSector.length < 3 || !(theSector[0].equals(theKey[0]) || theSector[1].equals(theKey[1])))
				continue;
			for (String szStk : theSector[2].split("\\s+"))
			{
				for (String[] theStk : Core.Table(MARKET, "stocks"))
				{
					if (theStk[1].equals(szStk))
						theRows.add(theStk);
				}
			}
			break;
		}
		return theRows;
	}

	/** A kind of chart's indicators; at first the first of [indicators] drawn on the main chart and the first drawn below it. */
	private String[] ChartZb(String szClass)
	{
		if (!mChartZb.containsKey(szClass))
		{
			String[] theZb = { "", "", "" };
			for (String[] theRow : Core.Table(MARKET, "indicators"))
			{
				int nSlot = theRow[3].equals("1") ? 0 : 1;
				theZb[nSlot] = theZb[nSlot].isEmpty() ? theRow[1] : theZb[nSlot];
			}
			mChartZb.put(szClass, theZb);
		}
		return mChartZb.get(szClass);
	}

	private void PostRows(final int nCtrlPtr, final int nRows)
	{
		Core.Post(new Runnable()
		{
			@Override
			public void run()
			{
				Object theGrid = mGrids.get(nCtrlPtr);
				if (theGrid != null && Core.Peer(nCtrlPtr) != null)
					Core.Call(theGrid, "SetGridRow", nRows);
			}
		});
	}

	// ---- the file ----

	/** change % = (price - previous close) / previous close */
	private static String Zdf(String[] theStk)
	{
		double fClose = Double.parseDouble(theStk[3]), fNow = Double.parseDouble(theStk[4]);
		return fClose > 0 ? String.format("%.2f%%", (fNow - fClose) / fClose * 100) : "0.00%";
	}

	private static tdxParam Param(String... szValues)
	{
		tdxParam param = new tdxParam();
		for (int i = 0; i < szValues.length; i++)
			param.setTdxParam(i, 3, szValues[i]);
		return param;
	}
}
