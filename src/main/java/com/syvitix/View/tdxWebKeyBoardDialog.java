package com.syvitix.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.JyViewV3.JySearchGgBaseView;

/**
 * Stock keyboard sprite for web pages ("WEBKEYBOAEDELVES"): shows the search view
 * (tdxWebJySearchGgView) in a full-screen dialog with the page's search parameters and hands the
 * chosen stock back to the page together with the page id. While the dialog is open the next call
 * is refused (GetLockDialogState), so a double tap opens one dialog only.
 */
public class tdxWebKeyBoardDialog
{
	public interface tdxWebKeyResultListener
	{
		public void KeyboardElvesResult(int nSetCode, String szCode, String szPageId, tdxModuleInterface.tdxActionResultListener szLinster);
	}

	private boolean mbLockDialog = false;
	private Dialog mDialog = null;

	public boolean GetLockDialogState()
	{
		return mbLockDialog;
	}

	/**
	 * szCurParam: the search parameters (JSON of find flags) passed to the search view as PARAM.
	 */
	public void ShowViewDialog(Activity activity, String szCurParam, final String szPageId, final tdxWebKeyResultListener theListener, final tdxModuleInterface.tdxActionResultListener theResultListener)
	{
		if (activity == null)
			return;
		mbLockDialog = true;
		App myApp = (App) activity.getApplicationContext();

		final tdxWebJySearchGgView theSearchView = new tdxWebJySearchGgView(activity);
		Bundle data = new Bundle();
		data.putString("PARAM", szCurParam);
		theSearchView.setBundleData(data);
		theSearchView.SetSelGgListener(new JySearchGgBaseView.SelGgListener()
		{
			@Override
			public boolean onSelGg(int nSetCode, String szCode)
			{
				if (theListener != null)
					theListener.KeyboardElvesResult(nSetCode, szCode, szPageId, theResultListener);
				if (mDialog != null)
					mDialog.dismiss();
				return true;
			}

			@Override
			public boolean onBackBtn()
			{
				if (mDialog != null)
					mDialog.dismiss();
				return true;
			}
		});

		mDialog = new Dialog(activity, tdxResourceUtil.getStyleId(activity, "dialog_jylogin"));
		mDialog.setContentView(theSearchView.InitView(myApp.GetHandler(), activity));
		// However the dialog closes, the view exits and the lock is freed.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				theSearchView.ExitView();
				mDialog = null;
				mbLockDialog = false;
			}
		});
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = myApp.GetHeight();
		dialogWindow.setAttributes(lp);
		mDialog.show();
	}
}
