/*
 * Loads the TdxAndroidCore native library before building a tdxSimpleGesture. It then checks that
 * one down event at (10, 20) is accepted both as a down and as a confirmed single tap.
 */
package com.syvitix.AndroidCore;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class tdxSimpleGestureTest {
	@Test
	public void gesturesReachTheNativeCore() {
		System.loadLibrary("TdxAndroidCore");
		tdxSimpleGesture gesture = new tdxSimpleGesture(7);
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0);
		assertTrue(gesture.onDown(down));
		assertTrue(gesture.onSingleTapConfirmed(down));
	}
}
