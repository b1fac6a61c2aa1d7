/*
 * Shows a V2SetFxtZb settings panel inside an Android Dialog, placed and sized by whether the view
 * is in landscape mode (mbViewHp). Callers set the view type, assist index, JSON and landscape
 * mode with SetZbAssit and SetHpMode before ShowDialog, because InitView builds the panel from
 * those values only once. Panel events are passed on to this dialog's own listeners, and the
 * panel's close event dismisses the dialog. On dismiss the panel refreshes, the close listener
 * gets the view type, and ExitView runs, in that order.
 */
package com.syvitix.DialogViewV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.tdxUtil.tdxKEY;

import org.json.JSONObject;

public class V2SetFxtZbDialog extends UIViewBase {
	public final static String TYPE_FXT="FXT";//分析图
	public final static String TYPE_DRZST="DRZST";//当日走势
	public final static String TYPE_FST="FST";//分时图
	
	private String mSzViewType = "";
	private int mVerticalHeight;
	/**
	 * Starts at assist index 2 when SetZbAssit is never called.
	 */
	private int mZbAssit=2;
	private JSONObject mJsObjAcCode=null;
	
	private Dialog mDialog;
	private Context mContext;
	private App myApp;
	private int mBackColor;
	private V2SetFxtZb mSetFxtZb;
	private OnXzZbClickListener mOnXzZbClickListener;
	private OnRefreshZbListener mOnRefreshZbListener;
	private OnDialogCloseListener mOnDialogCloseListener;
	private boolean mbViewHp = false;
	public V2SetFxtZbDialog(Context context) {
		super(context);
		mContext = context;
		myApp = (App)context.getApplicationContext();
		mBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("BackColor");

	}
	
	public void SetZbAssit(String szType,int nZbAssit,JSONObject jsObjAc)
	{
		mSzViewType=szType;
		mZbAssit=nZbAssit;
		mJsObjAcCode=jsObjAc;
	}
	
	public void SetHpMode(boolean bHp)
	{
		mbViewHp = bHp;
	}
	
	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		// The panel is created once and then reused, so SetZbAssit or SetHpMode called after the
		// first ShowDialog does not reach the existing panel.
		if(mSetFxtZb==null)
		{
			mSetFxtZb = new V2SetFxtZb(mContext,new V2SetFxtZb.InitInfo(mSzViewType,mZbAssit,mbViewHp,mJsObjAcCode));
			mSetFxtZb.InitControl(1, nNativeViewPtr, mHandler, mContext, this);
			mSetFxtZb.SetOnXzZbClickListener(new V2SetFxtZb.OnXzZbClickListener() {
				@Override
				public void OnXzZbClick(String szType, int nZbAssit,String szAcCode) {
					if(mOnXzZbClickListener!=null)
					{
						mOnXzZbClickListener.OnXzZbClick(szType, nZbAssit,szAcCode);
					}
				}
			});
			mSetFxtZb.SetOnRefreshZbListener(new V2SetFxtZb.OnRefreshZbListener() {
				@Override
				public void OnRefreshZb(String szType, int nAssit) {
					if(mOnRefreshZbListener!=null)
					{
						mOnRefreshZbListener.OnRefreshZb(szType, nAssit);
					}
				}
			});
			mSetFxtZb.SetOnCloseListener(new V2SetFxtZb.OnCloseListener() {
				@Override
				public void OnClose() {
					CloseDialog();
				}
			});
		}

		return mSetFxtZb.InitView(1);
	}
	
	
	public void SetVerticalHeight(int nVerticalHeight)
	{
		mVerticalHeight = nVerticalHeight;
		
	}
	
	/**
	 * Landscape uses the full app height. Otherwise a positive height from SetVerticalHeight wins,
	 * else 64% of the app height, e.g. 2000 gives 1280.
	 */
	private int GetHeight()
	{
		if(mbViewHp)
		{
			return myApp.GetHeight();
		}
		if(mVerticalHeight>0)
		{
			return mVerticalHeight;
		}
		else
		{
			return (int) (myApp.GetHeight() * 0.64f);
		}
	}

	/**
	 * A null app gives MATCH_PARENT. Landscape takes 39% of the app width, e.g. 2400 gives 936,
	 * and portrait takes the full width.
	 */
	public static int GetWidth(App app,boolean bHp)
	{
		if(app==null)
		{
			return WindowManager.LayoutParams.MATCH_PARENT;
		}
		if(bHp)
		{
			return (int) (0.39 * app.GetWidth());
		}
		return app.GetWidth();
	}
	
	public void ShowDialog() {
		// Each call builds a new Dialog and replaces the stored one, so CloseDialog only reaches
		// the latest.
		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(InitView(mHandler, mContext));
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Refreshing before the close listener runs lets the listener see the updated
				// panel state. ExitView comes last.
				if(mSetFxtZb!=null){
					mSetFxtZb.RefreshZb();
				}
				if(mOnDialogCloseListener!=null)
				{
					mOnDialogCloseListener.OnDialogClose(mSzViewType);
				}
				ExitView();
			}
		});

		Window dialogWindow = mDialog.getWindow();

		// Landscape shows the panel against the right edge, portrait as a sheet at the bottom.
		if(mbViewHp)
		{
			dialogWindow.setGravity(Gravity.RIGHT);
		}
		else
		{
			dialogWindow.setGravity(Gravity.BOTTOM);
		}

		dialogWindow.setBackgroundDrawable(new ColorDrawable(mBackColor));

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.width = GetWidth(myApp,mbViewHp);

		lp.height= GetHeight();

		lp.alpha=1.0f;
		
		// The edited attributes take effect only once they are written back to the window.
		dialogWindow.setAttributes(lp);

		mDialog.show();
		
		myApp.GetRootView().SetClientOperInfo("OPENZBSET", "OPENZBSET", "",tdxKEY.KEY_XWTJ_CMD, "FXTZB", "");
	}

	public void CloseDialog() {
		// Does nothing before the first ShowDialog.
		if(mDialog!=null){
			mDialog.dismiss();
		}
	}
	
	 /*** 选择指标监听接口
	  */
	public interface OnXzZbClickListener{
		void OnXzZbClick(String szType,int nZbAssit,String szAcCode);
	}
	
	public interface OnRefreshZbListener{
		void OnRefreshZb(String szType,int nAssit);
	}
	
	public interface OnDialogCloseListener{
		void OnDialogClose(String szType);
	}
	
	
	public void SetOnXzZbClickListener(OnXzZbClickListener l)
	{
		mOnXzZbClickListener=l;
	}
	
	public void SetOnRefreshZbListener(OnRefreshZbListener l)
	{
		mOnRefreshZbListener=l;
	}
	
	public void SetOnDialogCloseListener(OnDialogCloseListener l)
	{
		mOnDialogCloseListener = l;
	}

	
}
