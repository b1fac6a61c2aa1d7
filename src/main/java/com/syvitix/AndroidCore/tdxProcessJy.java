/*
 * Keeps the trade-lock state and its elapsed-time counter, telling the one registered listener
 * whenever SetTradeLock runs, and reads the lock timeout and phone-binding details from the root
 * view. The counter only grows through LockJyTimeOnTimer, so an outside timer must call it, and
 * InitLockJyTime restarts it; comparing it with GetOutoLockJyTime is left to callers.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.content.SharedPreferences;

public class tdxProcessJy {
    //加锁信息
    private boolean mbIsTradeLock = false;
    private int mLockJyTime = 0;//加锁已过时间
    private tdxJyLockStatListener mJyLockStatListener = null;

    private App myApp = null;
    private Context mContext = null;

    public tdxProcessJy(Context context) {
        mContext = context;
        myApp = (App) mContext.getApplicationContext();
    }

    //交易是否加锁
    public boolean IsTradeLock() {
        return mbIsTradeLock;
    }

    //交易加锁信息
    public void SetTradeLock(boolean value) {
        mbIsTradeLock = value;

        // The listener is told on every call, even when the value does not change.
        if (null != mJyLockStatListener) {
            mJyLockStatListener.onJyLockStatChanged(value);
        }

    }

    /**
     * 交易加锁时间从0开始计时
     */
    public void InitLockJyTime() {
        mLockJyTime = 0;
    }

    /**
     * 交易加锁时间(交易)
     */
    public void LockJyTimeOnTimer() {
        mLockJyTime++;
    }

    /**
     * 获取交易已加锁时间(秒)
     */
    public int GetLockJyTime() {
        return mLockJyTime;
    }

    /**
     * 获取自动加锁时间
     */
    public int GetOutoLockJyTime() {
        // The root view value is in minutes and is converted to seconds: "5" gives 300 and "10"
        // gives 600; a missing root view or an unparsable value leaves 300.
        int nLockTime = 300;
        try {
            String szLockTime = myApp.GetRootView().GetViewStringInfo(16595);
            nLockTime = Integer.parseInt(szLockTime) * 60;
        } catch (Exception e) {

        }
        return nLockTime;
    }

    public int GetPhoneBindFlag() {
        //是否绑定了手机  == 0 未绑定 == 1绑定
        return myApp.GetRootView().GetXtState(14);
    }

    //设置手机绑定信息
    public void SetPhoneBindInfo(String szPhone, String szMac, String szTdxId) {
        if (null == szPhone || null == szMac)
            return;

        // A non-empty ID is saved to the SHARED_YHTINFO preferences with commit, which writes
        // synchronously before the bind message is sent.
        if (szTdxId.length() > 0) {
            SharedPreferences sharedPrefs = myApp.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("KEY_SMTDXID", szTdxId);

            editor.commit();  //提交刷新数据
        }

        //设置绑定信息
        final tdxCallBackMsg theMsg = new tdxCallBackMsg("setbindinfo");
        theMsg.SetParam(szPhone);//手机号
        // An empty MAC is replaced with the core's GUID so the message still carries a device
        // identifier.
        theMsg.SetParam(szMac.isEmpty() ? myApp.GetTdxAndroidCore().GetGUID() : szMac); //手机端唯一标识
        myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
    }

    public String GetBindPhone() {
        return myApp.GetRootView().GetViewStringInfo(4105);
    }

    public void SetTdxJyLockStatListener(tdxJyLockStatListener l) {
        mJyLockStatListener = l;
    }

    public interface tdxJyLockStatListener {
        void onJyLockStatChanged(boolean bIsLocking);
    }
}
