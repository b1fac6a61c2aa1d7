/*
 * Builds a tree of item descriptors from XML elements: LoadItemInfoByElment reads one element's
 * attributes, inherits color domain, size domain and toolbar list from the parent item, registers
 * the item in a shared ID map and recurses into element children through LoadChildElement. Each
 * item then answers classification queries from its Template, Type, RunTag and ID strings, and
 * GetCreateViewID turns those answers into a view ID plus bundle entries. The inner
 * ViewLayoutParam builds color keys from the item's color domain, so it must load after that
 * domain is settled. GetTipsCont turns placeholder tip tokens into display text through the
 * application object, in one case asynchronously.
 */
package com.syvitix.FrameCfg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class tdxItemInfo {
	/**
	 * Inner (non-static) class so it can read the enclosing item's mColorDomain; each color field
	 * holds a color key name, not a resolved color.
	 */
	public class ViewLayoutParam {
		public String mCLR_ViewBkg;
		public String mCLR_RowBkg;
		public String mCLR_RowBkg_Sel;//选中背景色
		
		
		public String mCLR_Title;
		public String mCLR_SubTitle;
		public String mCLR_Tip;
		public String mCLR_SplitLine;//分割线
		
		public boolean mbHasSplitLine = false;
		
		public ViewLayoutParam() {
			mCLR_ViewBkg = "";
			mCLR_RowBkg = "";
			mCLR_RowBkg_Sel = "";
			
			mCLR_Title = "";
			mCLR_SubTitle = "";
			mCLR_Tip = "";
			mCLR_SplitLine = "";
			
			mbHasSplitLine = false;
		}
		
		/**
		 * Each missing or empty attribute falls back to the enclosing color domain plus a fixed
		 * suffix, e.g. domain "Setting" with no CLR_Title gives "Setting_TxtColor". A null element
		 * leaves the constructor's empty strings and false split-line flag untouched.
		 */
		public void LoadViewLayoutParam(Element theElement) {
			if (theElement == null) {
				return;
			}
			
			mCLR_ViewBkg = theElement.getAttribute("CLR_ViewBkg");
			if (mCLR_ViewBkg.isEmpty()) {
				mCLR_ViewBkg = mColorDomain + "_BackColor";
			}
			
			mCLR_RowBkg = theElement.getAttribute("CLR_RowBkg");
			if (mCLR_RowBkg.isEmpty()) {
				mCLR_RowBkg = mColorDomain + "_BackColor1";
			}
			
			mCLR_RowBkg_Sel = theElement.getAttribute("CLR_RowBkg_Sel");
			if (mCLR_RowBkg_Sel.isEmpty()) {
				mCLR_RowBkg_Sel = mColorDomain + "_BackColor1_sel";
			}
			
			mCLR_Title = theElement.getAttribute("CLR_Title");
			if (mCLR_Title.isEmpty()) {
				mCLR_Title = mColorDomain + "_TxtColor";
			}
			
			mCLR_SubTitle = theElement.getAttribute("CLR_SubTitle");
			if (mCLR_SubTitle.isEmpty()) {
				mCLR_SubTitle = mColorDomain + "_SubTxtColor";
			}
			
			mCLR_Tip = theElement.getAttribute("CLR_Tip");
			if (mCLR_Tip.isEmpty()) {
				mCLR_Tip = mColorDomain + "_NoteTxtColor";
			}
			
			mCLR_SplitLine = theElement.getAttribute("CLR_SplitLine");
			if (mCLR_SplitLine.isEmpty()) {
				mCLR_SplitLine = mColorDomain + "_DivideColor";
			}
			
			// Empty attribute means a split line is drawn; "0" turns it off; any other integer
			// such as "2", or an unparsable value such as "abc", turns it on.
			String HasSplitLine = theElement.getAttribute("HasSplitLine");
			if (HasSplitLine.isEmpty()) {
				mbHasSplitLine = true;
			}else {
				try {
					int nSplitLine = Integer.parseInt(HasSplitLine);
					if (nSplitLine == 0) {
						mbHasSplitLine = false;
					}else {
						mbHasSplitLine = true;
					}
				}catch (Exception e) {
					mbHasSplitLine = true;
				}
			}
		}
		
	}
	
	/**
	 * Fixed item IDs that mstrID may be compared against; inside this class only ID_GrzxCenter and
	 * the FIXID_ trade IDs are actually checked.
	 */
	public static final String ID_GrzxHead = "GrzxHead"; 
	public static final String ID_GrzxCenter = "GrzxCenter"; 
	public static final String ID_GrzxBottom = "GrzxBottom";
	public static final String ID_DYTS = "DYTS";
	public static final String ID_SIDE = "Side";
	public static final String ID_ZX = "ZX";
	public static final String ID_HQ = "HQ";
	public static final String ID_Trade = "Trade";
	public static final String ID_Group = "Group";
	public static final String ID_XGMM = "XGMM";
	public static final String ID_ZHGL = "ZHGL";
	public static final String ID_XGXJH = "XGXJH";//信钩小金蛙
	
	public static final String FIXID_TradeCredit = "Trade.Credit";
	public static final String FIXID_TradeStock = "Trade.Stock";
	public static final String FIXID_TradeGGQQ = "Trade.QQ";//港股期权
	public static final String FIXID_TradeMNJY = "Trade.MNJY";//模拟交易
	
	public static final String TOOL_WDSCEDIT = "WdscEdit";//我的收藏进入编辑页面
	public static final String TOOL_ZXGEdit = "ZXGEdit"; // 自选股编辑
	public static final String TOOL_ZXGEditOver = "ZXGEditOver";
	public static final String TOOL_XXZXEDIT = "XxzxEdit";
	public static final String TOOL_DYZXSET= "DyzxSet";
	public static final String TOOL_DYZX_DELETE = "DyzxDelete";
	//公众页面下方工具条
	public static final String TOOL_GGMore = "GGMore";
	public static final String TOOL_HQTab0 = "HQTab_0";
	public static final String TOOL_HQTab1 = "HQTab_1";
	//灰色工具条
	public static final String TOOL_HOMETITLE = "HomeTitle";   //动雅条首页标题工具条
	public static final String TOOL_TOPSCBJ = "TopScbj";   //动雅条收藏编辑自选股切换工具条
	public static final String TOOL_JYDROPLIST = "JyDropList";//交易资金账号下拉列表
	//工具条
	public static final String Tool_Close = "Close";
	public static final String TOOL_Title = "Title";
	public static final String TOOL_Grzx = "Grzx";// 个人中心
	public static final String TOOL_Find = "Find";
	public static final String TOOL_FindFzStk = "FindFzStk";       //筛选区域切换
	public static final String TOOL_More = "More";
	public static final String TOOL_FRAMESEC = "FrameSec";
	public static final String TOOL_BACK = "Back";
	public static final String TOOL_JYYHYE = "JyYhye";//交易菜单的银行余额查询
	public static final String TOOL_YHTDLZC = "YhtRegister";
	public static final String TOOL_Scan = "Scan";
	public static final String TOOL_OEMZDY = "Oemzdy";
	public static final String TOOL_CHANGETRADEACC= "ChangeTradeAcc";
	public static final String TOOL_TRADEINFO = "TradeInfo";
	public static final String TOOL_ReFresh = "ReFresh";
	public static final String TOOL_TitleIm = "TitleIm";// 标题栏上的按钮（红包）
	public static final String TOOL_CHOOSEQS = "ChooseQS";
	//交易sdx专用
	public static final String PP_CURSTKINFO = "#CurStkInfo#";
	public static final String PP_URLYHTLOGINSTAT = "#UrlYhtLoginStat#";
	public static final String RUMPARAM_CACHEFLAG = "CacheFlag";

	public static final String RUNTAG_TXDHead = "TXDHead";
	public static final String RUNTAG_LoginOut = "LoginOut";

	/**
	 * Matches IsHideItem, which treats any non-zero mHideFlag as hidden.
	 */
	public static final int FLAG_SHOW = 0;
	public static final int FLAG_HIDE = 1;

	public String mstrTemplate = "";
	public String mstrID = "";
	public String mstrImage = "";
	public String mstrTitle = "";
	public String mstrSubTitle = "";
	public String mstrType = "";
	public String mstrRunTag = "";
	public String mstrTool = "";
	public String mstrTipInfo = "";
	public String mstrPreIf = "";
	public String mstrPreParam = "";
	public String[] mHqZonesUnit; //一个item对应到多个行情版块
	public String mColorDomain = "Setting";
	public String mSizeDomain = "Setting";
	public String mstrImageRight = "img_hb";
	public String mstrRunParam = "";
	public String mstrSDXPageID = "";
	public int mBottomBarFlag = 0;// 0-没有工具条、1-黄色工具条；2-灰色工具条
	public boolean mNoTopBarFlag = false;

	
	public boolean mIsUseParentTool = false;
	
	public com.syvitix.AndroidCore.UIViewBase mRelativeViewBase;
	public View mChildView;
	public ViewLayoutParam mViewLayoutParam;
	public String[] mToolBarUnit;


	/**
	 * Static, so shared by every instance rather than kept per item.
	 */
	private static int mItemCounter = 0;


	
	/**
	 * Same strings IsFrameSecView accepts as a Template value.
	 */
	public static final String UNIT_FRAMESEC = "FrameSec";//底工具条工作区的框架元素，如果把工作区看成一个页面，就是每个子页面的框架元素
	public static final String UNIT_FRAMESEC2 = "FrameSec2";//用于无底部工具条的页面
		
	/**
	 * Values compared against mstrType by the IsXxx type predicates below.
	 */
	public static final String TYPE_SEGMENT = "Segment";
	public static final String TYPE_NETURL = "NetURL";
	public static final String TYPE_LOCALURL = "LocalURL";
	public static final String TYPE_JYURL = "JyURL";
	public static final String TYPE_EDIT = "Edit";
	public static final String TYPE_COMMAND = "Command";	
	public static final String TYPE_NOTE = "Note";
	public static final String TYPE_TOOL = "Tool";
	public static final String TYPE_NATIVE = "Native";
	public static final String TYPE_NULL= "NULL";
			
	/**
	 * Set from the theOriItemInfo argument and passed unchanged to every descendant during
	 * loading.
	 */
	protected tdxItemInfo mOriItemInfo;
	public tdxItemInfo mParantItemInfo = null;
	public ArrayList<tdxItemInfo> mChildList = null;
	
	public interface tdxTipInfoContListener {
		void onRealTipInfo(String strItemID, String strTipInfo);
	}
	
	//m的缩写意思是member是同一类成员的标示符，当有父类的，需要区分父类的，比如MyNativeView有和父类一样的成员变量
	public ArrayList<String> mHqZoneList = null;
	protected boolean mbFrameItem = false;
	protected boolean mIsJyType = false;
	protected int mHideFlag = 0;//在动雅条中是否不显示
	public String mszXgslInfo = "今日新股";

    //创造的view可能需要依赖的实体，比如行情版块就需要有行情的加载，还为了那些可以多个页面公用的View
    public Object mCallBackObject = null;
	
	
	/**
	 * Loads this item and, recursively, its whole element subtree. The order matters: inherited
	 * domains are applied before the element's own overrides, the layout colors are built only
	 * after the domain is final, and the item is put into theMap before its children, so a child
	 * with the same ID replaces the parent's map entry. mParantItemInfo is assigned only after the
	 * children are loaded; each child receives its father through the parameter instead.
	 */
	public void LoadItemInfoByElment(tdxItemInfo theFatherItemInfo, Element theElement, HashMap<String, tdxItemInfo> theMap, tdxItemInfo theOriItemInfo ) {
		if (theElement == null) {
			return;
		}

		// DOM getAttribute returns an empty string, not null, for a missing attribute, so these
		// fields are never null after loading.
		mstrID = theElement.getAttribute("ID");
		mstrImage = theElement.getAttribute("Image");
		mstrTitle = theElement.getAttribute("Title");
		mstrSubTitle = theElement.getAttribute("subTitle");
		mstrType = theElement.getAttribute("Type");
		mstrRunTag = theElement.getAttribute("RunTag");
		mstrTool = theElement.getAttribute("Tool");
		mstrTipInfo = theElement.getAttribute("TipInfo");//动雅条右侧的tip信息
		mstrPreIf = theElement.getAttribute("PreIf");
		mstrTemplate = theElement.getAttribute("Template");
		mstrPreParam = theElement.getAttribute("PreParam");

		// mHqZonesUnit keeps its previous value (null on a fresh item) when Zones is absent; "A,B"
		// yields two entries.
		String strZones = theElement.getAttribute("Zones");
		if ((strZones != null) && !strZones.isEmpty() ) {
			mHqZonesUnit = strZones.split(",");
		}
		mstrRunParam = theElement.getAttribute("RunParam");
		// Entries are key:value pairs separated by ';', read later by getRunParamValue, e.g.
		// "PageID:Mobile.Foo;CacheFlag:1".
		if ((mstrRunParam != null) && !mstrRunParam.isEmpty() ) {
			mRunParams = mstrRunParam.split(";");
		}
		
		// Precedence is the field default "Setting", then the father's domain, then this element's
		// own SizeDomain or ColorDomain attribute.
		if (theFatherItemInfo != null) {
			SetColorDomain(theFatherItemInfo.mColorDomain);
			mSizeDomain = theFatherItemInfo.mSizeDomain;
		}
		String szSizeDomain = theElement.getAttribute("SizeDomain");
		if ((szSizeDomain != null) && !szSizeDomain.isEmpty() ) {
			mSizeDomain = szSizeDomain;
		}
		String szColorDomain = theElement.getAttribute("ColorDomain");
		if ((szColorDomain != null) && !szColorDomain.isEmpty() ) {
			mColorDomain = szColorDomain;
		}
		
		String szRightImage = theElement.getAttribute("ImageRight");
		if ((szRightImage != null) && !szRightImage.isEmpty()) {
			mstrImageRight = szRightImage;
		}
		
		// An empty attribute keeps the current value; an unparsable one resets it to 0, meaning
		// shown.
		String szHideFlag = theElement.getAttribute("HideFlag");
		if (szHideFlag != null) {
			try {
				if(!szHideFlag.isEmpty()){
					mHideFlag = Integer.parseInt(szHideFlag);	
				}
			} catch (Exception e) {
				mHideFlag = 0;
			}
		}
		
		// Attribute name here is lowercase "bottombarFlag"; empty keeps the current value and an
		// unparsable value resets to 0, no toolbar.
		String strBottomBarFlag =  theElement.getAttribute("bottombarFlag");
		if (strBottomBarFlag != null) {
			try {
				if (!strBottomBarFlag.isEmpty()) {
					mBottomBarFlag = Integer.parseInt(strBottomBarFlag);
				}
			}catch (Exception e) {
				mBottomBarFlag = 0;
			}
		}

		// Only a positive integer sets the flag; "0" or a negative number leaves it as it was
		// (false on a fresh item), and an unparsable value forces false.
		String strNoTopBarFlag = theElement.getAttribute("NoTopBarFlag");
		if (strNoTopBarFlag != null) {
			try {
				if (!strNoTopBarFlag.isEmpty()) {
					int nNoTopBarFlag = Integer.parseInt(strNoTopBarFlag);
					if (nNoTopBarFlag > 0) {
						mNoTopBarFlag = true;
					}
				}
			}catch (Exception e) {
				mNoTopBarFlag = false;
			}
		}

		// An item without its own Tool list takes the father's raw string, and mIsUseParentTool
		// records that it was inherited.
		if ((mstrTool == null || mstrTool.isEmpty()) && theFatherItemInfo != null) {
			mstrTool = theFatherItemInfo.mstrTool;
			mIsUseParentTool = true;
		}
		
		// Because the Tool attribute is never null, mToolBarUnit is always assigned here; an empty
		// string still splits into one empty entry, so the array is never zero-length.
		if (mstrTool != null) {
			mToolBarUnit = mstrTool.split(",");
		}
		

		mViewLayoutParam = new ViewLayoutParam();
		mViewLayoutParam.LoadViewLayoutParam(theElement);
		if (mstrID.equals(ID_GrzxCenter)) {
			if (mViewLayoutParam == null) {
				mViewLayoutParam = new ViewLayoutParam();
				mViewLayoutParam.LoadViewLayoutParam(theElement);
			}
			
		}
		// Must run after mToolBarUnit is built, since it walks that array.
		RemoveRepeatToolUnit();
		if (theMap != null)
			theMap.put(mstrID, this);
		mOriItemInfo = theOriItemInfo;
		LoadChildElement(theElement, theMap, theOriItemInfo);
		
		// Frame-item promotion needs the ID to contain "Trade.", a Tab template with a credit or
		// stock trade ID, and mParantItemInfo already pointing at a frame item;
		// SetFrameItemFlag(true) also forces mBottomBarFlag to 1.
		if (mstrID != null && mstrID.contains("Trade.")) {
			if(IsJyTab() && mParantItemInfo != null && mParantItemInfo.IsFrameItem()){
				SetFrameItemFlag(true);
			}
		}
		
		mParantItemInfo = theFatherItemInfo;
		// A RunParam PageID wins; otherwise the ID gets a "Mobile." prefix unless it already has
		// one, e.g. "HQ" becomes "Mobile.HQ" while "Mobile.HQ" stays unchanged.
		mstrSDXPageID = getRunParamValue("PageID");
		if (mstrSDXPageID == null || mstrSDXPageID.isEmpty()) {
			if (mstrID.startsWith("Mobile.")) {
				mstrSDXPageID = mstrID;
			}
			else {
				mstrSDXPageID = "Mobile." + mstrID;
			}
			
		}

	}
	
	/**
	 * After a full load the field is at least "Mobile.", so this fallback matters for items filled
	 * only by CopyFromOtherTdxItemInfo, which does not copy the page ID.
	 */
	public String GetSDXPageID() {
		if (mstrSDXPageID != null && !mstrSDXPageID.isEmpty()) {
			return mstrSDXPageID;
		}
		return "Mobile.";
	}
	
	/**
	 * Copies field values; the arrays mHqZonesUnit, mRunParams and mToolBarUnit become the same
	 * array objects as the source's, so changes to one item's entries show in both. The top-bar
	 * flag, layout colors, child list, parent, page ID, frame flag and trade flag are not copied.
	 */
	public void CopyFromOtherTdxItemInfo(tdxItemInfo theItemInfo) {
		if (theItemInfo != null) {
			mstrID = theItemInfo.mstrID;
			mstrImage = theItemInfo.mstrImage;
			mstrTitle = theItemInfo.mstrTitle;
			mstrSubTitle = theItemInfo.mstrSubTitle;
			mstrType = theItemInfo.mstrType;
			mstrRunTag = theItemInfo.mstrRunTag;
			mstrTool = theItemInfo.mstrTool;
			mstrTipInfo = theItemInfo.mstrTipInfo;// 动雅条右侧的tip信息
			mstrPreIf = theItemInfo.mstrPreIf;
			mstrTemplate = theItemInfo.mstrTemplate;
			mstrPreParam = theItemInfo.mstrPreParam;
			mHqZonesUnit = theItemInfo.mHqZonesUnit;
			mstrRunParam = theItemInfo.mstrRunParam;
			mRunParams = theItemInfo.mRunParams;
			mSizeDomain = theItemInfo.mSizeDomain;
			mColorDomain = theItemInfo.mColorDomain;
			mstrImageRight = theItemInfo.mstrImageRight;
			mHideFlag = theItemInfo.mHideFlag;
			mBottomBarFlag = theItemInfo.mBottomBarFlag;
			mIsUseParentTool = theItemInfo.mIsUseParentTool;

			mToolBarUnit = theItemInfo.mToolBarUnit;
		}
	}

	/**
	 * Counts blank slots left by RemoveRepeatToolUnit too.
	 */
	public int GetToolBarUnitNum() {
		return mToolBarUnit.length;
	}

	public void SetColorDomain(String strColorDomain) {
		mColorDomain = strColorDomain;
	}

	/**
	 * Blanks later duplicates in place instead of removing them, so positions stay stable for
	 * GetToolBarUnitByNo: "Back,Title,Back" becomes ["Back","Title",""]. Empty entries are skipped
	 * as comparison sources.
	 */
	protected void RemoveRepeatToolUnit() {
		for (int i = 0; i < mToolBarUnit.length; ++i) {
			String strUnit = mToolBarUnit[i];
			if (strUnit == null || strUnit.isEmpty()) {
				continue;
			}
			for (int j = i + 1; j < mToolBarUnit.length ; ++j) {
				if (strUnit.equals(mToolBarUnit[j])) {
					mToolBarUnit[j] = "";
				}
			}
		}
	}

	/**
	 * An out-of-range index returns an empty string, the same value a blanked duplicate slot
	 * returns.
	 */
	public String GetToolBarUnitByNo(int nNo) {
		if (nNo < 0 || nNo >= mToolBarUnit.length) {
			return "";
		}
		return mToolBarUnit[nNo];
	}
	
	public boolean HasBottomBar() {
		return mBottomBarFlag > 0;
	}

	public boolean HasTopBar() {
		return !mNoTopBarFlag;
	}

	public boolean HasSizeDomain() {
		return mSizeDomain != null && !mSizeDomain.isEmpty();
	}

	public void SetHideFlag(int nFlag) {
		mHideFlag = nFlag;
	}

	public void SetJyFlag(boolean bJyType) {
		mIsJyType = bJyType;
	}

	/**
	 * Walks this item and its ancestors through mParantItemInfo; the first ID containing "Trade"
	 * caches true in mIsJyType, so later calls skip the walk. A false result is not cached and is
	 * recomputed on each call.
	 */
	public boolean IsJyType(){
		if (!mIsJyType) {
			tdxItemInfo theItemInfo = this;
			while (theItemInfo != null) {
				if (theItemInfo.mstrID.contains("Trade")) {
					mIsJyType = true;
					break;
				}
				theItemInfo = theItemInfo.mParantItemInfo;
			}
		}
		return mIsJyType;
	}
	
	public boolean IsHideItem() {
		return mHideFlag != 0;
	}
	/**
	 * Each template predicate is an exact, case-sensitive match on mstrTemplate.
	 */
	public boolean IsZdyListView() {
		return (mstrTemplate != null) && mstrTemplate.equals("ListView") ;
	}

	public boolean IsZdyGridView() {
		return (mstrTemplate != null) && mstrTemplate.equals("Grid") ;
	}

	public boolean IsHqZone() {
		return (mstrTemplate != null) && mstrTemplate.equals("HqZone") ;
	}

	public boolean IsFixTab() { return (mstrTemplate != null) && mstrTemplate.equals("FixTab"); }

	public boolean IsZdyViewLayoutView() {
		return (mstrTemplate != null) && mstrTemplate.equals("ViewLayout") ;
	}
	
	public boolean IsZdyTabView() {
		return (mstrTemplate != null) && mstrTemplate.equals("Tab") ;
	}
	
	public boolean IsChildListView() {
		return (mstrTemplate != null) && mstrTemplate.equals("ChildListView") ;
	}
	
	
	public boolean IsChildGridView() {
		return (mstrTemplate != null) && mstrTemplate.equals("ChildGridView") ;
	}
	
	public boolean IsZdyTitle() {
		return (mstrTemplate != null) && mstrTemplate.equals("Title") ;
	}
	
	
	/**
	 * The one predicate in this group that reads mstrRunTag instead of mstrTemplate.
	 */
	public boolean IsZdyHqZonesView() {
		return (mstrRunTag != null) && mstrRunTag.equals("HqZones");
	}
	
	public boolean IsFrameSecView() {
		return (mstrTemplate != null) && (mstrTemplate.equals("FrameSec") || mstrTemplate.equals("FrameSec2"));
	}
	
	public boolean IsMutextTabView() {
		return (mstrTemplate != null) && mstrTemplate.equals("MutexTabView");
	}
	
	/**
	 * True when the run tag has an entry in tdxFrameCfg.mMapMainBarFuncId, or when the Type is
	 * Native even without such an entry.
	 */
	public boolean IsNativeFunc() {
		return tdxFrameCfg.mMapMainBarFuncId.containsKey(mstrRunTag) || ((mstrType != null) && (mstrType.equals(TYPE_NATIVE) ));
	}
	
	public boolean IsCommand() {
		return (mstrType != null) && (mstrType.equals(TYPE_COMMAND) );
	}

	public boolean IsNoteType() {
		return (mstrType != null) && (mstrType.equals(TYPE_NOTE) );
	}
	
	/**
	 * Needs both the Tab template and a credit or stock trade ID; IsJyList below needs the
	 * ViewLayout template and also accepts the options trade ID.
	 */
	public boolean IsJyTab() {
		return (mstrID != null) && IsZdyTabView() && (mstrID.equals(FIXID_TradeCredit) || mstrID.equals(FIXID_TradeStock));
	}
	
	public boolean IsJyList() {
		return (mstrID != null) && IsZdyViewLayoutView() && (mstrID.equals(FIXID_TradeCredit) || mstrID.equals(FIXID_TradeStock) || mstrID.equals(FIXID_TradeGGQQ));
	}
	
	public boolean IsEditType() {
		return (mstrType != null) && (mstrType.equals(TYPE_EDIT) );
	}
	
	public boolean IsSegmentType() {
		return (mstrType != null) && (mstrType.equals(TYPE_SEGMENT) );
	}

	public boolean IsNetUrl() {
		return (mstrType != null) && (mstrType.equals(TYPE_NETURL) );
	}
	
	public boolean IsLocalUrl() {
		return (mstrType != null) && (mstrType.equals(TYPE_LOCALURL) );
	}
	
	public boolean IsJyUrl() {
		return (mstrType != null) && (mstrType.equals(TYPE_JYURL) );
	}
	
	public boolean IsZdyTool() {
		return (mstrType != null) && (mstrType.equals(TYPE_TOOL) );
	}
	
	/**
	 * Turning the flag on also forces mBottomBarFlag to 1, so HasBottomBar becomes true; turning
	 * it off leaves the bar flag as it was.
	 */
	public void SetFrameItemFlag(boolean bFlag) {
		mbFrameItem = bFlag;
		if (mbFrameItem) {
			mBottomBarFlag = 1;
		}
	}
	
	public boolean IsFrameItem() {
		return mbFrameItem;
	}
	
	
	public tdxItemInfo GetOriItemInfo() {
		return mOriItemInfo;
	}

	public String GetTipsCont(Context context, UIViewBase OwnerView)
	{
		return GetTipsCont(context, OwnerView, null);
	}

	/**
	 * Tokens such as "#GetColor#" are resolved through the App obtained from the context, and most
	 * results go through ConvertJT2FT; the login-state, refresh-time and lock-time branches return
	 * text unconverted. A null context or empty token gives "", and unrecognised tokens are passed
	 * to OwnerView.GetZdyTipInfo.
	 */
	public String GetTipsCont(Context context, UIViewBase OwnerView, tdxTipInfoContListener listener){
		String strTipCont;
		if (mstrTipInfo == null || mstrTipInfo.isEmpty() || context == null ) {
			strTipCont = "";
		}
		else {
			App theApp = (App)context.getApplicationContext();
			if (mstrTipInfo.equals("#GetColor#" )) {
				if (theApp.IsUseZLDHVersion()) {
					strTipCont = theApp.ConvertJT2FT("涨绿跌红");
				}else {
					strTipCont = theApp.ConvertJT2FT("涨红跌绿");
				}
			}else if (mstrTipInfo.equals("#GetLanguage#" )) {
				if (theApp.IsFtVersion()) {
					strTipCont = theApp.ConvertJT2FT("繁体");
				}else {
					strTipCont = theApp.ConvertJT2FT("简体");
				}
			}else if (mstrTipInfo.equals("#GetColorSet#" )) {
				String theSkin = theApp.GetSkinFlag(); 
				strTipCont = theApp.ConvertJT2FT(theApp.GetTdxFrameV3().GetTdxSkinMan().GetSkinNameBySkinDir(theSkin));
			}else if (mstrTipInfo.equals("#GetKLineStyle#" )) {
				int nStyle = theApp.GetTdxProcessHq().GetKLineStyle();
				strTipCont = theApp.ConvertJT2FT(theApp.GetTdxProcessHq().GetKLineStyleDes(nStyle));
			}else if (mstrTipInfo.equals("#GetFxMode#" )) {
				int nFx = theApp.GetTdxProcessHq().GetHqggFxMode();
				if (nFx==3) {
					strTipCont = theApp.ConvertJT2FT("三图模式");
				}else {
					strTipCont = theApp.ConvertJT2FT("两图模式");
				}
			}else if (mstrTipInfo.equals("#GetLevel2LoginFlag#" )) {
				if (theApp.IsLevel2Login() != 0) {
					strTipCont = "已登录";
				}else {
					strTipCont = "未登录";
				}
			}else if (mstrTipInfo.equals("#GetHqServerName#" )) {
				strTipCont = theApp.ConvertJT2FT(theApp.GetRootView().GetViewStringInfo(4124));
			}else if (mstrTipInfo.equals("#GetJyServerName#" )) {
				strTipCont = theApp.ConvertJT2FT(theApp.GetRootView().GetViewStringInfo(4125));
			}else if (mstrTipInfo.equals("#GetCopyRight#" )) {
				strTipCont = theApp.ConvertJT2FT(theApp.GetRootView().GetViewStringInfo(4126));
			}else if (mstrTipInfo.equals("#GetSoftName#" )) {
				strTipCont = theApp.ConvertJT2FT(theApp.GetRootView().GetViewStringInfo(4127));
			}else if (mstrTipInfo.equals("#GetVersionNo#" )) {
				strTipCont = theApp.ConvertJT2FT(theApp.GetRootView().GetViewStringInfo(4128));
			}else if (mstrTipInfo.equals("#GetPublishTime#" )) {
				strTipCont = theApp.ConvertJT2FT(theApp.GetRootView().GetViewStringInfo(4129));
			}else if (mstrTipInfo.equals("#GetDeveloperName#" )) {
				strTipCont = theApp.ConvertJT2FT(theApp.GetQsCfgStringFrame("VERSIONINFO", "示例软件科技（示例）"));
			}else if (mstrTipInfo.equals("#GetCurNetType#" )) {
				int nNetInfo = theApp.GetTdxAndroidCore().checkNetworkInfo();
				if(nNetInfo == 1){
					strTipCont = theApp.ConvertJT2FT("移动网络");
				}
				else if(nNetInfo == 2){
					strTipCont = theApp.ConvertJT2FT("WIFI");
				}
				else{
					strTipCont = theApp.ConvertJT2FT("未知");
				}

			}else if (mstrTipInfo.equals("#GetHqRefreshTime#" )) {
				strTipCont = theApp.GetRootView().GetViewStringInfo(16593);
			}else if (mstrTipInfo.equals("#GetJYLockTime#" )) {
				strTipCont = theApp.GetRootView().GetViewStringInfo(16595);
			}else if (mstrTipInfo.equals("#GetTextSize#" )) {
				// Stored size codes 0 to 3, with -1 treated like 1, return early; any other code
				// falls through to the owner view.
				tdxSharedReferences sharedReferences = new tdxSharedReferences(context);
				int strCurSize = sharedReferences.getIntValue("textsize");
				if (strCurSize == 0) {
					return theApp.ConvertJT2FT("小");
				}
				else if (strCurSize == 1 || strCurSize == -1) {
					return theApp.ConvertJT2FT("标准");
				}
				else if (strCurSize == 2) {
					return theApp.ConvertJT2FT("大");
				}
				else if (strCurSize == 3) {
					return theApp.ConvertJT2FT("超大");
				}
				// unknown size values fall back to the owner view's tip
				if (OwnerView != null) {
					strTipCont = OwnerView.GetZdyTipInfo(mstrTipInfo);
				}
				else {
					strTipCont = "";
				}
			}else if (mstrTipInfo.equals("#GetXgslInfo#" )) {
				// Asynchronous: this call returns the cached mszXgslInfo at once (the initial
				// default on the first call), and the callback later overwrites the cache and, if
				// a listener was given, reports the new text together with this item's ID.
				App.tdxFuncCall( "GetXgslInfo", "tdxXgslReq", "", new tdxWebViewCtroller.tdxWebCallListener() {
					@Override
					public void onCallBackListener(String tdxMark, String tdxFuncName, int nErrFlag,String tdxResult) {
						mszXgslInfo = GetXgrlInfoStr(context, tdxResult);
						
						if (listener != null) {
							listener.onRealTipInfo(mstrID, theApp.ConvertJT2FT(mszXgslInfo));
						}
					}});
				
				return theApp.ConvertJT2FT(mszXgslInfo);
			}
			else {
				if (OwnerView != null) {
					strTipCont = OwnerView.GetZdyTipInfo(mstrTipInfo);
				}
				else {
					strTipCont = "";
				}
			}
		}
		return strTipCont;
	}
	
	/**
	 * Builds a summary from the SGSL, ZQSL and XGSL counts, each appended with its label only when
	 * positive; missing keys count as 0. A null result or unparsable JSON returns the default
	 * no-new-stock text.
	 */
	private String GetXgrlInfoStr(Context context, String tdxResult ) {
		String NULLTS = "今日无新股";
		
		if (tdxResult != null) {
			
			JSONObject jsObjXgsl;
			try {
				jsObjXgsl = new JSONObject(tdxResult);
				
				if( jsObjXgsl == null ){
					return NULLTS;
				}
			} catch (JSONException e) {
				return NULLTS;
			}
			int nSgsl = jsObjXgsl.optInt("SGSL", 0);
			int nZqsl = jsObjXgsl.optInt("ZQSL",0);
			int nXgsl = jsObjXgsl.optInt("XGSL",0);
			
			String szXgInfo = "";
			if (nSgsl > 0)
				szXgInfo += nSgsl + "申购";
			
			if (nZqsl > 0)
				szXgInfo += nZqsl + "中签";
			
			App applicationContext  = (App) context.getApplicationContext();
			
			// The XGSL part is dropped only when the parent exists and is a Grid template and both
			// other counts are positive; e.g. SGSL 2, ZQSL 1, XGSL 3 under a Grid parent yields
			// just the first two parts.
			if ( nXgsl > 0 && ((mParantItemInfo != null && !mParantItemInfo.IsZdyGridView()) || nSgsl == 0 || nZqsl == 0) )
			{
				szXgInfo += nXgsl + "新股";
			}

			// Any appended part is a digit plus a label, so a non-empty summary always passes this
			// length check.
			if (szXgInfo.length() > 1)
				NULLTS = szXgInfo;
			
		}
		
		return NULLTS;
	}

	/**
	 * Only element nodes become child items; text, whitespace and comment nodes are skipped.
	 * mChildList stays null when there are no element children, so readers must check for null as
	 * FindChildItemNo does.
	 */
	protected void LoadChildElement(Element theElement, HashMap<String, tdxItemInfo> theMap, tdxItemInfo theOriItemInfo) {
		NodeList theNodeList = theElement.getChildNodes();
		if (theNodeList != null) {
			int nNodeNum = theNodeList.getLength();
			if (nNodeNum != 0) {
				for (int i = 0; i < nNodeNum; ++i) {
					Node theNode = theNodeList.item(i);
					if (theNode.getNodeType() == Node.ELEMENT_NODE) {
						Element theChildElement = (Element)theNode;
						tdxItemInfo theItemInfo = new tdxItemInfo();
						theItemInfo.LoadItemInfoByElment(this, theChildElement, theMap, theOriItemInfo);
						if (mChildList == null) {
							mChildList = new ArrayList<tdxItemInfo>();
						}
						mChildList.add(theItemInfo);
					}
				}
			}
		}
	}
	
	public String[] mRunParams;
	/**
	 * Returns the value of the first entry whose text contains the key anywhere, not only as a
	 * prefix. For "PageID:Mobile.Foo" the key "PageID" gives "Mobile.Foo"; an entry "A:b:c" gives
	 * "b"; a matching entry without ':' is skipped and the search goes on. No match gives "".
	 */
	public String getRunParamValue( String szKey ){
		String szResult = "";
		if(mRunParams == null || mRunParams.length == 0 ){
			return szResult;
		}
		if( szKey == null || szKey.isEmpty() )
			return szResult;

		for (int i = 0; i < mRunParams.length; i++) {
			if( mRunParams[i].contains(szKey) ){
				String[] theValue = mRunParams[ i ].split(":");
				if( theValue.length >= 2 ){
					szResult = theValue[ 1 ];
					break;
				}
			}
		}
		
		return  szResult;
		
	}
	
	/**
	 * Returns the index of the first child whose ID equals the name exactly, or -1 for a null or
	 * empty name, no children, or no match.
	 */
	public int FindChildItemNo(String szName) {
		int nNo = -1;
		if (szName == null || szName.isEmpty() || mChildList == null || mChildList.size() == 0) {
			return nNo;
		}
		int nNum = mChildList.size();
		for (int i = 0; i < nNum; ++i) {
			tdxItemInfo theItemInfo = mChildList.get(i);
			if (theItemInfo.mstrID.equals(szName)) {
				nNo = i;
				break;
			}
		}
		return nNo;
	}

	/**
	 * The bundle always receives the run tag and ID first, whichever branch is then chosen. Checks
	 * run in a fixed order, so a Tab template with RunTag "HqZones" takes the tab branch. A
	 * Native-type item whose run tag is not in the map keeps 0.
	 */
	public int GetCreateViewID( Bundle theData ) {
		int nViewID = 0;

        //theData 用于View的推送和交易请求
		if (theData != null) {
			theData.putString("webpage",mstrRunTag);
			theData.putString("tdxItemInfo",mstrID);
		}

		if (IsFrameSecView()) {
			nViewID = 791609344;
		}else if (IsZdyTabView()) {
			nViewID = 791478272;
		}else if (IsZdyHqZonesView()) {
			nViewID = 791543808;
		}else if ( IsNativeFunc() ) {
            Integer theViewId = tdxFrameCfg.mMapMainBarFuncId.get(mstrRunTag);
            if (theViewId != null) {
                nViewID = theViewId;
            }
        }
		else {
			nViewID = 838926336;
		}

		return nViewID;
	}

}
