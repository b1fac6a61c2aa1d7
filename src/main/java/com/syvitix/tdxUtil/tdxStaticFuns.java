/*
 * Holds static helpers built around integer market and block codes. Predicates test whether a code
 * belongs to a group, and classifiers turn a market code plus a security code into an index test
 * or a category label. Lazily built tables supply labels and menu ids, and small builders make
 * Android bitmaps, color lists and selectors. Each lookup method calls its initializer first, and
 * the initializer fills a shared static map only while it is null, so later calls reuse that map.
 * The bitmap helpers read sizes from the application object, which they cast to App.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.SparseArray;

import com.syvitix.AndroidCore.App;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use the class name directly and keep no instance.
 */
public class tdxStaticFuns {

	/*- 市场类型 -*/
	public static final int SZ = 0;
	public static final int SH = 1;
	public static final int HK = 2;
	
	/**
	 * Market codes can share a value or a label under different names: SC_CZ and DOMAIN_GZQH are
	 * both 47, and SC_SG (46) and SC_HJ (55) carry the same label.
	 */
	public static final int SC_CO = 16;			//纽约商品
	public static final int SC_GO = 13;			//国际贵金属
	public static final int SC_TO = 19;			//东京工业品
	public static final int SC_SG = 46;			//上海黄金
	public static final int SC_HG = 38;			//宏观指标
	public static final int SC_FX = 11;			//交叉外汇
	public static final int SC_OZ = 4;			//郑州期权
	public static final int SC_OD = 5;			//大连商品期权
	public static final int SC_OS = 6;			//上海商品期权
	public static final int SC_OJ = 7;			//中金所期权
	public static final int SC_QQ = 8;			//上证期权
	public static final int SC_QD = 29;			//大连商品
	public static final int SC_QZ = 28;			//郑州商品
	public static final int SC_QS = 30;			//上海商品

	public static final int SC_KG = 48;			//恒生创业板（港股）
	public static final int SC_GGT = 71;		//港股通
	public static final int SC_KH = 31;			//恒生股票（港股）
	public static final int SC_KR = 32;			//恒生认购权证（港股）
	public static final int SC_KT = 49;			//香港基金（港股）
	public static final int SC_BH = 50;			//渤海商品
	
	public static final int SC_KB = 22;			//债券
	public static final int SC_IP = 15;			//伦敦石油
	public static final int SC_NB = 20;			//纽约期货
	public static final int SC_ZZ = 62;			//中证指数
	public static final int SC_LM = 14;			//伦敦金属
	public static final int SC_NY = 17;			//纽约石油
	public static final int SC_QW = 63;			//期权
	public static final int SC_SQ = 9;			//深证期权
	public static final int SC_CB = 18;			//芝加哥谷
	public static final int SC_FE = 10;			//基准外汇
	public static final int SC_HJ = 55;			//上海黄金	
	public static final int SC_TA = 56;			//私募基金
	public static final int SC_TB = 57;			//券商理财产品
	public static final int SC_TC = 58;			//券商货币产品
	public static final int SC_MA = 60;			//主力期货合约
	public static final int SC_TI = 42;			//商品指数
	public static final int SC_HB = 43;			//B股转H股
	public static final int SC_SB = 44;			//股转系统
	public static final int SC_FH = 27;			//香港指数
	public static final int SC_FB = 34;			//货币型基金
	public static final int SC_MG = 41;			//美股知名公司
	public static final int SC_ML = 39;			//马来期货
	public static final int SC_FW = 37;			//全球指数
	public static final int SC_TL = 61;			//套利品种
	public static final int SC_FU = 33;			//开放式基金
	public static final int SC_US = 74;			//美国股票
	public static final int SC_CH = 40;			//中国概念股
	public static final int SC_UZ = 70;			//扩展板块指数
	public static final int SC_WI = 12;			//全球指数
	public static final int SC_CZ = 47;			//中金所期货
		
	public static final int INVALID_JYS		=	255;		//无效交易所值
	
	public static final int SHQHJYS 			=	22; 
	public static final int ZZQHJYS 			=	21; 
	public static final int DLQHJYS 			=	23; 
	public static final int ZJQHJYS			=	26; 	
		
	/**
	 * GetKeyGuyTypeStr compares its type against these; they equal SZ and SH, so a market code can
	 * be passed straight in. KEYGUY_TYPE_DSSTART shares the value 0 with KEYGUY_TYPE_SZGP.
	 */
	protected static final int KEYGUY_TYPE_SHGP = 1;
	protected static final int KEYGUY_TYPE_SZGP = 0;
	protected static final int KEYGUY_TYPE_DSSTART = 0;
	
	/**
	 * Special block codes start at 10000, above every market code in this class, so the two kinds
	 * cannot collide in one int.
	 */
	public static final int SPE_ALL = 10000;		//全部股
	public static final int SPE_HY1 = 10001;
	public static final int SPE_HY2 = 10002;
	public static final int SPE_HY3 = 10003;
	public static final int SPE_GN  = 10004;		//概念版块
	public static final int SPE_FG  = 10005;		//风格版块
	public static final int SPE_DY  = 10006;		//地域版块	
	
	public static final int SPE_BLFROM = 20000; 		//板块来自某个地方
	public static final int SPE_ZSFROM = 30000;

	/**
	 * IsHKStockDomain also accepts these five block codes, so it matches either a market code or
	 * one of these blocks.
	 */
	public static final int SPEC_HK_BLOCK1	= 12001;
	public static final int SPEC_HK_BLOCK2	= 12002;
	public static final int SPEC_HK_BLOCK3	= 12003;
	public static final int SPEC_HK_BLOCK4	= 12004;
	public static final int SPEC_HK_BLOCK5	= 12005;
	
	public static final int SPEC_US_BLOCK1	= 13001;
	public static final int SPEC_US_BLOCK2	= 13002;
	public static final int SPEC_FU_BLOCK1	= 14001;
	public static final int SPEC_FU_BLOCK2	= 14002;
	public static final int SPEC_FU_BLOCK3	= 14003;
	public static final int SPEC_FU_BLOCK4	= 14004;
	public static final int SPEC_FU_BLOCK5	= 14005;
	
	public static final int SPEC_SB_BLOCK1	= 14501;
	public static final int SPEC_SB_BLOCK2	= 14502;
	public static final int SPEC_SB_BLOCK3	= 14503;
	public static final int SPEC_SB_BLOCK4	= 14504;
	public static final int SPEC_SB_BLOCK5	= 14505;
	public static final int SPEC_SB_BLOCK6	= 14506;
	public static final int SPEC_SB_BLOCK7	= 14507;
	public static final int SPEC_SB_BLOCK8	= 14508;
	public static final int SPEC_SB_BLOCK9	= 14509;
	public static final int SPEC_SB_BLOCK10	= 14510;
	public static final int SPEC_SB_BLOCK11	= 14511;
	
	/**
	 * A-share block codes run from 11001 to 11031, but 11010 and 11011 are not defined.
	 */
	public static final int SPEC_AB_BLOCK1	= 11001;
	public static final int SPEC_AB_BLOCK2	= 11002;
	public static final int SPEC_AB_BLOCK3	= 11003;
	public static final int SPEC_AB_BLOCK4	= 11004;
	public static final int SPEC_AB_BLOCK5	= 11005;
	public static final int SPEC_AB_BLOCK6	= 11006;
	public static final int SPEC_AB_BLOCK7	= 11007;
	public static final int SPEC_AB_BLOCK8	= 11008;
	public static final int SPEC_AB_BLOCK9	= 11009;
	public static final int SPEC_AB_BLOCK12	= 11012;
	public static final int SPEC_AB_BLOCK13	= 11013;
	public static final int SPEC_AB_BLOCK14	= 11014;
	public static final int SPEC_AB_BLOCK15	= 11015;
	public static final int SPEC_AB_BLOCK16	= 11016;
	public static final int SPEC_AB_BLOCK17	= 11017;
	public static final int SPEC_AB_BLOCK18	= 11018;
	public static final int SPEC_AB_BLOCK19	= 11019;
	public static final int SPEC_AB_BLOCK20	= 11020;
	public static final int SPEC_AB_BLOCK21	= 11021;
	public static final int SPEC_AB_BLOCK22	= 11022;
	public static final int SPEC_AB_BLOCK23	= 11023;
	public static final int SPEC_AB_BLOCK24	= 11024;
	public static final int SPEC_AB_BLOCK25	= 11025;
	public static final int SPEC_AB_BLOCK26	= 11026;
	public static final int SPEC_AB_BLOCK27	= 11027;
	public static final int SPEC_AB_BLOCK28	= 11028;
	public static final int SPEC_AB_BLOCK29	= 11029;
	public static final int SPEC_AB_BLOCK30	= 11030;
	public static final int SPEC_AB_BLOCK31	= 11031;
	
	/**
	 * These mirror SC_ codes (60 = SC_MA, 28 = SC_QZ, 29 = SC_QD, 30 = SC_QS, 47 = SC_CZ, 50 =
	 * SC_BH), so either name gives the same predicate result.
	 */
	public static final int DOMAIN_ZLHY		=	60;				//主力合约
	public static final int DOMAIN_ZZSP		=	28;				//郑州商品
	public static final int DOMAIN_DLSP		=	29;				//大连商品
	public static final int DOMAIN_SHSP		=	30;				//上海商品	
	public static final int DOMAIN_GZQH 		= 47; 			//中金所期货;	
	public static final int DOMAIN_BHSP		=    50;				//渤海商品
	
	public static final int DOMAIN_HKIDX 	= 27;      		//香港指数;	
	public static final int DOMAIN_HKSE 	= 31;      		//恒生股票;	
	public static final int DOMAIN_GEM 		= 48;      		//恒生创业板;	
	public static final int DOMAIN_HKRG 	= 32;      		//恒生认购权证;	
	public static final int DOMAIN_HKJJ 	= 49;			//香港基金;	
	public static final int DOMAIN_GGT 		= 71;
	/**
	 * Negative, so it equals no market code here, yet IsHKStockDomain still counts it as Hong
	 * Kong.
	 */
	public static final int DOMAIN_SSGG 		= -3;
	public static final int DOMAIN_BTOH 		= 43 ;  				/* B转H股*/
	
	/**
	 * Returns true only for 71, the same test as IsGgtStockDomain.
	 */
	public static boolean IsGgtDomain(int nDomain) 
	{
		if(nDomain == DOMAIN_GGT)
			return true;

		return false;
	}
	
	/**
	 * True for exactly six codes: 60, 28, 29, 30, 47 and 50; for example 29 gives true and 46
	 * gives false.
	 */
	public static boolean IsQhStockDomain(int nDomain) 
	{	
		if( nDomain == DOMAIN_ZLHY 	||
			nDomain == DOMAIN_ZZSP 	||
			nDomain == DOMAIN_DLSP 	||
			nDomain == DOMAIN_SHSP 	||
			nDomain == DOMAIN_GZQH	||
			nDomain == DOMAIN_BHSP )
			return true;
		
		return false;
	}
	
	/**
	 * True for the codes 4 to 9; SC_QW (63) is not part of this set.
	 */
	public static boolean IsQQStockDomain(int nDomain) 
	{
		if( nDomain == SC_OZ ||
			nDomain == SC_OD ||
			nDomain == SC_OS ||
			nDomain == SC_OJ ||
			nDomain == SC_QQ ||
			nDomain == SC_SQ )
			return true;
		
		return false;
	}
	
	public static boolean IsHKStockDomain(int nDomain) 
	{
		if( nDomain == DOMAIN_HKIDX 	||
			nDomain == DOMAIN_HKSE  	||
			nDomain == DOMAIN_GEM		||
			nDomain == DOMAIN_HKRG	 	||
			nDomain == DOMAIN_HKJJ		||
			nDomain == DOMAIN_SSGG 	||
			nDomain == DOMAIN_GGT 	||
			nDomain== SPEC_HK_BLOCK1 ||
			nDomain== SPEC_HK_BLOCK2 ||
			nDomain== SPEC_HK_BLOCK3 ||
			nDomain== SPEC_HK_BLOCK4 ||
			nDomain== SPEC_HK_BLOCK5)
			return true;

		return false;
	}
	
	public static boolean IsGgtStockDomain(int nDomain) 
	{
		if(nDomain == DOMAIN_GGT )
			return true;
		
		return false;
	}
	
	/**
	 * True only for 74 and 41.
	 */
	public static boolean IsMgStockDomain(int nDomain) 
	{
		if(nDomain == SC_US || nDomain == SC_MG )
			return true;
		
		return false;
	}
	
	/**
	 * For SH and SZ the answer comes from the code-based rule in IsABzs; for any other market the
	 * whole market counts as an index when it is 70, 27, 12, 37 or 42.
	 */
	public static boolean IsZs(String code, int setcode) 
	{
		if(IsABzs(code, setcode) || (setcode == SC_UZ) || (setcode == SC_FH) || 
				setcode == SC_WI || setcode == SC_FW || setcode == SC_TI)
			return true;
		else
			return false;	
	}
	
	/**
	 * Returns false outside SH and SZ. An SH code starting with '8' counts as an index before any
	 * parsing, so "880001" passes.
	 */
	private static boolean IsABzs(String code, int setcode) 
	{
		boolean bResult = false;

		if(setcode == SH || setcode == SZ)
		{
			if((setcode == SH) && (code.charAt(0) == '8'))
			{
				bResult = true;
			}
			else
			{
				int l ;

				try{
					// A code that is not a plain integer ends the check with false.
					l = Integer.parseInt(code);
				}catch(Exception e)
				{
					return bResult;
				}
				// For example "000001" parses to 1 and is an SH index, while "600000" is 600000
				// and is not.
				if(setcode == SH)
				{
					// 上海指数代码位于 999 及以下或 999000 以上
					if(l> 999000 || l <=999)
						bResult =  true;
					else
						bResult = false;
				}
				// SZ indices need the prefix "39", e.g. "399001"; any other numeric SZ code stays
				// false.
				if(setcode == SZ && code.charAt(0) == '3' && code.charAt(1) == '9')
					bResult = true;
			}
		}

		return bResult;
	}
	/*是不是AB股票*/
	public static boolean IsABStock(int setcode) 
	{
		// -1 is accepted alongside SZ and SH.
		if(setcode == -1 || setcode == SZ || setcode == SH)
			return true;
		
		return false;	
	}
	
	/**
	 * Returns the first nNum characters, or an empty string when the input is null, nNum is 0 or
	 * the input is shorter. For example ("39", 3) gives "", so a short code simply fails every
	 * prefix test in GetKeyGuyTypeStr.
	 */
	protected static String GetLeft(String szInput,int nNum)
	{
		String szRet = "";
		if ((szInput == null)||(nNum == 0)||(szInput.length() < nNum))
			return szRet;
		
		szRet = szInput.substring(0,nNum);
		return szRet;
	}
	
	/**
	 * Label table keyed by market code, filled once by initTypeMap and read by GetKeyGuyTypeStr.
	 */
	private static SparseArray<String> g_typeMap = null;
	
	/**
	 * Fills the table only while it is null. Several codes share a label (46 and 55, 56 and 59, 63
	 * and 64), and codes such as 1, 2, 3, 21 and 72 get no entry.
	 */
	protected static void initTypeMap()
	{
		if(g_typeMap == null)
		{
			g_typeMap = new SparseArray<String>();
			
			g_typeMap.put(4, "郑州期权");
			g_typeMap.put(5, "大连期权");
			g_typeMap.put(6, "上海期权");
			g_typeMap.put(7, "中金所期权");
			g_typeMap.put(8, "上证期权");
			g_typeMap.put(9, "深证期权");
			g_typeMap.put(10,"基准外汇");
			g_typeMap.put(11,"交叉外汇");
			g_typeMap.put(12,"全球指数");
			g_typeMap.put(13,"国际贵金属");
			g_typeMap.put(14,"伦敦金属");
			g_typeMap.put(15,"伦敦石油");
			g_typeMap.put(16,"纽约商品");
			g_typeMap.put(17,"纽约石油");
			g_typeMap.put(18,"芝加哥谷");
			g_typeMap.put(19,"东京工业品");
			g_typeMap.put(20,"纽约期货");
			
			g_typeMap.put(27, "香港指数");
			g_typeMap.put(31, "香港主板");
			g_typeMap.put(48, "香港创业板");
			g_typeMap.put(32, "香港权证");
			g_typeMap.put(49, "香港基金");
			g_typeMap.put(22, "香港债券");
			g_typeMap.put(23, "香港股指期货");
			g_typeMap.put(24, "香港金融期货");
			g_typeMap.put(25, "香港股票期货");
			g_typeMap.put(26, "香港期权");
			
			g_typeMap.put(28, "郑州商品");
			g_typeMap.put(29, "大连商品");
			g_typeMap.put(30, "上海商品");
			
			g_typeMap.put(42, "商品指数");
			g_typeMap.put(43, "B股转H股");
			g_typeMap.put(44, "股转系统");
			g_typeMap.put(45, "OTC品种");
			g_typeMap.put(46, "上海黄金");
			g_typeMap.put(47, "中金所期货");
			
			g_typeMap.put(50, "渤海商品");
			g_typeMap.put(51, "大宗品种");
			g_typeMap.put(52, "大宗品种");
			g_typeMap.put(53, "大宗连续");
			g_typeMap.put(54, "国债预发行");
			g_typeMap.put(55, "上海黄金");
			g_typeMap.put(56, "私募基金");
			g_typeMap.put(57, "券商理财产品");
			g_typeMap.put(58, "券商货币产品");
			g_typeMap.put(59, "私募基金");
			
			g_typeMap.put(33, "开放式基金");
			g_typeMap.put(34, "货币型基金");
			g_typeMap.put(35, "券商理财产品");
			g_typeMap.put(36, "券商货币产品");
			
			g_typeMap.put(37 ,"全球指数");
			g_typeMap.put(38 ,"宏观指标");
			
			g_typeMap.put(39, "马来期货");
			g_typeMap.put(40 ,"中国概念股");
			g_typeMap.put(41 ,"美股知名公司");
			g_typeMap.put(60 ,"主力期货合约");
			g_typeMap.put(61 ,"套利品种");
			g_typeMap.put(62 ,"中证指数");
			g_typeMap.put(63 ,"期权产品");
			g_typeMap.put(64 ,"期权产品");
			
			g_typeMap.put(70 ,"扩展板块指数");
			g_typeMap.put(71 ,"港股通品种");
			g_typeMap.put(74 ,"美国股票");
			g_typeMap.put(76, "齐鲁商品");
		}
	}
	
	// 相等返回0，不等返回1，任一为null返回-1
	protected static int strcmp(String szS1, String szS2)
	{
		// Gives no ordering: 1 is returned whether the strings differ early or late.
		if (szS1 == null || szS2 == null)
			return -1;
		
		return szS1.equals(szS2) ? 0 : 1;
	}
	
	// 按市场类型及代码取品种分类名称
	public static String GetKeyGuyTypeStr(int nType, String strTmp)
	{
		// The table is filled first because the final branch reads it.
		initTypeMap();
		String strType = "";
		// SZ rules run in order and the first match wins. "399001" stops at the index test,
		// "300750" is caught by "30", and "002415" misses "30" and then matches "002" before the
		// broader "00" test can claim it.
		if (nType == KEYGUY_TYPE_SZGP)
		{
			if (strcmp(GetLeft(strTmp, 2), "39") == 0)
				strType = "深圳指数";
			else if (strcmp(GetLeft(strTmp, 1), "4") == 0 || strcmp(GetLeft(strTmp, 1), "8") == 0)
				strType = "股转系统";
			else if (strcmp(GetLeft(strTmp, 2), "30") == 0)
				strType = "创业板";
			else if (strcmp(GetLeft(strTmp, 3), "002") == 0 || strcmp(GetLeft(strTmp, 3), "003") == 0
					|| strcmp(GetLeft(strTmp, 3), "004") == 0)
				strType = "中小板";
			else if (strcmp(GetLeft(strTmp, 2), "00") == 0)
				strType = "深圳A股";
			else if (strcmp(GetLeft(strTmp, 1), "2") == 0)
				strType = "深圳B股";
			else if (strcmp(GetLeft(strTmp, 2), "03") == 0)
				strType = "深圳权证";
			else if (strcmp(GetLeft(strTmp, 2), "15") == 0 || strcmp(GetLeft(strTmp, 2), "16") == 0
					|| strcmp(GetLeft(strTmp, 2), "17") == 0 || strcmp(GetLeft(strTmp, 2), "18") == 0)
				strType = "深圳基金";
			else
				strType = "深圳其它";
		}
		else if (nType == KEYGUY_TYPE_SHGP)
		{
			// Starts at 100000 so a code that does not parse falls inside the stock range 1000 to
			// 989999 and is classified by its prefix, not as an index.
			int nTmp = 100000;
			try {
				nTmp = Integer.parseInt(strTmp);
			} catch (Exception e) {
			}
			// "880" is tested first because such codes also lie in the numeric stock range. For
			// example "880001" gives the block-index label, "600519" gives SH A shares, and
			// "000001" parses to 1 and gives the SH index label.
			if (strcmp(GetLeft(strTmp, 3), "880") == 0)
				strType = "板块指数";
			else if (nTmp < 990000 && nTmp > 999)
			{
				if (strcmp(GetLeft(strTmp, 1), "6") == 0)
					strType = "上海A股";
				else if (strcmp(GetLeft(strTmp, 1), "9") == 0)
					strType = "上海B股";
				else if (strcmp(GetLeft(strTmp, 2), "58") == 0)
					strType = "上海权证";
				else if (strcmp(GetLeft(strTmp, 2), "50") == 0 || strcmp(GetLeft(strTmp, 2), "51") == 0)
					strType = "上海基金";
				else
					strType = "上海其它";
			}
			else
				strType = "上海指数";
		}
		else if (nType >= 0)
		{
			// Any other non-negative code uses the table; a code with no entry yields null rather
			// than an empty string, while a negative code keeps the empty string.
			strType = g_typeMap.get(nType);
		}
		return strType;
	}
	
	/**
	 * Returns the fixed id for a menu name, or null for a null name or a name missing from the
	 * table, which is built on the first call.
	 */
	public static Integer GetMenuIdByName(String szName) {
		if (szName == null) {
			return null;
		}
		InitSyMenuInfo();
		return mSyMenuMap.get(szName);
	}
	/**
	 * Created on the first lookup and never cleared, so every later call sees the same entries.
	 */
	private static HashMap<String, Integer> mSyMenuMap = null;
	/*手机首页固定数字ID*/
	private static void InitSyMenuInfo(){
		if (mSyMenuMap == null) {
			mSyMenuMap = new HashMap<String, Integer>();
			mSyMenuMap.put("HOME_ZJLL", 547356672);
			mSyMenuMap.put("HOME_DPZS", 544210944);
			mSyMenuMap.put("HOME_ZHBK", 538968064);
			mSyMenuMap.put("HOME_ZHPM", 540016640);
			mSyMenuMap.put("HOME_QHHY", 546308096);
			mSyMenuMap.put("HOME_HK",   545259520);
			mSyMenuMap.put("HOME_AHDZ", 541065216);
			mSyMenuMap.put("HOME_JJ",   788660224);
			mSyMenuMap.put("HOME_MG",   788791296);
			mSyMenuMap.put("HOME_HQ",   788725760);
			mSyMenuMap.put("HOME_XTSZ", 542113792);
			mSyMenuMap.put("HOME_VS" , 812646400);
			mSyMenuMap.put("HOME_HQGG", 738197504);
			mSyMenuMap.put("FGN_SXSJ", 805830656);
			mSyMenuMap.put("FGN_WLZT", 810549248);
			mSyMenuMap.put("FGN_HFSZ", 822083584);
			mSyMenuMap.put("FGN_YYSZ", 824180736);
			mSyMenuMap.put("FGN_ZDYS", 823132160);
			mSyMenuMap.put("FGN_MSGZX",1657798656);
			mSyMenuMap.put("FGN_ZZLJSZ",1658847232);
			mSyMenuMap.put("FGN_ZNKF",1879048192);
		}
	}
	/**
	 * Works like GetMenuIdByName but over a table whose values run from 0 to 6; an unknown name
	 * gives null.
	 */
	public static Integer GetJyScrollGnById(String szName) {
		if (szName == null) {
			return null;
		}
		InitJyScrollMenuInfo();
		return mJyScrollMap.get(szName);
	}
	private static HashMap<String, Integer> mJyScrollMap = null;
	private static void InitJyScrollMenuInfo(){
		if (mJyScrollMap == null) {
			mJyScrollMap = new HashMap<String, Integer>();
			mJyScrollMap.put("WEB_ZJGF", 0);
			mJyScrollMap.put("TM_MRWT", 1);
			mJyScrollMap.put("TM_MCWT", 2);
			mJyScrollMap.put("WEB_CH", 3);
			mJyScrollMap.put("WEB_HZ", 4);
			mJyScrollMap.put("WEB_CD", 5);
			mJyScrollMap.put("WEB_CX", 6);
		}
	}
	/**
	 * Picks 0.78 of the app's normal size, or 0.62 for strings of five or more characters, and
	 * passes it on. With a normal size of 40, "ABCD" gets 31 and "ABCDE" gets 24, since the cast
	 * truncates.
	 */
	public static Bitmap getThumb(Context context, String s, int color) {
		/**
		 * 有5位及以上字符时需要进行缩放
		 */
		App myApp = (App)context.getApplicationContext();
		int nFontSize = (int)(0.78 * myApp.GetNormalSize());
		if(s != null && s.length() >= 5){
			nFontSize = (int)(0.62 * myApp.GetNormalSize());
		}
		return getThumb(context, s, color, nFontSize);
	}

	/**
	 * Draws the text on a bitmap one fifth of the screen width wide and half that high, with the
	 * baseline at 68% of the height. A width of 1080 gives 216 by 108 with the baseline at 73.
	 */
	public static Bitmap getThumb(Context context, String s, int color,
                                  float fFontSize) {
		// An ARGB value of 0 is fully transparent, so it is replaced by opaque white.
		if (color == 0)
			color = 0xffffffff;
		App myApp = (App) context.getApplicationContext();
		int nWidth = myApp.GetWidth() / 5;
		int nHeigth = nWidth / 2;

		// ARGB_4444 stores two bytes per pixel and keeps an alpha channel, so the area around the
		// text stays transparent.
		Bitmap bmp = Bitmap.createBitmap(nWidth, nHeigth,
				Bitmap.Config.ARGB_4444);
		Canvas theCanvas = new Canvas(bmp);
		Paint thePaint = new Paint();

		thePaint.setTextSize(fFontSize);
		thePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		thePaint.setColor(color);
		// Text longer than seven characters starts at a small scaled left offset; shorter text is
		// centered at half the width.
		if(s.length() > 7){
			thePaint.setTextAlign(Paint.Align.LEFT);
			theCanvas.drawText(s, myApp.GetValueByVRate(2.0f),  (int) (nHeigth * 0.68),
					thePaint);
		}else{
			thePaint.setTextAlign(Paint.Align.CENTER);
			theCanvas.drawText(s, nWidth / 2, (int) (nHeigth * 0.68),
					thePaint);
		}

		return bmp;
	}

	/**
	 * Copies a flat JSON object into a Bundle as strings, after first setting fromwebv2 to true;
	 * null, empty or malformed input returns a Bundle holding only that flag.
	 */
	public static Bundle ConvertOpenUIConfigParamToBundle(String szJsonParam){
		Bundle theData = new Bundle();
		theData.putBoolean("fromwebv2",true);
		if(szJsonParam != null && !szJsonParam.isEmpty()) {
			try{
				JSONObject theJsonParam = new JSONObject(szJsonParam);
				Iterator<String> theKeysIt = theJsonParam.keys();
				if(theKeysIt != null){
					while(theKeysIt.hasNext()){
						String szKey = theKeysIt.next().toString();
						// optString turns each value into text, so numbers, booleans and nested
						// objects arrive as their JSON text; a JSON key named fromwebv2 replaces
						// the boolean with a string.
						String szValue = theJsonParam.optString(szKey);
						theData.putString(szKey, szValue);
					}
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return theData;
	}
	/*
	 * 获取颜色状态列表
	 * 参数1 正常状态的颜色
	 * 参数2 按下状态的颜色
	 * 参数3 焦点状态的颜色
	 * 参数4 无效状态的颜色
	 */
	public static ColorStateList createColorStateList(
			int normal, int pressed, int focused, int unable) {
		// Colors pair with the state sets below by index, and the first matching set wins. Pressed
		// and enabled beats enabled and focused, which beats enabled alone. A disabled but focused
		// view gets the focused color, the unable color applies only to a disabled view whose
		// window has focus, and the empty set is the fallback with the normal color.
		int[] colors = new int[] { pressed, focused, normal, focused, unable,
				normal };
		int[][] states = new int[6][];
		states[0] = new int[] { android.R.attr.state_pressed,android.R.attr.state_enabled };
		states[1] = new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused };
		states[2] = new int[] { android.R.attr.state_enabled };
		states[3] = new int[] { android.R.attr.state_focused };
		states[4] = new int[] { android.R.attr.state_window_focused };
		states[5] = new int[] {};
		ColorStateList colorList = new ColorStateList(states, colors);
		return colorList;
	}
	/*
	 * 生成状态列表
	 * 参数1 正常状态背景
	 * 参数2 按下状态背景
	 * 参数3 焦点状态背景
	 * 参数4 无效状态背景
	 */
	public static StateListDrawable newSelector(Drawable idNormal,
											   Drawable idPressed, Drawable idFocused, Drawable idUnable) {
		// Uses the same order and mapping as createColorStateList but with drawables;
		// StateListDrawable also takes the first matching entry, so reordering the addState calls
		// changes which drawable shows.
		StateListDrawable bg = new StateListDrawable();
		Drawable normal = idNormal == null ? null : idNormal;
		Drawable pressed = idPressed == null ? null : idPressed;
		Drawable focused = idFocused == null ? null : idFocused;
		Drawable unable = idUnable == null ? null : idUnable;
		// View.PRESSED_ENABLED_STATE_SET
		bg.addState(new int[] { android.R.attr.state_pressed,android.R.attr.state_enabled }, pressed);
		// View.ENABLED_FOCUSED_STATE_SET
		bg.addState(new int[] { android.R.attr.state_enabled,android.R.attr.state_focused }, focused);
		// View.ENABLED_STATE_SET
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);
		// View.FOCUSED_STATE_SET
		bg.addState(new int[] { android.R.attr.state_focused }, focused);
		// View.WINDOW_FOCUSED_STATE_SET
		bg.addState(new int[] { android.R.attr.state_window_focused }, unable);
		// View.EMPTY_STATE_SET
		bg.addState(new int[] {}, normal);
		return bg;
	}

	/**
	 * @param dValue	:	处理的浮点数
	 * @param nXS		:	限制的小数位
	 */
	public static String FixDoubleXs(Double dValue, int nXS)	// nXS小数位数
	{
		// Only 0 to 4 places are formatted with rounding; any other count, including a negative
		// one, falls back to the Double's own text. For example (1.23456, 2) gives "1.23" but
		// (1.23456, 5) gives "1.23456". String.format uses the default locale, so the separator
		// may be a comma.
		String sValue = "";
		if(nXS == 0)
			sValue = String.format("%.0f", dValue);
		else if(nXS == 1)
			sValue = String.format("%.1f", dValue);
		else if(nXS == 2)
			sValue = String.format("%.2f", dValue);
		else if(nXS == 3)
			sValue = String.format("%.3f", dValue);
		else if(nXS == 4)
			sValue = String.format("%.4f", dValue);
		else
			sValue = ""+dValue;

		return sValue;
	}
	/**
	 * Returns false when the path does not exist or when creating or checking the File throws, as
	 * with a null path; a directory also counts as existing.
	 */
	public static boolean fileIsExists(String path){
		try{
			File f=new File(path);
			if(!f.exists()){
				return false;
			}

		}catch (Exception e) {
			return false;
		}
		return true;
	}
}
