package com.syvitix.HqModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.zxgListView.ZxgInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class tdxHqModuleInterfaceTest {
	// The quote screens the module registers that the first commit lacked (or now maps to a
	// fuller class), plus the tab editor of the frame.
	private static final int[] VIEW_TYPES = {537133056, 654311424, 537329664, 547356672, 537395200,
			544210944, 545259520, 546308096, 788660224, 788791296, 788725760, 790167552, 540016640,
			537460736, 537526272, 738197504, 788529152, 537722880, 537919488, 788856832, 839122944,
			839188480, 788922368, 788987904, 789118976, 789381120, 789708800, 789774336, 789839872,
			790233088, 790298624, 790364160, 790560768, 790626304, 790691840, 791150592, 791543808,
			791674880,
			// Screens of the same packages that the first commit had: the quote module's, the
			// frame's (AndroidCore) and the trade module's searches.
			542113792, 538968064, 789184512, 543162368, 537591808, 791019520, 537657344, 839057408,
			552599552, 721420288, 789315584, 790757376, 790822912, 792723456, 789053440, 789905408,
			1396965376, 268632064, 268697600, 829489152, 829554688, 1905262592, 1913651200, 792264704};

	@Test
	public void everyQuoteScreenOpensAndBuildsItsView() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		// Stock pages are opened for a stock, in the forms the program uses.
		Bundle theStock = new Bundle();
		theStock.putBoolean("fromwebv2", true);
		theStock.putString("ZQSETCODE", "1");
		theStock.putString("ZQCODE", "600000");
		theStock.putString("ZQNAME", "PFYH");
		tdxCallBackMsg theHpxx = new tdxCallBackMsg("gghpxx");
		theHpxx.SetParam("{\"ZQSETCODE\":1,\"ZQCODE\":\"600000\",\"ZQNAME\":\"PFYH\"}");
		Bundle theHpStock = new Bundle();
		theHpStock.putString("GGHPXX", theHpxx.GetMsgString());
		for (int nType : VIEW_TYPES) {
			Bundle aData = null;
			if (nType == 738197504 || nType == 791019520)
				aData = theStock;
			else if (nType == 789053440)
				aData = theHpStock;
			theApp.OpenMainView(nType, 2, aData);
			shadowOf(Looper.getMainLooper()).idle();
			UIViewBase theView = theApp.GetViewManage().mCurView;
			assertEquals(nType, theView.mViewType);
			assertNotNull("view type " + nType, theView.GetShowView());
		}
	}

	@Test
	public void moduleActionsWorkThroughTheApp() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		final String[] szBack = {null};
		tdxModuleInterface.tdxActionResultListener theListener = new tdxModuleInterface.tdxActionResultListener() {
			@Override
			public void actionResult(String strAction, String strResultCode, String strResultInfo) {
				szBack[0] = strAction;
			}
		};

		// T+0 marks reach the self-selected list's extension info; keys other than
		// openpyxgdialog ignore case.
		ZxgInfo theInfo = new ZxgInfo();
		theInfo.nSetCode = 1;
		theInfo.szZqdm = "600000";
		assertEquals("", theApp.SetModuleActions("ZXGTFLAG", "[[1,\"600000\"]]", null));
		assertEquals(true, tdxHqModuleInterface.mZsZxgExInfo.IsAddFlagT(theInfo));
		assertEquals("", theApp.SetModuleActions("zxgrpflag", "[]", null));
		assertEquals(false, tdxHqModuleInterface.mZsZxgExInfo.IsAddFlagRP(theInfo));

		// Indicator check: each id is answered 0 while the core has no such indicator; a missing
		// "ids" gives "{}", and text that is not JSON is handled without calling the listener.
		assertEquals("", theApp.SetModuleActions("zb_is_install", "{\"ids\":\"[\\\"a\\\",\\\"b\\\"]\"}", theListener));
		assertEquals("{\"a\":0,\"b\":0}", szBack[0]);
		theApp.SetModuleActions("zb_is_install", "{}", theListener);
		assertEquals("{}", szBack[0]);
		szBack[0] = null;
		assertEquals("", theApp.SetModuleActions("zb_is_install", "not json", theListener));
		assertNull(szBack[0]);

		// Sharing an indicator the core does not accept reports 0.
		assertEquals("", theApp.SetModuleActions("Zxing_Zb_Share", "{\"code\":\"x\"}", theListener));
		assertEquals("0", szBack[0]);

		// A new zone config drops the templates read so far.
		tdxHqZoneInfoUtil.mMapHqZontInfo.put("z", new tdxHqZoneInfoUtil.tdxHqZoneInfo());
		assertEquals("", theApp.SetModuleActions("SetHqZoneInfo", "hqzone2.json", null));
		assertEquals(0, tdxHqZoneInfoUtil.mMapHqZontInfo.size());

		assertEquals("#NoProcess#", new tdxHqModuleInterface().SetModuleActions(null, "", theListener));
		assertEquals("#NoProcess#", new tdxHqModuleInterface().QueryModuleInfo("any", ""));
	}
}
