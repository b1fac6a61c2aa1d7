/*
 * Hosts a mobileHqGg in a full-size vertical layout and keeps it supplied with a security code,
 * name and setcode. The values come first from the Bundle's "zqinfo" JSON through setBundleData,
 * are sent to mHqGg once InitView creates it, and are replaced and sent again when a "refreshview"
 * callback message arrives. Message 2 from onNotify and each onHqRefresh are forwarded to mHqGg.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileHqGg;

import org.json.JSONException;
import org.json.JSONObject;

public class UIGgxxViewV2 extends UIViewBase
{
	//总布局
	private LinearLayout mlayout=null;
	
	//个股信息
	private mobileHqGg mHqGg=null;
	
	//注册品种信息
	private String 	mszZqdm="";
	private String 	mszZqmc="";
	/**
	 * Defaults to "0", but parsed JSON without a "domain" key sets it to "".
	 */
	private String  mszSetcode="0";
	
	public UIGgxxViewV2(Context context) 
	{
		super(context);
	}

	@Override
	public View InitView(Handler ahandler, Context context) 
	{
		super.InitView(ahandler, context);
		
		// A repeat call returns the existing layout without creating a second mHqGg.
		if (mlayout!=null)
		{
			return mlayout;
		}
		
		mHandler=ahandler;
		mlayout=new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.VERTICAL);
		mlayout.setBackgroundColor(
				myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
		SetShowView(mlayout);
		
		LinearLayout.LayoutParams
		LP_Ggxx=new LinearLayout.LayoutParams(
			       LinearLayout.LayoutParams.MATCH_PARENT,
			       LinearLayout.LayoutParams.MATCH_PARENT);
		
		//创建个股信息窗口
		mHqGg=new mobileHqGg(context);
		// The control ID is offset by mViewType.
		mHqGg.InitControl(160+mViewType, 
				nNativeViewPtr, ahandler, context, this);
		
	    mHqGg.OnCtrlNotify(268488760, null);
	    mHqGg.OnCtrlNotify(2, null);
	    
	    //传入证券信息
	  	tdxParam param=new tdxParam();
	  	// Slots 0 to 2 carry code, name and setcode, in the same order SendCallBackMsg uses; the
	  	// values are whatever was stored before InitView ran.
	  	param.setTdxParam(0,3,mszZqdm);
		param.setTdxParam(1,3,mszZqmc);
		param.setTdxParam(2, 0, mszSetcode);
	  	mHqGg.OnCtrlNotify(268488757, param);
	    
		mlayout.addView(mHqGg, LP_Ggxx);
		
		return mlayout;
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) 
	{
		switch (nMsgID) 
		{
		case 2:
			
			mHqGg.OnCtrlNotify(2, null);
		break;

		default:
			break;
		}
		
		// Message 2 goes to mHqGg first, and every message then reaches the base class.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	//回调消息处理
	@Override
	public int  SendCallBackMsg(JSONObject jsonMsg)
	{
		//null
		if (jsonMsg==null)
		{
			// -1 only for a null message; any other MSGTYPE, including a missing one read as "",
			// returns 1 without changing anything.
			return -1;
		}
		else
		{
			//MSGTYPE
			if (jsonMsg.optString("MSGTYPE")
					   .equalsIgnoreCase("refreshview"))
			{
				// Only a MSGTYPE of refreshview, in any letter case, reaches this point.
				mszZqdm=jsonMsg.optString("zqdm", "");
				mszZqmc=jsonMsg.optString("zqname", "");
				mszSetcode=jsonMsg.optString("domain", "");
			}
			else
			{
				return 1;
			}	
		}
		
		tdxParam param=new tdxParam();
		param.setTdxParam(0,3,mszZqdm);
		param.setTdxParam(1,3,mszZqmc);
		param.setTdxParam(2, 0, mszSetcode);
		mHqGg.OnCtrlNotify(268488757, param);
		// The new values are pushed first, then message 1 is sent to mHqGg.
		mHqGg.OnCtrlNotify(1, null);
		
		return 1;
	}
	
	
	@Override
	public void setBundleData(Bundle data)
	{
		if (data==null)
		{
			return;
		}
		
		// A missing key gives "", which JSONObject rejects with JSONException; the catch then
		// leaves the previous values in place.
		String szJson=data.getString("zqinfo", "");
		try 
		{
			JSONObject jsObj=new JSONObject(szJson);
			
			mszZqdm=jsObj.optString("zqdm", "");
			mszZqmc=jsObj.optString("zqname", "");
			mszSetcode=jsObj.optString("domain", "");
			
		} 
		catch (JSONException e)
		{			
			e.printStackTrace();
		}
	}

	@Override
	public View GetShowView() 
	{
		return mlayout;
	}
	
	@Override
	public void onHqRefresh()
	{
		// Does nothing until InitView has created mHqGg.
		if (mHqGg!=null)
		{
			mHqGg.OnCtrlNotify(2, null);
		}
	}
	
	@Override
	public void tdxActivity() 
	{
		super.tdxActivity();
	}
	
	
	@Override
	public void ExitView() 
	{
		
		super.ExitView();
	}
}
