package com.syvitix.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scan page started with startActivityForResult (request 17). It shows the camera preview and
 * decodes its frames with ZXing; the first code read goes back as "codedContent".
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback
{
	private static final String DECODED_CONTENT_KEY = "codedContent";
	private Camera mCamera = null;
	private MultiFormatReader mReader = new MultiFormatReader();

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
				mCamera.setPreviewCallback(this);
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
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		Camera.Size theSize = camera.getParameters().getPreviewSize();
		String szContent = DecodeFrame(data, theSize.width, theSize.height);
		if (szContent != null)
		{
			Intent theResult = new Intent();
			theResult.putExtra(DECODED_CONTENT_KEY, szContent);
			setResult(RESULT_OK, theResult);
			finish();
		}
	}

	/** Reads a code from one NV21 preview frame; null when the frame holds none. */
	String DecodeFrame(byte[] data, int nWidth, int nHeight)
	{
		try
		{
			PlanarYUVLuminanceSource theSource = new PlanarYUVLuminanceSource(data, nWidth, nHeight, 0, 0, nWidth, nHeight, false);
			Result theResult = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(theSource)));
			return theResult.getText();
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			mReader.reset();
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
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
}
