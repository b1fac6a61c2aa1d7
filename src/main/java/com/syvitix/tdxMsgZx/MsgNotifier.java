/*
 * Turns a message Bundle into a system notification whose tap opens an activity loaded by class
 * name, carrying the message fields as Intent extras. notify reads the title and abstract, takes
 * an id from the counter, and wraps the Intent in a PendingIntent keyed by that id. notifyNormal
 * then hands off to setCompatBuilder, which builds and posts the notification under the same id.
 * The cBuilder and notification fields are overwritten on every call.
 */
package com.syvitix.tdxMsgZx;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvitix.AndroidCore.tdxResourceUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class MsgNotifier {
    private Context mContext = null;
    private NotificationManager mNotificationManager = null;
    /**
     * Seeded with the current epoch seconds; incrementAndGet gives successive calls on one
     * instance distinct ids, e.g. a seed of 1000 yields 1001, then 1002.
     */
    private AtomicInteger atomicInteger = new AtomicInteger((int) (System.currentTimeMillis() / 1000));
    private Notification notification;
    private Notification.Builder cBuilder;

    public MsgNotifier(Context context){
        mContext = context;
        mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notify(Bundle _oBundle) {
        String szTitle = _oBundle.getString("tdxmsg_msgtitle");
        String szContent = _oBundle.getString("tdxmsg_msgAbstract");

        // Ids come from a per-instance counter seeded from the current time in seconds. Two MsgNotifier instances can
        // hand out the same id, and then one replaces the other's notification.
        int nId = 0;
        if(atomicInteger!=null){
            nId = atomicInteger.incrementAndGet();
        }else{
            nId =  (int) (System.currentTimeMillis() / 1000);
        }

        Class cls = null;
        Intent intent = null;
        try {
            cls = Class.forName("com.syvitix.AndroidCore.tdxAuxiliaryActivity");
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        intent = new Intent(mContext,cls);
        intent.putExtra("tdxmsg_msgID",_oBundle.getString("tdxmsg_msgID"));
        intent.putExtra("tdxmsg_msgtype",_oBundle.getString("tdxmsg_msgtype"));
        intent.putExtra("tdxmsg_msgtitle", szTitle);
        intent.putExtra("tdxmsg_msgAbstract", szContent);
        intent.putExtra("tdxmsg_msgOtherID",_oBundle.getString("tdxmsg_msgOtherID"));
        intent.putExtra("tdxmsg_msgOtherType",_oBundle.getString("tdxmsg_msgOtherType"));


        // Using nId as the request code keeps each notification's PendingIntent separate; with a
        // shared code, FLAG_UPDATE_CURRENT would rewrite the extras of an earlier pending
        // notification with this message's fields.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, nId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Sound and vibration are on and the LED is off; the same nId is passed on so the
        // notification id matches the PendingIntent request code.
        notifyNormal(pendingIntent, tdxResourceUtil.getDrawableId(mContext,"icon"),
                        "您有一条新通知", szTitle, szContent, true, true, false, nId);




    }

    public void notifyNormal(PendingIntent pIntent, int icon, String ticker, String title,
                             String text, boolean audio, boolean vibrate, boolean notifyLed, int notifyid) {
        setCompatBuilder(pIntent, icon, ticker, title, text, audio, vibrate, notifyLed, notifyid);
    }


    private void setCompatBuilder(PendingIntent pIntent, int icon, String ticker,
                                  String title, String text, boolean audio, boolean vibrate, boolean notifyLed,
                                  int notifyid) {
        // 通过Notification.Builder来创建通知
        cBuilder = new Notification.Builder(mContext);
        cBuilder.setContentIntent(pIntent);
        cBuilder.setSmallIcon(icon);
        cBuilder.setTicker(ticker);
        cBuilder.setWhen(System.currentTimeMillis());
        // Tapping the notification fires pIntent and removes the notification.
        cBuilder.setAutoCancel(true);

        cBuilder.setPriority(Notification.PRIORITY_MAX);

        // Bitmask of the requested defaults; with vibrate and audio true and notifyLed false it
        // becomes DEFAULT_VIBRATE | DEFAULT_SOUND.
        int defaults = 0;

        if (vibrate) { // 设置震动
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        if (notifyLed) { // 设置led指示灯
            defaults |= Notification.DEFAULT_LIGHTS;
        }

        if (audio) { // 设置音频
            defaults |= Notification.DEFAULT_SOUND;
        }
        cBuilder.setDefaults(defaults);

        cBuilder.setContentTitle(title);
        cBuilder.setContentText(text);
        // The builder keeps the last priority set, so this value, not PRIORITY_MAX, is the one
        // that goes into build.
        cBuilder.setPriority(Notification.PRIORITY_HIGH);


        notification = cBuilder.build();
        // Posting with an id already on screen replaces that notification instead of adding
        // another.
        mNotificationManager.notify(notifyid, notification);

    }


}
