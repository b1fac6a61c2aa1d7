/*
 * Opens each type of VIEW_TYPES in turn with one stock Bundle and checks that the current view
 * took that type and built a shown view. It then builds three chart area views on the view opened
 * last. This is done once with bLevel2 false and once with it true, calling each area's setters
 * and refresh. A second test opens the Level2 queue and counts its list rows.
 */
package com.syvitix.ViewV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewV2ScreensTest {
	// Tick, Level2 queue, F10 summary, time-share, new-stock info, the trade screen's quote part.
	private static final int[] VIEW_TYPES = {620756992, 792133632, 792788992, 791740416, 791805952, 1376911360};

	@Test
	public void stockScreensAndChartAreasBuild() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		Bundle aData = new Bundle();
		// This Bundle spells its keys zqdm, zqname and domain; the Level2 test at 768 uses ZQCODE,
		// ZQNAME and ZQSETCODE.
		aData.putString("zqinfo", "{\"zqdm\":\"600000\",\"zqname\":\"x\",\"domain\":1}");
		for (int nType : VIEW_TYPES) {
			theApp.OpenMainView(nType, 2, aData);
			shadowOf(Looper.getMainLooper()).idle();
			UIViewBase theView = theApp.GetViewManage().mCurView;
			// Each type must become the current view's mViewType, so the last one opened becomes
			// the owner at 730.
			assertEquals(nType, theView.mViewType);
			assertNotNull("view type " + nType, theView.GetShowView());
		}

		// The stock screen's chart areas are the Level2 areas in Level2 mode and the standard
		// ones otherwise.
		UIViewBase theOwner = theApp.GetViewManage().mCurView;
		Bundle aArea = new Bundle();
		aArea.putInt("viewheight", 600);
		for (boolean bLevel2 : new boolean[] {false, true}) {
			UIHqGgFstAreaView theFst = new UIHqGgFstAreaView(0, theOwner.GetNativeViewPtr(), theApp.GetHandler(), theApp, theOwner, aArea, bLevel2);
			UIHqGgDrFstAreaView theDrFst = new UIHqGgDrFstAreaView(0, theOwner.GetNativeViewPtr(), theApp.GetHandler(), theApp, theOwner, aArea, bLevel2);
			UIHqGgFxtAreaView theFxt = new UIHqGgFxtAreaView(0, theOwner.GetNativeViewPtr(), theApp.GetHandler(), theApp, theOwner, aArea, bLevel2);
			// setId on the area must carry through to its add view, which the next assertion
			// requires to be a different object.
			theFst.setId(0x1002);
			assertEquals(0x1002, theFst.GetAddView().getId());
			assertNotSame(theFst, theFst.GetAddView());
			// These calls only need to complete without throwing.
			theFst.SetHeight(false, 500);
			theFst.SetShowStyle(0);
			theFst.GetBSUpdate();
			theDrFst.SetZqInfo(1, "600000", "x");
			theFxt.SetZqInfo(1, "600000", "x");
			theFxt.onHqRefresh();
			assertNotNull(theDrFst.GetAddView());
			assertNotNull(theFxt.GetAddView());
		}
	}

	/**
	 * Depth-first search; returns the first ListView in child order, or null if there is none.
	 */
	private static ListView FindList(View theView) {
		if (theView instanceof ListView)
			return (ListView) theView;
		for (int i = 0; theView instanceof ViewGroup && i < ((ViewGroup) theView).getChildCount(); i++) {
			ListView theList = FindList(((ViewGroup) theView).getChildAt(i));
			if (theList != null)
				return theList;
		}
		return null;
	}

	// A stock's Level2 queue shows three levels a side a row: the ten of its book take four rows.
	@Test
	public void level2QueueShowsEveryLevel() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		Bundle aData = new Bundle();
		aData.putString("zqinfo", "{\"ZQCODE\":\"600000\",\"ZQNAME\":\"浦发银行\",\"ZQSETCODE\":1}");
		theApp.OpenMainView(792133632, 2, aData);
		shadowOf(Looper.getMainLooper()).idle();
		// Ten levels at three per row need ceil(10/3) = 4 rows.
		assertEquals(4, FindList(theApp.GetViewManage().mCurView.GetShowView()).getAdapter().getCount());
	}
}
