package com.syvitix.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.View.UISysSetView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.zdydemo.UIZdyView1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TdxAppTest {
	/** OemInit (from the start's file copy) registers the Hq and Jy modules, its own view, and starts tdxTx. */
	@Test
	public void oemInitRegistersTheModulesAndStartsTx() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();

		assertNotNull(tdxTx.mtdxTxEngine);
		assertNotNull(tdxTx.mtdxTxEngine.GetSessionMgrProtocol());
		// the Jy module answers queries and has registered its trade functions and screens
		assertNotEquals("#NoProcess#", theApp.QueryModuleInfo("query_curjytype", ""));
		assertEquals(Integer.valueOf(1343815680), tdxFrameCfg.mMapMainBarFuncId.get("TM_XGMM"));
		// the Hq module's screens and TdxApp's own view can be created by their view types
		assertTrue(UIViewManage.CreateViewBase(theApp, 542113792, null) instanceof UISysSetView);
		assertTrue(UIViewManage.CreateViewBase(theApp, 793772032, null) instanceof UIZdyView1);
	}
}
