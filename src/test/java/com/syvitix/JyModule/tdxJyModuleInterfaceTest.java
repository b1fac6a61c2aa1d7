package com.syvitix.JyModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored;

import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class tdxJyModuleInterfaceTest {
	// Trade screens the module registers whose classes the first commit lacked or that sit on
	// the classes written for them (trade base view, controllers, pickers).
	private static final int[] VIEW_TYPES = {1342701568, 1343881216, 1343946752, 1396244480, 1396834304,
			1396899840, 1342373888, 1361051648, 1363148800, 1364197376, 1367343104, 1368391680, 1373634560,
			1375731712, 1375797248, 1375993856, 1376059392, 1376124928, 1376190464, 1376256000, 1376321536,
			790036480, 1658847232, 1668284416, 1362100224, 1343815680, 1342636032, 1343160320, 1370488832,
			1375862784, 1392508928, 1393557504, 1394606080, 1395654656, 1396703232, 1398800384, 1399848960,
			1400897536, 1401946112, 1393623040, 1393688576, 1393754112, 1393819648, 1393885184, 1393950720,
			1394016256, 1394081792, 1394147328, 1394671616, 1394737152, 1343684608, 1394802688, 1394868224,
			1394933760, 1394999296, 1395064832, 1395130368, 1395195904, 1395720192, 1395785728, 1395851264,
			1395916800, 1395982336, 1342767104, 1356857344, 1376387072, 1397293056, 1342242816, 1376452608};

	@Test
	public void everyTradeScreenOpensAndBuildsItsView() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		for (int nType : VIEW_TYPES) {
			theApp.OpenMainView(nType, 2, null);
			shadowOf(Looper.getMainLooper()).idle();
			UIViewBase theView = theApp.GetViewManage().mCurView;
			assertEquals(nType, theView.mViewType);
			assertNotNull("view type " + nType, theView.GetShowView());
		}
	}

	@Test
	public void moduleKeysWorkThroughTheApp() throws Exception {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		// The accounts logged in before, as the core keeps them: the first of a host type answers.
		try (FileWriter theWriter = new FileWriter(tdxAndroidCore.GetUserPath() + tdxUserRecored.FILE_NAME)) {
			theWriter.write("[{\"dlzh\":\"1001\",\"qsid\":7,\"dlfs\":1},{\"dlzh\":\"1002\",\"qsid\":7,\"dlfs\":0}]");
		}
		assertEquals("1002", theApp.QueryModuleInfo("query_tradeuserrecords", "0"));
		assertEquals("", theApp.QueryModuleInfo("query_tradeuserrecords", "2"));
		// No account logged in: no trade type, not logged in, no session.
		assertEquals("", theApp.QueryModuleInfo("query_curjytype", ""));
		assertEquals("", theApp.QueryModuleInfo("query_curjysession", ""));
		assertEquals("0", theApp.QueryModuleInfo("query_jyzhonline", "nosession"));

		// Switching the trade type and quitting change the trade state the module keeps.
		theApp.SetModuleActions("set_curjyzhinfo", "1", null);
		assertEquals("信用交易", tdxJyInfo.mTdxJyInfoMan.GetCurJyTypeName());
		theApp.SetModuleActions("QuitTrade", "", null);
		assertTrue(tdxJyInfo.mTdxJyInfoMan.GetUserInfoMap().isEmpty());

		// A web page's trade request for a session that is not logged in is refused back to it.
		final String[] szBack = {null};
		tdxModuleInterface.tdxActionResultListener theListener = new tdxModuleInterface.tdxActionResultListener() {
			@Override
			public void actionResult(String strAction, String strResultCode, String strResultInfo) {
				szBack[0] = strAction;
			}
		};
		theApp.SetModuleActions("SendJyData", "[\"FuncID:1110\",\"[]\",\"\",\"cb\",\"page\",\"nosession\"]", theListener);
		assertEquals("[\"-1\",\"sessionID(nosession)不存在\"]", szBack[0]);

		// The suitability check needs a logged-in account: without one it answers -1 at once.
		theApp.SetModuleActions("sdx_checkup", "{}", theListener);
		assertEquals("-1", szBack[0]);
	}
}
