/*
 * Checks that the scanner activity answers camera preview frames: a frame with no code leaves the
 * result cancelled, and a frame whose luminance plane draws a QR code makes it return the decoded
 * text under codedContent with RESULT_OK and finish.
 */
package com.syvitix.zxing.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	@Test
	public void aScannedCodeGoesBackToTheCaller() throws Exception {
		CaptureActivity theActivity = Robolectric.buildActivity(CaptureActivity.class).create().get();
		Camera theCamera = Camera.open();
		Camera.Parameters theParams = theCamera.getParameters();
		// The frames passed below are sized for this 200×200 preview.
		theParams.setPreviewSize(200, 200);
		theCamera.setParameters(theParams);

		// A frame with no code leaves the page open.
		theActivity.onPreviewFrame(new byte[200 * 200 * 3 / 2], theCamera);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(theActivity).getResultCode());

		// The luminance plane of an NV21 frame showing a QR code.
		BitMatrix theCode = new QRCodeWriter().encode("https://example.com/zb?id=7", BarcodeFormat.QR_CODE, 200, 200);
		// An NV21 frame holds width*height luminance bytes followed by half as many chroma bytes:
		// 200*200*3/2 = 60000, of which the loop fills the first 40000.
		byte[] theFrame = new byte[200 * 200 * 3 / 2];
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 200; x++)
				theFrame[y * 200 + x] = (byte) (theCode.get(x, y) ? 0 : 255);
		theActivity.onPreviewFrame(theFrame, theCamera);
		assertEquals(Activity.RESULT_OK, shadowOf(theActivity).getResultCode());
		assertEquals("https://example.com/zb?id=7", shadowOf(theActivity).getResultIntent().getStringExtra("codedContent"));
		assertTrue(theActivity.isFinishing());
	}
}
