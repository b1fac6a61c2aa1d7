package com.syvitix.AndroidCore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitix.ZdyTextView.tdxZdyTextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Sizes by name: at the start's phone size every text on the watchlist (行情) and on the trade
 * login that 交易 shows first (its type tab strip and rows), on the 买入 order form after it and on 设置's
 * 选择券商 (the brokers' letter headers) fits the height of its view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class tdxSizeFitTest {
	@Test
	public void watchlistAndTradeLoginTextsFitTheirViews() {
		tdxMainActivity theActivity = tdxAppStart.Start();
		ViewGroup theBar = (ViewGroup) tdxAppStart.GetApp().GetViewManage().GetBottomBar().GetShowView();
		View theWindow = theActivity.getWindow().getDecorView();

		theBar.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AssertTextsFit(theWindow, "全部", "现价", "涨跌", "涨幅", "同步", "点击同步自选股");

		theBar.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AssertTextsFit(theWindow, "股票", "资金账号", "请输入交易账号", "请输入交易密码");

		// signed in: the tab's 买入 order form
		((TextView) theWindow.findViewById(0x2002)).setText("22222222");
		((TextView) theWindow.findViewById(0x2003)).setText("111111");
		View theYzm = theWindow.findViewById(0x2005);
		((TextView) theYzm).setText(((TextView) ((ViewGroup) ((View) theYzm.getParent().getParent()).findViewById(0x4)).getChildAt(0)).getText());
		ClickZdy(theWindow, "交易登录");
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		AssertTextsFit(theWindow, "买入价", "买入量", "买入", "涨停", "跌停", "涨幅");

		theBar.getChildAt(4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		com.syvitix.yht.UIYhtScreensTest.TapShown(theWindow, "选择券商");
		AssertTextsFit(theWindow, "M", "模拟券商");
	}

	private static void ClickZdy(View v, String szText) {
		if (v instanceof tdxZdyTextView && szText.equals(((tdxZdyTextView) v).getText()))
			v.performClick();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			ClickZdy(((ViewGroup) v).getChildAt(i), szText);
	}

	// Every text (or hint) on the screen fits its view's height less padding; the named ones show.
	private static void AssertTextsFit(View theWindow, String... szShown) {
		List<TextView> theTexts = new ArrayList<>();
		Collect(theWindow, theWindow.getWidth(), theTexts);
		List<String> theShown = new ArrayList<>();
		for (TextView theText : theTexts) {
			CharSequence szText = theText.getText().length() > 0 ? theText.getText() : theText.getHint();
			Paint.FontMetrics fm = theText.getPaint().getFontMetrics();
			int nRoom = theText.getHeight() - theText.getPaddingTop() - theText.getPaddingBottom();
			assertTrue("'" + szText + "' is " + (fm.descent - fm.ascent) + " high in " + nRoom, fm.descent - fm.ascent <= nRoom);
			theShown.add(szText.toString());
		}
		for (String sz : szShown) {
			assertTrue(sz + " shows", theShown.stream().anyMatch(s -> s.startsWith(sz)));
		}
	}

	private static void Collect(View v, int nWidth, List<TextView> theTexts) {
		int[] xy = new int[2];
		v.getLocationInWindow(xy);
		if (!v.isShown() || v.getHeight() == 0 || xy[0] >= nWidth || xy[0] + v.getWidth() <= 0) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			if (t.getText().length() > 0 || (t.getHint() != null && t.getHint().length() > 0)) {
				theTexts.add(t);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Collect(((ViewGroup) v).getChildAt(i), nWidth, theTexts);
			}
		}
	}
}
