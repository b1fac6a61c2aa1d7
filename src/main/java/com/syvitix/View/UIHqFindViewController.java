/*
 * Sends the find page's info-title and file requests through the session manager protocol taken
 * from the tdxTx engine, registering itself as the receiver. It hands each successful reply to the
 * owning UIHqFindView, chosen by function name.
 */
package com.syvitix.View;

import android.content.Context;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class UIHqFindViewController extends tdxTxInterface {
	private Context mContext = null;
	private App myApp = null;
	private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
	private UIHqFindView mOwner = null;
	
	public UIHqFindViewController(Context context, UIHqFindView owner) {
		mContext = context;
		mOwner = owner;
		myApp = (App) context.getApplicationContext();

		if (mtdxSessionMgrProtocol == null) {
			mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine
					.GetSessionMgrProtocol();
		}
	}
	
	public void ReqInfoTitle(String szReqCont){
		mtdxSessionMgrProtocol.SendHqReq("InfoTitleReq", szReqCont, this);
	}
	
	/**
	 * Builds {filename, flag, pos, wantlen, tdx_attach}; the attach comes back with the reply and
	 * lets the owner find the page callback. A JSON error shows a toast and sends nothing.
	 */
	public void ReqFile(String fileName, long flag, long pos, long wantlen, String tdxAttach)
	{
		JSONObject theJson = new JSONObject();
		try {
			
			theJson.put("filename", fileName);
			theJson.put("flag", flag);
			theJson.put("pos", pos);
			theJson.put("wantlen", wantlen);
			theJson.put("tdx_attach", tdxAttach);

			
		} catch (JSONException e) {
			e.printStackTrace();
			mOwner.ToastTs("发送请求失败.");
			return;
		}
		
		mtdxSessionMgrProtocol.SendHqReq("MPFILEREQ", theJson.toString(), this);

	}
	
	@Override
	public void OnHqRec(int nErrFlag, String szFuncName, String szJsonResult, String szSendMark, Object objRec) 
	{
        // A non-zero error flag only raises a toast, and successful replies with other function
        // names are ignored. Function names match case-insensitively.
        if (nErrFlag == 0) 
        {
        	if( szFuncName.equalsIgnoreCase("MPFILEREQ") ) {
        		mOwner.SetViewInfo("MPFILEREQ", szJsonResult);
        	}
        	else if(szFuncName.equalsIgnoreCase("InfoTitleReq")){
        		mOwner.SetViewInfo("InfoTitleReq", szJsonResult);
        	}
        	
        }else{
        	//提示错误信息
        	mOwner.ToastTs("返回数据出错.");
        }
        
	}
}
