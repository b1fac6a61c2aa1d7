/*
 * A full page that shows only an intraday chart (mobileFst) in pop mode for one stock.
 * setBundleData stores code, name and domain from the "zqinfo" JSON, and InitView passes them to
 * the chart in a tdxParam, so the Bundle has to be applied before InitView. A "refreshview"
 * callback replaces the stock and re-sends both messages. Message 2 from the host, or from
 * onHqRefresh, is forwarded to the chart.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileFst;

import org.json.JSONException;
import org.json.JSONObject;

public class UIFstViewV2 extends UIViewBase{
	
	private LinearLayout mlayout  			= null;
	private mobileFst  mHqfst   = null;
	
	private String mszZqdm  = "";
	private String mszZqmc  = "";
	/**
	 * The domain is kept as a string and sent in slot 2 of the tdxParam; it defaults to "0" but
	 * becomes "" when the JSON lacks it.
	 */
	private String mszSetcode = "0";

	public UIFstViewV2(Context context) {
		super(context);
		
	}
	
	public View InitView(Handler handler,Context varContext)
	{
		super.InitView(handler,varContext);
		if(mlayout != null)
		{
			return mlayout;
		}
		else
		{
			mHandler = handler;
			mlayout = new LinearLayout(varContext);
			mlayout.setOrientation(LinearLayout.VERTICAL);
			mlayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
			SetShowView(mlayout);
			
			LinearLayout.LayoutParams LP_fst = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			
			mHqfst = new mobileFst(varContext);
			// Control id is offset from the view type by 160; pop mode is set before the stock is
			// sent.
			mHqfst.InitControl(mViewType + 160,nNativeViewPtr,handler, varContext,this);
			mHqfst.SetPopMode();
			
			
			tdxParam param = new tdxParam();
			param.setTdxParam(0, 3, mszZqdm);
			param.setTdxParam(1, 3, mszZqmc);
			param.setTdxParam(2, 0, mszSetcode);
			mHqfst.OnCtrlNotify(268488757, param);
			mlayout.addView(mHqfst, LP_fst);
			return mlayout;
		}
	}
	
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		
		switch(nMsgID)
		{
		case 2:
			mHqfst.OnCtrlNotify(2, null);
			break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	@Override
	public int SendCallBackMsg(JSONObject jsonMsg)
	{
			if(jsonMsg == null)
				return -1;
			// Other message types are ignored, but 1 is still returned.
			if(jsonMsg.optString("MSGTYPE").equalsIgnoreCase("refreshview"))
			{
				mszZqdm = jsonMsg.optString("zqdm", "");
				mszZqmc = jsonMsg.optString("zqname", "");
				mszSetcode = jsonMsg.optString("domain", "");
				
				tdxParam param = new tdxParam();
				param.setTdxParam(0, 3, mszZqdm);
				param.setTdxParam(1, 3, mszZqmc);
				param.setTdxParam(2, 0, mszSetcode);
				mHqfst.OnCtrlNotify(268488757, param);
				mHqfst.OnCtrlNotify(2, null);
			}
			
		return 1;
	}
	
	public void setBundleData(Bundle data)
	{
		if(data!=null)
		{
			// A missing key yields "", which the JSONObject constructor rejects. The exception is
			// caught and the stored fields keep their values.
			String szJson = data.getString("zqinfo", "");
			try {
				JSONObject jsObj = new JSONObject(szJson);
				mszZqdm = jsObj.optString("zqdm", "");
				mszZqmc = jsObj.optString("zqname", "");
				mszSetcode = jsObj.optString("domain", "");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	public View GetShowView()
	{
		return mlayout;
	}
	
	public void onHqRefresh()
	{
		if(mHqfst != null)
			mHqfst.OnCtrlNotify(2, null);
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}
	
	public void ExitView()
	{
		super.ExitView();
		
			
	}
}
