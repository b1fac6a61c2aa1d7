/*
 * Reacts to network-change broadcasts by refreshing the app's network info, working out the
 * current link and reporting it to the root view. Wi-Fi is checked first and mobile second, each
 * counting CONNECTED or CONNECTING as up. The state passed on is "1" for Wi-Fi, "2" for mobile and
 * "0" for none, with a toast on disconnect.
 */
package com.syvitix.AndroidCore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.syvitix.tdxTx.tdxTx;

public class tdxReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("XY", "网络状态改变");
        App myApp = (App) context.getApplicationContext();
        myApp.checkNetworkInfo();

        //获取手机的连接服务管理器，这里是连接管理器类
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        tdxParam theParam = new tdxParam();

        boolean success  = false;

        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null for a network type the device does not support, so the state
        // is null-checked before comparing.
        NetworkInfo.State wifi = (null != wifiNetInfo) ? wifiNetInfo.getState() : null;
        if (NetworkInfo.State.CONNECTED == wifi || wifi == NetworkInfo.State.CONNECTING) {

            Log.e("XY", "wifi连接");
            success = true;

            theParam.setTdxParam(0,0,"1");
        }

        NetworkInfo mobNetInfo= cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(null!=mobNetInfo)
        {
            NetworkInfo.State mobile = mobNetInfo.getState();
            if (NetworkInfo.State.CONNECTED == mobile || mobile == NetworkInfo.State.CONNECTING) {

                Log.e("XY", "手机连接");
                success = true;

                // If both links are up, setTdxParam is called with "1" and then "2".
                theParam.setTdxParam(0,0,"2");
            }
        }


        if (!success) {
            Log.e("XY", "网络已断开");
            Toast.makeText(context, "网络已断开", Toast.LENGTH_SHORT).show();

            theParam.setTdxParam(0,0,"0");
        }

        //通知前台网络状态变化
        myApp.GetRootView().onNotify(0x10007028,theParam,0);


        // 重新触发连接建立
        if (success
                && tdxTx.mtdxTxEngine != null
                && tdxTx.mtdxTxEngine.GetSessionMgrProtocol() != null) {
            // A reconnect is asked for only when a link is up and both the transmit engine and its
            // session manager exist.
            tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SetSessionOpt(
                    "",
                    "reconnect", "");
        }
    }

}
