/*
 * Checks the log settings round trip: TaapiMainActivity takes the configuration XML, hands its
 * Path to LogSetActivity, and gets the edits back written into that XML.
 */
package com.example.testactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidTPY.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogSetActivityTest {
	@Test
	public void logSettingsAreWrittenIntoTheTaapiXmlHandedBack() {
		tdxAppStart.Start();
		// The Log element starts off (On="0") with Path "/old", so the assertions can tell edited
		// values from start values.
		String xml = "<Cfg><Log On=\"0\" Path=\"/old\"/></Cfg>";
		// The XML text itself travels in the "path" extra; the click below hits the first child of
		// the content view's first child.
		Activity taapi = Robolectric.buildActivity(TaapiMainActivity.class, new Intent().putExtra("path", xml)).setup().get();
		((android.view.ViewGroup) ((android.view.ViewGroup) taapi.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		Intent open = shadowOf(taapi).getNextStartedActivity();
		assertEquals("/old", open.getStringExtra("adr"));

		LogSetActivity log = Robolectric.buildActivity(LogSetActivity.class, open).setup().get();
		((EditText) log.findViewById(R.id.log_edittext)).setText("/new");
		((CheckBox) log.findViewById(R.id.log_checkbox)).setChecked(true);
		((Button) log.findViewById(R.id.log_button)).performClick();
		// mResult is static, so it still holds the edited XML after LogSetActivity finishes and
		// can be read here.
		assertTrue(log.isFinishing());
		assertTrue(TaapiMainActivity.mResult.contains("On=\"1\""));
		assertTrue(TaapiMainActivity.mResult.contains("Path=\"/new\""));

		// The edited text goes back to the main activity as the result.
		taapi.finish();
		assertEquals(TaapiMainActivity.mResult, shadowOf(taapi).getResultIntent().getStringExtra("result"));
	}
}
