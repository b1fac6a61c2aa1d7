/*
 * Runs a margin-account buy-securities-to-repay screen. It turns clicks on the view into list
 * dialogs for picking a quote method or a shareholder account. It builds request parameter sets
 * from view values and the chosen quote method, then sends them through tdxJySendJSON under one of
 * three send marks. Replies come back through OnRecTqlData, which routes them to the view under
 * that same mark. The chosen quote method mTdxBjfs is shared state: the constructor sets it and
 * SetTdxBjfs replaces it, and both order builders read it.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.view.View;

import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * @ClassName: V2JyXyMqhkCtroller
 * @Description: 两融买券还券控制器
 */

public class V2JyXyMqhkCtroller extends V2JyBaseViewCtroller {

	/** BJFS 报价方式*/
	private static final int BJFS = 12291;

	/**
	 * Quote methods offered in the dialog, in the same order GetCurBjfsJsonArrayString lists them,
	 * so a dialog position is a direct index into this list.
	 */
	protected ArrayList<tdxBjfsMan.tdxBjfs> mListCurBjfs = null;
	private tdxBjfsMan.tdxBjfs mTdxBjfs;

	/** 选择报价方式列表窗口  */
	public static final int DLG_XZBJFS = 69907;
	/** 选择股东信息列表窗口  */
	public static final int DLG_XZGDDM = 69908;

	/** 融资融券买券还券交易 */
	private static final String FLAG_XYMQHK110 = "mqhk110";
	/** 查询券源 */
	static final String FLAG_MQHK1124 = "mqhk1124";
	/** 融资融券买券还券委托 */
	private final static String FLAG_MQHK202 = "mqhk202";

	public V2JyXyMqhkCtroller(Context context) {
		super(context);
		// Loads the domain-0 list and takes its first entry as the default, so mTdxBjfs is set
		// before any request builder reads it.
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(0);
		mTdxBjfs = mListCurBjfs.get(0);
	}


	@Override
	public void onViewClick(View v) {
		// Only ids BJFS and 1 are handled; any other id does nothing.
		int nId = v.getId();
		switch(nId){
			case BJFS:
			{
				tdxListAdapter.OnTdxListViewListener l = new tdxListAdapter.OnTdxListViewListener() {
					@Override
					public void OnListViewClick(int position) {
						// Store the picked entry first, so the view is refreshed with the new
						// choice rather than the old one.
						SetTdxBjfs(position);
						mV2JyView.SetTdxBjfs(GetCurTdxBjfs());
					}
				};
				mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式", GetCurBjfsJsonArrayString(), "取消", l);
			}
			break;
			// 选择股东代码
			case 1:{
				tdxListAdapter.OnTdxListViewListener l = new tdxListAdapter.OnTdxListViewListener() {
					@Override
					public void OnListViewClick(int position) {
						// User info is read again at click time, so the choice applies to
						// whichever user is current when the row is tapped.
						tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
						if(theV2JyUserInfo != null){
							tdxV2JyUserInfo.JyGdInfo curGdInfo = theV2JyUserInfo.GetGddmInfoByNo(position);
							theV2JyUserInfo.SetCurGdInfo(curGdInfo);
							// Only the tdxZdyTextView branch also pushes the shareholder code and
							// its domain (as a string) to the view, under info types 4098 and
							// 4099.
							if(v instanceof tdxTextView){
								((tdxTextView)v).setText(curGdInfo.GetGdxx());
							}else if(v instanceof tdxZdyTextView){
								((tdxZdyTextView)v).setText(curGdInfo.GetGdxx());
								((V2JyXyMqhkView)mV2JyView).setGdStrInfo(4098, curGdInfo.mstrGddm);
								((V2JyXyMqhkView)mV2JyView).setGdStrInfo(4099, curGdInfo.mGddomain+"");
							}
						}
					}
				};
				tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				String strJsonGddm = theV2JyUserInfo.GetGddmJsonArrayString();
				mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码", strJsonGddm, "取消", l);
			}
			break;
		}
	}

	/**
	 * 重写 OnRecTqlData
	 */
	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName,
							 int nErrFlag, String szResult, String szSendMark,
							 JIXCommon theJIXComm) {
		// A 202 reply goes to the view under "FLAG_RECEWT" before any error check, so the view
		// sees it even when the order failed.
		if (szSendMark.equalsIgnoreCase(FLAG_MQHK202)) {
			mV2JyView.SetViewInfo("FLAG_RECEWT", theJIXComm);
		}
		// A transport error shows szResult. Otherwise a non-zero return number shows the server
		// message. Only a full success reaches SetViewInfo under the send mark.
		if (nErrFlag != 0) {
			mV2JyView.tdxMessageBox(szResult);
		} else {
			int nReturnNo = theJIXComm.GetReturnNo();
			if (nReturnNo != 0) {
				mV2JyView.tdxMessageBox(theJIXComm.GetErrmsg());
			} else {
				mV2JyView.SetViewInfo(szSendMark, theJIXComm);
			}
		}
	}

	/**
	 * @Title: ReqXyMqhk_202
	 * @Description:（请求融资融券买券还券委托）
	 * @param kml
	 * @param mGpdm
	 * @param szRuntag
	 * @return int
	 */
	public int ReqXyMqhk_202(String kml,String mGpdm, String szRuntag) {
		// Fixed arguments: mmbz "76", price from view info 1, jydw "0", quantity kml, wtfs "0",
		// dfzhlx "0".
		return ReqXyMqhkView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_MQHK202,
				CreateFixInfoReqParam(),
				String.valueOf(76), mV2JyView.GetJavaViewInfo(1),
				"0", kml// 可划数量
				, "0", "0", mGpdm,szRuntag);
	}

	/**
	 * 买券还券委托请求
	 *
	 * @return
	 */
	private int ReqXyMqhkView(Object objRec, String szSessionName,
			String strSendMark, tdxV2ReqParam theFixReqParam, String mmbz,
			String wtjg, String jydw, String wtsl, String wtfs, String dfzhlx,
			String gpdm,String szRuntag) {
		// Single-pass do/while(false); a null parameter set returns -1 and nothing is sent.
		do {
			if (theFixReqParam == null) {
				return -1;
			}
			// 设置业务代码
			if(szRuntag.equals("TM_ZXMQHK")){
				theFixReqParam.SetParam(130, 33);
				theFixReqParam.SetParam(110, 7);
			}else{
				theFixReqParam.SetParam(130, mmbz);
			}

			// 设置证券代码
			theFixReqParam.SetParam(140, gpdm);

			// With quote method number 0 the caller's price is sent. Any other number sends a
			// fixed 1.0, so for those methods wtjg is ignored.
			if(mTdxBjfs.mBjfsNo != 0){//市价时价格设 1
				theFixReqParam.SetParam(145, 1.0);
			}else{
				theFixReqParam.SetParam(145, wtjg);
			}

			// 交易单位
			theFixReqParam.SetParam(133, jydw);

			// 委托数量
			theFixReqParam.SetParam(144, wtsl);

			// 报价方式
			theFixReqParam.SetParam(166, mTdxBjfs.mBjfsNo);

			// The contract fields are added only when the view reports IsHyLx. The date is added
			// only if the HYWTRQ trade setting for the current broker id reads 1.
			if (((V2JyXyMqhkView) mV2JyView).IsHyLx()) {
				// 设置合约编号
				theFixReqParam.SetParam(146, mV2JyView.GetJavaViewInfo(6));
				String strHywtrq = myApp.GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(),"HYWTRQ",0)+"";
				if(strHywtrq.equals("1")){
					// 设置委托日期
					theFixReqParam.SetParam(142, mV2JyView.GetJavaViewInfo(4100));
				}
			}

			theFixReqParam.SetParam(245, dfzhlx);

		} while (false);

		// 发送请求
		return tdxJySendJSON.sendReq(objRec, szSessionName, 202,
				strSendMark, theFixReqParam);

	}


	/**
	 * @Title: ReqXyMqhk_110
	 * @Description:（买券还券委托请求）
	 * @param szRuntag
	 * @return int
	 */
	public int ReqXyMqhk_110(String szRuntag) {
		// Fixed arguments: mmbz "75", wtfs 0, tbbz "0", and the contract number from view info 6.
		return ReqJyXyMqhkView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_XYMQHK110,
				CreateFixInfoReqParam(), String.valueOf(75), 0,
				String.valueOf(0),
				mV2JyView.GetJavaViewInfo(6),
				szRuntag);
	}


	private int ReqJyXyMqhkView(Object objRec, String szSessionName,
			String strSendMark, tdxV2ReqParam theFixReqParam, String mmbz,
			int wtfs, String tbbz, String wtbh,String szRuntag) {
		do {
			if (theFixReqParam == null) {
				return -1;
			}

			// Values here are strings. Non-"TM_ZXMQHK" tags also set 110 to "N", unlike the 202
			// builder.
			if(szRuntag.equals("TM_ZXMQHK")){
				theFixReqParam.SetParam(110, "7");
				theFixReqParam.SetParam(130, "33");
			}else{
				theFixReqParam.SetParam(110, "N");
				theFixReqParam.SetParam(130, mmbz);
			}
			// 委托方式
			theFixReqParam.SetParam(166, wtfs);

			// 特别标志
			theFixReqParam.SetParam(514, tbbz);

			if (((V2JyXyMqhkView) mV2JyView).IsHyLx()) {
				// 设置合约编号
				theFixReqParam.SetParam(146, wtbh);
			}

		} while (false);

		// 发送请求
		return tdxJySendJSON.sendReq(objRec, szSessionName, 110,
				strSendMark, theFixReqParam);


	}


	/**
	 * 获取当前报价方式
	 * @return
	 */
	public tdxBjfsMan.tdxBjfs GetCurTdxBjfs() {
		return mTdxBjfs;
	}

	/**
	 * 设置指定报价方式
	 * @param nIndex 在listbjfs中的索引
	 */
	public void SetTdxBjfs(int nIndex) {
		// nIndex must be a valid list index, since ArrayList.get throws otherwise. A null list
		// leaves the current choice unchanged.
		if(null != mListCurBjfs){
			mTdxBjfs = mListCurBjfs.get(nIndex);
		}
	}

	/**
	 * Returns null when there is no list. Otherwise it returns a JSON array of descriptions in
	 * list order; e.g. three entries give positions 0 to 2, which the dialog hands back to
	 * SetTdxBjfs.
	 */
	public String GetCurBjfsJsonArrayString(){
		String str = null;
		if(null != mListCurBjfs){
			int nNum = mListCurBjfs.size();
			JSONArray theJsonArray = new JSONArray();
			for(int i=0;i<nNum;i++){
				tdxBjfsMan.tdxBjfs theBjfsInfo = mListCurBjfs.get(i);
				theJsonArray.put(theBjfsInfo.mstrBjfsDes);
			}
			str = theJsonArray.toString();
		}
		return str;
	}

	/**
	 * 根据domain设置当前在用的AB股报价方式列表
	 * @param nDomain
	 */
	void SetListCurABBjfs(int nDomain){
		// Replaces only the list; mTdxBjfs keeps its old entry until SetTdxBjfs picks from the new
		// one.
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(nDomain);
	}
	
	/**
	 * 请求获取券源信息
	 * 
	 * @return
	 */
	public int ReqMqhk1124() {
		// 创建请求
		tdxV2ReqParam theFixReqParam = CreateFixInfoReqParam();
		// A null parameter set returns -1. Otherwise the query sets 110 to 7, 130 to "76" and the
		// code from view info 4101, and the reply comes back under FLAG_MQHK1124.
		do {
			if (theFixReqParam == null) {
				return -1;
			}

			// 设置市场代码
			theFixReqParam.SetParam(110, 7);

			// 业务代码
			theFixReqParam.SetParam(130, "76");

			// 证券代码
			theFixReqParam.SetParam(140, mV2JyView.GetJavaViewInfo(4101));

		} while (false);

		// 发送请求
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
				1124, FLAG_MQHK1124, theFixReqParam);
	}
	
	

}
