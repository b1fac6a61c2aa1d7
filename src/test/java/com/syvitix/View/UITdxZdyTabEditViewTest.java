/*
 * Builds a guide's item tree in memory, registers each item with the frame, and opens the guide
 * and then its tab editor by type number. The item id is passed under the key "tdxItemInfo". In
 * the editor the test unticks one row and clicks another row's control. It then exits the editor
 * and checks that the guide instance opened first now holds the new tab order.
 */
package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.FrameCfg.tdxItemInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UITdxZdyTabEditViewTest {
	/**
	 * Links the child to its parent both ways, creating the parent's child list on first use;
	 * AddTdxItemInfo registers the item so Open can find it by id.
	 */
	private static tdxItemInfo Item(App theApp, String szID, tdxItemInfo theParent) {
		tdxItemInfo theItem = new tdxItemInfo();
		theItem.mstrID = szID;
		theItem.mstrTitle = szID;
		theItem.mstrType = tdxItemInfo.TYPE_NOTE;
		// An empty array is used rather than null.
		theItem.mToolBarUnit = new String[0];
		if (theParent != null) {
			theItem.mParantItemInfo = theParent;
			if (theParent.mChildList == null)
				theParent.mChildList = new ArrayList<tdxItemInfo>();
			theParent.mChildList.add(theItem);
		}
		theApp.GetTdxFrameV3().AddTdxItemInfo(theItem);
		return theItem;
	}

	private static void Open(App theApp, int nType, String szItemID) {
		Bundle aData = new Bundle();
		aData.putString("tdxItemInfo", szItemID);
		theApp.OpenMainView(nType, 2, aData);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void hiddenAndMovedTabsReachTheGuide() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		// A tab guide with three tabs and its more item, which opens the editor.
		tdxItemInfo theGuideItem = Item(theApp, "G", null);
		theGuideItem.mstrTemplate = "Tab";
		// Names the more item by id; the guide's list at 411 leaves that item out.
		theGuideItem.mRunParams = new String[] {"MoreID:G.More"};
		tdxItemInfo theA = Item(theApp, "G.A", theGuideItem);
		tdxItemInfo theB = Item(theApp, "G.B", theGuideItem);
		tdxItemInfo theC = Item(theApp, "G.C", theGuideItem);
		Item(theApp, "G.More", theGuideItem);

		Open(theApp, 791478272, "G");
		UITdxZdyGuideView theGuide = (UITdxZdyGuideView) theApp.GetViewManage().mCurView;
		assertEquals(Arrays.asList(theA, theB, theC), theGuide.mShowItemList);

		// The editor lists the three tabs, not the more item. Hide A, move C above B.
		Open(theApp, 791674880, "G.More");
		UITdxZdyTabEditView theEdit = (UITdxZdyTabEditView) theApp.GetViewManage().mCurView;
		// The editor's view is a ScrollView whose first child holds one row per tab: child 0 of a
		// row is its checkbox, and child 1 is the control clicked.
		LinearLayout theRows = (LinearLayout) ((ScrollView) theEdit.GetShowView()).getChildAt(0);
		assertEquals(3, theRows.getChildCount());
		((CheckBox) ((LinearLayout) theRows.getChildAt(0)).getChildAt(0)).setChecked(false);
		((LinearLayout) theRows.getChildAt(2)).getChildAt(1).performClick();

		// Leaving the editor stores the order under the guide's id and reloads the guide.
		theEdit.ExitView();
		// The same guide object is checked again, so exiting the editor must reload it in place: A
		// is hidden, and C comes before B.
		assertEquals(Arrays.asList(theC, theB), theGuide.mShowItemList);
	}
}
