/*
 * Hosts a tdxZdyListView in a LinearLayout that fills the screen, taking the top bar text from the
 * item info and colouring the background. onNotify handles a few message IDs itself: it hides the
 * keyboard, posts a handler message, or opens or reports block-ranking views either directly or
 * through the OEM listener. All other IDs go to the list control. Activation, exit and quote
 * refresh calls run the base class first and then the list.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControlV2.tdxZdyListView;

public class UITdxZdyListView extends UITdxZdyView
{
	protected tdxZdyListView mTdxZdyListView;
	
	protected LinearLayout mLayout ;
	
	public UITdxZdyListView(Context context)
	{
		super(context);
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2" ;

		mTdxZdyListView = new tdxZdyListView(mContext,this);
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		
		mLayout = new LinearLayout(context) ;
	
		SetShowView(mLayout);
		if(mTdxBaseItemInfo != null )
		{
			// The item title passes through ConvertJT2FT before becoming the top bar text.
			mPhoneTobBarTxt = myApp.ConvertJT2FT(mTdxBaseItemInfo.mstrTitle) ;
			mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTdxColorSet(mTdxBaseItemInfo.mViewLayoutParam.mCLR_ViewBkg));
		}
		
		mTdxZdyListView.initViewByTdxItemInfo(mTdxBaseItemInfo);
		
		LinearLayout.LayoutParams LP_ZdyList = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mLayout.addView(mTdxZdyListView.GetShowView(), LP_ZdyList);
		
		// This setting colour is applied last, so it replaces the item's own background colour set
		// above.
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));


		return mLayout;
	}
	@Override
	public void ResetColorSet()
	{
		super.ResetColorSet() ;
		
		if(mLayout != null)
			mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));
		
		if(mTdxZdyListView!=null && mTdxBaseItemInfo != null)
			mTdxZdyListView.ResetColorSet(mTdxBaseItemInfo) ;
	}	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		String szTemp = null;
		String szTemp1 = null;
		Bundle data;
		switch (nMsgID)
		{
			case 1342177409:
				// The toast is shown and the keyboard hidden only when a keyboard exists and is
				// showing.
				if ((myApp.GetTdxKeyBoard()!=null) && myApp.GetTdxKeyBoard().IsKeyBoardShow())
				{
					ToastTs("操作完成!");
					myApp.GetTdxKeyBoard().HideKey();
				}
				break;
			case 268488775:
				szTemp = param.getParamByNo(1);

				data = new Bundle();
				data.putString("xgrl", szTemp);
				Message msg;
				msg = new Message();
				msg.what = 1342177281;
				msg.arg1 = 790560768;
				msg.arg2 = 2;
				msg.setData(data);
				mHandler.sendMessage(msg);
				break;
			case 268488769:
			case 268488791:
				// Both IDs share this path, and the final parameter added is 0 for 268488769 and 1
				// for 268488791 so the receiver can tell them apart; parameter 0 must be numeric
				// or parseInt throws.
				int nBlockType = Integer.parseInt(param.getParamByNo(0));
				szTemp = param.getParamByNo(1);
				szTemp1 = param.getParamByNo(2);
				if(mOemListener!=null)
				{
					tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("LZBKXXVIEW");
					theCallBackMsg.SetParam(nBlockType);
					theCallBackMsg.SetParam(szTemp);
					theCallBackMsg.SetParam(szTemp1);
					if(nMsgID == 268488769)
						theCallBackMsg.SetParam(0);
					else
						theCallBackMsg.SetParam(1);
					
					mOemListener.onOemNotify(theCallBackMsg.GetMsgObj()) ;
				}
				break;
			case 268488753:
				// Parameter 1 must hold at least five pipe-separated fields: domain, host type,
				// sort column, sort type and column type. For example "12|3|5|1|x" gives domain 12
				// and sort column 5. Without an OEM listener a view is opened directly; with one,
				// the same values are sent out instead.
				if(mOemListener==null)
				{
					String szCont = param.getParamByNo(1) ;
					String[] szParam = szCont.split("\\|") ;
					int nDomain = Integer.parseInt(szParam[0]) ;
					int nHostType = Integer.parseInt(szParam[1]) ;
					int nSortColId = Integer.parseInt(szParam[2]) ;
					String nSortType = szParam[3] ;
					String szFlphColType = szParam[4] ;

					String szName = param.getParamByNo(0) ;

					Bundle aData = new Bundle();
					aData.putInt("domain", nDomain);
					aData.putString("name", szName);
					
					aData.putInt("target", nHostType);
					aData.putString("sorttype",nSortType) ;
					aData.putString("coltype", szFlphColType) ;
					aData.putInt("sortcolid", nSortColId) ;
									
					// IsUseFlhq for the domain decides which of the two main views opens.
					if(myApp.GetTdxProcessHq().IsUseFlhq(nDomain))	//沪深板块
						myApp.OpenMainView(537395200, 2, aData) ;
					else //指数板块
						myApp.OpenMainView(789184512, 2, aData) ;
				}
				else
				{
					String szCont = param.getParamByNo(1) ;
					String[] szParam = szCont.split("\\|") ;
					int nDomain = Integer.parseInt(szParam[0]) ;
					int nHostType = Integer.parseInt(szParam[1]) ;
					int nSortColId = Integer.parseInt(szParam[2]) ;
					String nSortType = szParam[3] ;
					String szFlphColType = szParam[4] ;
					
					String szName = param.getParamByNo(0) ;
					
					
					tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg() ;
					// The same IsUseFlhq test picks SHPMVIEW or BKPMVIEW as the message type.
					if(myApp.GetTdxProcessHq().IsUseFlhq(nDomain))
						theCallBackMsg.SetMsgType("SHPMVIEW");
					else
						theCallBackMsg.SetMsgType("BKPMVIEW");
					theCallBackMsg.SetParam(szName) ;		//板块名称
					theCallBackMsg.SetParam(nDomain);		//板块领域
					theCallBackMsg.SetParam(nSortColId);		//排序ID
					theCallBackMsg.SetParam(nSortType);		//排序类型
					
					theCallBackMsg.SetParam(nHostType);
					theCallBackMsg.SetParam(szFlphColType);
					mOemListener.onOemNotify(theCallBackMsg.GetMsgObj()) ;
				}
				break;
			default :
				// Any other ID goes to the list control, and every case then also reaches the base
				// class handler.
				mTdxZdyListView.onNotify(nMsgID, param, nCtrlPtr);
				break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data) ;
	}
	
	
	
	//tdx生命周期-可视
	@Override
	public void tdxActivity()
	{
		super.tdxActivity();
		mTdxZdyListView.ViewActivity() ;
	}
	
	@Override
	public void ExitView()
	{
		super.ExitView();
		mTdxZdyListView.ExitView() ;
	}
	
	@Override
	public void onHqRefresh()
	{
		super.onHqRefresh() ;
		
		mTdxZdyListView.onHqRefresh() ;
	}
}
