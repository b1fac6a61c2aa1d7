/*
 * Hosts two pages inside a tdxGuideView: a UIZsHqZxgView added first, at page index 0, and a
 * UIHqscScrollView added second, at index 1. InitView must run before onNotify, tdxActivity or
 * tdxUnActivity, because they use the child fields it sets. onNotify turns page-switch messages
 * into activity changes and forwards two message IDs to whichever child is current, as tracked in
 * mCurViewBase.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.zxgListView.UIZsHqZxgView;

public class UIZxgScScrollView extends UIViewBase {
    //----UI控件定义
    protected tdxGuideView mGuideView=null;
    protected UIHqscScrollView mtheHqscScrollView;
    protected UIZsHqZxgView mtheZsHqZxgView;
    /**
     * Child that receives forwarded notifications. InitView sets it to the index-0 child, and only
     * the page-switch message changes it after that, so once set it always points at one of the
     * two children.
     */
    protected UIViewBase mCurViewBase;

    //------------------------------------------------------------------
    //函数名:UIZxgScScrollView
    //功能:构造函数.
    //------------------------------------------------------------------
    public UIZxgScScrollView(Context context) {
        super(context);
        
        mTopBarClass="com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt="   ";
        mPhoneTopbarType=0x0B;
        
    }

    //------------------------------------------------------------------
    //函数名:InitView
    //功能:生成展示本页面的View
    //备注:具体的页面从这里开始初始化出来并赋予mShowview.
    //------------------------------------------------------------------
	@Override
   public View InitView(Handler ahandler, Context context) {
       super.InitView(ahandler,context);
        
       mGuideView = new tdxGuideView(context);
		 mGuideView.SetOwner(this);
		 mGuideView.mViewType=537853952;
		 View aShowView=mGuideView.InitView(myApp.GetHandler(), context);
	     SetShowView(aShowView);

	     mtheZsHqZxgView = new UIZsHqZxgView(context);	
	     mtheZsHqZxgView.SetTopBarType(0x23);
	     mtheZsHqZxgView.SetTopBarClassName("com.syvitix.toolbar.UIPhoneTopBarV2");

	     RegistChildView(mtheZsHqZxgView);
	     View theZxgView=mtheZsHqZxgView.InitView(ahandler, mContext);				
	     // The order of AddView calls fixes the page indices: this child is page 0, which matches
	     // the index-0 branch of the page-switch message below.
	     mGuideView.AddView(theZxgView);
	        
	     mtheHqscScrollView = new UIHqscScrollView(context);	
	     mtheHqscScrollView.SetTopBarType(0x24);
	     mtheHqscScrollView.SetTopBarClassName("com.syvitix.toolbar.UIPhoneTopBarV2");

	     RegistChildView(mtheHqscScrollView);
	     View theHqscView=mtheHqscScrollView.InitView(ahandler, context);

	     mGuideView.AddView(theHqscView);
	     // Called only after both pages are added, so the guide view is told about the complete
	     // two-page set at once.
	     mGuideView.notifyDataSetChanged();
	     mCurViewBase = mtheZsHqZxgView;
		
        return aShowView;
    }

    //------------------------------------------------------------------
    //函数名:onNotify
    //功能:接受本页面子控件的通知信息.本类中是不处理onclick等消息的,只处理需要本类处理的消息.
    //输入:nMsgID:消息类型  param:数据区  nCtrlPtr:控件指针
    //------------------------------------------------------------------
	@Override
	public int onNotify(int nMsgID,tdxParam param,int nCtrlPtr){
       
		switch(nMsgID){
		case 1342177417:        
            // A clicked ID of 1 selects page 0, and any other value selects page 1; a non-numeric
            // parameter makes parseInt throw NumberFormatException.
            int szClickRtId = Integer.parseInt(param.getParamByNo(0));
            if(szClickRtId == 1){
            	mGuideView.SetCurPageItem(0);
            }else{
            	mGuideView.SetCurPageItem(1);
            }
            
            break;
		// The message goes only to the current child, so the hidden page never receives it; a null
		// current child means the message is dropped here.
		case 268488776:
			if (null != mCurViewBase) {
				mCurViewBase.onNotify(nMsgID, param, nCtrlPtr);
			}
			break;
		case 1342177365:
			// 切换页面: 0为自选页, 其他为行情页
			int nIndex = Integer.parseInt(param.getParamByNo(0));
			// Activates the newly shown child before deactivating the other one, then records it
			// as current so that later forwarded messages reach it.
			if(nIndex == 0){
				mtheZsHqZxgView.tdxActivity();
				mtheHqscScrollView.tdxUnActivity();
				mCurViewBase = mtheZsHqZxgView;
			}else{
				mtheHqscScrollView.tdxActivity();
				mtheZsHqZxgView.tdxUnActivity();
				mCurViewBase = mtheHqscScrollView;
			}
			break;
		case 1342181502:
			if(mCurViewBase != null){
				mCurViewBase.onNotify(nMsgID, param, nCtrlPtr);
			}
			break;
		default:
			break;
		}
		// Every message, handled above or not, also reaches the base class, and the base class's
		// return value becomes the result.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
    @Override
 	public void tdxActivity() {
 		super.tdxActivity();
 		// Falls back to the index-0 child if this view is activated before any page switch has
 		// been recorded.
 		if (mCurViewBase == null) {
 			mCurViewBase = mtheZsHqZxgView;
 		}
 		
 		if (mCurViewBase != null) {
 			mCurViewBase.tdxActivity();
 		}

 	}
 	
	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();
		
		// Both children are deactivated regardless of which one is current, so neither is left
		// active while this view is inactive.
		mtheZsHqZxgView.tdxUnActivity();
		mtheHqscScrollView.tdxUnActivity();
	}

}
