/*
 * Drives a phone-number registration or verification flow by SMS. A serial number (SN) is
 * requested from the server, either as a WEBTQLPROXY quote request or through MsgServiceManager.
 * The SN is sent by SMS to a number chosen from config by the SIM's IMSI prefix. A successful send
 * starts a once-per-second try_bind poll that ends when the server reports the SMS received, on
 * error, or after TRYBIND_NUM tries. A received SMS triggers a login with the returned phone
 * number and code; the login result is stored and the loading dialog dismissed. Shared state is
 * mStrSN, mPhoneNum, the poll counter and the stop flag mmTryBindCheck.
 */
package com.syvitix.yht;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.CTelephoneInfo;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIOneKeyRegisterViewController extends tdxTxInterface implements tdxTxInterface.tdxJyLoginResultListener, tdxTxInterface.tdxTxOnConnListener{
	private App 					myApp;
	private tdxSessionMgrProtocol 	mTdxSessionMgrProtocol;
	/**
	 * Request marks: each outgoing request carries one, and OnHqRec and OnRecTqlData route each
	 * reply by comparing its mark against these values.
	 */
	private final String APPLY_SN			= "APPLY_SN";
	private final String CONFIRM_BIND_JSON	= "CONFIRM_BIND_JSON";
	private final int TRY_BIND=1;
	/**
	 * Mark for the avatar request sent by GetSmGrzlTx; OnRecTqlData uses it to recognise the image
	 * reply.
	 */
	public static final String SM_OKRTX = "SM_OKRTX";
	private String mStrSN="";
	/**
	 * True stops the polling loop, because the handler ignores TRY_BIND while it is set. It is
	 * cleared only when a new SN arrives, so the next send result can start polling again.
	 */
	private boolean mmTryBindCheck=false;//为了控制trybing什么时候停
	private String mPhoneNum="";
	private String SENT_SMS_ACTION="SENT_SMS_ACTION";
	private String DELIVERED_SMS_ACTION="DELIVERED_SMS_ACTION";
	protected tdxLoadingDialog mTdxOneKeyRegisterDialog=null;
	/**
	 * Read in the constructor with a default of 1. PULapplySN and PULconfirmBindJson act only for
	 * 0 or 1, so any other configured value sends nothing.
	 */
	private int mYhtFlag = 0;//0.web方式;1.exe方式
	/**
	 * Session name used for the web-mode login in ResolverTryBind; onTdxJyLoginResult ignores
	 * results for any other session, and QuiteOkrSession closes it.
	 */
	private final static String OKR_SSSESSION="Okrsssession";
	/**
	 * Number of try_bind polls allowed after a successful SMS send. At one per second, a timeout
	 * comes after about 16 seconds: 15 polls and then the tick that finds the counter at 0.
	 */
	public final static int TRYBIND_NUM=15;//trber的次数	
	/**
	 * Remaining polls. The send-result receiver resets it to TRYBIND_NUM, and each handler tick
	 * lowers it by one.
	 */
	private int mTryBindNum=0;
	private String mOneKeyRegisterDialogMessage="一键注册中,请稍后";
	private CTelephoneInfo mTelephonyInfo=null;
	private OnDoubleSimListener mOnDoubleSimListener=null;
	private OneKeyRegisterTypeListener mOneKeyRegisterTypeListener;
	private Context mContext;
	
	/****
	 * 获取一键注册/快速验证类型返回标识的，标识是一键注册还是忘记登陆，默认是一键注册才聊天
	 *****/
	public interface OneKeyRegisterTypeListener  
	{  
	   /**
	    * Returns 1 for quick verification; any other value selects the one-key registration
	    * endpoints and success message.
	    */
	   public int OneKeyRegisterType();
	   
	}  
	
	/**
	 * Polling loop on the thread that created the controller. Each TRY_BIND tick sends one
	 * try_bind and schedules the next tick one second later. When the counter reaches 0, the tick
	 * shows a timeout toast and stops the loop instead of polling.
	 */
	private Handler mTryBindHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case TRY_BIND:
					// A tick that arrives after polling was stopped does nothing and schedules no
					// further tick, which ends the loop.
					if (!mmTryBindCheck && (mTryBindNum>=0))
					{
						Log.d("XXF","=====发送TryBind 检查上行SN====");
						// Example: with the counter at 1, this tick polls and sets it to 0; the
						// next tick lands here and reports the timeout.
						if(mTryBindNum==0)//停止trybind
						{
							mmTryBindCheck=true;
							if(mTryBindHandler!=null)
								mTryBindHandler.removeMessages(TRY_BIND);
							if (mTdxOneKeyRegisterDialog != null  && mTdxOneKeyRegisterDialog.isShowing())
								mTdxOneKeyRegisterDialog.dismiss();
							myApp.ToastTs(myApp.ConvertJT2FT("业务超时,请重新操作"));
						}
						else
						{
							PULconfirmBindJson();
							mTryBindNum--;
							// The delay paces the loop: each poll goes out at least one second
							// after the previous one.
							mTryBindHandler.sendEmptyMessageDelayed(TRY_BIND,1000);
						}
					}
					break;
			}
		};
	};
 
	/**
	 * Registers both SMS result receivers on the Application context. They stay registered until
	 * remeveMessage unregisters them, so every instance needs exactly one matching remeveMessage
	 * call.
	 */
	public UIOneKeyRegisterViewController(Context context) 
	{
		myApp = (App)context.getApplicationContext();
		myApp.registerReceiver(sendMessage, new IntentFilter(SENT_SMS_ACTION));  
    	myApp.registerReceiver(receiver, new IntentFilter(DELIVERED_SMS_ACTION));  
		// Selects web mode (0) or exe mode (1) for every later request; the default of 1 applies
		// when the config has no "YHT" entry.
		mYhtFlag = myApp.GetQsCfgIntFrame("YHT",1); 
		mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		mContext=context;
		mTdxOneKeyRegisterDialog=new tdxLoadingDialog(context,mOneKeyRegisterDialogMessage);
		mTelephonyInfo = CTelephoneInfo.getInstance(context);
		
	}
	
	//点击获取验证码则申请
	public void PULapplySN()
	{
		// Exe mode needs MsgServiceManager's send manager. If it is absent while the flag is 1, no
		// branch runs and nothing is sent.
		if((mYhtFlag == 1)&&(myApp.GetMsgServiceManager().GetSendDataManager()!=null))//exehttp
		{
			try 
			{
				/*****一键注册/快速验证 调用不同的接口******/
				if(mOneKeyRegisterTypeListener.OneKeyRegisterType()==1)//一键验证
				{
					SendApplySnHq();
				}
				else//一键注册
					myApp.GetMsgServiceManager().PULapplySN(APPLY_SN,
							myApp.GetMsgServiceManager().GenReqObjID(this));
			}
			catch (Exception e) {e.printStackTrace();}
		}
		else if(mYhtFlag == 0)
		{
			SendApplySnHq();
		}
	}   
     /**
      * Sends PUL.apply_sn with an empty parameter array through the quote session; the APPLY_SN
      * mark routes the reply to OnHqRec.
      */
     private void SendApplySnHq()
     {
		    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
	        try
	        {		       		       
		        	mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",
		        			tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL.apply_sn",theJsonIXComm.GetArrayString(),APPLY_SN,""),this);    	         
	        	          
	        }
	        catch (JSONException e) {e.printStackTrace();}
     }
	/**
	 * Handles replies to the WEBTQLPROXY requests sent by SendApplySnHq and SendTryBindHq. The
	 * JSCALLBACK field echoes the request mark. Element 0 of tqldata is a string holding a JSON
	 * array whose first two items are the error number and message; element 3 holds the result
	 * row.
	 */
	@Override
	public void OnHqRec(int nErrFlag, String szFuncName, String szJsonResult, String szSendMark, Object objRec)
	{
		if(szFuncName!=null)
		{
			if(szFuncName.equals("HQREQ_WEBTQLPROXY"))
			{
				try
				{
					// 解析返回的json数据
					JSONObject theJsonReuslt = new JSONObject(szJsonResult);
					String szTqlName = theJsonReuslt.optString("tqlname");
					String szTqlData = theJsonReuslt.optString("tqldata");
					String szJsCallBack = theJsonReuslt.optString("JSCALLBACK");
					String szSocketId = theJsonReuslt.optString("WEBID");
					// An apply_sn reply with error number 0 stores the SN and goes straight on to
					// SIM selection and sending the SMS.
					if (szJsCallBack.equals(APPLY_SN))//PUL.apply_sn
					{
						if(nErrFlag!=0)
						{
							myApp.ToastTs(myApp.ConvertJT2FT("注册失败"));
							return;
						}
						// A missing head yields "" and an unparsable head throws JSONException, so
						// the reply is dropped with no toast; optInt with a default of -1 counts
						// an absent error number as a failure.
						String szHeadInfo= new JSONArray(szTqlData).optString(0,"");
						JSONArray jsHeadInfo=new JSONArray(szHeadInfo);
						int nErrNo = jsHeadInfo.optInt(0,-1);
						String szErrInfo=jsHeadInfo.optString(1,"");
						if(nErrNo!=0)//注册失败 
						{					
							myApp.ToastTs(myApp.ConvertJT2FT("注册失败:"+szErrInfo));
							return;
						}
						mStrSN = new JSONArray(szTqlData).getJSONArray(3).getString(0);
						mmTryBindCheck=false;	
						// ensureImsi(0) chooses the SIM automatically; with two ready SIMs it
						// hands the choice to the double-SIM listener instead of sending.
						ensureImsi(0);
					}
					else if (szJsCallBack.equals(CONFIRM_BIND_JSON))//PUL.try_bind
					{		
						if(nErrFlag!=0)
						{
							myApp.ToastTs(myApp.ConvertJT2FT("注册失败"));
							return;
						}
						String szHeadInfo= new JSONArray(szTqlData).optString(0,"");
						JSONArray jsHeadInfo=new JSONArray(szHeadInfo);
						int nErrNo = jsHeadInfo.optInt(0,-1);
						String szErrInfo=jsHeadInfo.optString(1,"");
						if(nErrNo!=0)//注册失败 
						{					
							myApp.ToastTs(myApp.ConvertJT2FT("注册失败:"+szErrInfo));
							return;
						}
						String result = new JSONArray(szTqlData).getJSONArray(3).getString(0);
						try
						{
							// Status "2" or "4" in the first item of row 3 moves on to login; any
							// other status leaves polling running so the next tick asks again.
							if (result.equals("2") || result.equals("4"))//接收到了短信
							{
								ResolverTryBind(szTqlData);//解析
							}
						}catch(Exception e){}
					}
				} 
				catch (JSONException e) {e.printStackTrace();}
			}
			// The superclass receives every reply with a non-null function name, including ones
			// handled above.
			super.OnHqRec(nErrFlag, szFuncName, szJsonResult, szSendMark, objRec);
		}
	}
	
	/**
	 * Receives the DELIVERED_SMS_ACTION broadcast; delivery reports do not affect the flow.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() 
	{  
	    @Override  
	    public void onReceive(Context context, Intent intent) 
	    {    
	    }  
	}; 
	    
	//发送短信广播 
	private BroadcastReceiver sendMessage = new BroadcastReceiver() 
	{  
	    @Override  
	    public void onReceive(Context context, Intent intent) 
	    {    
	    	// The result code is Activity.RESULT_OK (-1) when the SMS left the device; any other
	    	// code counts as a failed send.
	    	int result = getResultCode(); 
    		// The counter is reset on both outcomes, but only a successful send schedules the
    		// first poll, one second later.
    		mTryBindNum=TRYBIND_NUM;
	    	switch (result) 
	        {  
		        case -1://短信已经发送成功
		        {
		            Toast.makeText(context, "短信发送成功", Toast.LENGTH_SHORT).show(); 	
		            mTryBindHandler.sendEmptyMessageDelayed(TRY_BIND,1000); 
		        } 
		        break;  
		        default:   
		            Toast.makeText(context, "发送失败", Toast.LENGTH_LONG).show();  
			        if (mTdxOneKeyRegisterDialog != null  && mTdxOneKeyRegisterDialog.isShowing())
			        	mTdxOneKeyRegisterDialog.dismiss();
		        break;  
	        }  

	    }  
	};

	//循环申请 PUL.try_bind
    public void PULconfirmBindJson()
    {  	
    	// Mirrors PULapplySN's routing: exe mode with a send manager uses MsgServiceManager for
    	// registration or the quote request for verification; web mode always uses the quote
    	// request.
    	if((myApp.GetMsgServiceManager().GetSendDataManager()!=null) && mYhtFlag == 1)//exehttp
		{
			try 
			{
				/*****一键注册/快速验证 调用不同的接口******/
				if(mOneKeyRegisterTypeListener.OneKeyRegisterType()==1)//一键验证
				{
					SendTryBindHq();
				}
				else//一键注册
					myApp.GetMsgServiceManager().PULComfirmBindJson(CONFIRM_BIND_JSON,mStrSN,
								myApp.GetTdxAndroidCore().getDevId(),"0",
								myApp.GetMsgServiceManager().GenReqObjID(this));
			}
			catch (Exception e) {e.printStackTrace();}
		}
		else if(mYhtFlag == 0)
		{
			SendTryBindHq();
		}
    	
    }
    
    private void SendTryBindHq()
    {
    	tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
	        try
	        {				
				// PHONEID carries the SN sent by SMS and MACHINEID the device id, which the server
				// matches against the received message.
				theJsonIXComm.Add("PHONEID", mStrSN);
				theJsonIXComm.Add("MACHINEID", myApp.GetTdxAndroidCore().getDevId());
				theJsonIXComm.Add("BUSITYPE",1);
	        	mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",
	        			tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL.try_bind",theJsonIXComm.GetArrayString(),CONFIRM_BIND_JSON,""),this);    	         
	        	           
	        }
	        catch (JSONException e) {e.printStackTrace();}
    }

	/**
	 * Handles replies to requests sent through MsgServiceManager. The superclass is called first,
	 * then the reply is routed by szSendMark.
	 */
	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, 
			int nErrFlag, String szResult, String szSendMark, JIXCommon theJIXComm) 
	{
		super.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark ,theJIXComm);
		if (nErrFlag!=0)
		{
			myApp.ToastTs(myApp.ConvertJT2FT("注册失败:"+szResult));
			// A transport error on a try_bind reply stops polling and closes the dialog; an
			// apply_sn error only shows the toast.
			if (szSendMark.equals(CONFIRM_BIND_JSON))	
			{
				mmTryBindCheck=true;
				if(mTryBindHandler!=null)
					mTryBindHandler.removeMessages(TRY_BIND);
				if (mTdxOneKeyRegisterDialog != null  && mTdxOneKeyRegisterDialog.isShowing())
					mTdxOneKeyRegisterDialog.dismiss();
			}
			return;
		}
		if (szSendMark.equals(APPLY_SN))
		{
			try 
			{
				int nErrNo = theJIXComm.GetReturnNo();
				if(nErrNo ==0)
				{
					// As in OnHqRec, row 3 of the result holds the SN, which becomes the body of
					// the SMS.
					mStrSN = new JSONArray(szResult).getJSONArray(3).getString(0);
					mmTryBindCheck=false;	
					ensureImsi(0);
				}
				else
				{
					String szErr = theJIXComm.GetErrmsg();
					myApp.ToastTs(myApp.ConvertJT2FT(szErr));
				}
			} catch (JSONException e) {e.printStackTrace();}
		}
		else if (szSendMark.equals(CONFIRM_BIND_JSON))
		{
			try 
			{		
				int nErrNo = theJIXComm.GetReturnNo();
				if(nErrNo ==0)
				{
					String result = new JSONArray(szResult).getJSONArray(3).getString(0);
					try
					{
						if (result.equals("2") || result.equals("4"))//接收到了短信
						{
							ResolverTryBind(szResult);//解析
						}
					}catch(Exception e){}
				}
				else
				{
					String szErr = theJIXComm.GetErrmsg();
					myApp.ToastTs(myApp.ConvertJT2FT(szErr));
					// Always true inside this branch; the error stops polling just like a
					// transport error.
					if (szSendMark.equals(CONFIRM_BIND_JSON))
					{
						mmTryBindCheck=true;
						if(mTryBindHandler!=null)
							mTryBindHandler.removeMessages(TRY_BIND);
						if (mTdxOneKeyRegisterDialog != null  && mTdxOneKeyRegisterDialog.isShowing())
							mTdxOneKeyRegisterDialog.dismiss();
					}
				}
			} catch (JSONException e) {e.printStackTrace();}
		}
		else if (szSendMark.equals(SM_OKRTX))
		{
			try 
			{
				// Avatar reply: element 3 is a string holding a JSON array whose first item is the
				// Base64 image. An empty image is skipped, and the file is named after the stored
				// account's TDXID.
				JSONArray jsonArray=new JSONArray(szResult);
				String nSzImageInfo = new JSONArray(jsonArray.getString(3)).getString(0);
				if(nSzImageInfo.length()>0)
					saveBitmap(StringToBitmap(nSzImageInfo),myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId+".jpg");
			}
			catch (Exception e) {e.printStackTrace();}
		}
	}
	
	//base64转bitmap
	private Bitmap StringToBitmap(String base64Data)
	{
		// Base64.DEFAULT accepts line breaks in the data. Bytes that do not form an image make
		// BitmapFactory return null, and the caller's catch absorbs the failure in saveBitmap.
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
		
	//保存图像
	private void saveBitmap(Bitmap bm,String fileName) throws IOException
	{
		// Same directory and ".jpg" naming that the login listener checks before requesting the
		// avatar, so a saved image prevents further requests.
		String szUserImagePath=myApp.GetNewImFile()+"yhtimage/";
		File dirFile = new File(szUserImagePath);
		if(!dirFile.exists())
		{
		dirFile.mkdirs();
		}
		File myCaptureFile = new File(szUserImagePath+fileName);
		// An existing file is kept as is, so a new image for the same TDXID is not written.
		if(!myCaptureFile.exists())
		{
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
			try
			{
				bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			}
			finally
			{
				bos.close();
			}
		}
	}

    /****解析返回的json数据*****/
    public void ResolverTryBind(String result)
    {
		// Parses the try_bind result row and logs in with the phone number (row 3, item 1) and the
		// code (head, item 3). Exe mode logs in through MsgServiceManager; web mode logs in
		// through the quote session under OKR_SSSESSION. Either way, polling stops afterwards.
		if(mYhtFlag == 1)//exehttp
		{
			// The result listener must be registered before LoginMsgZxByYzm so that it receives
			// this login's outcome.
			SetLoginReusltListener();
			try 
			{
				JSONArray jsonArray=new JSONArray(result);
				JSONObject theJson = new JSONObject();
				// Exe mode reads element 0 as a nested array; the web branch parses it as a string
				// holding a JSON array, the form OnHqRec receives.
				String yzm=jsonArray.getJSONArray(0).getString(3);
				String PhoneNum=jsonArray.getJSONArray(3).getString(1);
				mPhoneNum=PhoneNum;
				theJson.put("MobileMachineInfo", myApp.genMachineInfo("", PhoneNum));
				
				myApp.GetMsgServiceManager().LoginMsgZxByYzm(PhoneNum, yzm,theJson.toString(),myApp.GetTdxAndroidCore().getDevId());	
			} 
			catch (Exception e) {e.printStackTrace();}
		}
		else//web方式
		{		
	    	try 
	    	{
	    		tdxTx.mtdxTxEngine.RegistListenJyLogin(this);
	    		JSONArray jsonArray=new JSONArray(result);
	        	String yzm=new JSONArray(jsonArray.getString(0)).getString(3);
	        	String PhoneNum=jsonArray.getJSONArray(3).getString(1);   
	        	mPhoneNum=PhoneNum;
	    		tdxJsonIXComm aJosnIXComm = new tdxJsonIXComm();	
	    		String strMachineInfo = myApp.genMachineInfo("", PhoneNum);
	        	// Reads the OID that an earlier exe-mode login saved; "" if none was stored.
	        	String strOid = ((App) myApp.getApplicationContext())
	    			.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE)
	    			.getString("KEY_OID", "");
	    			//附加结构
	        	    tdxJsonIXComm AttachIXComm=new tdxJsonIXComm(); 
	    		    AttachIXComm.Add("PTYPE", "3");
	    		    AttachIXComm.Add("OID", strOid);
	    			AttachIXComm.Add("PTOKEN","-1");
	    		    AttachIXComm.Add("CHANNEL", "2");
	    		    AttachIXComm.Add("LoginType", "3");	        		
	    			aJosnIXComm.Add("Token", yzm);
	    			aJosnIXComm.Add("SSOMode", "2");
	    			aJosnIXComm.Add("InputZH", PhoneNum);
	    			aJosnIXComm.Add("InputZHLB", "340");
	    			aJosnIXComm.Add("MobileMachineInfo", strMachineInfo);
	    			aJosnIXComm.Add("tdx_attach",AttachIXComm.GetJosnObj().toString());
		    		// A return code of 1 only means the connection request went through. The login
		    		// outcome arrives later in onTdxJyLoginResult for session OKR_SSSESSION.
		    		int rc = mTdxSessionMgrProtocol.LoginServer(200, OKR_SSSESSION, aJosnIXComm.GetString());
		    		if(rc == 1)Log.e("mTdxSessionMgrProtocol", "Conn Suc");
		    		else Log.e("mTdxSessionMgrProtocol", "Conn  Faile:" + rc);
	    	}
	    	catch (Exception e) {e.printStackTrace();}
		}
		
		//停止trybind
		mmTryBindCheck=true;
		// Polling stops even when the login call threw. A failed login therefore needs a new
		// apply_sn to start over.
		if(mTryBindHandler!=null)
			mTryBindHandler.removeMessages(TRY_BIND);
    }

    /**
     * Registers a new listener for the MsgServiceManager login result. On success it records the
     * account in MsgServiceManager and SharedPreferences, binds the phone and device MAC to the
     * TDXID, and requests the avatar if none is saved. The listener is not registered without a
     * send manager, yet the method returns true in both cases.
     */
    public boolean SetLoginReusltListener()
    {
		if(myApp.GetMsgServiceManager().GetSendDataManager()!=null)
		{	
			MsgServiceManager.LoginReusltListener loginReusltListener = new MsgServiceManager.LoginReusltListener()
			{
				public void OnLoginReuslt(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, JIXCommon theJIXComm)
				{
					if(nErrFlag == 0)
					{
						int nErrNo = theJIXComm.GetReturnNo();
						if (nErrNo ==0)//注册成功  写本地 
						{
							myApp.GetMsgServiceManager().SetLoginFlag(true, szSessionName);
							MsgServiceManager.YhtZhInfo info =myApp.GetMsgServiceManager().GenYhtZhInfo(mPhoneNum,"");														
							String szTdxId = theJIXComm.GetItemValueFromKey("TDXID");
							String szZh = theJIXComm.GetItemValueFromKey("ZH");
							String szZhmc = theJIXComm.GetItemValueFromKey("ZHMC");
							String szToken=theJIXComm.GetItemValueFromKey("Token");
							String szOid=theJIXComm.GetItemValueFromKey("OID");
							int szHavePwd=theJIXComm.GetItemFlagValueFromKey("HavePWD");
							String szRightEx=theJIXComm.GetItemValueFromKey("RightEx");
							info.mszTdxId = szTdxId;
							info.mszToken = szToken;
							info.mszZhmc = szZhmc;
							info.mszSessionName = szSessionName;
							info.mszHavePwd=szHavePwd;
							info.mszRightEx=szRightEx;
							info.SetZHAtype(theJIXComm.GetItemValueFromKey("Remark"));
							myApp.GetMsgServiceManager().SetYhtZhInfo(info);
							// The avatar is requested only when TDXID.jpg is missing from the
							// image directory; the reply is saved by OnRecTqlData under the
							// SM_OKRTX mark.
							if(!myApp.isExist(myApp.GetNewImFile()+"yhtimage/"+myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId+".jpg"))
								GetSmGrzlTx();
							SharedPreferences sharedPrefs = myApp.getSharedPreferences( "SHARED_YHTINFO", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPrefs.edit();						
							editor.putString("KEY_SMTDXID",szTdxId);
							editor.putString("KEY_SMDLZH",szZh);//保存登录账号
							editor.putString("KEY_OID",szOid);
							editor.putInt("KEY_SMHAVEPWD",szHavePwd);
							// An empty token leaves any earlier KEY_SMTOKEN in place, while the
							// other keys are overwritten, empty or not.
							if(szToken!=null&&szToken.length()>0)
								editor.putString("KEY_SMTOKEN",szToken);
							editor.commit();
							myApp.GetTdxProcessJy().SetPhoneBindInfo(mPhoneNum,myApp.GetTdxAndroidCore().getDevMac(),szTdxId);
							/*****一键注册/快速验证 调用不同的接口******/
							if(mOneKeyRegisterTypeListener.OneKeyRegisterType()==1)//一键验证
								myApp.ToastTs(myApp.ConvertJT2FT("一键验证成功,请前往登录交易"));
							else
								myApp.ToastTs(myApp.ConvertJT2FT("一键注册成功"));
							Message msg = new Message();
							msg.what = 1342177300;
							myApp.GetHandler().sendMessage(msg);
							if (mTdxOneKeyRegisterDialog!= null && mTdxOneKeyRegisterDialog.isShowing())//提交完成，取消圈子
								mTdxOneKeyRegisterDialog.dismiss();
						}
						else
						{
							String szErr = theJIXComm.GetErrmsg();
							myApp.ToastTs(myApp.ConvertJT2FT(szErr));
                          if (mTdxOneKeyRegisterDialog != null && mTdxOneKeyRegisterDialog.isShowing())//提交完成，取消圈子
                                mTdxOneKeyRegisterDialog.dismiss();
						}
					}
					else
					{
						myApp.ToastTs(myApp.ConvertJT2FT(szErrInfo));
                        if (mTdxOneKeyRegisterDialog != null && mTdxOneKeyRegisterDialog.isShowing())//提交完成，取消圈子
                        	mTdxOneKeyRegisterDialog.dismiss();
					}
				}
			};
			myApp.GetMsgServiceManager().RegisterLoginReusltListener(loginReusltListener);
		}
		return true;
    }
    /*****获取个人头像*****/
    private void GetSmGrzlTx()
    {
		if (myApp.GetMsgServiceManager().GetSendDataManager()!=null)
		{
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
	        try 
	        {					      
	            myApp.GetMsgServiceManager().SendTqlData("PUL:get_user_image",theJsonIXComm.GetArrayString(),SM_OKRTX,
	            		myApp.GetMsgServiceManager().GenReqObjID(this));	        	       
	        }
	        catch (Exception e) {e.printStackTrace();}
		}
    }
    
	/**
	 * Tears down the controller: stops polling, closes the dialog, unregisters both receivers and
	 * the login listener, and quits the session. The receivers are registered only in the
	 * constructor, and Android's unregisterReceiver throws for a receiver that is not registered,
	 * so a second call fails.
	 */
	public void remeveMessage()
	{
		mmTryBindCheck=true;
		if(mTryBindHandler!=null)
			mTryBindHandler.removeMessages(TRY_BIND);
		if (mTdxOneKeyRegisterDialog != null  && mTdxOneKeyRegisterDialog.isShowing())
			mTdxOneKeyRegisterDialog.dismiss();
		myApp.unregisterReceiver(sendMessage);
		myApp.unregisterReceiver(receiver);
		tdxTx.mtdxTxEngine.UnRegistListenJyLogin(this);
		QuiteOkrSession();
	}
	
	/**
	 * Closes the OKR_SSSESSION login session.
	 */
	public void QuiteOkrSession()
	{
		if(mTdxSessionMgrProtocol != null)
			mTdxSessionMgrProtocol.QuiteSession(OKR_SSSESSION);
		
	}

	/**
	 * Setting true stops polling at the next tick; setting false lets a later TRY_BIND message
	 * continue the loop.
	 */
	public void SetTryBindCheck(boolean check)
	{
		mmTryBindCheck=check;
		
	}
    
	/**
	 * With sim 0, ready SIMs are checked after setCTelephoneInfo. Two ready SIMs defer to the
	 * double-SIM listener, which is expected to call back with 1 or 2. One ready SIM is used
	 * directly, and none gives a toast. Values 1 and 2 read that slot's IMSI without checking
	 * readiness; other values do nothing.
	 */
	public void ensureImsi(int sim)
	{
		if(mTelephonyInfo!=null)
		{
			if(sim == 0){
				String imsi = "";
				mTelephonyInfo.setCTelephoneInfo();
				if(mTelephonyInfo.isSIM1Ready() && mTelephonyInfo.isSIM2Ready())
				{
					mOnDoubleSimListener.DoubleSim();
					return;
				}else if(mTelephonyInfo.isSIM1Ready())
				{
					imsi = mTelephonyInfo.getINumeric1();
				}else if(mTelephonyInfo.isSIM2Ready())
				{
					imsi = mTelephonyInfo.getINumeric2();
				}
				// Reached only when at most one SIM is ready, so this check separates "none ready"
				// from the single-SIM case picked above.
				if(!mTelephonyInfo.isSIM1Ready() && !mTelephonyInfo.isSIM2Ready())
				{
					
					myApp.ToastTs(myApp.ConvertJT2FT("号码未知,无法完成一键验证"));
					return;
				}
				startMessage(imsi);
			}else if(sim == 1){
				startMessage(mTelephonyInfo.getINumeric1());
			}else if(sim == 2){
				startMessage(mTelephonyInfo.getINumeric2());
			}
		}
	}
	
    /**
     * Selects the destination number from config by the IMSI prefix and sends mStrSN to it. A null
     * IMSI or an empty configured number gives a toast and no SMS; the dialog is shown only when
     * an SMS is actually sent.
     */
    private void startMessage(String imsi) 
    {
		String urlString="";
        String message = mStrSN;
        if(imsi!=null)
        {
        	// Example: an IMSI starting "46001" reads ONEKEYRGSUNICOM. A prefix not listed in any
        	// branch falls back to ONEKEYRGSTELECOM.
        	if(imsi.startsWith("46000")||imsi.startsWith("46002")||imsi.startsWith("46007")||imsi.startsWith("46020"))
    		{//中国移动
				urlString = myApp.GetQsCfgStringFrame("ONEKEYRGSMOBILE","");
			}
			else if(imsi.startsWith("46001")||imsi.startsWith("46006")) 
			{//中国联通
				urlString = myApp.GetQsCfgStringFrame("ONEKEYRGSUNICOM", "");
			}
			else if(imsi.startsWith("46003")||imsi.startsWith("46005")||imsi.startsWith("46011"))
			{//中国电信
				urlString = myApp.GetQsCfgStringFrame("ONEKEYRGSTELECOM", "");
			}
			else urlString = myApp.GetQsCfgStringFrame("ONEKEYRGSTELECOM", "");
    		if(urlString.length()<1)
    		{
    			myApp.ToastTs(myApp.ConvertJT2FT("发送号码未配置,无法完成一键验证"));
    		}
    		else
    		{
    			if(mTdxOneKeyRegisterDialog!=null)
    			mTdxOneKeyRegisterDialog.show();
        		sendSMS(urlString, message);
    		}
        }
        else
        	myApp.ToastTs(myApp.ConvertJT2FT("号码未知,无法完成一键验证"));
    }
 
	/**
	 * The sent PendingIntent reaches the sendMessage receiver, which starts polling; the delivered
	 * one reaches the no-op receiver.
	 */
	private void sendSMS(String phoneNumber, String message) 
	{         
        SmsManager sms = SmsManager.getDefault();  
        Intent sentIntent = new Intent(SENT_SMS_ACTION);   
        // Request code 0 and flags 0 make every send reuse the same PendingIntent for each action.
        PendingIntent sentPI = PendingIntent.getBroadcast(myApp, 0, sentIntent, 0);    
        Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);   
        PendingIntent deliverPI = PendingIntent.getBroadcast(myApp, 0, deliverIntent, 0);   
        sms.sendTextMessage(phoneNumber, null, message, sentPI, deliverPI);  
	}

	/*****获取一键注册/快速验证类型返回标识的，标识是一键注册还是忘记登陆，默认是一键注册才聊天*****/
	public void SetOneKeyRegisterTypeListener(OneKeyRegisterTypeListener oneKeyRegisterTypeListener)
	{
		mOneKeyRegisterTypeListener=oneKeyRegisterTypeListener;
		// The listener is queried here and again in the request and login paths. Type 1 swaps in a
		// dialog with the verification text; other types keep the registration dialog built in the
		// constructor.
		if(mOneKeyRegisterTypeListener.OneKeyRegisterType()==1)//一键验证
		{
			mOneKeyRegisterDialogMessage="验证中,请稍后...";
			mTdxOneKeyRegisterDialog=new tdxLoadingDialog(mContext,mOneKeyRegisterDialogMessage);
		}
	}
	
	/**
	 * Handles web-mode login results. Unlike the exe-mode listener, it only binds the phone and
	 * device MAC to the TDXID and stores nothing in SharedPreferences.
	 */
	@Override
	public void onTdxJyLoginResult(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, JIXCommon theJIXComm) 
	{
		// Login results for other sessions share this listener, so only OKR_SSSESSION is handled.
		if (szSessionName==null||szSessionName.isEmpty())
			return;
		
		if (szSessionName.equals(OKR_SSSESSION))
		{
			if(nErrFlag == 0)
			{
				int nErrNo = theJIXComm.GetReturnNo();
				if (nErrNo ==0)//成功  写本地 
				{
					String szTdxId = theJIXComm.GetItemValueFromKey("TDXID");
					myApp.GetTdxProcessJy().SetPhoneBindInfo(mPhoneNum,myApp.GetTdxAndroidCore().getDevMac(),szTdxId);
					myApp.ToastTs(myApp.ConvertJT2FT("一键验证成功,请前往登录交易"));
					Message msg = new Message();
					msg.what = 1342177300;
					myApp.GetHandler().sendMessage(msg);
					if (mTdxOneKeyRegisterDialog!= null && mTdxOneKeyRegisterDialog.isShowing())//提交完成，取消圈子
						mTdxOneKeyRegisterDialog.dismiss();
				}
				else
				{
					String szErr = theJIXComm.GetErrmsg();
					myApp.ToastTs(myApp.ConvertJT2FT(szErr));
					if (mTdxOneKeyRegisterDialog != null && mTdxOneKeyRegisterDialog.isShowing())//提交完成，取消圈子
						mTdxOneKeyRegisterDialog.dismiss();
				}
			}
			else
			{
				myApp.ToastTs(myApp.ConvertJT2FT(szErrInfo));
	            if (mTdxOneKeyRegisterDialog != null && mTdxOneKeyRegisterDialog.isShowing())//提交完成，取消圈子
	            	mTdxOneKeyRegisterDialog.dismiss();
			}
		}
		
	}

	@Override
	public void OnTdxTxConn(String szSessionName, int nReconnFlag) 
	{
		
	}
	
	/*****是否是双卡*****/
	public void SetOnDoubleSimListener(OnDoubleSimListener onSimListener)
	{
		mOnDoubleSimListener=onSimListener;
	}
	/**
	 * Called by ensureImsi(0) when both SIMs are ready; the implementer picks a slot and calls
	 * ensureImsi(1) or ensureImsi(2).
	 */
	public interface OnDoubleSimListener { public void DoubleSim();}
}
