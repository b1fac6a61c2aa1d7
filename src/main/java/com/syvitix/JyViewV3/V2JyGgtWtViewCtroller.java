/*
 * Drives a trading form's view, mV2JyView. Taps on two view ids open list dialogs, and the class
 * tracks which tdxBjfs entry of mListCurBjfs is current. It builds requests 1452 and 1450 from
 * CreateFixInfoReqParam and sends them with tdxJyTCFullReq.SendReq. Each request first reads the
 * current user from tdxJyInfo.mTdxJyInfoMan and is tagged with one of the FLAG_ marks.
 * OnRecTqlData either shows an error box or passes a good reply to SetViewInfo, keyed by
 * szSendMark.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2JyGgtWtViewCtroller extends V2JyBaseViewCtroller{
	/**
	 * View ids compared with v.getId() in onViewClick.
	 */
	public static final int VID_GGDM = 1;
	public static final int VID_BJFS = 2;
	/**
	 * Type ids passed as the first argument of tdxListViewDialog.
	 */
	public static final int DLG_XZGDDM = 1;
	public static final int DLG_XZBJFS = 2;
	/**
	 * Send marks given to SendReq. The value of FLAG_GGTWTJY is also tested as a literal in
	 * OnRecTqlData.
	 */
	public static final String FLAG_GGTWTJY = "ggt_wtjy";
	public static final String FLAG_GGTINFO = "ggt_info";
	public static final String FLAG_GGTKMINFO = "ggtmk_info";
	protected tdxBjfsMan.tdxBjfs mTdxBjfs;
	/**
	 * Choices offered by the VID_BJFS dialog. SetTdxBjfs picks mTdxBjfs from this list by index.
	 */
	protected ArrayList<tdxBjfsMan.tdxBjfs> mListCurBjfs = null;
	
	public V2JyGgtWtViewCtroller(Context context) {
		super(context);
		// Starts with the GetGgtWtfs list and makes its first entry current, so that list must
		// hold at least one entry.
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetGgtWtfs();
		mTdxBjfs = mListCurBjfs.get(0);
	}

	@Override
	public void onBtnOkClick() {
		super.onBtnOkClick();
	}
	
	public void onViewClick(View v){
		super.onViewClick(v);
		int nId = v.getId();
		switch(nId){
		case VID_GGDM:
		{
			// Runs when a row is picked. It fetches the current user again at that moment, makes
			// the picked entry current and writes its GetGdxx text into the tapped view.
			tdxListAdapter.OnTdxListViewListener l = new tdxListAdapter.OnTdxListViewListener() {
				public void OnListViewClick(int position) {
					tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
					if (theV2JyUserInfo != null) {
						tdxV2JyUserInfo.JyGdInfo curGdInfo = theV2JyUserInfo.GetGddmInfoByNo(position);
						theV2JyUserInfo.SetCurGdInfo(curGdInfo);
						if(v instanceof tdxTextView){
							((tdxTextView)v).setText(curGdInfo.GetGdxx());
						}else if(v instanceof tdxZdyTextView){
							((tdxZdyTextView)v).setText(curGdInfo.GetGdxx());
							// Only when the view is a V2JyGhgtWtView, its content is then reset
							// from its ClickEnter(false) result.
							if(mV2JyView instanceof V2JyGhgtWtView){
								((V2JyGhgtWtView)mV2JyView).SetCont(((V2JyGhgtWtView)mV2JyView).ClickEnter(false));
							}
						}
					}
				}
			};
			tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			// Without a current user no dialog opens, and a warning box is shown instead.
			if (theV2JyUserInfo == null){
				mV2JyView.tdxMessageBox("获取股东代码错误,谨慎交易!");
				break;
			}
			String strJsonGddm = theV2JyUserInfo.GetGddmJsonArrayString();
			// A null or empty list string opens no dialog and shows no message.
			if (strJsonGddm!=null&&!strJsonGddm.isEmpty())
			 mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码", strJsonGddm, "取消", l);
		}
		break;
		case VID_BJFS:
		{
			tdxListAdapter.OnTdxListViewListener l = new tdxListAdapter.OnTdxListViewListener() {
				public void OnListViewClick(int position) {
					// The index is stored first, so GetCurTdxBjfs on the next line returns the
					// entry just picked.
					SetTdxBjfs(position);
					mV2JyView.SetTdxBjfs(GetCurTdxBjfs());
				}
			};
			// Rows come from GetCurBjfsJsonArrayString in list order, so the picked position
			// indexes mListCurBjfs directly.
			mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式", GetCurBjfsJsonArrayString(), "取消", l);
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
		// This mark sends FLAG_RECEWT to the view before the error checks, so the view gets it for
		// failed replies too.
		if(szSendMark.equalsIgnoreCase("ggt_wtjy")){
			mV2JyView.SetViewInfo("FLAG_RECEWT", theJIXComm);
		}
		// A non-zero nErrFlag shows szResult. A non-zero return number shows the reply's own
		// message. Only when both are zero does the reply reach the view under szSendMark.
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
	
	/**
	 * nIndex must lie in 0..size-1 of the current list. A null list leaves the current choice
	 * unchanged.
	 */
	public void SetTdxBjfs(int nIndex){
		if (mListCurBjfs!=null) {
			mTdxBjfs = mListCurBjfs.get(nIndex);
		}
	}
	public tdxBjfsMan.tdxBjfs GetCurTdxBjfs(){
		return mTdxBjfs;
	}
	/**
	 * Replaces the list only. mTdxBjfs keeps its old entry until SetTdxBjfs picks from the new
	 * list.
	 */
	public void SetListCurABBjfs(int nDomain){
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(nDomain);
	}
	/**
	 * Returns null for a null list. Otherwise it returns a JSON array of each entry's mstrBjfsDes
	 * in list order: entries A and B give ["A","B"], and an empty list gives [].
	 */
	public String GetCurBjfsJsonArrayString(){
		String strRet = null;
		if (mListCurBjfs==null) {
			return strRet;
		}
		int nNum = mListCurBjfs.size();
		JSONArray theJsonArray = new JSONArray();
		for (int i=0;i<nNum;i++) {
			tdxBjfsMan.tdxBjfs theBjfsInfo = mListCurBjfs.get(i);
				theJsonArray.put(theBjfsInfo.mstrBjfsDes);
		}
		strRet = theJsonArray.toString();
		return strRet;
	}
	/**
	 * Returns -1 without sending when there is no current user or CreateFixInfoReqParam gives
	 * null. Otherwise it returns whatever SendReq returns.
	 */
	public int ReqGgtInfo1452(String szCode,int nMmflag, int nWtfs,String nWtjg,int zhlb){

		tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (theV2JyUserInfo==null)
			return -1;
		tdxV2ReqParam aV2ReqParam = CreateFixInfoReqParam();
		if (aV2ReqParam == null)
			return -1;
		// When the user has no entry for this zhlb, field 123 is sent empty.
		tdxV2JyUserInfo.JyGdInfo gdInfo =theV2JyUserInfo.GetHsgtInfoByZhlb(zhlb);
		if(gdInfo==null){
			aV2ReqParam.SetParam(123, "");
		}
		// A zhlb of -1 leaves field 125 out.
		if(zhlb!=-1){
			aV2ReqParam.SetParam(125, zhlb);
		}
		aV2ReqParam.SetParam(110, "N");
		aV2ReqParam.SetParam(113, 1);
		aV2ReqParam.SetParam(140, szCode);
		aV2ReqParam.SetParam(130, nMmflag);
		aV2ReqParam.SetParam(1217, 123456);
		aV2ReqParam.SetParam(234, 0);
		aV2ReqParam.SetParam(166, nWtfs);
		// Field 145 is added only for a non-null, non-empty string.
		if(nWtjg!=null&&!nWtjg.isEmpty()){
			aV2ReqParam.SetParam(145, nWtjg);
		}
		return tdxJyTCFullReq.SendReq(this,
	    		theV2JyUserInfo.mstrSessionName, 1452, FLAG_GGTINFO, aV2ReqParam);
	}
	/**
	 * Builds the same 1452 request as ReqGgtInfo1452, except that field 125 is always set, even
	 * for -1, and the mark is FLAG_GGTKMINFO.
	 */
	public int ReqKmInfo(String szCode,int nMmflag, int nWtfs,String nWtjg,int nzhlb){
		tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (theV2JyUserInfo==null)
			return -1;
		tdxV2ReqParam aV2ReqParam = CreateFixInfoReqParam();
		if (aV2ReqParam == null)
			return -1;
		aV2ReqParam.SetParam(125, nzhlb);
		tdxV2JyUserInfo.JyGdInfo gdInfo =theV2JyUserInfo.GetHsgtInfoByZhlb(nzhlb);
		if(gdInfo==null){
			aV2ReqParam.SetParam(123, "");
		}
		aV2ReqParam.SetParam(110, "N");
		aV2ReqParam.SetParam(113, 1);
		aV2ReqParam.SetParam(140, szCode);
		aV2ReqParam.SetParam(130, nMmflag);
		aV2ReqParam.SetParam(1217, 123456);
		aV2ReqParam.SetParam(234, 0);
		aV2ReqParam.SetParam(166, nWtfs);
		if(nWtjg!=null&&!nWtjg.isEmpty()){
			aV2ReqParam.SetParam(145, nWtjg);
		}
		return tdxJyTCFullReq.SendReq(this,
	    		theV2JyUserInfo.mstrSessionName, 1452, FLAG_GGTKMINFO, aV2ReqParam);
	}
	/**
	 * Fields 110 and 1217 are not set here, while 145 and 144 are always set from the given
	 * strings. nParam may then add more fields.
	 */
	public int ReqGgtWtjy1450(String szCode,int nMmflag,String nWtjg,String nWtsl,
			int nWtfs,int nZhlb,String nParam){
		tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (theV2JyUserInfo==null)
			return -1;
		tdxV2ReqParam aV2ReqParam = CreateFixInfoReqParam();
		if (aV2ReqParam == null)
			return -1;
		aV2ReqParam.SetParam(125, nZhlb);
		tdxV2JyUserInfo.JyGdInfo gdInfo =theV2JyUserInfo.GetHsgtInfoByZhlb(nZhlb);
		if(gdInfo==null){
			aV2ReqParam.SetParam(123, "");
		}
		aV2ReqParam.SetParam(113, 1);
		aV2ReqParam.SetParam(130, nMmflag);
		aV2ReqParam.SetParam(234, 0);
		aV2ReqParam.SetParam(140, szCode);
		aV2ReqParam.SetParam(145, nWtjg);
		aV2ReqParam.SetParam(144, nWtsl);
		aV2ReqParam.SetParam(166, nWtfs);
		// nParam is an optional JSON object of extra fields, added after the fixed ones. Every F
		// is removed from each key, so {"F12":"x"} becomes SetParam("12","x").
		if(nParam!=null&&!nParam.isEmpty()){
			try{
				JSONObject obj = new JSONObject(nParam);
				if (obj!=null&&obj.length()>0){
					Iterator it = obj.keys();
					while (it.hasNext()){
						String key = it.next().toString();
						// optString gives the text form of any value, so numbers and booleans are
						// sent as strings.
						String vault =obj.optString(key);
						if(key!=null&& key.contains("F")){
							key = key.replace("F", "");
						}
						aV2ReqParam.SetParam(key, vault);
					}
				}
			} catch (JSONException e) {
				// Only the JSONObject constructor can throw here. Malformed nParam is logged and
				// the request is still sent with the fixed fields alone.
				e.printStackTrace();
			}
		}
		return tdxJyTCFullReq.SendReq(this,
	    		theV2JyUserInfo.mstrSessionName, 1450, FLAG_GGTWTJY, aV2ReqParam);
	}
}
