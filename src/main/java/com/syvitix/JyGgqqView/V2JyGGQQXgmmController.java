/*
 * Validates a password change form and sends it. onBtnOkClick checks the view's fields in a fixed
 * order and shows only the first problem. Req_xgGgqqmm packs the operation type and both passwords
 * into a JIXCommon and sends it on the current session. OnRecTqlData either reports an error and
 * clears the inputs or hands the result to the view. The view must be a V2JyGGQQXgmmView because
 * of the casts.
 */
package com.syvitix.JyGgqqView;

import android.content.Context;

import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

/**
 * 修改个股期权密码 控制器
 */

public class V2JyGGQQXgmmController extends V2JyBaseViewCtroller
{
	
	/**
	 * Field ids passed to GetJavaViewInfo; id 16 yields the operation type.
	 */
	private static final int INFOTYPE_YSMM = 1;
	private static final int INFOTYPE_XMM = 2;
	private static final int INFOTYPE_QRMM = 3;
	
	static final String MODIFYPASSWORD = "modifypassword";
	
	public V2JyGGQQXgmmController(Context context)
	{
		super(context);
	}

	@Override
	public void onBtnOkClick()
	{
		String szOperType = mV2JyView.GetJavaViewInfo(16);
		String szMmType="";
		// "1" and "2" pick the word used in prompts; any other value leaves it empty.
		if(szOperType.equals("1"))
		{
			szMmType="交易";
		}
		else if(szOperType.equals("2"))
		{
			szMmType="资金";
		}
		if(mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM).length()==0)
		{
			mV2JyView.tdxMessageBox(8192,"提示", "请输入当前"+szMmType+"密码", "确定", null);
		}
		else if(((V2JyGGQQXgmmView)mV2JyView).getMMFlag().equals("TM_XGQQJYMM") && !mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM).equals(tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().GetJymm(mContext)))
		{
			mV2JyView.tdxMessageBox(8192,"提示", "当前"+szMmType+"密码不正确,请重新输入！", "确定", null);
			((V2JyGGQQXgmmView)mV2JyView).cleanAllView();
		}
		else if(mV2JyView.GetJavaViewInfo(INFOTYPE_XMM).length()==0)
		{ 
			mV2JyView.tdxMessageBox(8192,"提示", "请输入新"+szMmType+"密码", "确定", null);
		}
		else if(mV2JyView.GetJavaViewInfo(INFOTYPE_QRMM).length()==0)
		{
			mV2JyView.tdxMessageBox(8192,"提示", "请输入确认新密码", "确定", null);
		}
		else if(!mV2JyView.GetJavaViewInfo(INFOTYPE_XMM).equals(mV2JyView.GetJavaViewInfo(INFOTYPE_QRMM)))
		{
			// A mismatch clears inputs through cleanView, while a wrong old password clears them
			// all through cleanAllView.
			mV2JyView.tdxMessageBox(8192,"提示", "两次密码输入不一致,请重新输入", "确定", null);
			//清理密码
			((V2JyGGQQXgmmView)mV2JyView).cleanView();
		}
		else
		{
			Req_xgGgqqmm();	
		}
	}

	private void Req_xgGgqqmm()
	{
		String ysmm = mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM);
		String xmm = mV2JyView.GetJavaViewInfo(INFOTYPE_XMM);
		String szOperType = mV2JyView.GetJavaViewInfo(16);//oper_type 需要传 1-交易 2-资金
		//获取当前用户信息 
		tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		JIXCommon JIXComm = V2JyGgqqUtil.getGgqqIXComm(v2JyUserInfo, myApp);
		JIXComm.SetItemValue("oper_type", szOperType);// 操作类型 1-交易 2 资金
		JIXComm.SetItemValue("old_password", ysmm,true);// 原密码
		JIXComm.SetItemValue("new_password", xmm,true);// 新密码
		JIXComm.AddEOL();
		JIXComm.SetEOR();
		
		// A mstrQsjc of "abc" gives the route "option_abc:password".
		String strRouteStr = String.format("option_%s:password",
				v2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
		mtdxSessionMgrProtocol.SendTqlDataByJIXComm(
				tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), strRouteStr,
				JIXComm.GetIXCommonPtr(), MODIFYPASSWORD, this);
	}

	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName,
			int nErrFlag, String szResult, String szSendMark,
			JIXCommon theJIXComm)
	{
		// Transport errors and a negative return number both show a message and clear every field.
		// Success passes the MODIFYPASSWORD mark to the view.
		if (nErrFlag != 0)
		{
			mV2JyView.tdxMessageBox(szResult);
			((V2JyGGQQXgmmView)mV2JyView).cleanAllView(); //错误信息，清理所有输入框
			return;
		}
		int nReturnNo = theJIXComm.GetReturnNo();
		if (nReturnNo < 0)
		{
			mV2JyView.tdxMessageBox(theJIXComm.GetErrmsg());
			((V2JyGGQQXgmmView) mV2JyView).cleanAllView(); // 错误信息，清理所有输入框
			return;
		}

		mV2JyView.SetViewInfo(szSendMark, theJIXComm);
	}
}
