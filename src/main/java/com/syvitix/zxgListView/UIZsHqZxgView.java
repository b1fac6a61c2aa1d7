/*
 * Shows the list of the current group along with index quotes. It asks for data through numbered
 * OnViewNotify requests, and onNotify pushes the answers (list, quotes, index info, counts, column
 * info) into mZsZxg. A config value picks one of two widget classes, both used through
 * tdxZxgInterface. Group changes come from V2ZxgFzDialog through ProcessGroupClick. Quote requests
 * come from onHqRefresh, JAMSG_REFRESHDATA and the "reqzxgdata" callback.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIZsHqZxgView extends UIViewBase {
	/**
	 * Requests sent through OnViewNotify use 1, 3, 6, 10, 12 and 13. Answers handled in onNotify
	 * use 2, 4, 5, 7, 8, 9 and 14.
	 */
	private final static int JAMSG_LOADZXGINFO = 1;
	private final static int JAMSG_SETZXGINFO = 2;
	private final static int JAMSG_REQZXGDATA = 3;
	private final static int JAMSG_ANSZXGDATA = 4;
	private final static int JAMSG_SETZSINFO = 5;
	private final static int JAMSG_DELETZXG = 6;
	private final static int JAMSG_REFRESHDATA = 7;
	private final static int JAMSG_SETZXGINFO_SX = 8;
	private final static int JAMSG_SETXGXXDATA = 9;
	private final static int JAMSG_SETZSSTKINFO = 10;
	private final static int JAMSG_UPDATEZXGDATA = 11;
	private final static int JAMSG_SETGROUPNAME = 12;
	private final static int JAMSG_SETV2MODE = 13;
	private final static int JAMSG_SETZXGCOLINFO = 14;

	private PopupWindow popupWindow = null;
	private LinearLayout mLayout = null;

	private tdxZxgInterface mZsZxg;
	
	/**
	 * Unscaled row height, 76 by default and overwritten from the size settings in each
	 * constructor. Because it is static, all instances share the last value loaded.
	 */
	private static float mEdge_ZxgRowHeight = 76;
	protected void LoadXtFontAndEdgeSet()
	{
		mEdge_ZxgRowHeight = myApp.GetTdxSizeSetV2().GetZXGridEdge("Height");
	}
	
	public UIZsHqZxgView(Context context) {
		super(context);
		LoadXtFontAndEdgeSet();
		mNativeClass = "CUIZsHqZxgView";
		mPhoneTobBarTxt = "我的自选";
		mPhoneTopbarType = 2;
		if (myApp.GetTdxFrameV3() != null && myApp.IsUseFrameV3()) {
			mTdxBaseItemInfo = myApp.GetTdxFrameV3().FindHQItemInfoByID("HQZXG");
		}
		mbUseZdyTitle = true;
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		mHandler = ahandler;

		mLayout = new LinearLayout(context);
		SetShowView(mLayout);
		LinearLayout.LayoutParams LP_Child = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// A config value of 0 selects mobileZsZxg; any other value selects mobileZsZxgV2.
		if(myApp.GetQsCfgIntHQ("HQ_DLZXG",0) ==0){
			mZsZxg = new mobileZsZxg(context);
		}else {
			mZsZxg = new mobileZsZxgV2(context);
		}
		// Sizes are scaled by screen rates. With a horizontal rate of 1.5, for example, the button
		// width becomes (int)(76 * 1.5) = 114.
		mZsZxg.SetBtnWidth((int)(76 * myApp.GetHRate()));
		mZsZxg.SetCellHeight((int)(mEdge_ZxgRowHeight * myApp.GetVRate()));

		mZsZxg.SetOnZxgFzListener(new mobileZsZxg.OnZxgFzListener() {
			@Override
			public void OnZxgFzClick(int nHeight) {
				V2ZxgFzDialog zxgFzDialog = new V2ZxgFzDialog(mContext,mHandler);
				zxgFzDialog.ShowDialog(nHeight);
				zxgFzDialog.SetOnXzZbClickListener(new V2ZxgFzDialog.OnXzFzClickListener() {
					@Override
					public void OnXzFzClick(boolean bReset,String szGroupName, String szGroupId) {
						ProcessGroupClick(bReset,szGroupName,szGroupId);
					}
				});
			}
		});
		
		mZsZxg.SetTdxMobileZsZxgListener(new mobileZsZxg.tdxMobileZsZxgListener() {
			@Override
			public void OnDeleteZxg(int SetCode, String szCode) {
				tdxParam param = new tdxParam();
				// The set code goes as a type 0 number string and the stock code as a type 3
				// string, the same split used for other parameters here.
				param.setTdxParam(0, 0, ""+SetCode);
				param.setTdxParam(1, 3, szCode);
				OnViewNotify(JAMSG_DELETZXG, param);
			}
			
			@Override
			public void OnClickMore(int Setcode, String szCode, String szZqmc) {

				tdxCallBackMsg theMsg = new tdxCallBackMsg("ZXGCLICKMORE");
				theMsg.SetParam(Setcode);
				theMsg.SetParam(szCode);
				theMsg.SetParam(szZqmc);

				// Widget events reach the outside only when mOemListener is set; otherwise they
				// are dropped.
				if(mOemListener != null){
					mOemListener.onOemNotify(theMsg.GetMsgObj());
				}
			}

			@Override
			public void onClickNotify(JSONObject jsonMSg) {
				if(mOemListener != null){
					mOemListener.onOemNotify(jsonMSg);
				}
			}

			@Override
			public void onClickAddZxg() {
				if(mOemListener != null){
					tdxCallBackMsg theMsg = new tdxCallBackMsg("ZXGVIEWADDZXG");
					theMsg.SetParam("FindFzStk");
					mOemListener.onOemNotify(theMsg.GetMsgObj());
				}
			}
		});

		/* 调用mobileZsZxgV2.CreateZxgView() */
		if(mZsZxg instanceof mobileZsZxgV2) {
			// The V2 mode notice and CreateZxgView both run before GetShowView is added to the
			// layout.
			OnViewNotify(JAMSG_SETV2MODE, null);
			((mobileZsZxgV2)mZsZxg).CreateZxgView();
		}
		mLayout.addView(mZsZxg.GetShowView(), LP_Child);
		

		// Index stock slots are sent before the list load request.
		SetZsStkInfo();

		tdxParam theParam = new tdxParam();
		theParam.setTdxParam(0, 0, "1");
		OnViewNotify(JAMSG_LOADZXGINFO, theParam);

		return mLayout;
	}

	private void ProcessGroupClick(boolean bReset,String szName, String szGroupID){
		// A null or empty id is ignored, so the current group info stays as it was.
		if(szGroupID == null || szGroupID.isEmpty()){
			return;
		}
		tdxProcessHq.SetGroupInfo(szName, szGroupID);//设置分组信息
		
		if (mZsZxg != null && bReset) {//重置完分组，重新调整数据
			mZsZxg.ResetGroupInfo();
		}
		
		// The native side receives the real file group id, not the id the dialog passed in.
		String szRealID = tdxProcessHq.GetZxgRealFileGroupID(szGroupID);
		tdxParam aParam = new tdxParam();
		aParam.setTdxParam(0, 3, szRealID);
		OnViewNotify(JAMSG_SETGROUPNAME, aParam);//设置新分组信息
	}
	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
		if (mZsZxg != null) {
			mZsZxg.ScrollToItem();
		}
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
			case 268488776:
				OnViewNotify(JAMSG_LOADZXGINFO, null);
				break;
			case JAMSG_SETZXGINFO:
			// Both messages reset the widget and load the list. Only JAMSG_SETZXGINFO then
			// requests quotes. A parse failure returns 0 and skips super.onNotify.
			case JAMSG_SETZXGINFO_SX:
				int nItem = Integer.parseInt(param.getParamByNo(0));
				String szJsonStr = param.getParamByNo(1);
				JSONArray theJsonArray = null;
				try {
					theJsonArray = new JSONArray(szJsonStr);
				} catch (Exception e) {
					return 0;
				}
				mZsZxg.ResetGroupInfo();//使当前group用到的变量恢复到初始值
				JSONArray szJsonResult = tdxProcessHq.ProcessZxgInfo(theJsonArray);
				mZsZxg.SetZxgInfo(szJsonResult);
				if(nMsgID == JAMSG_SETZXGINFO){
					//请求现价数据
					tdxParam aParam = new tdxParam();
					aParam.setTdxParam(0, 0, "1");
					OnViewNotify(JAMSG_REQZXGDATA, aParam);
				}
				break;
			case JAMSG_ANSZXGDATA:
				nItem = Integer.parseInt(param.getParamByNo(0));
				szJsonStr = param.getParamByNo(1);
				mZsZxg.SetZxgData(szJsonStr);
				break;
			case JAMSG_SETZSINFO:// 设置指数数据
				int nZxgNo = Integer.parseInt(param.getParamByNo(0));
				szJsonStr = param.getParamByNo(1);
				mZsZxg.SetZsInfoByNo(nZxgNo, szJsonStr);
				break;
			case JAMSG_REFRESHDATA:
				tdxParam aParam = new tdxParam();
				// The flag is "1" while the layout is shown and "0" otherwise, so the request
				// reflects visibility at that moment.
				if(mLayout.isShown()){
					aParam.setTdxParam(0, 0, "1");	
				}else {
					aParam.setTdxParam(0, 0, "0");
				}
				OnViewNotify(JAMSG_REQZXGDATA, aParam);
				break;
			case JAMSG_SETXGXXDATA:
				szJsonStr = param.getParamByNo(1);
				try {
					theJsonArray = new JSONArray(szJsonStr);
					// The array order is [sggs, zqgs, xggs], but SetXgxx takes (sggs, xggs, zqgs),
					// so index 2 becomes the second argument. Malformed JSON only prints a trace.
					int nSggs = theJsonArray.getInt(0);
					int nZqgs = theJsonArray.getInt(1);
					int nXggs = theJsonArray.getInt(2);
					mZsZxg.SetXgxx(nSggs, nXggs, nZqgs);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case JAMSG_SETZXGCOLINFO:
				String szColInfo = param.getParamByNo(1);
				mZsZxg.SetColInfo(szColInfo);
				break;
			case 1342181502:
				// The click id is read only from two-parameter notices typed 0. Id 11 posts a
				// message to the view handler and id 12 notifies the top bar.
				if (param.getParamNum() != 2) {
					break;
				}
				if (param.getParamTypeByNo(0) != 0) {
					break;
				}
				int nClickId = Integer.parseInt(param.getParamByNo(0));
				switch (nClickId) {
					case 11:
						Message msg = new Message();
						msg.what = 1342177281;
						msg.arg1 = 790495232;
						msg.arg2 = 2;
						mHandler.sendMessage(msg);
						break;
					case 12:
						if (mUITopBar != null) {
							mUITopBar.SendNotify(1342177373, 1, 0, 0);
						}
						break;
				}
				break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	protected void SetZsStkInfo() {
		tdxHqZoneInfoUtil theHqZoneInfoUtil = new tdxHqZoneInfoUtil();
		// If the zone entry is missing or has no stocks, nothing is sent. Otherwise each stock
		// goes out with its list index as the slot number.
		tdxHqZoneInfoUtil.tdxHqZoneInfo theHqZoneInfo = theHqZoneInfoUtil.mMapHqZontInfo.get("zxg_zs_zst");
		if (theHqZoneInfo == null
				|| theHqZoneInfo.mStkInfoList == null
				|| theHqZoneInfo.mStkInfoList.size() == 0) {
			return;
		}
		for (int i = 0; i < theHqZoneInfo.mStkInfoList.size(); i++) {
			tdxHqZoneInfoUtil.tdxHqZoneStkInfo theStkInfo = theHqZoneInfo.mStkInfoList.get(i);
			tdxParam aParam = new tdxParam();
			aParam.setTdxParam(0, 0, ""+i);
			aParam.setTdxParam(1, 0, theStkInfo.mstrSetCode);
			aParam.setTdxParam(2, 3, theStkInfo.mstrCode);
			aParam.setTdxParam(3, 3, theStkInfo.mstrName);
			OnViewNotify(JAMSG_SETZSSTKINFO, aParam);
		}
	}

	@Override
	public void onHqRefresh() {
		// The list position is reset before quotes are requested.
		mZsZxg.ResetZxgListPos();
		tdxParam aParam = new tdxParam();
		aParam.setTdxParam(0, 0, "1");
		OnViewNotify(JAMSG_REQZXGDATA, aParam);
	}

	@Override
	protected int onCallBackMsgNotify(JSONObject jsonMsg) {
		try {
			String szMsgType = jsonMsg.getString("MSGTYPE");
			if (szMsgType.equalsIgnoreCase("reqzxgdata")) {
				tdxParam aParam = new tdxParam();
				aParam.setTdxParam(0, 0, "1");
				OnViewNotify(JAMSG_REQZXGDATA, aParam);
			} else if (szMsgType.equalsIgnoreCase("setzxgzsinfo")) {// 其他地方请求提交系统指数信息到自选
				String strJsonParam = jsonMsg.getString("PARAM0");
				JSONArray theZsStkInfo = new JSONArray(strJsonParam);
				int nNum = theZsStkInfo.length();
				// Only the first three entries are used; with five, slots 0 to 2 are sent. Each
				// entry is [set code, code] with no name, unlike SetZsStkInfo.
				if (nNum > 3) {
					nNum = 3;
				}
				for (int i = 0; i < nNum; i++) {
					JSONArray theStkInfo = theZsStkInfo.getJSONArray(i);
					tdxParam aParam = new tdxParam();
					aParam.setTdxParam(0, 0, i +"");
					aParam.setTdxParam(1, 0, theStkInfo.getString(0));
					aParam.setTdxParam(2, 3, theStkInfo.getString(1));
					OnViewNotify(JAMSG_SETZSSTKINFO, aParam);
				}
			}
			return super.onCallBackMsgNotify(jsonMsg);
		} catch (org.json.JSONException e) {
		}
		return 0;
	}
	
	@Override
	public void tdxActivity() {
		super.tdxActivity();
		
		// The widget is told of activation after the base class has handled it.
		mZsZxg.onViewActivity();
	}
}
