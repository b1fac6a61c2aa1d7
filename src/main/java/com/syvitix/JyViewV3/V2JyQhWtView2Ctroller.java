/*
 * Controller that V2JyQhWtView2 names for itself. A tap on VID_GGDM lists the current user's
 * GetGddmJsonArrayString entries in a dialog and makes the picked one current. Replies go through
 * OnRecTqlData: an error box for a failed transport, a box with the reply's message for a non-zero
 * return number, otherwise SetViewInfo keyed by szSendMark.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyQhWtView2Ctroller extends V2JyBaseViewCtroller{
	public static final int VID_GGDM = 1;
	public static final int VID_BJFS = 2;
	public static final int DLG_XZGDDM = 1;
	public static final int DLG_XZBJFS = 2;
	public V2JyQhWtView2Ctroller(Context context) {
		super(context);
	}

	public void onBtnOkClick() {
		super.onBtnOkClick();
	}
	
	public void onViewClick(View v){
		super.onViewClick(v);
		int nId = v.getId();
		// Only VID_GGDM has a case, so any other id gets just the base handling.
		switch(nId){
		case VID_GGDM:
		{
			tdxListAdapter.OnTdxListViewListener l = new tdxListAdapter.OnTdxListViewListener() {
				// Fetches the current user again when a row is picked. The label is updated only
				// when the view is a tdxTextView.
				public void OnListViewClick(int position) {
					tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
					if (theV2JyUserInfo != null) {
						tdxV2JyUserInfo.JyGdInfo curGdInfo = theV2JyUserInfo.GetGddmInfoByNo(position);
						theV2JyUserInfo.SetCurGdInfo(curGdInfo);
						if(v instanceof tdxTextView){
							((tdxTextView)v).setText(curGdInfo.GetGdxx());
						}
					}
				}
			};
			tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			// Without a current user the tap is ignored and no message is shown.
			if (theV2JyUserInfo == null){
				break;
			}
			String strJsonGddm = theV2JyUserInfo.GetGddmJsonArrayString();
			// The list string goes to the dialog without a null or empty test.
			mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码", strJsonGddm, "取消", l);
		}
		break;
		}
	}
	public int onNotify(int nMsgID, tdxParam param) {
		return super.onNotify(nMsgID, param);
	}
	public void OnSetBundle(Bundle data) {
		super.OnSetBundle(data);
	}
	public void onViewCreated() {
		super.onViewCreated();
	}
	
	public void OnRecTqlData(String szSessionName, String szTqlName,
			int nErrFlag, String szResult, String szSendMark,
			JIXCommon theJIXComm) {
		// The gpwt_202 mark sends FLAG_RECEWT before the error checks, so the view gets it for
		// failed replies too.
		if(szSendMark.equalsIgnoreCase("gpwt_202")){
			mV2JyView.SetViewInfo("FLAG_RECEWT", theJIXComm);
		}
		if (nErrFlag!=0) {
			mV2JyView.tdxMessageBox(szResult);
		}else {
			int nReturnNo = theJIXComm.GetReturnNo();
			if (nReturnNo != 0) {
				mV2JyView.tdxMessageBox(theJIXComm.GetErrmsg());
			}else {
				mV2JyView.SetViewInfo(szSendMark, theJIXComm);
			}
		}
	}
	

}
