/*
 * Runs a margin-account buy-securities-to-return screen in the same way. View clicks open
 * quote-method or shareholder dialogs, builders fill request parameters from view values and the
 * chosen quote method, and OnRecTqlData routes replies back by send mark. It first passes every
 * click to the base controller. It also keeps a contract number, stored through setMqhqWtbh, that
 * the 202 order sends. The 110 request carries the price in field 949 rather than 145.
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
 * V2JyXyMqhqCtroller
 *         融资融券买券还券交易控制器
 */
public class V2JyXyMqhqCtroller extends V2JyBaseViewCtroller {
	public V2JyXyMqhqCtroller(Context context) {
		super(context);
		// Takes the first domain-0 quote method as the default, the same way the buy-to-repay
		// controller does.
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(0);
		mTdxBjfs = mListCurBjfs.get(0);
	}

	/**
	 * Although declared after the constructor, this null initializer runs right after super() and
	 * before the constructor body, so it does not undo the list loaded there.
	 */
	protected ArrayList<tdxBjfsMan.tdxBjfs> mListCurBjfs = null;
	private tdxBjfsMan.tdxBjfs mTdxBjfs;
	/** 选择报价方式列表窗口  */
	public static final int DLG_XZBJFS = 69907;
	/** 选择股东信息列表窗口  */
	public static final int DLG_XZGDDM = 69908;
	/** BJFS 报价方式*/
	private static final int SET_BJFS = 8195;

	/** 融资融券买券还券交易 */
	private static final String FLAG_XYMQHQ = "mqhq";
	/** 查询券源 */
	static final String FLAG_MQHQYHSL1124 = "mqhqyhslcx";

	/** 融资融券买券还券委托 */
	private static final String FLAG_MQHQ202 = "mqhq202";

	// 信息类别
	/** 证券代码 */
	private static final int INFOTYPE_GPCODE = 1;
	/** 价格 */
	private static final int INFOTYPE_WTJG = 3;
	/** 保存的委托编号 */
	private String mWtbh;

	@Override
	public void onViewClick(View v) {
		// The base controller handles the click first; this class then acts only on SET_BJFS and
		// id 1.
		super.onViewClick(v);
		int nId = v.getId();
		switch(nId){
			case SET_BJFS:
			{
				tdxListAdapter.OnTdxListViewListener l = new tdxListAdapter.OnTdxListViewListener() {
					@Override
					public void OnListViewClick(int position) {
						// Store the picked entry first, then pass it to the view with the flag
						// true.
						SetTdxBjfs(position);
						((V2JyXyMqhqView)mV2JyView).SetTdxBjfs(GetCurTdxBjfs(),true);
					}
				};
				mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式",
						GetCurBjfsJsonArrayString(), "取消", l);
			}
			break;
			// 选择股东代码
			case 1:
			{
				tdxListAdapter.OnTdxListViewListener l = new tdxListAdapter.OnTdxListViewListener() {
					@Override
					public void OnListViewClick(int position) {
						tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
						if(theV2JyUserInfo != null){
							tdxV2JyUserInfo.JyGdInfo curGdInfo = theV2JyUserInfo.GetGddmInfoByNo(position);
							theV2JyUserInfo.SetCurGdInfo(curGdInfo);
							// For tdxZdyTextView the view also gets the shareholder code and
							// domain, here under info types 4098 and 4109.
							if(v instanceof tdxTextView){
								((tdxTextView)v).setText(curGdInfo.GetGdxx());
							}else if(v instanceof tdxZdyTextView){
								((tdxZdyTextView)v).setText(curGdInfo.GetGdxx());
								((V2JyXyMqhqView)mV2JyView).setGdStrInfo(4098, curGdInfo.mstrGddm);
								((V2JyXyMqhqView)mV2JyView).setGdStrInfo(4109, curGdInfo.mGddomain+"");
							}
						}
					}
				};
				tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				String strJsonGddm = theV2JyUserInfo.GetGddmJsonArrayString();
				mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码",
						strJsonGddm, "取消", l);
			}
			break;
		}
	}

	public tdxBjfsMan.tdxBjfs GetCurTdxBjfs() {
		return mTdxBjfs;
	}

	/**
	 * nIndex must be in range for the list; a null list leaves the current choice unchanged.
	 */
	public void SetTdxBjfs(int nIndex) {
		if(null != mListCurBjfs){
			mTdxBjfs = mListCurBjfs.get(nIndex);
		}
	}

	/**
	 * Returns null with no list. Otherwise it returns descriptions in list order, so dialog
	 * positions line up with SetTdxBjfs indexes.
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
	public void SetListCurABBjfs(int nDomain){
		// Swaps the list without touching mTdxBjfs, so the current choice may still come from the
		// previous domain.
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(nDomain);
	}

	/**
	 * 重写 OnRecTqlData
	 */
	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName,
							 int nErrFlag, String szResult, String szSendMark,
							 JIXCommon theJIXComm) {
		// The 202 reply is matched case-sensitively and reaches the view under "FLAG_RECEWT"
		// before the error checks.
		if (szSendMark.equals(FLAG_MQHQ202)) {
			mV2JyView.SetViewInfo("FLAG_RECEWT", theJIXComm);
		}
		// A transport error shows szResult. Otherwise a non-zero return number shows the server
		// message, and only success is passed on under the send mark.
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
	 * @Title: ReqXyMqhq_202
	 * @Description: 融资融券买券还券委托
	 * @param szWtsl
	 * @param szRuntag
	 * @return int 返回类型
	 */
	public int ReqXyMqhq_202(String szWtsl, String szRuntag) {
		// 融资融券买券还券委托
		return ReqXyMqhqView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
				FLAG_MQHQ202, CreateFixInfoReqParam(), "0", szWtsl, "0",szRuntag);
	}

	/**
	 * 融资融券买券还券委托
	 * 
	 * @param szRunTag
	 * @return
	 */
	private int ReqXyMqhqView(Object objRec, String szSessionName,
			String strSendMark, tdxV2ReqParam theFixReqParam, String jydw,
			String wtsl, String wtfs,String szRunTag) {
		do {
			if (theFixReqParam == null) {
				return -1;
			}

			// "TM_ZXMQHQ" sets code 34 and market 7 as ints. Any other tag sets "71" and no
			// market.
			if(szRunTag.equals("TM_ZXMQHQ")){
				theFixReqParam.SetParam(130, 34);// 委托代码
				theFixReqParam.SetParam(110, 7);// 市场代码
			}else{
				theFixReqParam.SetParam(130, "71");// 委托代码
			}
			theFixReqParam.SetParam(140, mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE));// 证券代码
			// The price always comes from view info 3, whatever the quote method.
			theFixReqParam.SetParam(145, mV2JyView.GetJavaViewInfo(INFOTYPE_WTJG));// 委托价格
			theFixReqParam.SetParam(133, jydw);// 交易单位
			theFixReqParam.SetParam(144, wtsl);// 委托数量
			theFixReqParam.SetParam(166, mTdxBjfs.mBjfsNo);// 报价方式
			// Sends whatever setMqhqWtbh last stored; before any call the field is null.
			theFixReqParam.SetParam(146,mWtbh);// 指定合约编号

		} while (false);

		// 发送请求
		return tdxJySendJSON.sendReq(objRec, szSessionName,
				202, strSendMark, theFixReqParam);

	}

	/**
	 * 保存委托编号
	 */
	public void setMqhqWtbh(String wtbh)
	{mWtbh = wtbh;}

	/**
	 * @Title: ReqXyMqhq_110
	 * @Description:（融资融券买券还券请求）
	 * @param szRunTag
	 * @return int 返回类型
	 */
	public int ReqXyMqhq_110(String szRunTag) {
		return ReqJyXyMqhqView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
				FLAG_XYMQHQ, CreateFixInfoReqParam(), "0", szRunTag);
	}

	/**
	 * 融资融券买券还券请求
	 * 
	 * @return
	 */
	private int ReqJyXyMqhqView(Object objRec, String szSessionName, String strSendMark,
			tdxV2ReqParam theFixReqParam, String wtlx, String szRuntag) {
		do {
			if (theFixReqParam == null) {
				return -1;
			}

			 // 证券代码
			theFixReqParam.SetParam(140, mV2JyView.GetJavaViewInfo(1));

			// Here the run-tag values are strings, while the 202 builder passes ints.
			if(szRuntag.equals("TM_ZXMQHQ")){
				theFixReqParam.SetParam(130, "34");// 委托代码
				theFixReqParam.SetParam(110, "7");// 市场代码
			}else{
				theFixReqParam.SetParam(130, "71");// 委托代码
			}

			// A non-zero quote method sends 1.0 in field 949. Method 0 sends the view's price from
			// info 3.
			if(mTdxBjfs.mBjfsNo != 0){//市价时价格设 1
				theFixReqParam.SetParam(949, 1.0);
			}else{
				theFixReqParam.SetParam(949, mV2JyView.GetJavaViewInfo(INFOTYPE_WTJG));
			}
			theFixReqParam.SetParam(166, mTdxBjfs.mBjfsNo);// 报价方式

			// 特别标志 -1
			theFixReqParam.SetParam(514, -1);

		} while (false);

		// 发送请求
		return tdxJySendJSON.sendReq(objRec, szSessionName, 110,
				strSendMark, theFixReqParam);

	}

	/**
	 * @Title: ReqMqhq_yhsl1124
	 * @Description:（融资卖券还券查询），业务代码34
	 * @return int 返回类型
	 */
	int ReqMqhq_yhsl1124() {
		// 创建请求
		tdxV2ReqParam theFixReqParam = CreateFixInfoReqParam();
		do {
			if (theFixReqParam == null) {
				return -1;
			}

			// 证券代码
			theFixReqParam.SetParam(140, mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE));
			// 设置市场代码
			theFixReqParam.SetParam(110, "7");
			// 业务代码
			theFixReqParam.SetParam(130, "34");
			// This query passes the 166 field as the string "-1", while the order builders send
			// mTdxBjfs.mBjfsNo there.
			theFixReqParam.SetParam(166, "-1");

		} while (false);

		// 发送请求
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
				1124, FLAG_MQHQYHSL1124, theFixReqParam);

	}
}
