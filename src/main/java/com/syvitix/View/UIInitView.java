/*
 * Shows the startup screen while the native core initializes, and turns the core's notifications
 * into handler messages. The constructor prepares the caption paint and reads the ad setting.
 * InitView then starts the core, installs the welcome layout and decides whether a start-up ad
 * exists; it must run before onNotify, because it sets mLayout and mHandler. onNotify stores
 * progress and caption text, opens the ad dialog when startup completes, and relays other ids as
 * Message objects or view notifications. Ids that onNotify does not mark as handled also reach the
 * base class.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;

import java.io.File;

public class UIInitView extends UIViewBase
{
	public static final int JAMSG_INITFINISH	= 1; 	// 表示初始化完成

	private static final int UNITID_OK	= 1;				// 确定按钮
	private static final int UNITID_CANCEL	= 2;				// 取消按钮

	/**
	 * Progress step, which onNotify cycles through 0..4.
	 */
	private int mDrawStep = 1;
	private Paint mpaint = null;
	private String mStrTxt = "欢迎使用通达信软件";
	protected initLayout mLayout = null;
	private float mStrWidth;
	private boolean mBFirst = true;

	private boolean mbNotHasAdv = false;	// true表示没有外部广告图片
	private int mCfgNeedAD;

	public UIInitView(Context pContext)
	{
		super(pContext);
		mNativeClass = "CInitView";
		if(mpaint==null)
		{
			mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Text size is 1.25 times the app's normal size, truncated to int; for example, a
			// normal size of 32 gives 40.
			mpaint.setTextSize((int)(myApp.GetPaintNormalSize() * 1.25));
			mpaint.setColor(Color.WHITE);
		}
		mStrWidth = mpaint.measureText(mStrTxt);
		// A value of 0 (the default) disables the start-up ad whatever image files exist; see
		// InitView.
		mCfgNeedAD = myApp.GetQsCfgIntFrame("INITVIEWAD", 0);
	}
    
    public View InitView(Handler pHandler, Context pContext)
	{
		View pResult = null;
		super.InitView(pHandler,pContext);
		
		myApp.GetTdxAndroidCore().tdxStart();
		
		mHandler = pHandler;
		
		mLayout = new initLayout(pContext);
		this.SetShowView(mLayout);
		
		String sPath = myApp.GetTdxAndroidCore().GetUserPath() + "skin/respic" + 
				File.separator + "start_up_adv.png";
		File f = new File(sPath);
		// The ad is shown only when the setting is non-zero and the PNG exists; for example, a
		// setting of 1 with no file still gives true here, so no dialog is opened.
		mbNotHasAdv = mCfgNeedAD==0 || !f.exists();
		
		mLayout.setBackgroundDrawable(myApp.GetResDrawable("welcome"));
		
		pResult = mLayout;  
		return pResult;
	}

    public void ExitView()
	{	
		super.ExitView();
	}
    
    public int onNotify(int pMsgId, tdxParam pParam, int pParamNo)
	{
		// 为1时表示已处理，不再交给基类
		int nResult = 0;
		int nflag = 0;	
		switch(pMsgId)
		{
			// Starting from 1, the step goes 2, 3, 4, then 5, which is reset to 0 at once, so it
			// cycles through 0..4 with one advance per progress notice.
			case 268460033:// 绘制进度
				// 显示初始化进度
				if(mDrawStep<5)	
					mDrawStep++;
				if(mDrawStep>=5)
					mDrawStep = 0;
					
				//刷新视图 
				mLayout.postInvalidate();	
				nResult = 1;
				break;
			case 268460034:// 需要绘制文本
				// The caption is replaced only when there are exactly two parameters and the
				// second has type code 3. Its width is then remeasured to match the new text.
				// Otherwise the notice is ignored but still counted as handled.
				if((pParam.getParamNum() == 2) 	// 参数是否个数正确
					&& (pParam.getParamTypeByNo(1) == 3))	// 参数类型是否匹配
				{
					mStrTxt = pParam.getParamByNo(1);
					mStrWidth = mpaint.measureText(mStrTxt);
					mLayout.postInvalidate();	
				}	
				nResult = 1;
				break;
			case 268460035:// 启动完成
			{
				// nResult stays 0 in this case, so the base class also receives this id after the
				// message is sent.
				if(!mbNotHasAdv)	// 有外部广告图片时显示广告
				{
					UIAdvView Adv = new UIAdvView(mContext);
					Adv.showDialog();
				}
				
				Message mymsg = new Message();
                mymsg.what = 1342177285;
                mHandler.sendMessage(mymsg);
                break;
			}
			case 268460038:
			{
				if ((pParam.getParamNum()==2) 
						&& (pParam.getParamTypeByNo(0) == 0))	// 参数类型是否匹配 
				{ 
					// Integer.valueOf throws NumberFormatException if the first parameter is not
					// numeric; the parsed value travels as arg1.
					nflag = Integer.valueOf(pParam.getParamByNo(0)).intValue();
                    Message mymsg = new Message();
                    mymsg.what = 1342177328;
                    mymsg.arg1=nflag;
                    mHandler.sendMessage(mymsg);
				}
				break;
			}
			case 268460039:
			{
				Message mymsg = new Message();
                mymsg.what = 1342177329;
                mHandler.sendMessage(mymsg);
                break;
			}	
			case 268460040:
			{
				Message mymsg = new Message();
                mymsg.what = 1342177330;
                mHandler.sendMessage(mymsg);
                break;
			}
			case 268460041:
			{
				Message mymsg = new Message();
                mymsg.what = 1342177332;
                mHandler.sendMessage(mymsg);
                break;
			}
			case 268460042:
			{
				Message mymsg = new Message();
                mymsg.what = 1342177346;
                mHandler.sendMessage(mymsg);
                break;
			}
			case 268488726:
				// This case is not marked handled either, so it falls through to the base class as
				// well.
				myApp.GetUILayoutManage().initPadPmdBtn();
				break;
			case 1342177297:
			{
				// The code in the first parameter is re-dispatched to this view with a
				// one-parameter tdxParam carrying "1"; the next case does the same with "2".
				if ((pParam.getParamNum()==2) 
						&& (pParam.getParamTypeByNo(0) == 0))
				{
					int nCode = Integer.valueOf(pParam.getParamByNo(0));
					tdxParam pNotifyParam = new tdxParam();
					pNotifyParam.setTdxParam(0, 0, String.valueOf(1));
					OnViewNotify(nCode, pNotifyParam);
				}
				break;
			}
			case 1342177302:
			{
				if ((pParam.getParamNum()==2) 
						&& (pParam.getParamTypeByNo(0) == 0))
				{
					int nCode = Integer.valueOf(pParam.getParamByNo(0));
					tdxParam pNotifyParam = new tdxParam();
					pNotifyParam.setTdxParam(0, 0, String.valueOf(2));
					OnViewNotify(nCode, pNotifyParam);
				}
				break;
			}
		}
		// Only the progress and caption cases set nResult to 1; every other id, including those
		// relayed above, is also passed to super.onNotify.
		if(nResult != 1){
			nResult = super.onNotify(pMsgId, pParam, pParamNo);
		}
		return nResult;
	}
    
    /**
     * Layout that reports its height to the app after its first layout pass.
     */
    protected class initLayout extends LinearLayout{

		public initLayout(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
		}
		
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);
			// mBFirst belongs to the outer view, so ReSetHeight runs once per UIInitView even when
			// layout repeats.
			if(mBFirst)
			{
				mBFirst = false;
				myApp.ReSetHeight(getHeight());
			}
		}
    	
    }
}
