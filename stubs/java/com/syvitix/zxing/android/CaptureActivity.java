// Stand-in for the embedded ZXing scanner library (its CaptureActivity; the library is not served and no barcode decoder is on the class path): shows the camera preview and returns no scan result.
package com.syvitix.zxing.android;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Scan page started with startActivityForResult (request 17). The real library decodes the
 * preview frames and returns the text as "codedContent" (and the image as "codedBitmap"); this
 * stand-in has no decoder, so it only shows the preview and finishes with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback
{
	private Camera mCamera = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		SurfaceView thePreview = new SurfaceView(this);
		thePreview.getHolder().addCallback(this);
		setContentView(thePreview);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
			mCamera = Camera.open();
			if (mCamera != null)
			{
				mCamera.setPreviewDisplay(holder);
				mCamera.startPreview();
			}
		}
		catch (Exception e)
		{
			// No camera, or no permission: the page stays empty until the user goes back.
			ReleaseCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		ReleaseCamera();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		ReleaseCamera();
	}

	private void ReleaseCamera()
	{
		if (mCamera != null)
		{
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
}
