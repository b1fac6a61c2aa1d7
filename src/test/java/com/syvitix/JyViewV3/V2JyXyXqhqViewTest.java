/*
 * Checks the direct-repayment screen: it opens as a logged-in account through V2JyWtScreensTest's
 * helpers, gets a one-row holdings reply for a code, then has its private list listeners fed a
 * matching debt row and a tap on it, and the repayable-count label must show the reply's count.
 */
package com.syvitix.JyViewV3;

import static org.junit.Assert.assertEquals;

import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.tdxJniBridge.JIXCommon;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class V2JyXyXqhqViewTest {
	/**
	 * Looks up the field only on the class given, not its superclasses, so the declaring class
	 * must be named; a wrong name throws NoSuchFieldException.
	 */
	private static Object Get(Object theObj, Class<?> theClass, String szName) throws Exception {
		Field f = theClass.getDeclaredField(szName);
		f.setAccessible(true);
		return f.get(theObj);
	}

	// Direct repayment (现券还券): the holdings reply of the chosen code (XQHQ_gpcx) gives the
	// repayable count that a tap on that code's debt row shows; a one-row reply counts too.
	@Test
	public void debtRowShowsTheRepayableCountOfItsHolding() throws Exception {
		App theApp = V2JyWtScreensTest.StartLoggedIn();
		V2JyXyXqhqView theView = (V2JyXyXqhqView) V2JyWtScreensTest.Open(theApp, 1343225856);
		JIXCommon theAns = new JIXCommon();
		theAns.SetItemValue(140, "600000");
		theAns.SetItemValue(141, "浦发银行");
		theAns.SetItemValue(201, "300");
		theAns.AddEOL();
		// The reply must arrive before the tap, so the screen already holds 300 under item 201 for
		// 600000.
		theView.SetViewInfo("XQHQ_gpcx", theAns);

		// The listeners are reached by reflection and called directly, as the list would after
		// loading and on a tap.
		UITdxXyJyListView theList = (UITdxXyJyListView) Get(theView, V2JyXyXqhqView.class, "mJyListView");
		ArrayMap<Integer, String> theRow = new ArrayMap<Integer, String>();
		theRow.put(140, "600000");
		theRow.put(141, "浦发银行");
		List<ArrayMap<Integer, String>> theRows = new ArrayList<ArrayMap<Integer, String>>();
		// The row's code 600000 matches the reply's, which is what links the tap to that holding.
		theRows.add(theRow);
		((UITdxXyJyListView.OnGetListDataListener) Get(theList, UITdxXyJyListView.class, "mOnGetListDataListener"))
				.getListData(theRows, 3238);
		((UITdxXyJyListView.OnListItemClickListener) Get(theList, UITdxXyJyListView.class, "mOnListItemClickListener"))
				.onListItemClick(3238, 0);
		// Example: 300 from item 201 plus " 股" gives "300 股".
		assertEquals("300 股", ((TextView) Get(theView, V2JyXyXqhqView.class, "mKhslTxt")).getText().toString());
	}
}
