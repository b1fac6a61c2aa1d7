package com.syvitix.AndroidCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.syvitix.SlidingMenu.SlidingMenu;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class tdxStartTest {
	@Test
	public void startReachesTheMainLayoutWithItsBottomBar() {
		tdxMainActivity theActivity = tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();

		// The config was copied to the user path and read: skin, frame items, first item.
		assertEquals("black", theApp.GetSkinFlag());
		assertEquals("Home", theApp.GetTdxFrameV3().GetFirstItemID());
		assertEquals(5, theApp.GetTdxFrameV3().GetFrameBtnNum());

		// The init view has given way to the first frame item's view, with the V3 bottom bar.
		UIViewBase theCurView = theApp.GetViewManage().mCurView;
		assertNotEquals(UIViewManage.UIViewDef.UIVIEW_VIEW_INIT, theCurView.mViewType);
		assertEquals("Home", theCurView.GetBaseItemInfo().mstrID);
		assertTrue(theApp.GetViewManage().GetBottomBar() instanceof UIPhoneBottomBarV3);
		ViewGroup theBar = (ViewGroup) theApp.GetViewManage().GetBottomBar().GetShowView();
		assertEquals(5, theBar.getChildCount());
		assertTrue(theApp.GetBottomBarHeight() > 0);

		// The window's root is the sliding menu holding the main layout.
		SlidingMenu theMenu = theApp.GetSlidingMenu();
		assertNotNull(theMenu);
		ViewGroup theContent = (ViewGroup) theActivity.findViewById(android.R.id.content);
		assertSame(theMenu, theContent.getChildAt(0));
		assertTrue(theApp.GetUILayoutManage().GetMainLayout().isShown());
	}

	/** A phone without Wi-Fi starts as well: the network check finds no Wi-Fi info. */
	@Test
	public void startsOnAPhoneWithoutWifi() {
		ConnectivityManager theManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(theManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		tdxAppStart.Start();
		assertTrue(tdxAppStart.GetApp().GetUILayoutManage().GetMainLayout().isShown());
	}
}
