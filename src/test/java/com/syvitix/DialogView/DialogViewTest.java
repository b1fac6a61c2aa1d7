/*
 * Opens dialogs the way UIViewBase does and checks what they show and what they report. The test
 * first loops over every registered type, then opens the web dialog. A recording OwnerView then
 * receives the choices, dates, cancels, typed text and message-box buttons. Each report is stored
 * as the message ID followed by its parameters, all joined by commas. All and FindText walk view
 * trees to find the list, buttons and texts to act on.
 */
package com.syvitix.DialogView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxParam;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogViewTest {
	// The dialogs the quote and trade modules register, and the list dialog of UIViewManage.
	private static final int[] DIALOG_TYPES = {805437440, 806092800, 805634048, 805961728, 805830656, 822083584,
			824180736, 823132160, 827326464, 805765120, 810549248, 811597824, 812646400, 815792128, 825229312,
			816840704, 809500672, 806354944, 805896192, 817889280};

	/** An owner view that keeps what the dialogs report to it. */
	private static class OwnerView extends UIViewBase {
		/**
		 * One string per onNotify call, in arrival order, for example "1342177297,4102,1".
		 */
		final ArrayList<String> mNotes = new ArrayList<String>();

		OwnerView(tdxMainActivity activity) {
			super(activity);
			// The owner is never shown on screen; its show view is an empty LinearLayout.
			SetShowView(new android.widget.LinearLayout(activity));
		}

		@Override
		public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
			// Appends each parameter in order after the message ID, separated by commas.
			StringBuilder sb = new StringBuilder().append(nMsgID);
			for (int i = 0; i < param.getParamNum(); i++)
				sb.append(',').append(param.getParamByNo(i));
			mNotes.add(sb.toString());
			return 1;
		}
	}

	// Opens a dialog the way UIViewBase's openers do: create by view type, set, build, show.
	private static UIDialogBase Open(tdxMainActivity activity, UIViewBase owner, int nType, int nDialogId) {
		// Builds the dialog view for nType with the given dialog ID, then shows it through the
		// other overload.
		return Open(activity, owner, UIViewManage.CreateUIDialog(activity, nType, nDialogId, 0));
	}

	private static UIDialogBase Open(tdxMainActivity activity, UIViewBase owner, final UIDialogBase theDialogView) {
		Dialog theDialog = new Dialog(activity);
		// Message and list content are set before InitView builds the view, so the built view can
		// show them.
		theDialogView.SetMessageDialog("标题", "内容", "确定", "取消");
		// A JSON array of two rows; the single-choice list later shows 2 rows.
		theDialogView.SetListCont("[\"甲\",\"乙\"]");
		theDialogView.SetOwnerView(owner);
		theDialogView.SetDialog(theDialog);
		theDialog.setContentView(theDialogView.InitView(tdxAppStart.GetApp().GetHandler(), activity));
		// Cancelling the Dialog calls ExitView, so cancel() in the loop also takes down the dialog
		// view.
		theDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				theDialogView.ExitView();
			}
		});
		theDialog.show();
		return theDialogView;
	}



	/** Every view of the given class in the tree under view. */
	private static <T extends View> ArrayList<T> All(View view, Class<T> cls) {
		// Pre-order search that includes view itself, so a root of class cls is the first item.
		ArrayList<T> found = new ArrayList<T>();
		if (cls.isInstance(view))
			found.add(cls.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(All(((ViewGroup) view).getChildAt(i), cls));
		return found;
	}

	/**
	 * First TextView whose text matches exactly, or null.
	 */
	private static TextView FindText(View view, String szText) {
		for (TextView txt : All(view, TextView.class))
			if (szText.equals(txt.getText().toString()))
				return txt;
		return null;
	}

	@Test
	public void everyRegisteredDialogOpensWithItsContent() {
		tdxMainActivity theActivity = tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		// Every type gets dialog ID 4102 over the current view, and each dialog is cancelled
		// before the next one opens.
		for (int nType : DIALOG_TYPES) {
			UIDialogBase theDialogView = Open(theActivity, theApp.GetViewManage().mCurView, nType, 4102);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue("view type " + nType, theDialogView.GetDialog().isShowing());
			assertNotNull("view type " + nType, theDialogView.GetShowView());
			theDialogView.GetDialog().cancel();
		}

		// The web dialog of UIViewBase gets its page and title after it is built.
		Dialog theWebDialog = theApp.GetViewManage().mCurView.OpenWebViewDialog(7424, "L2权限开通", "file:///android_asset/x.html");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(theWebDialog.isShowing());
		// The title shows as a TextView in the dialog's window.
		assertNotNull(FindText(theWebDialog.getWindow().getDecorView(), "L2权限开通"));
	}

	@Test
	public void choicesAndAnswersReachTheOwnerView() {
		tdxMainActivity theActivity = tdxAppStart.Start();
		OwnerView theOwner = new OwnerView(theActivity);

		// A single choice reports the dialog id and the row as dialog OK, then closes.
		UIDialogBase theSel = Open(theActivity, theOwner, 805437440, 4102);
		ListView theList = All(theSel.GetShowView(), ListView.class).get(0);
		assertEquals(2, theList.getAdapter().getCount());
		// getView builds row 1 (乙) and clicks it. The row index becomes the last field of the
		// report.
		theList.getAdapter().getView(1, null, theList).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The report is the message ID, then dialog ID 4102, then row 1. The dialog has closed
		// itself.
		assertEquals("1342177297,4102,1", theOwner.mNotes.get(0));
		assertFalse(theSel.GetDialog().isShowing());

		// The date dialog answers yyyymmdd of its start date (months counted from 1).
		UIDialogBase theTime = UIViewManage.CreateUIDialog(theActivity, 805765120, 7, 0);
		// 2024, 2, 29 is reported as 2024, 02, 29 run together: 20240229.
		theTime.SetInitDate(2024, 2, 29);
		Open(theActivity, theOwner, theTime);
		FindText(theTime.GetShowView(), "确定").performClick();
		// Checked right after the click with no idle, so this report arrives synchronously.
		assertEquals("1342177297,7,20240229", theOwner.mNotes.get(1));

		// Cancel reports dialog cancel; a typed answer goes to the owner as text.
		theOwner.mNotes.clear();
		UIDialogBase thePhone = Open(theActivity, theOwner, 805896192, 9);
		FindText(thePhone.GetShowView(), "取消").performClick();
		// Cancel reports with a different message ID and the value 0.
		assertEquals("1342177302,9,0", theOwner.mNotes.get(0));
		UIDialogBase theFeedback = Open(theActivity, theOwner, 825229312, 10);
		All(theFeedback.GetShowView(), android.widget.EditText.class).get(0).setText("很好");
		FindText(theFeedback.GetShowView(), "确定").performClick();
		// The typed text is the last field.
		assertEquals("1342177297,10,很好", theOwner.mNotes.get(1));

		// A message box's confirm button (tapped) answers the owner and the listener, then closes.
		final int[] nBtn = { 0 };
		theOwner.mNotes.clear();
		theOwner.tdxMessageBox(12, "提示", "确定要退出所有登录账号？", "确定", "取消", new UIDialogBase.tdxDialogClickListener() {
			@Override
			public void OnClickBtn(int nBtnId) {
				nBtn[0] = nBtnId;
			}
		});
		Dialog theBox = ShadowDialog.getLatestDialog();
		// The buttons row holds cancel, then confirm.
		View theOk = All(theBox.getWindow().getDecorView(), com.syvitix.Control.CTRLButton.class).get(1);
		long lNow = SystemClock.uptimeMillis();
		// A down and then an up 50 ms later, both at (5, 5), make a tap on the button.
		theOk.dispatchTouchEvent(MotionEvent.obtain(lNow, lNow, MotionEvent.ACTION_DOWN, 5, 5, 0));
		theOk.dispatchTouchEvent(MotionEvent.obtain(lNow, lNow + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The owner gets dialog ID 12 with 0, while the listener gets button ID 1.
		assertEquals("1342177297,12,0", theOwner.mNotes.get(0));
		assertEquals(1, nBtn[0]);
		assertFalse(theBox.isShowing());
	}


}
