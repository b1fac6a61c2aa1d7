/*
 * Java side of the native control "UMobileSetZbV2". Each request method packs its arguments into a
 * tdxParam, with strings under code 3 and numbers as decimal text under code 0, and sends them
 * through OnCtrlNotify under a fixed message ID. Replies come back through onNotify. Message 4
 * fills the V2ZbInfo cache that GetJsZbInfo reads, and the other handled replies go to the owner
 * view that InitControl stores. InitControl must therefore run before requests whose replies the
 * owner needs.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.os.Handler;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

import org.json.JSONObject;

public class V2SetZbInfo extends baseContrlView {
	
	private V2ZbInfo mZbInfo;
	
	private UIViewBase mOwnerView=null;

	public V2SetZbInfo(Context context) {
		super(context);
		mszNativeCtrlClass = "UMobileSetZbV2";
		mContext = context;
		myApp = (App)context.getApplicationContext();
		mZbInfo = new V2ZbInfo();
	}
	
	@Override
	public int InitControl(int nCtrlID,int aNativeParentViewPtr,Handler aHandler,Context context,UIViewBase aViewBase)
	{
		super.InitControl(nCtrlID,aNativeParentViewPtr, aHandler, context, aViewBase);
		// Until this is set, forwarded replies are dropped.
		mOwnerView=aViewBase;
		return 0;
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		// Message 4 fills mZbInfo. Message 2 answers GetZbLxByIndex, and messages 5 to 9 and 16
		// share IDs with CompileZb, AddUserZb, DelUserZb, ExplainZb, ChangeZb and CheckAcCode; these
		// go to the owner view. All others are ignored, and the return is always 0.
		switch(nMsgID)
		{
		case 4://获取指标内容
			SetZbInfo(param);
			break;
		case 2://指标类型列表
		case 5://编译指标
		case 6:
		case 7:
		case 8:
		case 9:
		case 16: //验证指标到码.
			if(mOwnerView!=null)
			{
				mOwnerView.onNotify(nMsgID, param, nCtrlPtr);
			}
			break;
		}
		return 0;
	}
	
	public void GetZbInfo(String szAcCode)
	{
		// The cache is reset before the check, so an empty or null code leaves empty info. The
		// cache also holds no old data while the reply is pending.
		mZbInfo = new V2ZbInfo();
		if(szAcCode==null||szAcCode.length()<1)
		{
			return;
		}
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, szAcCode);
		this.OnCtrlNotify(3, param);
	}
	
	public void SetZbInfo(tdxParam param)
	{
		param.getParamByNo(0);//指标内容
		String szJsonParam=param.getParamByNo(1);//指标其他信息
		// Only the JSON in slot 1 feeds the cache. The earlier slot 0 read is not kept.
		mZbInfo.ProcessInfo(szJsonParam);
	}
	
	public JSONObject GetJsZbInfo()
	{
		return mZbInfo.GetJsZbInfo();
	}
	
	public void CompileZb(String zbInfo,String szBack)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, zbInfo);
		param.setTdxParam(1, 3, szBack);		
		this.OnCtrlNotify(5, param);
	}
	
	public void ExplainZb(String zbInfo,String szBack)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, zbInfo);
		param.setTdxParam(1, 3, szBack);		
		this.OnCtrlNotify(8, param);
	}
	
	public void CheckAcCode(String szAcCode,String szBack)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, szAcCode);
		param.setTdxParam(1, 3, szBack);		
		this.OnCtrlNotify(16, param);
	}
	
	public void AddUserZb(String zbInfo)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, zbInfo);
		this.OnCtrlNotify(6, param);
	}
	
	public void ChangeZb(String zbInfo)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, zbInfo);
		this.OnCtrlNotify(9, param);
	}
	
	public void DelUserZb(String szAcCode)
	{
		// An empty or null code returns before anything is sent.
		if(szAcCode==null||szAcCode.length()<1)
		{
			return;
		}
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, szAcCode);
		this.OnCtrlNotify(7, param);
	}

	/*** 获取类型的指标列表
	 * @param nLx  指标类型
	 * @param nDrawMode 显示画法
	 * szBack 回调的szBack
	 *
	 */
	public void GetZbLxByIndex(int nLx,int nDrawMode,String szBack)
	{
		tdxParam param = new tdxParam();
		// Numbers are sent as text, e.g. nLx 3 becomes "3".
		param.setTdxParam(0, 0, nLx+"");
		param.setTdxParam(1, 0, nDrawMode+"");
		param.setTdxParam(2, 3, szBack);
		this.OnCtrlNotify(1, param);
	}

	
}
