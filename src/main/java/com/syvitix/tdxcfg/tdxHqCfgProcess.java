/*
 * Reads and writes the quote and ranking auto-refresh settings through the app's root view. Reads
 * come from numbered state slots via GetXtState, and writes go out as NotifyNdkRoot commands with
 * string values. Values are not cached here, so each getter reflects the root view's current
 * state.
 */
package com.syvitix.tdxcfg;

import android.content.Context;

import com.syvitix.AndroidCore.App;

/*手机行情相关设置类*/
public class tdxHqCfgProcess {
    protected App myApp;
    protected Context mContext;
    public  tdxHqCfgProcess(Context context) {
        this.mContext = context;
        myApp = (App)mContext.getApplicationContext();
    }
    /*获取行情和排行自动刷新开关状态*/
    public boolean GetAutoRefreshFlag() {
        // Any positive state value counts as enabled.
        return( myApp.GetRootView().GetXtState(21) > 0);
    }
    /*获取行情刷新周期 秒*/
    public int GetHqRefreshTime() {
        return myApp.GetRootView().GetXtState(19);
    }
    /*获取排行刷新周期 秒*/
    public int GetPhRefreshTime() {
        return myApp.GetRootView().GetXtState(20);
    }
    /*设置行情和排行自动刷新开关 */
    public void SetAutoRefreshFlag(boolean bFlag) {
        if (bFlag) {
            myApp.GetRootView().NotifyNdkRoot(0x00004201, "1");
        } else {
            myApp.GetRootView().NotifyNdkRoot(0x00004201, "0");
        }
    }
    public void SetHqRefreshTime(int nTime) {
        // The period is clamped to at least one second, so 0 or a negative number is sent as "1".
        // The same clamp applies below.
        if (nTime < 1) {
            nTime = 1;
        }
        myApp.GetRootView().NotifyNdkRoot(0x000040D1, "" + nTime);
    }
    public void SetPhRefreshTime(int nTime) {
        if (nTime < 1) {
            nTime = 1;
        }
        myApp.GetRootView().NotifyNdkRoot(0x000040D2, "" + nTime);
    }
}
