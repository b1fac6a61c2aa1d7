/*
 * LoadBreedCfg parses the file, takes the matching Breed, and builds a tdxBreedLabelCfg of named
 * nodes. Each node holds a tree of tdxBreedLabelMenu that ReadMenus builds recursively.
 * ChildElements reads only direct children, so the XML nesting alone shapes the tree. The nested
 * classes answer lookups on that tree. GetLbNodes and GetLbMenu find a node or a menu by name.
 * ItemList flattens menu levels into names or actions, and AddByShowType collects menus by their
 * show type.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The label bars of the stock page, one set per breed ("ABGG", "HKGG", "ABGG_L2" ...), read from
 * syscfg/breedlabel.xml under the user path:
 * <pre>
 * &lt;BreedLabelCfg&gt;
 *   &lt;Breed Type="ABGG" F10Mode="0"&gt;
 *     &lt;Node Name="FxNodes"&gt;
 *       &lt;Menu Name="分时" Action="LAB_ZST" TypeId="0" WebPage="" OemAction="" ReqNum="0" ShowType="1"&gt;
 *         (sub menus: Menu elements)
 *       &lt;/Menu&gt; ...
 * </pre>
 * A node's first level are its labels; a menu with sub menus (e.g. Action "LAB_POPMENU") opens them.
 */
public class tdxBreedLabelUtil
{
	public static final String CFG_FILE = "syscfg/breedlabel.xml";

	protected Context mContext;

	public tdxBreedLabelUtil(Context context)
	{
		mContext = context;
	}

	/** null when the file has no breed szBreedType. */
	public tdxBreedLabelCfg LoadBreedCfg(String szBreedType)
	{
		if (szBreedType == null)
			return null;
		try
		{
			// The file is read again on every call and nothing is cached, so edits to it show on
			// the next load.
			File theFile = new File(tdxAndroidCore.GetUserPath() + CFG_FILE);
			if (!theFile.exists())
				return null;
			// Any parse or I/O failure goes to the catch and gives null, the same as a missing
			// breed.
			Element theRoot = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(theFile).getDocumentElement();
			for (Element theBreed : ChildElements(theRoot, "Breed"))
			{
				// Only the first Breed with a matching Type counts; later duplicates are never
				// read.
				if (!szBreedType.equals(theBreed.getAttribute("Type")))
					continue;
				tdxBreedLabelCfg theCfg = new tdxBreedLabelCfg();
				// F10Mode is true only for the exact text "1"; a missing attribute gives "" and so
				// false.
				theCfg.mbF10Mode = "1".equals(theBreed.getAttribute("F10Mode"));
				for (Element theNode : ChildElements(theBreed, "Node"))
				{
					tdxBreedLabelNodes theNodes = new tdxBreedLabelNodes();
					theNodes.mstrNodeName = theNode.getAttribute("Name");
					theNodes.mListMenu = ReadMenus(theNode);
					theCfg.mListNode.add(theNodes);
				}
				return theCfg;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static ArrayList<tdxBreedLabelMenu> ReadMenus(Element theParent)
	{
		ArrayList<tdxBreedLabelMenu> listMenu = new ArrayList<tdxBreedLabelMenu>();
		for (Element theElem : ChildElements(theParent, "Menu"))
		{
			tdxBreedLabelMenu theMenu = new tdxBreedLabelMenu();
			theMenu.mstrMenuName = theElem.getAttribute("Name");
			theMenu.mstrAction = theElem.getAttribute("Action");
			theMenu.mstrWebPage = theElem.getAttribute("WebPage");
			theMenu.mstrOemAction = theElem.getAttribute("OemAction");
			// A missing or non-numeric attribute gives 0 through ParseInt.
			theMenu.mTypeId = ParseInt(theElem.getAttribute("TypeId"));
			theMenu.mReqNum = ParseInt(theElem.getAttribute("ReqNum"));
			theMenu.mShowType = ParseInt(theElem.getAttribute("ShowType"));
			ArrayList<tdxBreedLabelMenu> listSub = ReadMenus(theElem);
			// A leaf keeps mListMenu null rather than an empty list, and ItemList and FindMenu
			// test for that null.
			if (!listSub.isEmpty())
				theMenu.mListMenu = listSub;
			listMenu.add(theMenu);
		}
		return listMenu;
	}

	private static ArrayList<Element> ChildElements(Element theParent, String szTag)
	{
		ArrayList<Element> list = new ArrayList<Element>();
		NodeList theChildren = theParent.getChildNodes();
		for (int i = 0; i < theChildren.getLength(); i++)
		{
			Node theNode = theChildren.item(i);
			// Only direct children with the exact tag count. Text nodes, comments and deeper
			// elements are skipped, so a Menu's sub menus never mix into its parent's list.
			if (theNode instanceof Element && szTag.equals(theNode.getNodeName()))
				list.add((Element) theNode);
		}
		return list;
	}

	private static int ParseInt(String szValue)
	{
		try
		{
			// trim lets " 3 " parse as 3. getAttribute gives "" for a missing attribute, which
			// fails to parse and so gives 0.
			return Integer.parseInt(szValue.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/**
	 * Names (bAction false) or actions of a menu list: nLevel 1 gives the list itself, nLevel 2
	 * puts the sub menus of a menu in its place.
	 */
	private static ArrayList<String> ItemList(ArrayList<tdxBreedLabelMenu> listMenu, int nLevel, boolean bAction)
	{
		ArrayList<String> list = new ArrayList<String>();
		if (listMenu == null)
			return list;
		for (tdxBreedLabelMenu theMenu : listMenu)
		{
			// Example: labels A (subs A1, A2) and B (no subs) give [A1, A2, B] at nLevel 2 and [A,
			// B] at nLevel 1. A menu without subs stays itself at any level.
			if (nLevel > 1 && theMenu.mListMenu != null)
				list.addAll(ItemList(theMenu.mListMenu, nLevel - 1, bAction));
			else
				list.add(bAction ? theMenu.mstrAction : theMenu.mstrMenuName);
		}
		return list;
	}

	private static tdxBreedLabelMenu FindMenu(ArrayList<tdxBreedLabelMenu> listMenu, String szMenuName)
	{
		if (listMenu == null || szMenuName == null)
			return null;
		for (tdxBreedLabelMenu theMenu : listMenu)
		{
			// The search is depth-first, parent before children, so the first menu in document
			// order with the name wins, even over a deeper one that shares it.
			if (szMenuName.equals(theMenu.mstrMenuName))
				return theMenu;
			tdxBreedLabelMenu theSub = FindMenu(theMenu.mListMenu, szMenuName);
			if (theSub != null)
				return theSub;
		}
		return null;
	}

	public static class tdxBreedLabelMenu
	{
		public String mstrMenuName = "";
		public String mstrAction = "";
		public String mstrWebPage = "";
		public String mstrOemAction = "";
		public int mTypeId = 0;
		public int mReqNum = 0;
		public int mShowType = 0;
		/** the sub menus, null when there are none */
		public ArrayList<tdxBreedLabelMenu> mListMenu = null;

		public ArrayList<String> GetItemMenuNameList(int nLevel)
		{
			return ItemList(mListMenu, nLevel, false);
		}
	}

	public static class tdxBreedLabelNodes
	{
		public String mstrNodeName = "";
		public ArrayList<tdxBreedLabelMenu> mListMenu = new ArrayList<tdxBreedLabelMenu>();

		public ArrayList<String> GetItemMenuNameList(int nLevel)
		{
			return ItemList(mListMenu, nLevel, false);
		}

		public ArrayList<String> GetItemMenuActionList(int nLevel)
		{
			return ItemList(mListMenu, nLevel, true);
		}

		/** The names of the menus, at any depth, shown as nShowType (2: in the pop-up menu). */
		public ArrayList<String> GetItemMenuNameListByMenuShowType(int nShowType)
		{
			ArrayList<String> list = new ArrayList<String>();
			AddByShowType(mListMenu, nShowType, list);
			return list;
		}

		private static void AddByShowType(ArrayList<tdxBreedLabelMenu> listMenu, int nShowType, ArrayList<String> list)
		{
			if (listMenu == null)
				return;
			for (tdxBreedLabelMenu theMenu : listMenu)
			{
				// A menu and its sub menus are each tested, so a parent and its children may both
				// appear, the parent first.
				if (theMenu.mShowType == nShowType)
					list.add(theMenu.mstrMenuName);
				AddByShowType(theMenu.mListMenu, nShowType, list);
			}
		}
	}

	public static class tdxBreedLabelCfg
	{
		public boolean mbF10Mode = false;
		public ArrayList<tdxBreedLabelNodes> mListNode = new ArrayList<tdxBreedLabelNodes>();

		public tdxBreedLabelNodes GetLbNodes(String szNodeName)
		{
			for (tdxBreedLabelNodes theNodes : mListNode)
			{
				// The first node with the name wins; an unmatched or null name gives null.
				if (theNodes.mstrNodeName.equals(szNodeName))
					return theNodes;
			}
			return null;
		}

		public tdxBreedLabelMenu GetLbMenu(String szNodeName, String szMenuName)
		{
			tdxBreedLabelNodes theNodes = GetLbNodes(szNodeName);
			// A missing node and a missing menu both give null, so the caller cannot tell them
			// apart.
			return (theNodes == null) ? null : FindMenu(theNodes.mListMenu, szMenuName);
		}
	}
}
