/*
 * Handles broadcasts carrying tdxmsg_* message extras and routes the user to the right screen. For
 * type "0" it either starts TdxAndroidActivity when the app has no root view, or asks the app's
 * handler to show the message content, first running a trade login when the message names an
 * account type whose login query returns "0". Other types start TdxAndroidActivity with tool
 * extras when the app is not in the foreground, or are passed to the main activity's DealWithDjdl.
 * isAppInForeground supplies the foreground check.
 */
package com.syvitix.tdxMsgZx;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.Control.tdxWebViewCtroller;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgNotifyReceiver extends BroadcastReceiver {

	/**
	 * Returns true when the package manager can resolve an activity with this class name in this
	 * package, which shows it is declared, not that an instance is running.
	 */
	public static boolean isActivityRunning(Context mContext, String activityClassName){
		Intent intent = new Intent();
	    intent.setClassName(mContext.getPackageName(), activityClassName);
		Log.e("11111", "NotificationClickReceiver === 接收到广播消息:" + mContext.getPackageName() + ":" + activityClassName);
	    if (mContext.getPackageManager().resolveActivity(intent, 0) == null) {
	      return false;
	    }
      	return true;
	}
	
	/**
	 * 程序是否在前台运行
	 */
	public static boolean isAppInForeground(Context _oCnt) {

		ActivityManager oActivityManager = (ActivityManager) _oCnt.getSystemService(Context.ACTIVITY_SERVICE);
		// The app counts as foreground when this process has foreground importance.
		List<ActivityManager.RunningAppProcessInfo> oProcList = oActivityManager.getRunningAppProcesses();
		// A null process list is treated as not being in the foreground.
		if (oProcList == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo oProcInfo : oProcList) {
			if (oProcInfo.pid == android.os.Process.myPid() && oProcInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				return true;
		}
		return false;

	}
	
	 @Override  
    public void onReceive(final Context context, Intent oIntent) { 
		 boolean bApp = isAppInForeground(context);
		 	
        String szMsgId = oIntent.getStringExtra("tdxmsg_msgID");//提醒体id
        String szMsgType = oIntent.getStringExtra("tdxmsg_msgtype");
        String szMsgTitle = oIntent.getStringExtra("tdxmsg_msgtitle");
        String szMsgAbstract = oIntent.getStringExtra("tdxmsg_msgAbstract");
        String szMsgOtherId = oIntent.getStringExtra("tdxmsg_msgOtherID");

        String szMsgOtherType = oIntent.getStringExtra("tdxmsg_msgOtherType");
        App myApp = (App) context.getApplicationContext();

        Class cls = null;
        Intent intent = null;
        try {
            if(szMsgType.equals("0")){
                // Without a root view the main activity is started fresh; NEW_TASK is needed
                // because a receiver context has no task, and putExtras copies every incoming
                // extra along.
                if(myApp.GetRootView()==null){
                    cls = Class.forName("com.syvitix.Android.TdxAndroidActivity");
                    intent = new Intent(context, cls);
                    intent.putExtra("tdxmsg_msgID",szMsgId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(oIntent);
                    context.startActivity(intent);
                }else{
                    if(myApp!=null){
                        // Only other types "1020" and "1120" with a non-empty other id take the
                        // login check; "1020" becomes HostType "0" and "1120" becomes HostType
                        // "1".
                        if((szMsgOtherId!=null&&!szMsgOtherId.isEmpty())
                                &&(szMsgOtherType!=null&&!szMsgOtherType.isEmpty())
                                &&(szMsgOtherType.equals("1020")||szMsgOtherType.equals("1120"))){
                            if(szMsgOtherType.equals("1020")){
                                szMsgOtherType = "0";
                            }else if(szMsgOtherType.equals("1120")){
                                szMsgOtherType = "1";
                            }
                            final String szLoginMark = szMsgOtherId;
                            // The other id is used as the mark for the login query; a result of
                            // "0" takes the login path, any other value opens the content
                            // directly.
                            String szLogin = myApp.QueryModuleInfo("Is_Khh_Login",szLoginMark);
                            if(szLogin.equals("0")){
                                JSONObject oJson = new JSONObject();
                                try {
                                    oJson.put("HostType", szMsgOtherType);
                                    oJson.put("JudgeLoginStat", "1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // For other type "1120" the argument is
                                // {"HostType":"1","JudgeLoginStat":"1"}; the callback opens the
                                // content with result 1 whatever nErrFlag reports, so the activity
                                // is not brought forward again.
                                App.tdxFuncCall("Mobile.Page.Notification.Login", "tdxLoginTrade", oJson.toString(), new tdxWebViewCtroller.tdxWebCallListener() {
                                    @Override
                                    public void onCallBackListener(String tdxMark, String tdxFuncName, int nErrFlag, String tdxResult) {
                                        toMsgCotentView(context, myApp,szMsgId,1);
                                    }
                                });
                            }else{
                                toMsgCotentView(context, myApp,szMsgId,0);
                            }
                        }else{
                            toMsgCotentView(context, myApp,szMsgId,0);
                        }
                    }
                }
            }else{
                // When the app is in the background the main activity is launched with itemid
                // "DYZXTool" and the message type as DjdlType, leaving it to act on the message.
                if(!bApp){
                    cls = Class.forName("com.syvitix.Android.TdxAndroidActivity");
                    intent = new Intent(context, cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("itemid","DYZXTool");
                    intent.putExtra("DjdlType",szMsgType);
                    intent.putExtra("tdxmsg_msgID",szMsgId);
                    intent.putExtra("tdxmsg_msgtitle",szMsgTitle);
                    intent.putExtra("tdxmsg_msgAbstract",szMsgAbstract);
                    context.startActivity(intent);
                }else{
                    // In the foreground the message is handed to the live main activity instead of
                    // launching one.
                    DealWithDjdl(context,szMsgType,szMsgId,szMsgTitle,szMsgAbstract);
                }


            }
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }



    }  
	
	/**
	 * Posts a show-content request (message id, item "XXZXContent", MsgFlag true) to the app's
	 * handler, closes an open sliding menu so the content is visible, and with result 0 also
	 * brings TdxAndroidActivity to the front.
	 */
	private void toMsgCotentView(Context context, App myApp, String szmsgid, int result){
        Bundle currentBundle = new Bundle();
        currentBundle.putString("msgzx_msgid",szmsgid);
        currentBundle.putString("tdxItemInfo","XXZXContent");
        currentBundle.putBoolean("MsgFlag", true);
        Message msg = new Message();
		msg.what = 1342177281;
		msg.arg1 = 1670381568;
		msg.arg2 = 2;
		msg.setData(currentBundle);
		myApp.GetHandler().sendMessage(msg);
        if(myApp.GetSlidingMenu()!=null){
            if (myApp.GetSlidingMenu().isMenuShowing()) {
                myApp.GetSlidingMenu().toggle();
            }

        }

        // Result 1 comes from the login callback and skips the restart.
        if(result==0){
            Intent resultIntent = null;
            try {
                resultIntent = new Intent(context, Class.forName("com.syvitix.Android.TdxAndroidActivity"));
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            }
            // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
            // new one.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(resultIntent);
        }
        
       
	}

	private void DealWithDjdl(Context context,String szMsgType, String szMsgId,
							  String szTitle, String szAbstarct){
		App oApp = (App)context.getApplicationContext();
        // The message is forwarded only when a main activity exists and is a tdxMainActivity;
        // otherwise nothing happens.
        if(oApp.getMainActivity()!=null){
            if(oApp.getMainActivity() instanceof tdxMainActivity){
                tdxMainActivity oMainAcitivity = (tdxMainActivity)oApp.getMainActivity();
                oMainAcitivity.DealWithDjdl(context,szMsgType,szMsgId,szTitle,szAbstarct);
            }
        }
	}

}
