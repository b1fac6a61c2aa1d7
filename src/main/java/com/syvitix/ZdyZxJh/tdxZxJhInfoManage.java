package com.syvitix.ZdyZxJh;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvitix.FrameCfg.tdxItemInfo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The items of the information-aggregation grid (UIZxJhView). LoadJhXml reads find/findcfg.xml:
 * every element under the root is one item, loaded like the frame config's items (ID, Title,
 * Image, RunParam ...); items with HideFlag are left out. The user's drag order is kept by item ID
 * in shared preferences: it is applied on every load and written by FlushCache.
 */
public class tdxZxJhInfoManage {
	private static final String PREF_NAME = "ZXJH_ORDER";
	private static final String PREF_KEY = "order";

	private SharedPreferences mPreferences;
	private ArrayList<tdxItemInfo> mVisibleList = new ArrayList<tdxItemInfo>();
	private boolean mbChanged = false;

	public tdxZxJhInfoManage(Context context) {
		mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	// Text that does not parse leaves the current list unchanged.
	public void LoadJhXml(String szXml) {
		if (szXml == null || szXml.isEmpty())
			return;
		ArrayList<tdxItemInfo> theList = new ArrayList<tdxItemInfo>();
		try {
			Document theDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(szXml.getBytes("UTF-8")));
			NodeList theNodes = theDoc.getDocumentElement().getChildNodes();
			HashMap<String, tdxItemInfo> theMap = new HashMap<String, tdxItemInfo>();
			for (int i = 0; i < theNodes.getLength(); i++) {
				Node theNode = theNodes.item(i);
				if (theNode.getNodeType() != Node.ELEMENT_NODE)
					continue;
				tdxItemInfo theItemInfo = new tdxItemInfo();
				theItemInfo.LoadItemInfoByElment(null, (Element) theNode, theMap, theItemInfo);
				if (!theItemInfo.IsHideItem())
					theList.add(theItemInfo);
			}
		} catch (Exception e) {
			return;
		}

		// Items named in the saved order come first, in that order; new items follow in file order.
		mVisibleList = new ArrayList<tdxItemInfo>();
		String szOrder = mPreferences.getString(PREF_KEY, "");
		for (String szID : szOrder.split(",")) {
			for (int i = 0; i < theList.size(); i++) {
				if (theList.get(i).mstrID.equals(szID)) {
					mVisibleList.add(theList.remove(i));
					break;
				}
			}
		}
		mVisibleList.addAll(theList);
		mbChanged = false;
	}

	public ArrayList<tdxItemInfo> GetVisibleList() {
		return mVisibleList;
	}

	// Swaps two visible items. Positions outside the list (the grid's blank fillers) are ignored.
	public void ExChangeVisiblePosition(int nPos1, int nPos2) {
		if (nPos1 < 0 || nPos2 < 0 || nPos1 >= mVisibleList.size() || nPos2 >= mVisibleList.size() || nPos1 == nPos2)
			return;
		tdxItemInfo theItem = mVisibleList.get(nPos1);
		mVisibleList.set(nPos1, mVisibleList.get(nPos2));
		mVisibleList.set(nPos2, theItem);
		mbChanged = true;
	}

	public void FlushCache() {
		if (!mbChanged)
			return;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mVisibleList.size(); i++) {
			if (i > 0)
				sb.append(',');
			sb.append(mVisibleList.get(i).mstrID);
		}
		mPreferences.edit().putString(PREF_KEY, sb.toString()).apply();
		mbChanged = false;
	}
}
