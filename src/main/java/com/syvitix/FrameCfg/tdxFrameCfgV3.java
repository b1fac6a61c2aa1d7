/*
 * Builds the app's frame, side-list, tool, secondary-view and skin configuration from UIConfig XML
 * files and keeps a cache of frame views. The constructor registers short names against numeric
 * codes. LoadUIConfig must run before the lookup and getter methods return anything: it parses the
 * file and hands each section to a loader that fills the lists and the shared ID map. The view
 * cache is keyed by item ID and only accepts IDs whose map entry is flagged as a frame item, so it
 * depends on that map being loaded. ReLoadUIConfig and ReLoadHqdgMode rebuild all or part of this
 * state later.
 */
package com.syvitix.FrameCfg;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class tdxFrameCfgV3
{

	/**
	 * Frame buttons in the order their elements appear under the Frame node; GetFrameBtnNum and
	 * GetItemInfo index into this list.
	 */
	protected ArrayList<tdxItemInfo> mFrameCfgList = null;
	/**
	 * ID-keyed lookup shared by every loader and by the cache checks; it is passed to each
	 * LoadItemInfoByElment call and written directly by AddTdxItemInfo and ReLoadHqdgMode.
	 */
	protected HashMap<String, tdxItemInfo> mMapTdxItemInfo = null;
	/**
	 * Items under LeftSide, searched linearly by GetTradeHead, GetTradeCenter and GetTradeBottom.
	 */
	protected ArrayList<tdxItemInfo> mSideCfgList = null;
	protected ArrayList<tdxItemInfo> mToolCfgList = null;

	/**
	 * Taken from the Frame node's FirstItem attribute, which DOM returns as an empty string when
	 * the attribute is absent.
	 */
	protected String    mstrFirstItem = "";
	/**
	 * Set only when a frame item's ID equals mstrFirstItem; if no item matches, it keeps whatever
	 * value it had before.
	 */
	protected tdxItemInfo mFirstItemInfo = null;
	protected tdxItemInfo mHQItemInfo = null;
	protected tdxItemInfo mTradeItemInfo = null;
    protected tdxSkinMan mSkinMan = null;
    /**
     * Skin ID from the Skin node's initSkin attribute; it is not reset when a later load lacks
     * that attribute, so the old value is reapplied.
     */
    private  String mszInitSkin;
    //  缓存功能
    protected HashMap<String,UIViewBase> mCacheViewMap = null;
    /**
     * Every cache method returns early while this is false, so with caching off the map stays
     * empty.
     */
    protected boolean mbUseCacheFlag = false;
    //应用程序指针
    protected App myApp = null;

    private Context mContext;
    /**
     * Mode actually used by the last LoadUIConfigHQ call, which may differ from the mode it was
     * asked for because a stored value takes priority.
     */
    private int mCurHQDGMode = 0;

	public tdxFrameCfgV3(Context context)
	{
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mFrameCfgList = new ArrayList<tdxItemInfo>();
		mSideCfgList = new ArrayList<tdxItemInfo>();
		mToolCfgList = new ArrayList<tdxItemInfo>();
		mMapTdxItemInfo = new HashMap<String, tdxItemInfo>();
	    mSkinMan = new tdxSkinMan();
        //  缓存功能初始化
        mCacheViewMap = new HashMap<String,UIViewBase>();
        // The default of 1 means caching is on unless the app configuration sets CACHEFRAMEVIEW to
        // zero or below.
        int nCacheFalg = myApp.GetQsCfgIntFrame("CACHEFRAMEVIEW",1);
        if(nCacheFalg > 0)
        {
            mbUseCacheFlag = true;
        }
		//注册通用操作
		tdxFrameCfg.RegisterMainBarNativeFunc("HQ", 790757376);//行情
		tdxFrameCfg.RegisterMainBarNativeFunc("ZX", 839057408);//资讯
		tdxFrameCfg.RegisterMainBarNativeFunc("FIND", 792068096);//发现
		tdxFrameCfg.RegisterMainBarNativeFunc("ZXG", 790429696);//自选
		// ZXGV2 is registered with the same code as ZXG; several other names in this block also
		// share one code.
		tdxFrameCfg.RegisterMainBarNativeFunc("ZXGV2", 790429696);//自选v2
		tdxFrameCfg.RegisterMainBarNativeFunc("HQZXGEDIT", 790495232); //自选股编辑
		tdxFrameCfg.RegisterMainBarNativeFunc("HQSC", 788987904); //沪深
		tdxFrameCfg.RegisterMainBarNativeFunc("HQPM", 537395200); //排名
		tdxFrameCfg.RegisterMainBarNativeFunc("HQGG", 738197504); //港股
		tdxFrameCfg.RegisterMainBarNativeFunc("QDLevel2", 792133632);//沪深Level2
		tdxFrameCfg.RegisterMainBarNativeFunc("HQXGRL", 790560768); //要闻日历
		tdxFrameCfg.RegisterMainBarNativeFunc("HQZLJK", 792788992);//资料监控
		tdxFrameCfg.RegisterMainBarNativeFunc("FXTZQ", 792854528); //风险提示书
		tdxFrameCfg.RegisterMainBarNativeFunc("DJTX", 1661992960); //盯静填息
		tdxFrameCfg.RegisterMainBarNativeFunc("WLZT", 810549248); //网络状态
		tdxFrameCfg.RegisterMainBarNativeFunc("BBXX", 812646400); //版本信息
		tdxFrameCfg.RegisterMainBarNativeFunc("ZZSZ", 1658847232); //自选设置
		tdxFrameCfg.RegisterMainBarNativeFunc("PFSZ", 822083584); //皮肤设置
		tdxFrameCfg.RegisterMainBarNativeFunc("YYSZ", 824180736); //语音设置
		tdxFrameCfg.RegisterMainBarNativeFunc("ZDYS", 823132160); //字段颜色
		tdxFrameCfg.RegisterMainBarNativeFunc("FXMS", 827326464); //分析模式
		tdxFrameCfg.RegisterMainBarNativeFunc("YHFK", 825229312); //用户反馈
		tdxFrameCfg.RegisterMainBarNativeFunc("ZDYHQSC", 789774336); //自定义行情市场
		tdxFrameCfg.RegisterMainBarNativeFunc("ZDYHQSCZONE", 791543808); //自定义市场分区
		tdxFrameCfg.RegisterMainBarNativeFunc("ZDYTabEdit", 791674880); //自定义首页按钮自定义
		tdxFrameCfg.RegisterMainBarNativeFunc("FixTabEdit", 792199168); //首页中间按钮自定义
		tdxFrameCfg.RegisterMainBarNativeFunc("HqZones", 789774336); //行情市场
		tdxFrameCfg.RegisterMainBarNativeFunc("OLDZX", 839057408); //老版本资讯
		tdxFrameCfg.RegisterMainBarNativeFunc("BKZS", 538968064); //板块指数
		tdxFrameCfg.RegisterMainBarNativeFunc("BKZSSUB", 543162368); //板块指数图标
		tdxFrameCfg.RegisterMainBarNativeFunc("LZBKXX", 790626304); //量子板块
		tdxFrameCfg.RegisterMainBarNativeFunc("SCWEBMENU", 788529152); //web菜单
		tdxFrameCfg.RegisterMainBarNativeFunc("SEARCHGG", 789905408); //搜索
		tdxFrameCfg.RegisterMainBarNativeFunc("GGQQ", 791150592); //港股期权
		tdxFrameCfg.RegisterMainBarNativeFunc("FULLTICK",620756992); //分笔视图
		tdxFrameCfg.RegisterMainBarNativeFunc("GGHORIZONTAL", 789053440); //港股横向摸索
		tdxFrameCfg.RegisterMainBarNativeFunc("TextSize", 829423616); //字体设置
        tdxFrameCfg.RegisterMainBarNativeFunc("AHBlock", 792723456); //AH股分红对比

		tdxFrameCfg.RegisterMainBarNativeFunc("buy", 1376780288); //买
		tdxFrameCfg.RegisterMainBarNativeFunc("sell", 1376845824); //卖
		tdxFrameCfg.RegisterMainBarNativeFunc("JyFst", 1376911360); //快
		tdxFrameCfg.RegisterMainBarNativeFunc("JyCh", 1370488832); //撤回


        tdxFrameCfg.RegisterMainBarNativeFunc("ggbuy", 1377107968); //港股直通车快速买入
        tdxFrameCfg.RegisterMainBarNativeFunc("ggsell", 1377173504); //港股直通车快速卖出
        tdxFrameCfg.RegisterMainBarNativeFunc("asgtbuy", 1377107968); //A股通快速买入
        tdxFrameCfg.RegisterMainBarNativeFunc("asgtsell", 1377173504); //A股通快速卖出
        tdxFrameCfg.RegisterMainBarNativeFunc("bgbuy", 1377239040); //B股买入
        tdxFrameCfg.RegisterMainBarNativeFunc("bgsell", 1377304576); //B股卖出
        tdxFrameCfg.RegisterMainBarNativeFunc("hgtbuy", 1377239040); //沪股通快速买入
        tdxFrameCfg.RegisterMainBarNativeFunc("hgtsell", 1377304576); //沪股通快速卖出
        tdxFrameCfg.RegisterMainBarNativeFunc("mgbuy", 1377370112); //美港通快速买入
        tdxFrameCfg.RegisterMainBarNativeFunc("mgsell", 1377828864); //美港通快速卖出
        tdxFrameCfg.RegisterMainBarNativeFunc("sgtbuy", 1377239040); //深股通快速买入
        tdxFrameCfg.RegisterMainBarNativeFunc("sgtsell", 1377304576); //深股通快速卖出
		tdxFrameCfg.RegisterMainBarNativeFunc("JyFst", 1376911360); //快

		tdxFrameCfg.RegisterMainBarNativeFunc("GRZL", 1666187264); //个人资料
		tdxFrameCfg.RegisterMainBarNativeFunc("XTSZ", 790691840); //系统设置
		tdxFrameCfg.RegisterMainBarNativeFunc("XXZX", 1657798656); //消息中心
		tdxFrameCfg.RegisterMainBarNativeFunc("DYHTX", 1661534208); //订阅提醒
		tdxFrameCfg.RegisterMainBarNativeFunc("ZHGL", 1663041536); //账号关联
		tdxFrameCfg.RegisterMainBarNativeFunc("WDSC", 1669332992); //我的收藏
		tdxFrameCfg.RegisterMainBarNativeFunc("XGMM", 1661337600); //密码
		tdxFrameCfg.RegisterMainBarNativeFunc("ZXKF", 1895825408); //在线客服
		tdxFrameCfg.RegisterMainBarNativeFunc("WDZX", 1912602624); //我的资讯
		tdxFrameCfg.RegisterMainBarNativeFunc("WDTG", 1879113728); //我的投顾
        tdxFrameCfg.RegisterMainBarNativeFunc("NOTICE", 1901068288); //消息通知
        tdxFrameCfg.RegisterMainBarNativeFunc("WDTGCHAT", 1929379840); //投顾聊天
        tdxFrameCfg.RegisterMainBarNativeFunc("ZNKF", 1895825408); //在线客服
		tdxFrameCfg.RegisterMainBarNativeFunc("RGKF", 1912602624); //人工客服
		tdxFrameCfg.RegisterMainBarNativeFunc("GRZL2", 1666187264); //个人资料
		tdxFrameCfg.RegisterMainBarNativeFunc("SSGG", 268566528); //实时公告
		tdxFrameCfg.RegisterMainBarNativeFunc("LEVEL2", 1661140992); //Level2
        tdxFrameCfg.RegisterMainBarNativeFunc("VERSIONINFO", 268697600); //更新内容详情
		tdxFrameCfg.RegisterMainBarNativeFunc("GJXX", 829489152);//公告新闻

        //用户中心
        tdxFrameCfg.RegisterMainBarNativeFunc("CHATROOM", 1879244800);//聊天室
        tdxFrameCfg.RegisterMainBarNativeFunc("LOACLFILELISTS", 1879769088);//工具箱
        tdxFrameCfg.RegisterMainBarNativeFunc("DYNEWS", 1902116864);//订阅新闻
        tdxFrameCfg.RegisterMainBarNativeFunc("DYREMIND", 1903165440);//消息提醒
        tdxFrameCfg.RegisterMainBarNativeFunc("DYMAKEDEAL", 1904214016);//成交提醒
        tdxFrameCfg.RegisterMainBarNativeFunc("ZXINGWARNING", 1905262592);//预警管理
        tdxFrameCfg.RegisterMainBarNativeFunc("XZQS", 1914699776);  //新股日历
    }

    //  要不要缓存该窗体 1.开关要开 2.要是框架配置中框架项目
    public boolean IsCanCacheView(String szKey)
    {
        // A key qualifies only if caching is on and the ID map holds an item for it that has been
        // flagged as a frame item, which LoadFrameElment and ReLoadHqdgMode do.
        if(szKey == null || szKey.isEmpty() || mbUseCacheFlag == false)
        {
            return false;
        }
        tdxItemInfo theItemInfo = mMapTdxItemInfo.get(szKey);
        if(theItemInfo != null && theItemInfo.IsFrameItem() == true)
        {
            return true;
        }
        return false;
    }

    //  获得缓存窗体
    public UIViewBase GetCacheView(String szKey)
    {
        if(mbUseCacheFlag == false || szKey == null || szKey.isEmpty() )
        {
            return null;
        }
        // Returns null both for an unknown key and when caching is off.
        return mCacheViewMap.get(szKey);
    }

    //   缓存窗体1.开关要开 2.要是框架配置中框架项目
    public void SetCacheView(String szKey,UIViewBase theCacheView)
    {
        // IsCanCacheView already covers the null and empty key cases, so only views for frame
        // items are stored.
        if(mbUseCacheFlag == false || IsCanCacheView(szKey) == false || theCacheView == null)
        {
            return;
        }
        // Storing the same view again is a no-op, so a view is never exited while it is being
        // cached under its own key.
        UIViewBase theOldView = mCacheViewMap.get(szKey);
        if(theOldView != null && theOldView.equals(theCacheView) == true)
        {
            return;
        }
        // A different view already cached under this key is exited before it is replaced, so at
        // most one view per key stays alive in the cache.
        if(theOldView != null)
        {
            theOldView.ExitView();
        }
        mCacheViewMap.put(szKey,theCacheView);
    }

    //  判断窗体是不是缓存窗体
    public boolean IsCacheView(UIViewBase theView)
    {
        if(theView == null || mbUseCacheFlag == false)
        {
            return false;
        }
        // Looks the view up by value, which scans every entry of the map.
        if(mCacheViewMap.containsValue(theView) == true)
        {
            return true;
        }
        return false;
    }
    //  释放所有存的窗体
    public void ReleaseCacheView()
    {
        if(mbUseCacheFlag == false)
        {
            return;
        }
        // Every cached view gets ExitView; the instanceof test also skips null values.
        Iterator<Map.Entry<String, UIViewBase>> iter = mCacheViewMap.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry<String, UIViewBase> entry = iter.next();
            Object obj = entry.getValue();
            if(obj instanceof UIViewBase)
            {
                UIViewBase theViewTmp = (UIViewBase) obj;
                theViewTmp.ExitView();
            }
        }
        // Clearing after the loop keeps the map from being changed while it is being iterated.
        mCacheViewMap.clear();
    }

    //  释放不在栈中的缓存窗体
    public void ReleaseCacheView(Stack<UIViewBase> theStack)
    {
        if(mbUseCacheFlag == false)
        {
            return;
        }
        Iterator<Map.Entry<String, UIViewBase>> iter = mCacheViewMap.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry<String, UIViewBase> entry = iter.next();
            Object obj = entry.getValue();
            if(obj instanceof UIViewBase)
            {
                UIViewBase theViewTmp = (UIViewBase) obj;
                //不在栈中的视图就一定要释放
                if(theStack != null && theStack.contains(theViewTmp) == false)
                {
                    theViewTmp.ExitView();
                }
            }
        }
        // The map is always emptied, so later GetCacheView calls miss until views are cached
        // again.
        mCacheViewMap.clear();
    }
    //画面layout通知
    public void onTdxLayout(boolean changed,int l,int t,int r,int b,Stack<UIViewBase> theStack)
    {
        if(mbUseCacheFlag== false)
        {
            return;
        }
        Iterator<Map.Entry<String, UIViewBase>> iter = mCacheViewMap.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry<String, UIViewBase> entry = iter.next();
            Object obj = entry.getValue();
            if(obj instanceof UIViewBase)
            {
                UIViewBase theViewTmp = (UIViewBase)obj;
                //栈中的视图不通知，因为栈中的视图动态绑定消息
                if(theStack == null || theStack.contains(theViewTmp) == true)
                {
                    continue;
                }
                // Forwards the same bounds to each cached view that is off the stack, keeping its
                // layout current while it is hidden.
                theViewTmp.onTdxLayout(changed,l,t,r,b);
            }
        }
    }

	public tdxSkinMan GetTdxSkinMan()
	{
		return mSkinMan;
	}
    //添加一项配置
	public void AddTdxItemInfo(tdxItemInfo theItemInfo)
	{
		// Null is ignored; an item with an ID already in the map replaces the earlier entry.
		if (theItemInfo != null) {
			mMapTdxItemInfo.put(theItemInfo.mstrID, theItemInfo);
		}
	}

	public tdxItemInfo FindTdxItemInfoByKey(String strKey)
	{
		// Null keys return null here instead of reaching the map.
		if (strKey == null)
			return null;
		return mMapTdxItemInfo.get(strKey);
	}


	/**
	 * The HQ, trade and tool lookups all read the same map, so their IDs share one namespace.
	 */
	public tdxItemInfo FindHQItemInfoByID(String strID)
	{
		return FindTdxItemInfoByKey(strID);
	}

	public tdxItemInfo FindTradeItemInfoByID(String strID)
	{
		return FindTdxItemInfoByKey(strID);
	}

	public tdxItemInfo FindToolItemInfoByID(String strID)
	{
		return FindTdxItemInfoByKey(strID);
	}

	//返回框架按钮个数
	public int GetFrameBtnNum()
	{
		return mFrameCfgList.size();
	}
	//通过序号查找项目情况
	public tdxItemInfo GetItemInfo(int nNo)
	{
		// An index outside 0 to GetFrameBtnNum() minus 1 throws IndexOutOfBoundsException from the
		// list.
		return mFrameCfgList.get(nNo);
	}

	public String GetFirstItemID()
	{
		return mstrFirstItem;
	}

	public tdxItemInfo  GetFisrtItem()
	{
		return mFirstItemInfo;
	}

	/**
	 * The three side getters each return the first side item with a fixed ID, or null when
	 * LeftSide has none.
	 */
	public tdxItemInfo  GetTradeHead()
	{
		tdxItemInfo theInfo;
		int nNum = mSideCfgList.size();
		for(int i = 0;i < nNum;i++)
		{
			theInfo = mSideCfgList.get(i);
			if (theInfo.mstrID.equals("GrzxHead"))
			{
				return theInfo;
			}
		}
		return null;
	}

	public tdxItemInfo  GetTradeCenter()
	{
		tdxItemInfo theInfo;
		int nNum = mSideCfgList.size();
		for(int i = 0;i < nNum;i++)
		{
			theInfo = mSideCfgList.get(i);
			if (theInfo.mstrID.equals("GrzxCenter"))
			{
				return theInfo;
			}
		}
		return null;
	}

	public tdxItemInfo  GetTradeBottom()
	{
		tdxItemInfo theInfo;
		int nNum = mSideCfgList.size();
		for(int i = 0;i < nNum;i++)
		{
			theInfo = mSideCfgList.get(i);
			if (theInfo.mstrID.equals("GrzxBottom"))
			{
				return theInfo;
			}
		}
		return null;
	}

	//加载配置表。通用函数
	public void LoadUIConfig()
	{
		// Reads the broker-specific file if it exists, else the shared one, then hands the first
		// Frame, LeftSide, Tool, SecViewDef and Skin elements to their loaders in that order; any
		// setup, open or parse failure returns early and leaves existing lists as they were.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		String  szCurFile;
		//禁止DOCTYPE声明，防止外部实体注入；不支持该特性的解析器忽略
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
		}
		try {
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e)
		{
			e.printStackTrace();
			return ;
		}
		//优先使用syscfg/qs<券商ID>/UIConfig.xml配置文件
		szCurFile = myApp.GetUserDataPath() + "syscfg/qs" + myApp.GetCurQsID() + "/UIConfig.xml";
		// Example: a user data path of P and broker ID 5 first tries P + "syscfg/qs5/UIConfig.xml"
		// and falls back to P + "syscfg/UIConfig.xml".
		if(!tdxStaticFuns.fileIsExists(szCurFile))
		{
			szCurFile = myApp.GetUserDataPath() + "syscfg/UIConfig.xml";
		}

		// The fallback is not checked for existence; a missing file ends in the
		// FileNotFoundException branch.
		File f = new File(szCurFile);
		InputStream is =null;
		try {
			is =new FileInputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return ;
		}
		Document doc = null;
		try {
			doc = db.parse(is);
		} catch (SAXException e)
		{
			e.printStackTrace();
			return ;
		} catch (IOException e)
		{
			e.printStackTrace();
			return ;
		} finally
		{
			try
			{
				// Closing in finally releases the file whether parsing succeeded or threw; the
				// stream is non-null here because opening failure already returned.
				is.close();
			} catch (IOException e)
			{
			}
		}
		Element root = doc.getDocumentElement();
		NodeList  theElementFrame = null;
		NodeList theFrameList = null;

		// getElementsByTagName searches all descendants, and only item(0), the first in document
		// order, is used for each section.
		theElementFrame = root.getElementsByTagName("Frame");
		if(theElementFrame == null || theElementFrame.getLength()<=0)
			{}
		else
		{
			Element theFrameNode = (Element) theElementFrame.item(0);
			if(theFrameNode !=null)
				{
					// FirstItem is read before the items are loaded so LoadFrameElment can pick
					// out mFirstItemInfo while adding them.
					mstrFirstItem = theFrameNode.getAttribute("FirstItem");
					theFrameList = theFrameNode.getChildNodes();
					LoadFrameElment(theFrameList);
				}
		}

		// Side and tool items are loaded after frame items, all into the same ID map.
		theElementFrame = root.getElementsByTagName("LeftSide");
		if (theElementFrame == null || theElementFrame.getLength()<=0)
			{}
		else
		{
			NodeList theSideList = theElementFrame.item(0).getChildNodes();
			LoadSideElment(theSideList);
		}

		theElementFrame = root.getElementsByTagName("Tool");
		if (theElementFrame == null || theElementFrame.getLength()<=0)
			{}
		else
		{
			NodeList theSideList = theElementFrame.item(0).getChildNodes();
			LoadToolElment(theSideList);
		}

		//SecViewDef处理
		theElementFrame = root.getElementsByTagName("SecViewDef");
		// SecViewDef is handled after the frame, side and tool sections, so its entries are loaded
		// after theirs.
		if (theElementFrame == null || theElementFrame.getLength() <= 0)
			{}
		else
		{
			NodeList theSideList = theElementFrame.item(0).getChildNodes();
			LoadSecViewDefElment(theSideList);
		}

		//------------------Skin部分内容
		NodeList theElementSkin = null;
		// Skin attributes are read before its children so that mszInitSkin is known when
		// LoadSkinElment selects the current skin.
		theElementSkin = root.getElementsByTagName("Skin");
		if (theElementSkin == null || theElementSkin.getLength() <= 0)
		{}
        else
		{
			NamedNodeMap skinAttr = theElementSkin.item(0).getAttributes();
			//处理skin属性
			LoadSkinAttribute(skinAttr);
			//处理skin下面的元素
			NodeList theSkinList = theElementSkin.item(0).getChildNodes();
			LoadSkinElment(theSkinList);
		}
		//-----------------end Skin
	}
	//加载框架节点内容
	//节点下面Item
	protected  void LoadFrameElment(NodeList theFrameList)
	{
		String ID;
		Node theNode;
		Element theElement;
		tdxItemInfo theItemInfo;
		// Removing the list from itself empties it, so each load starts with no frame buttons.
		mFrameCfgList.removeAll(mFrameCfgList);

		if (theFrameList == null)
			return ;
		int nNodeNum = theFrameList.getLength();
		if (nNodeNum == 0)
			return ;

		for (int i = 0; i < nNodeNum; i++)
		{
			theNode = theFrameList.item(i);
			// Text and comment nodes between elements are skipped; only element children become
			// items.
			if (theNode.getNodeType() == Node.ELEMENT_NODE)
			{
				theElement = (Element) theNode;
				theItemInfo = null;
				// A missing ID attribute yields an empty string, so equals can be called without a
				// null check.
				ID = theElement.getAttribute("ID");
				//处理行情节点UIConfig加载。
				if (ID.equals("HQ"))
				{
					String szRunParam = theElement.getAttribute("RunParam");
					if (szRunParam != null && szRunParam.contains("Include"))
					{
						//0 配置文件内部 1为UIConfigHQ.xml，2为UIConfigHQ2.xml
						String[] RunParams = szRunParam.split(";");
						// Example: RunParam "Include:2;X:1" splits into "Include:2" and "X:1", and
						// the lookup returns "2", which selects the HQ mode passed to
						// LoadUIConfigHQ.
						String szIncludeType = getRunParamValue(RunParams, "Include");
						// Any value other than empty or "0" triggers the external file; a
						// non-numeric value makes parseInt throw before the item is created, so
						// the item stays null and falls back to the inline element.
						if (szIncludeType != null && !szIncludeType.isEmpty() && !szIncludeType.equals("0"))
						{
							try
							{
								int UIConfigMode = Integer.parseInt(szIncludeType);
								theItemInfo = new tdxItemInfo();
								if (!LoadUIConfigHQ(theItemInfo, UIConfigMode))
									theItemInfo = null;
							}
							catch (Exception e)
							{
							}
						}
					}
				}
				//处理交易节点UIConfig加载。
				else if (ID.equals("Trade"))
				{
					String szRunParam = theElement.getAttribute("RunParam");
					if (szRunParam != null && szRunParam.contains("Include"))
					{
						//0 配置文件内部 1为UIConfigTrade.xml
						String[] RunParams = szRunParam.split(";");
						String szIncludeType = getRunParamValue(RunParams, "Include");
						// Unlike HQ, the trade node loads UIConfigTrade.xml only for the exact
						// value "1".
						if (szIncludeType != null && szIncludeType.equals("1"))
						{
							theItemInfo = new tdxItemInfo();
							if (!LoadUIConfigTrade(theItemInfo))
								theItemInfo = null;
						}
					}
				}

				//加载已有配置文件
				if (theItemInfo == null)
				{
					// Used when there is no include or the included file failed, so the element in
					// the main file always yields an item.
					theItemInfo = new tdxItemInfo();
					theItemInfo.LoadItemInfoByElment(null, theElement, mMapTdxItemInfo, theItemInfo);
				}

				//标记为框架项目
				theItemInfo.SetFrameItemFlag(true);

				// The item is added even when its ID is empty, so the button count equals the
				// number of element children.
				mFrameCfgList.add(theItemInfo);
				// When several items share the FirstItem ID, the last one wins.
				if (theItemInfo.mstrID != null && theItemInfo.mstrID.equals(mstrFirstItem))
					mFirstItemInfo = theItemInfo;
			}
		}
	}

	//加载多股同列的配置数据
	protected boolean LoadUIConfigHQ(tdxItemInfo theItemInfo, int nUIConfigHQMode)
	{
		// Parses the HQ config file and loads the first child of the first HQ element whose ID is
		// HQ into theItemInfo; returns false on any setup, file or parse failure or when no such
		// child exists.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		String szCurFile;
		//禁止DOCTYPE声明，防止外部实体注入；不支持该特性的解析器忽略
		try
		{
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e)
		{
		}
		try
		{
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e)
		{
			e.printStackTrace();
			return false;
		}

		//加载多股同列的配置信息
		String strConfigHQ = "UIConfigHQ.xml";
        //读取上一次保存的模式
        tdxSharedReferences theSharedReferences = new tdxSharedReferences(mContext);
        // The stored mode wins over the argument, which is only the default when nothing has been
        // saved.
        mCurHQDGMode = theSharedReferences.getIntValue("UICONFIGHQMODE", nUIConfigHQMode);
		// Only mode 2 selects UIConfigHQ2.xml; 1, 0 or any other value keeps UIConfigHQ.xml.
		if (mCurHQDGMode == 2)
		{
			strConfigHQ = "UIConfigHQ2.xml";
		}
		// The broker-specific copy is tried first and the shared syscfg copy is the fallback, the
		// same order LoadUIConfig uses.
		szCurFile = myApp.GetUserDataPath() + "syscfg/qs" + myApp.GetCurQsID() + "/" + strConfigHQ;
		if (!tdxStaticFuns.fileIsExists(szCurFile))
		{
			szCurFile = myApp.GetUserDataPath() + "syscfg/" + strConfigHQ;
		}
		File f = new File(szCurFile);
		InputStream is = null;
		try
		{
			is = new FileInputStream(f);
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}
		Document doc = null;
		try
		{
			doc = db.parse(is);
		} catch (SAXException e)
		{
			e.printStackTrace();
			return false;
		} catch (IOException e)
		{
			e.printStackTrace();
			return false;
		} finally
		{
			try
			{
				is.close();
			} catch (IOException e)
			{
			}
		}

		NodeList theElementHQ = doc.getElementsByTagName("HQ");
		if (theElementHQ == null || theElementHQ.getLength() <= 0)
		{
			return false;
		}
		else
		{
            // 读取自定义市场为值 -> 设置自定义市场值
            Element theHqNode = (Element)theElementHQ.item(0);
            // A non-empty hqzone attribute is pushed to the app before the item is loaded; an
            // absent attribute comes back as an empty string and is skipped.
            String theHqZoneInfo = theHqNode.getAttribute("hqzone");
            if(theHqZoneInfo != null && !theHqZoneInfo.isEmpty())
            {
                myApp.SetModuleActions("SetHqZoneInfo", theHqZoneInfo, null);
            }

			NodeList theHQList = theElementHQ.item(0).getChildNodes();
			int nNodeNum = theHQList.getLength();
			if (nNodeNum == 0)
				return false;
			for (int i = 0; i < nNodeNum; i++)
			{
				Node theNode = theHQList.item(i);
				if (theNode.getNodeType() == Node.ELEMENT_NODE)
				{
					Element theElement = (Element) theNode;
					String szID = theElement.getAttribute("ID");
					// Only the first child with ID HQ is loaded; the method returns right after
					// it, so later matches are ignored.
					if (szID.equals("HQ"))
					{
						theItemInfo.LoadItemInfoByElment(null, theElement, mMapTdxItemInfo, theItemInfo);
						return true;
					}
				}
			}
		}
		return false;
	}
	//加载UIConfigTrade.xml
	protected boolean LoadUIConfigTrade(tdxItemInfo theItemInfo)
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		String szCurFile;
		//禁止DOCTYPE声明，防止外部实体注入；不支持该特性的解析器忽略
		try
		{
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e)
		{
		}
		try
		{
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e)
		{
			e.printStackTrace();
			return false;
		}

		//加载交易的配置信息
		szCurFile = myApp.GetUserDataPath() + "syscfg/qs" + myApp.GetCurQsID() + "/UIConfigTrade.xml";
		if (!tdxStaticFuns.fileIsExists(szCurFile))
		{
			szCurFile = myApp.GetUserDataPath() + "syscfg/UIConfigTrade.xml";
		}
		File f = new File(szCurFile);
		InputStream is = null;
		try
		{
			is = new FileInputStream(f);
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}
		Document doc = null;
		try
		{
			doc = db.parse(is);
		} catch (SAXException e)
		{
			e.printStackTrace();
			return false;
		} catch (IOException e)
		{
			e.printStackTrace();
			return false;
		} finally
		{
			try
			{
				is.close();
			} catch (IOException e)
			{
			}
		}

		// Same flow as LoadUIConfigHQ, but reads UIConfigTrade.xml and looks for a Trade element
		// containing a child with ID Trade.
		NodeList theElementTrade = doc.getElementsByTagName("Trade");
		if (theElementTrade == null || theElementTrade.getLength() <= 0)
		{
			return false;
		}
		else
		{
			NodeList theHQList = theElementTrade.item(0).getChildNodes();
			int nNodeNum = theHQList.getLength();
			if (nNodeNum == 0)
				return false;
			for (int i = 0; i < nNodeNum; i++)
			{
				Node theNode = theHQList.item(i);
				if (theNode.getNodeType() == Node.ELEMENT_NODE)
				{
					Element theElement = (Element) theNode;
					String szID = theElement.getAttribute("ID");
					if (szID.equals("Trade"))
					{
						theItemInfo.LoadItemInfoByElment(null, theElement, mMapTdxItemInfo, theItemInfo);
						return true;
					}
				}
			}
		}
		return false;
	}

	protected String getRunParamValue(String[] theRunParams, String szKey)
	{
		// Never returns null: an empty string comes back when inputs are empty or no part matches.
		String szValue = "";
		if (theRunParams == null || theRunParams.length == 0 || szKey == null || szKey.isEmpty())
			return szValue;
		for (int i = 0; i < theRunParams.length; i++)
		{
			// contains matches substrings, so a part such as "NoInclude:1" also matches the key
			// Include; the first matching part in order wins.
			if (theRunParams[i].contains(szKey))
			{
				// Only the text between the first and second colon is returned; "Include:2:3"
				// gives "2", and a part with no colon is passed over.
				String[] theValue = theRunParams[i].split(":");
				if (theValue.length >= 2)
				{
					return theValue[1];
				}
			}
		}
		return szValue;
	}

	//加载列表节点。
	protected void LoadSideElment(NodeList theSideList)
	{
		Node theNode;
		Element theElement;
		tdxItemInfo theItemInfo;
		// Side items are rebuilt from scratch each load, in element order.
		mSideCfgList.removeAll(mSideCfgList);

		if (theSideList == null)
			return ;
		int nNodeNum = theSideList.getLength();
		if (nNodeNum == 0)
			return ;

		for (int i = 0; i < nNodeNum; i++)
		{
			theNode = theSideList.item(i);
			if (theNode.getNodeType() == Node.ELEMENT_NODE)
			{
				theElement = (Element) theNode;
				// Each element gets its own item, and the shared ID map is passed along with it.
				theItemInfo = new tdxItemInfo();
				theItemInfo.LoadItemInfoByElment(null, theElement, mMapTdxItemInfo, theItemInfo);
				mSideCfgList.add(theItemInfo);
			}
		}
	}

	protected void LoadToolElment(NodeList theToolList)
	{
		Node theNode;
		Element theElement;
		tdxItemInfo theItemInfo;
		mToolCfgList.removeAll(mToolCfgList);

		if (theToolList == null)
			return ;
		int nNodeNum = theToolList.getLength();
		if (nNodeNum == 0)
			return ;
		for (int i = 0; i < nNodeNum; i++)
		{
			theNode = theToolList.item(i);
			if (theNode.getNodeType() == Node.ELEMENT_NODE)
			{
				theElement = (Element) theNode;
				theItemInfo = new tdxItemInfo();
				theItemInfo.LoadItemInfoByElment(null, theElement, mMapTdxItemInfo, theItemInfo);
				mToolCfgList.add(theItemInfo);
			}
		}
	}

    //加载SKIn内容信息
	protected void LoadSkinElment(NodeList theSkinList)
	{
		// Existing skins are cleared before adding, so a reload does not duplicate entries.
		mSkinMan.CleanSkinInfo();

		if (theSkinList == null)
			return ;
		int nNodeNum = theSkinList.getLength();
		if (nNodeNum == 0)
			return ;

		for (int i = 0; i < nNodeNum; i++)
		{
			Node theNode = theSkinList.item(i);
			if (theNode.getNodeType() == Node.ELEMENT_NODE)
			{
				Element theElement = (Element) theNode;
				String strID = theElement.getAttribute("ID");
				String strTitle = theElement.getAttribute("Title");
				String strWebColor = theElement.getAttribute("webcolor");
                String strGgWebColor = theElement.getAttribute("ggwebcolor");
				mSkinMan.AddSkinInfo(strID,strTitle,strWebColor,strGgWebColor);
			}
		}
		//有初始皮肤时设置为当前皮肤
		if(!TextUtils.isEmpty(mszInitSkin))
		{
			// The initial skin is applied only after every skin entry has been added, so the ID
			// can be found among them.
			mSkinMan.SetCurSkinInfo(mszInitSkin);
		}
	}

	//加载Skin节点属性
	protected void LoadSkinAttribute(NamedNodeMap skinAttr)
	{
		// Only the initSkin attribute is used; any other attribute on the Skin node is ignored.
		if (skinAttr == null)
		{
			return ;
		}
		for(int i = 0; i < skinAttr.getLength(); ++i)
		{
			Node theNode = skinAttr.item(i);
			if(theNode != null && !TextUtils.isEmpty(theNode.getNodeName()))
			{
				if(theNode.getNodeName().equals("initSkin"))
				{
					//这里使用ID查找皮肤的初始皮肤
					mszInitSkin = theNode.getNodeValue();
				}
			}
		}
	}
    //处理SecViewDef下面的配置
	//向已有的配置信息中增加配置
	protected void LoadSecViewDefElment(NodeList theSecViewDefList)
	{
		Node theNode;
		Element theElement;
		tdxItemInfo theItemInfo;

		if (theSecViewDefList == null)
			return ;
		int nNodeNum = theSecViewDefList.getLength();
		if (nNodeNum == 0)
			return ;

		for (int i = 0; i < nNodeNum; i++)
		{
			theNode = theSecViewDefList.item(i);
			if (theNode.getNodeType() == Node.ELEMENT_NODE)
			{
				theElement = (Element) theNode;
				// The item is not added to any list here; the shared ID map is the only structure
				// passed to the loader.
				theItemInfo = new tdxItemInfo();
				//如果已经存在配置，则强制覆盖存在的配置。
				theItemInfo.LoadItemInfoByElment(null, theElement, mMapTdxItemInfo, theItemInfo);
			}
		}
	}

    //重新加载配置文件 思路 : 1.释放已经加载的窗体(缓存的窗体) 2.清空原有的配置 3.重新加载配置文件
    public void ReLoadUIConfig()
    {
        // Cached views are exited first, then all four collections are emptied, so LoadUIConfig
        // rebuilds from an empty state; the skin list is rebuilt only if the file still has a Skin
        // node.
        ReleaseCacheView();
        mMapTdxItemInfo.clear();
        mFrameCfgList.clear();
        mSideCfgList.clear();
        mToolCfgList.clear();
        LoadUIConfig();
    }

    public int GetCurHqdgMode(){
        return mCurHQDGMode;
    }

    //单独重新加载行情配置文件
    public void ReLoadHqdgMode(int nUIConfigMode)
    {
        // The current HQ item is looked up under the fixed key HQ so its position in the frame
        // list can be reused.
        tdxItemInfo theOldItemInfo = mMapTdxItemInfo.get("HQ");
        tdxItemInfo theItemInfo = new tdxItemInfo();
        if (LoadUIConfigHQ(theItemInfo, nUIConfigMode))
        {
            //标记为框架项目
            theItemInfo.SetFrameItemFlag(true);
            // If no HQ item exists or it is not in the frame list, the newly loaded item is
            // dropped and nothing changes.
            if (theOldItemInfo != null){
                // Example: with frame items HQ, ZX and Trade, index 0 is found, the old HQ is
                // removed and the new one inserted at 0, keeping button order.
                int nIndex = mFrameCfgList.indexOf(theOldItemInfo);
                if ( nIndex >= 0)
                {
                    mFrameCfgList.remove(theOldItemInfo);
                    mFrameCfgList.add(nIndex, theItemInfo);
                    // The map entry is keyed by the new item's own ID, which replaces the HQ entry
                    // only if that ID is still HQ.
                    mMapTdxItemInfo.put(theItemInfo.mstrID, theItemInfo);
                    //更新对应的底部栏缓存
                    myApp.GetViewManage().ResetFrameCacheView();
                }
            }
        }else{
            // Any failure in LoadUIConfigHQ only shows a toast; the existing HQ item and the list
            // stay untouched.
            myApp.ToastTs("切换多股模式失败");
        }
    }
}
