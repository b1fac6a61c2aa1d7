package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.syvitix.yht.UIYhtScreensTest.TapShown;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.zxing.android.CaptureActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The menus of the shipped config (assets/tdxCfg/syscfg), tapped from the start as a user does:
 * a quote list under 行情, a trade function behind the trade login, a settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class tdxMenusTest {
	private tdxMainActivity mActivity;

	@Test
	public void eachMenuOpensItsScreens() {
		mActivity = tdxAppStart.Start();

		// 行情: the first tab's market page shows the zones of the config's market item, each its height.
		Tap("行情");
		UIHqScView theMarket = (UIHqScView) Find(Cur(), UIHqScView.class);
		assertNotNull(theMarket);
		assertEquals(2, theMarket.mZoneList.size());
		assertTrue(theMarket.mZoneList.get(0).getLayoutParams().height > 0);	// its height, from the zone's rows
		Tap("更多");
		Tap("沪深排名");
		assertTrue(Cur() instanceof UIHqScrollView);

		// 交易: a trade entry shows the trade login first.
		Tap("交易");
		assertTrue(Cur() instanceof V2JyLoginDialog);

		// 设置: a row of the function list opens its screen.
		Tap("设置");
		Tap("高级选项");
		assertTrue(Cur() instanceof UIAdvancedOptions);
	}

	@Test
	public void settingsDialogsOpenAsDialogs() {
		mActivity = tdxAppStart.Start();
		Tap("设置");
		// 版本信息 shows the version over the list.
		Tap("版本信息");
		assertTrue(Cur() instanceof UITdxZdyListView);
		assertTrue(Text(Dialog()).contains("版本: " + tdxAppStart.GetApp().GetCurVersionString()));
		ShadowDialog.getLatestDialog().cancel();
		// A list dialog lists its choices; the one chosen is kept and marked when it opens again.
		TapShown(mActivity.getWindow().getDecorView(), "字段颜色");
		TapShown(Dialog(), "涨绿跌红");
		assertTrue(tdxAppStart.GetApp().IsUseZLDHVersion());
		TapShown(mActivity.getWindow().getDecorView(), "字段颜色");
		assertEquals(1, ((ListView) Find(Dialog(), ListView.class)).getCheckedItemPosition());
	}

	@Test
	public void scanAsksForTheCameraAndOpensTheScanPage() {
		mActivity = tdxAppStart.Start();
		Tap("设置");
		Tap("扫一扫");
		assertTrue(tdxAppStart.AllowPermissions(mActivity));
		assertEquals(CaptureActivity.class.getName(), shadowOf(mActivity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	// The window of the dialog shown last.
	private static View Dialog() {
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private static View Find(View v, Class<?> theClass) {
		if (theClass.isInstance(v))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View theFound = Find(((ViewGroup) v).getChildAt(i), theClass);
			if (theFound != null)
				return theFound;
		}
		return null;
	}

	private UIViewBase Cur() {
		return tdxAppStart.GetApp().GetViewManage().mCurView;
	}

	// Taps the shown, clickable view whose text (its own or its children's) is szText.
	private void Tap(String szText) {
		View theView = Clickable(mActivity.getWindow().getDecorView(), szText);
		assertNotNull(szText, theView);
		theView.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static View Clickable(View v, String szText) {
		if (!v.isShown())
			return null;
		if (v.hasOnClickListeners() && szText.equals(Text(v)))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View theFound = Clickable(((ViewGroup) v).getChildAt(i), szText);
				if (theFound != null)
					return theFound;
			}
		return null;
	}

	private static String Text(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		String szText = "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				szText += Text(((ViewGroup) v).getChildAt(i));
		return szText;
	}

	// The view of theClass among theView and the pages it holds.
	private static UIViewBase Find(UIViewBase theView, Class<?> theClass) {
		if (theClass.isInstance(theView))
			return theView;
		try {
			Field theField = UIViewBase.class.getDeclaredField("mMsgChildViewList");
			theField.setAccessible(true);
			for (Object theChild : (List<?>) theField.get(theView)) {
				UIViewBase theFound = Find((UIViewBase) theChild, theClass);
				if (theFound != null)
					return theFound;
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return null;
	}
}
