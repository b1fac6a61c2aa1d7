package com.syvitix.yht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.tdxAppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UIYhtScreensTest {
	public static UIViewBase Open(App app, int nType, Bundle data) {
		app.OpenMainView(nType, 2, data);
		shadowOf(Looper.getMainLooper()).idle();
		UIViewBase v = app.GetViewManage().mCurView;
		assertEquals(nType, v.mViewType);
		assertNotNull(v.GetShowView());
		return v;
	}

	public static String LastToast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null)
			return "";
		return t.getView() == null ? ShadowToast.getTextOfLatestToast() : FindText(t.getView());
	}

	private static String FindText(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String s = FindText(((ViewGroup) v).getChildAt(i));
				if (!s.isEmpty())
					return s;
			}
		return "";
	}

	@Test
	public void accountScreensOpenFromTheProgramAndBuildTheirViews() {
		tdxAppStart.Start();
		App app = tdxAppStart.GetApp();
		int[] types = { UIViewDef.UIVIEW_VIEW_SERVICEYHTDL, UIViewDef.UIVIEW_VIEW_YHTZC, UIViewDef.UIVIEW_VIEW_PHONECHECK_GH,
				UIViewDef.UIVIEW_VIEW_YHTXGMM, UIViewDef.UIVIEW_VIEW_YHTXGSJH, UIViewDef.UIVIEW_VIEW_YHTZHGL,
				UIViewDef.UIVIEW_VIEW_YHTGRZL, UIViewDef.UIVIEW_VIEW_YHTDYTX, UIViewDef.UIVIEW_VIEW_YHTCXGGTX,
				UIViewDef.UIVIEW_VIEW_YHTSZGGTX, UIViewDef.UIVIEW_VIEW_ONEKEYREGISTER, UIViewDef.UIVIEW_VIEW_SETPWD,
				UIViewDef.UIVIEW_VIEW_YHTGRZX, UIViewDef.UIVIEW_VIEW_YHTWDSC, UIViewDef.UIVIEW_VIEW_YHTXTTX };
		for (int nType : types)
			Open(app, nType, null);

		// A third-party sign-in without a bound account keeps its type for the next sign-in.
		Bundle unbind = new Bundle();
		unbind.putInt("atype", 311);
		Open(app, UIViewDef.UIVIEW_VIEW_YHTSFUNBIND, unbind);
		assertEquals(311, UISfUnbindView.UNBIND_ATYPE);
	}

	/** The view showing szText (a text or an edit field's hint), the first in the tree. */
	public static View Find(View v, String szText) {
		if (v instanceof TextView && (szText.equals(((TextView) v).getText().toString().trim())
				|| (v instanceof EditText && ((EditText) v).getHint() != null && szText.equals(((EditText) v).getHint().toString().trim()))))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View theFound = Find(((ViewGroup) v).getChildAt(i), szText);
			if (theFound != null)
				return theFound;
		}
		return null;
	}

	public static void Type(View root, String szHint, String szText) {
		((EditText) Find(root, szHint)).setText(szText);
	}

	/** Taps what shows szText (or the row it sits in) and lets the answers come. */
	public static void Tap(View root, String szText) {
		View v = Find(root, szText);
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps what a user sees showing szText in root (shown, with a height) and lets the answers come. */
	public static void TapShown(View root, String szText) {
		View v = Find(root, szText);
		assertTrue(szText, v != null && v.isShown() && v.getHeight() > 0);
		Tap(root, szText);
	}

	/** Lets the window draw its frames, as a screen does: the drawer slides by them. */
	public static void Frames(android.app.Activity act) {
		View theDecor = act.getWindow().getDecorView();
		android.graphics.Canvas theCanvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(theDecor.getWidth(), theDecor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 30; i++) {
			theDecor.draw(theCanvas);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
	}

	/** Opens the 我的 drawer by its button on the top bar, as a user does; gives the drawer. */
	public static View OpenDrawer(App app) {
		TapShown(app.getMainActivity().getWindow().getDecorView(), "我的");
		Frames(app.getMainActivity());
		assertTrue(app.GetSlidingMenu().isMenuShowing());
		return app.GetSlidingMenu().getMenu();
	}

	/** Taps a row of the 我的 drawer: the drawer closes over the screen it opens; gives that screen. */
	public static View OpenFromDrawer(App app, String szRow) {
		TapShown(OpenDrawer(app), szRow);
		Frames(app.getMainActivity());
		assertFalse(app.GetSlidingMenu().isMenuShowing());
		return app.GetViewManage().mCurView.GetShowView();
	}

	/** Logs in with phone and password through the sign-in screen. */
	public static void LogIn(App app, String szPhone, String szPwd) {
		View form = Open(app, UIViewDef.UIVIEW_VIEW_SERVICEYHTDL, null).GetShowView();
		Type(form, "请输入账号", szPhone);
		Type(form, "请输入密码", szPwd);
		Tap(form, "登   录");
		assertTrue(app.GetMsgServiceManager().IsLoginOk());
	}

	private static void Fill(Object view, String field, String text) throws Exception {
		java.lang.reflect.Field f = UIYhtZcView.class.getDeclaredField(field);
		f.setAccessible(true);
		((com.syvitix.javaControlV2.tdxEditLabel) f.get(view)).SetEditText(text);
	}

	@Test
	public void loginAndRegisterCheckTheirInputBeforeSending() throws Exception {
		tdxAppStart.Start();
		App app = tdxAppStart.GetApp();
		View form = Open(app, UIViewDef.UIVIEW_VIEW_SERVICEYHTDL, null).GetShowView();
		Tap(form, "登   录");
		assertEquals("请输入账号！", LastToast());
		Type(form, "请输入账号", "13800000000");
		Tap(form, "登   录");
		assertEquals("请输入密码！", LastToast());

		UIYhtZcView zc = (UIYhtZcView) Open(app, UIViewDef.UIVIEW_VIEW_YHTZC, null);
		Fill(zc, "mEditLabelYhm", "1380000");
		zc.ProcessZc();
		assertEquals("请输入正确的手机号码！", LastToast());
		Fill(zc, "mEditLabelYhm", "13800000000");
		zc.ProcessZc();
		assertEquals("请输入密码！", LastToast());
		Fill(zc, "mEditLabelMm", "pw1234");
		Fill(zc, "mEditLabelQrMm", "pw12345");
		zc.ProcessZc();
		assertEquals("密码不一致！", LastToast());
		Fill(zc, "mEditLabelQrMm", "pw1234");
		Fill(zc, "mEditLabelYzm", "12345");
		zc.ProcessZc();
		assertEquals("请输入正确的验证码！", LastToast());

		// All good: the registration goes out and its progress dialog waits for the answer.
		Fill(zc, "mEditLabelYzm", "123456");
		zc.ProcessZc();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
