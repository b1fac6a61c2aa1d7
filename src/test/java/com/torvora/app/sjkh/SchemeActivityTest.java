/*
 * Checks the link entry point: SchemeActivity reads mobileNo and channel from a CRHSJKH link,
 * starts MainActivity with them and finishes. MainActivity then loads the account site with both
 * values and runs JavaScript calls through its WebView.
 */
package com.torvora.app.sjkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SchemeActivityTest {
	/**
	 * Builds SchemeActivity for a VIEW intent of uri and asserts it finished itself. It returns
	 * the intent it started, which Robolectric gives as null when nothing was started.
	 */
	private static Intent Started(Uri uri) {
		Intent in = new Intent(Intent.ACTION_VIEW, uri);
		SchemeActivity a = Robolectric.buildActivity(SchemeActivity.class, in).setup().get();
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void schemeOpensTheAccountOpeningPageWithItsNumberAndChannel() {
		Intent next = Started(Uri.parse("CRHSJKH://open?callAppScheme=back&mobileNo=13800000000&channel=%E7%BD%91%E4%B8%8A"));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000000", next.getStringExtra("mobileNo"));
		assertEquals("%E7%BD%91%E4%B8%8A", next.getStringExtra("channel"));	// as it stands in the link

		// Another scheme parses nothing, but the page still opens.
		Intent other = Started(Uri.parse("https://x.example/?mobileNo=1"));
		// A value the link did not parse is expected as an empty string, not null.
		assertEquals("", other.getStringExtra("mobileNo"));

		// The page loads the site with both values as they came (not encoded again), and JS calls go to the page.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup();
		// The WebView is taken as the first child of the content frame, so the page must keep it
		// there.
		WebView web = (WebView) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://kh.example/m/?mobileNo=13800000000&channel=%E7%BD%91%E4%B8%8A", shadowOf(web).getLastLoadedUrl());
		c.get().callJSFunc("parsePicUrl('a')");
		// callJSFunc is expected to load the script as a javascript: URL, which becomes the last
		// loaded URL.
		assertEquals("javascript:parsePicUrl('a')", shadowOf(web).getLastLoadedUrl());
	}
}
