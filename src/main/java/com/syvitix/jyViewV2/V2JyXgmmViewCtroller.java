/*
 * Validates a password-change form and sends the change request to the trading session, then shows
 * the server's reply. onBtnOkClick runs the checks in order and stops at the first failure with a
 * message box, sometimes clearing inputs; only a fully valid form reaches ReqXgmm_106. ReqXgmm_106
 * and ReqXgmm_108 put password fields into a shared parameter object, and both sendReqXgmm
 * overloads pack it into JSON and then into a JIXCommon buffer sent as "ts_newonex.<funcid>".
 * Replies come back through OnRecTqlData, which filters errors before handing data to the view.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJSONObject;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class V2JyXgmmViewCtroller extends V2JyBaseViewCtroller
{
	
	/**
	 * Word inserted into the prompts below; the constructor replaces it with the broker's
	 * "XGJYMMTEXT" setting, falling back to the same default.
	 */
	private String 		mStrCfgPwdType = "交易";
	public  final static String XGMM = "xgmm_106";
	public 	final static String XGMM_108 = "xgmm_108"; 
	/**
	 * Keys passed to GetJavaViewInfo to read the original, new and confirmation password inputs.
	 */
	public static final int INFOTYPE_YSMM = 1;
	public static final int	INFOTYPE_XMM = 2;
	public static final int	INFOTYPE_QRMM = 3;
	/**
	 * Used both as the view-info key for the trade type and as the value written to request key
	 * 110 in ReqXgmm_108.
	 */
	private static final int JYTYPE = 7;
	
	public V2JyXgmmViewCtroller(Context context)
	{
		super(context);
		mStrCfgPwdType = myApp.GetTradeCfgStringTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(),
				"XGJYMMTEXT", "交易");
	}

	@Override
	public void onBtnOkClick()
	{
		super.onBtnOkClick();
		// Checks run in a fixed order, so the user sees only the first problem; later checks
		// assume the earlier ones passed.
		if(mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM).length() == 0)
		{
			mV2JyView.tdxMessageBox(8192, "提示", "请输入原始密码", "确定", null);
			return;
		}
		
		//检测原密码
		if(!mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM).equals(
				tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().GetJymm(mContext)))
		{
			mV2JyView.tdxMessageBox(8192, "提示", String.format("当前%s密码不正确,请重新输入！",mStrCfgPwdType), "确定", null);
			((V2JyXgmmView)mV2JyView).cleanAllView();
			return;
		}
		
		//检测新密码
		if(mV2JyView.GetJavaViewInfo(INFOTYPE_XMM).length() == 0)
		{
			mV2JyView.tdxMessageBox(8192, "提示", String.format("请输入新%s密码", mStrCfgPwdType), "确定", null);
			return;
		}
		if(mV2JyView.GetJavaViewInfo(INFOTYPE_QRMM).length() == 0)
		{
			mV2JyView.tdxMessageBox(8192, "提示", "请输入确认新密码", "确定", null);
			return;
		}
		
		if(!mV2JyView.GetJavaViewInfo(INFOTYPE_XMM).equals(
				mV2JyView.GetJavaViewInfo(INFOTYPE_QRMM)))
		{
			mV2JyView.tdxMessageBox(8192, "提示", "两次密码输入不一致,请重新输入", "确定", null);
			((V2JyXgmmView)mV2JyView).cleanView();
			return;
		}

		// Reached only when new and confirmation match, so comparing new against original is
		// enough.
		if(mV2JyView.GetJavaViewInfo(INFOTYPE_XMM).equals(
				mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM)))
		{
			mV2JyView.tdxMessageBox(8192, "提示", "新密码不要和原密码相同", "确定", null);
			((V2JyXgmmView)mV2JyView).cleanView();
			return;
		}
		
		// With the default limits of 6 and 6, a 5-character password fails (6 > 5) and a
		// 6-character one passes; broker settings can widen the range.
		int nXMMLen = mV2JyView.GetJavaViewInfo(INFOTYPE_XMM).length(); 
		int nMaxLen = myApp.GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(),
				"XGMMMAXNUM", 6);
		int nMinLen = myApp.GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(),
				"XGMMMINNUM", 6);
		int nJYLX = 0;  //交易类型
		try
		{
			// A missing or non-numeric trade type leaves nJYLX at 0, which selects the longer
			// default hint below.
			nJYLX = Integer.valueOf(mV2JyView.GetJavaViewInfo(JYTYPE));
		}
		catch (Exception e) {
		}

		if((nMaxLen < nXMMLen) || (nMinLen > nXMMLen))
		{
			//密码长度不一致；
			String strTS = "密码长度必须为6位，且0-9的数字(不能使用非法字符和字母)";
			if(nJYLX == 3)
				strTS = "密码长度必须为6位";
			
			// A non-empty "XGMMTS" setting overrides either built-in hint.
			if(myApp.GetTradeCfgStringTradeBase(mV2JyView.GetCurJyQsID(),
					"XGMMTS", "").length() > 0)
			{
				strTS = myApp.GetTradeCfgStringTradeBase(mV2JyView.GetCurJyQsID(),
						"XGMMTS", "");
			}
			mV2JyView.tdxMessageBox(8192, "提示", strTS, "确定", null);
			((V2JyXgmmView)mV2JyView).cleanView();
			return;
		}
			
		//规则检测成功;发送改密请求
		ReqXgmm_106(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), XGMM, 
				CreateFixInfoReqParam(), mV2JyView.GetJavaViewInfo(INFOTYPE_XMM));
	}
	
	//接口返回请求
	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, 
			String szResult, String szSendMark, JIXCommon theJIXComm)
	{
		// Transport errors and negative return numbers both clear every input; only a successful
		// reply reaches SetViewInfo, tagged with the send mark so the view knows which request it
		// answers.
		if(nErrFlag != 0)
		{
			mV2JyView.tdxMessageBox(szResult);//错误提示
			((V2JyXgmmView)mV2JyView).cleanAllView();
			
			return;
		}
		else
		{
			//判断返回数据
			int nReturnNo = theJIXComm.GetReturnNo();
			if(nReturnNo < 0)
			{
				mV2JyView.tdxMessageBox(theJIXComm.GetErrmsg());//错误提示
				((V2JyXgmmView)mV2JyView).cleanAllView();
				return;
			}
		}
		
		mV2JyView.SetViewInfo(szSendMark, theJIXComm);
	}

	@Override
	public void onExitView()
	{
		super.onExitView();

	}
	
	/**
	 * With check set, sends 108 and then 106 100 ms later on the app handler, reusing the same
	 * parameter object that 108 filled; without check, type 0 sends only 106 and type 1 only 108,
	 * and any other type sends nothing.
	 */
	public void sendRequest(final int type, boolean check)
	{
		final 	String szSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
		final 	tdxV2ReqParam theFixReqParam = CreateFixInfoReqParam();
		
		if(check)
		{
			ReqXgmm_108(
					mV2JyView, 
					tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 
					XGMM_108, 
					theFixReqParam, 
					mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM),
					mV2JyView.GetJavaViewInfo(INFOTYPE_XMM)
					);
			
			myApp.GetHandler().postDelayed(new Runnable()
			{
				
				@Override
				public void run()
				{
					if(type ==  1)
					{
						// Key 134 gets the original password only on this delayed path with type
						// 1.
						theFixReqParam.SetParam(134, mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM));
					}
					ReqXgmm_106(mV2JyView, szSessionName, XGMM, theFixReqParam, 
							mV2JyView.GetJavaViewInfo(INFOTYPE_XMM));
					
				}
			}, 100);
		}
		else if(type == 0)
		{
			//发送改密请求;直接发送106
			ReqXgmm_106(
					mV2JyView, 
					szSessionName, 
					XGMM, 
					theFixReqParam, 
					mV2JyView.GetJavaViewInfo(INFOTYPE_XMM));
		}
		else if(type == 1)
		{
			ReqXgmm_108(
					mV2JyView, 
					tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 
					XGMM_108, 
					theFixReqParam, 
					mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM),
					mV2JyView.GetJavaViewInfo(INFOTYPE_XMM)
					);
		}

	}
	
	
	/**
	 * 修改密码: 106 
	 * @param objRec			返回对象
	 * @param szSessionName		请求会话名称
	 * @param strSendMark		自定义标识
	 * @param theFixReqParam	默认附加参数对象
	 * @param xjymm				新密码
	 * @return 发送结果，失败返回-1
	 */
	int ReqXgmm_106(final Object objRec, final String szSessionName,
			String strSendMark,final tdxV2ReqParam theFixReqParam,final String xjymm) 
	{
		// Returns -1 without sending when no parameter object is given; otherwise the new password
		// is stored under key 136.
		if (null == theFixReqParam)
			return -1;
		theFixReqParam.SetParam(136, xjymm);
		return sendReqXgmm(objRec, szSessionName, 106, strSendMark, theFixReqParam);
	}

	int ReqXgmm_108(final Object objRec, final String szSessionName,
			String strSendMark,final tdxV2ReqParam theFixReqParam,final String zjmm,final String xzjmm) 
	{
		if (null == theFixReqParam)
			return -1;
		
		theFixReqParam.SetParam(135, zjmm);
		theFixReqParam.SetParam(137, xzjmm);
		theFixReqParam.SetParam(110, JYTYPE);
		return sendReqXgmm(objRec, szSessionName, 108, strSendMark, theFixReqParam);
	}
	
	/**
	 * Wraps session, function id, mark and parameters in one JSON object; a JSON failure returns
	 * -1.
	 */
	private int sendReqXgmm(final Object objRec, final String szSessionName,
			final int nFuncId, final String szSendMark,tdxV2ReqParam reqParam)
	{
		try
		{
			tdxJSONObject theJson = new tdxJSONObject();
			
		
			theJson.put("sessionname", szSessionName);
			theJson.put("funcid", nFuncId);
			theJson.put("flagmark", szSendMark);
			theJson.put("sendparam", reqParam.GetParamObj());
			
			return sendReqXgmm(objRec, theJson);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return -1;
	}
	
	private int sendReqXgmm(final Object objRec,tdxJSONObject theJson)
	{
		// The sendparam entries are copied into the buffer below, keyed by their numeric field
		// ids.
		String szSessionName = theJson.getString("sessionname");
		int nFuncId = theJson.getInt("funcid");
		String szSendMak = theJson.getString("flagmark");
		JSONObject theSendJson  = theJson.getJSONObject("sendparam");
		
		if(null == theSendJson)
		{
			return -1;
		}
		
		JIXCommon theJIXCommon = new JIXCommon();
		tdxSessionMgrProtocol theTdxSessionMgrProtocol = 
				tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		// The buffer must be bound to the session's cache before CreateStructToNodeWrite, and
		// InitBuffer comes after it.
		int nPtr = theTdxSessionMgrProtocol.GetIXCacheInst(szSessionName);
		// 设置交易连接指针
		theJIXCommon.SetCache(nPtr);
		if (theJIXCommon.CreateStructToNodeWrite(nFuncId) == false)
			return -1;
		theJIXCommon.InitBuffer();
		
		Iterator<?> theJsonItor = theSendJson.keys();
		while (theJsonItor.hasNext())
		{
			String key = (String) theJsonItor.next();
			try
			{
				String szValueText = theSendJson.getString(key);	//取出值
			
				// A key that does not parse as an integer throws, and the whole request is
				// abandoned with -1.
				int nKey = Integer.parseInt(key);
				theJIXCommon.SetItemValue(nKey, szValueText);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				
				return -1;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return -1;
			}
			
		}
		
		// The record is closed before sending; for function 106 the target becomes
		// "ts_newonex.106".
		theJIXCommon.AddEOL();
		theJIXCommon.SetEOR();

		// 请求发送
		return theTdxSessionMgrProtocol.SendX5BridgeData(
				szSessionName, "ts_newonex." + nFuncId,
				theJIXCommon.GetIXCommonPtr(), szSendMak, objRec);
		
	}
}
