/*
 * Shows an agreement-signing screen in a full-width dialog: a top bar with a back button, a web
 * page loaded from bundle data, a tick box and a sign button. setBundleData must run before
 * showDialog, because InitView reads the URL when the dialog is first built. showDialog builds the
 * dialog only once, and dismissing it calls ExitView. The sign button passes the click to the
 * controller only when the box is ticked and the lock is open. After that the lock stays closed
 * until setLock(true) reopens it.
 */
package com.syvitix.jyViewV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;

public class V2JyXgxyqsView  extends V2JyBaseView
{

	/**
	 * Child view ids used by the RelativeLayout rules that stack the top bar, web page, tick row
	 * and button.
	 */
	private static final int ID_BTN = 1;
	private static final int ID_WEB = 2;
	private static final int ID_CHECK = 3;
	private static final int ID_TSTEXT = 4;
	private static final int ID_TOPBAR = 5;
	private Dialog mDialog;
	private V2JyXgxyqsViewController mController;
	private String mszUrl = "";
	/**
	 * Tick-box state; the sign button checks it before doing anything.
	 */
	private boolean mbCheck = false;
	/**
	 * Starts open; the first accepted sign click closes it so repeated taps send only one
	 * controller call.
	 */
	private boolean mbLock = true;
	//topbar 参数
	private float mTitleFont = 0;//标题字体
	private int mTitleBarHeight = 0;//标题栏高度
	private int mTitleBarIconWidth = 0;//标题栏图标宽度
	private int mTitleBarIconHeight = 0;//标题栏图标高度
	
	public V2JyXgxyqsView(Context context)
	{
		super(context);
		SetJyViewCtroller("V2JyXgxyqsViewController");
		LoadXtFontAndEdgeSet();
	}
	
	//加载字体和边距设置------------------------------------------------------
	protected void LoadXtFontAndEdgeSet()
	{
		mTitleFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetTopBarFontInfo("Font"));//标题字体
		mTitleBarHeight = (int)(myApp.GetTdxSizeSetV2().GetTopBarEdge("Height")*myApp.GetVRate());//标题栏高度
		mTitleBarIconWidth = (int)(myApp.GetTdxSizeSetV2().GetTopBarEdge("IconX")*myApp.GetHRate());//标题栏图标宽度
		mTitleBarIconHeight = (int)(myApp.GetTdxSizeSetV2().GetTopBarEdge("IconY")*myApp.GetVRate());//标题栏图标高度
	}
	
	@Override
	public View InitView(Handler ahandler, Context context) 
	{		
		super.InitView(ahandler, context);
		
		// If the controller has another type, mController stays null and the sign button does
		// nothing.
		if( mV2JyViewCtroller instanceof V2JyXgxyqsViewController)
		{
			mController = (V2JyXgxyqsViewController) mV2JyViewCtroller;
		}
		
		int nTopMargin = myApp.GetValueByVRate(10);
		int nLeftMargin = myApp.GetValueByVRate(120);
		
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,myApp.GetHeight());
		layout.setLayoutParams(lp_layout);
		SetShowView(layout);
		
		LinearLayout topBarLayout = new LinearLayout(context);
		topBarLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
		topBarLayout.setId(ID_TOPBAR);
		//返回键
		LinearLayout.LayoutParams LP_Back = new LinearLayout.LayoutParams(
				mTitleBarIconWidth,mTitleBarIconHeight);
		LP_Back.gravity = Gravity.CENTER_VERTICAL;
		final tdxImageButton imgBack = new tdxImageButton(mContext);
		imgBack.SetResName("img_back", "img_back");//重建返回图片
		imgBack.setImgPadding((int)(0*myApp.GetHRate()), (int)(20*myApp.GetHRate()), 
				(int)(20*myApp.GetHRate()), (int)(20*myApp.GetHRate()));
		topBarLayout.addView(imgBack, LP_Back);

		imgBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				mDialog.dismiss();
			}
		});
		
		//中间 文字部分
		LinearLayout.LayoutParams LP_DM = new LinearLayout.LayoutParams(
				myApp.GetWidth()-(int)(100*myApp.GetHRate()),
				ViewGroup.LayoutParams.MATCH_PARENT);//左和右各留出50

		tdxTextView title = new tdxTextView(context,1);
		title.setText(myApp.ConvertJT2FT("协议签署"));
		title.setTextColor(myApp.GetTdxColorSetV2().GetTopBarColor("TxtColor"));
		title.setLayoutParams(LP_DM);
		title.setTextSize(mTitleFont);
		topBarLayout.addView(title, LP_DM);

		//一种签署显示web
		tdxWebView webView = new tdxWebView(ahandler, context, this, 
				nNativeViewPtr, 0);
		// Uses the URL set by setBundleData; an empty string is loaded if no bundle supplied one.
		webView.loadUrl(mszUrl);
		webView.setId(ID_WEB);
		
		
		RelativeLayout checkLayout = new RelativeLayout(context);
		checkLayout.setId(ID_CHECK);
		
		tdxTextView checkBox = new tdxTextView(context,1);
		checkBox.SetCommboxFlag(true);
		checkBox.setBackgroundDrawable(myApp.GetResDrawable("radiobtn_uncheck"));
		checkBox.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Toggles the state and swaps the drawable so the picture matches mbCheck.
				if(mbCheck)
				{
					//取消同意
					v.setBackgroundDrawable(myApp.GetResDrawable("radiobtn_uncheck"));
					mbCheck = false;
				}
				else
				{
					//同意协议
					v.setBackgroundDrawable(myApp.GetResDrawable("radiobtn_check"));
					mbCheck = true;
				}
				
			}
		});
		
		tdxTextView tsText = new tdxTextView(context, 1);
		tsText.setId(ID_TSTEXT);
		tsText.setText(myApp.ConvertJT2FT("已阅读并同意上述内容"));
		RelativeLayout.LayoutParams lp_txt = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp_txt.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		RelativeLayout.LayoutParams lp_checkbtn = new RelativeLayout.LayoutParams(
				myApp.GetValueByVRate(30),
				myApp.GetValueByVRate(30));
		// The tick box sits left of the centred hint text, so both appear as one group in the
		// middle of the row.
		lp_checkbtn.addRule(RelativeLayout.LEFT_OF, tsText.getId());
		lp_checkbtn.addRule(RelativeLayout.CENTER_VERTICAL);
		
		checkLayout.addView(tsText, lp_txt);
		checkLayout.addView(checkBox, lp_checkbtn);
		
		//确定按钮
		tdxButton qsBtn = new tdxButton(context);
		qsBtn.setText(myApp.ConvertJT2FT("签  署"));
		qsBtn.setId(ID_BTN);
		qsBtn.setTextColor(0xffffffff);
		qsBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mbCheck)
				{
					// Closes the lock before calling the controller, so a second tap during that
					// call is ignored.
					if(mbLock && mController != null)
					{
						mbLock = false;
						mController.onBtnOkClick();
					}
				}
				else
				{
					ToastTs("请先同意上述内容");
				}
			}
		});
		
		//LP
		RelativeLayout.LayoutParams lp_topbar = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, mTitleBarHeight);
		lp_topbar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				
		RelativeLayout.LayoutParams lp_web = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The web page fills the space between the top bar and the tick row, which in turn sits
		// above the bottom button.
		lp_web.addRule(RelativeLayout.BELOW, topBarLayout.getId());
		lp_web.addRule(RelativeLayout.ABOVE, checkLayout.getId());
		
		RelativeLayout.LayoutParams lp_check = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(50));
		lp_check.addRule(RelativeLayout.ABOVE, qsBtn.getId());
		lp_check.topMargin = nTopMargin;

		RelativeLayout.LayoutParams lp_btn = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(60));
		lp_btn.setMargins(nLeftMargin, nTopMargin, 
				nLeftMargin, nTopMargin);
		lp_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp_btn.addRule(RelativeLayout.CENTER_HORIZONTAL);


		layout.addView(topBarLayout,lp_topbar);
		layout.addView(qsBtn, lp_btn);
		layout.addView(checkLayout, lp_check);
		layout.addView(webView.GetShowView(), lp_web);
		
		
		return layout;
	}
	
	public void showDialog()
	{
		// The content and window size are set up only on the first call; later calls just show the
		// dialog again if it is hidden.
		if(mDialog == null)
		{
			String strDialogType ="dialog_jylogin";
			mDialog = new Dialog(myApp.getMainActivity(), 
					tdxResourceUtil.getStyleId(mContext, strDialogType));
			mDialog.setContentView(InitView(myApp.GetHandler(), myApp.getMainActivity()));
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					// Any dismissal, whether from the back button or closeDialog, ends the view
					// through ExitView.
					ExitView();
				}
			});
			
			Window dialogWindow = mDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = myApp.GetHeight();
			lp.alpha = 1f;
			dialogWindow.setAttributes(lp);
		}
		
		if(!mDialog.isShowing())
		{
			mDialog.show();
		}
		
	}
	
	public void closeDialog()
	{
		if(mDialog != null)
			mDialog.dismiss();
	}
	
	/**
	 * Lets the controller reopen the sign button after handling a request.
	 */
	public void setLock(boolean lock)
	{
		this.mbLock = lock;
	}
	
	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if(data != null)
		{
			// The URL is read from key "webpage", defaulting to an empty string when the key is
			// absent.
			mszUrl = data.getString("webpage", "");
		}
	}

}
