/*
 * Runs tdxTx on a plain Application and calls the session protocol's login callback directly, as
 * the native core would. The answer bytes are built with JIXCommon, and the registered listener
 * turns each result into "session:errFlag:retNo:errMsg". Results are delivered only after the main
 * looper is idled. After StopWork the same callback reaches no listener.
 */
package com.syvitix.AndroidCore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class tdxTxWorkTest {
	/** The core's answers reach the app's listeners while tdxTx works, and none after StopWork. */
	@Test
	public void coreAnswersReachListenersOnlyWhileWorking() {
		System.loadLibrary("TdxAndroidCore");
		tdxTx.StartWork(RuntimeEnvironment.getApplication());
		tdxSessionMgrProtocol theProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		final ArrayList<String> heard = new ArrayList<String>();
		tdxTx.mtdxTxEngine.RegistListenJyLogin(new tdxTxInterface.tdxJyLoginResultListener() {
			@Override
			public void onTdxJyLoginResult(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, JIXCommon theJIXComm) {
				heard.add(szSessionName + ":" + nErrFlag + ":" + theJIXComm.GetReturnNo() + ":" + theJIXComm.GetErrmsg());
			}
		});
		JIXCommon theAns = new JIXCommon();
		// The answer holds @RETNO and @ERRMSG. The listener reads them back from its JIXCommon as
		// -3 and "bad password", so the data makes the round trip through the bytes.
		theAns.SetItemValue("@RETNO", "-3");
		theAns.SetItemValue("@ERRMSG", "bad password");
		theAns.AddEOL();
		byte[] data = theAns.GetData();

		// Calls the protocol straight from the test thread, with error flag 1 and session name
		// jy_session, which both appear in the heard string.
		theProtocol.OnLoginReuslt(1, "login failed", 1, "jy_session", "0", data);
		assertEquals(0, heard.size()); // handed out on the main thread
		shadowOf(Looper.getMainLooper()).idle();
		// Built as jy_session, then flag 1, then -3 and the message parsed back from data.
		assertEquals("jy_session:1:-3:bad password", heard.get(0));

		tdxTx.StopWork();
		theProtocol.OnLoginReuslt(1, "login failed", 1, "jy_session", "0", data);
		shadowOf(Looper.getMainLooper()).idle();
		// Still one entry: the second callback, made after StopWork, was not delivered.
		assertEquals(1, heard.size());
	}
}
