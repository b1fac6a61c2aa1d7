package com.syvitix.JyGgqqView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.JyViewV3.V2JyWtScreensTest;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class V2JyGgqqWtViewTest {
	private static V2JyGgqqSecuInfo Contract(String szCode, String szName) {
		V2JyGgqqSecuInfo theInfo = new V2JyGgqqSecuInfo();
		theInfo.setSecu_code(szCode);
		theInfo.setSecu_name(szName);
		theInfo.setExchange_id("1");
		theInfo.setProduct_id("510050");
		theInfo.setExpire_date("202603");
		return theInfo;
	}

	@Test
	public void optionOrderTakesTheChosenContractAndItsButtonsSide() throws Exception {
		App theApp = V2JyWtScreensTest.StartLoggedIn();
		V2JyWtScreensTest.RecordingProtocol theProtocol = V2JyWtScreensTest.Record();
		V2JyGgqqWtView theView = (V2JyGgqqWtView) V2JyWtScreensTest.Open(theApp, 1377894400);
		ArrayList<V2JyGgqqSecuInfo> theList = new ArrayList<V2JyGgqqSecuInfo>();
		theList.add(Contract("10001001", "50ETF购3月2500"));
		theList.add(Contract("10001002", "50ETF沽3月2500"));
		theView.setSecuInfoList(theList, "REQ_GGQQ_SECUINFO_DATE_TYPE");

		// The contract box lists the month's contracts; picking the second row makes it current.
		theView.GetShowView().findViewById(0x12).performClick();
		PopupWindow thePopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView theRows = FindList(thePopup.getContentView());
		ViewGroup theRow = (ViewGroup) theRows.getAdapter().getView(1, null, theRows);
		theRow.performClick();
		assertSame(theList.get(1), theView.getCurSecuInfo());

		// Price and quantity are required; 卖开 (sell to open) asks for confirmation (8194), and the
		// confirmed order goes out with the contract and the button's side.
		View theSellOpen = theView.GetShowView().findViewById(V2JyGgqqWtView.ID_SELLKAI);
		theSellOpen.performClick();
		assertEquals("请输入委托价格", V2JyWtScreensTest.Toast());
		((EditText) theView.GetShowView().findViewById(256)).setText("0.1234");
		((EditText) theView.GetShowView().findViewById(257)).setText("2");
		theSellOpen.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, "8194");
		param.setTdxParam(1, 0, "1");
		theView.onNotify(1342177283, param, 0);
		assertEquals("option_QS:insert", theProtocol.mService);
		theProtocol.mReq.MoveToFirst();
		assertEquals("10001002", theProtocol.mReq.GetItemValueFromKey("secu_code"));
		assertEquals("1", theProtocol.mReq.GetItemValueFromKey("bs_flag"));
		assertEquals("0", theProtocol.mReq.GetItemValueFromKey("offset_flag"));
		assertEquals("2", theProtocol.mReq.GetItemValueFromKey("order_volume"));
	}

	private static ListView FindList(View theView) {
		if (theView instanceof ListView)
			return (ListView) theView;
		if (theView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++) {
				ListView theList = FindList(((ViewGroup) theView).getChildAt(i));
				if (theList != null)
					return theList;
			}
		return null;
	}
}
