package com.syvitix.yht;

import static org.junit.Assert.assertEquals;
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
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UIYhtScreensTest {
	static UIViewBase Open(App app, int nType, Bundle data) {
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

	@Test
	public void loginChecksItsInputSendsTheLoginAndTakesTheAnswer() throws Exception {
		tdxAppStart.Start();
		App app = tdxAppStart.GetApp();
		ViewGroup form = (ViewGroup) Open(app, UIViewDef.UIVIEW_VIEW_SERVICEYHTDL, null).GetShowView();
		EditText zh = (EditText) form.getChildAt(0);
		EditText mm = (EditText) form.getChildAt(1);
		View login = form.getChildAt(2);

		login.performClick();
		assertEquals("请输入账号！", LastToast());
		zh.setText("13800000000");
		login.performClick();
		assertEquals("请输入密码！", LastToast());

		// With both the login goes out: the progress dialog shows until the answer comes.
		mm.setText("pw1234");
		login.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// The core answers the phone session: the account is signed in with what it returned.
		JIXCommon ans = new JIXCommon();
		ans.CreateStructToNodeWrite(1);
		ans.SetItemValue("@RETNO", "0");
		ans.SetItemValue("TDXID", "T42");
		ans.SetItemValue("Token", "tok");
		ans.SetEOR();
		Method m = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().getClass().getDeclaredMethod("OnLoginReuslt", int.class,
				String.class, int.class, String.class, String.class, byte[].class);
		m.setAccessible(true);
		m.invoke(tdxTx.mtdxTxEngine.GetSessionMgrProtocol(), 0, "", 2, "yht_session_sm", "1", ans.GetData());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.GetMsgServiceManager().IsLoginOk());
		assertEquals("T42", app.GetMsgServiceManager().GetYhtZhInfo().mszTdxId);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	private static void Fill(Object view, String field, String text) throws Exception {
		java.lang.reflect.Field f = UIYhtZcView.class.getDeclaredField(field);
		f.setAccessible(true);
		((com.syvitix.javaControlV2.tdxEditLabel) f.get(view)).SetEditText(text);
	}

	@Test
	public void registerChecksItsInputThenSendsTheRegistration() throws Exception {
		tdxAppStart.Start();
		UIYhtZcView zc = (UIYhtZcView) Open(tdxAppStart.GetApp(), UIViewDef.UIVIEW_VIEW_YHTZC, null);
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
