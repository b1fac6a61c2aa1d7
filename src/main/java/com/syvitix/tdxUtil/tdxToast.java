/*
 * Shows a banner as wide as the screen and as tall as the status bar, with centred text. It is
 * added straight to the WindowManager at the top of the screen and removed after a delay. The
 * constructor builds the view and window parameters, borrowing a Toast only to hold the layout.
 * Nothing appears until show() adds the view and schedules its removal on a Timer thread. cancel()
 * removes the view early and stops the timer.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;

import java.util.Timer;
import java.util.TimerTask;

/*Toast 消息提示框*/
public class tdxToast {
    private WindowManager.LayoutParams mParams;
    /**
     * Volatile because the TimerTask clears this field on the timer thread while show() and
     * cancel() read it elsewhere.
     */
    private volatile Timer timer;
    /**
     * Display time in milliseconds, used as the Timer delay. The constructor always overwrites it
     * with its timer argument.
     */
    private long time = 1500l;
    private WindowManager mWdManager;
    private View mView;
    public tdxToast(Context context, String message, long timer) {
        App myApp = (App) context.getApplicationContext();
        mWdManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.timer = new Timer();
        LinearLayout ToastLayout = new LinearLayout(context);
        ToastLayout.setGravity(Gravity.CENTER);
        ToastLayout.setBackgroundColor(Color.rgb(215, 233, 247));
        LinearLayout.LayoutParams DrawLPL = new LinearLayout.LayoutParams(
                myApp.GetWidth(),
                myApp.GetStatusBarHeight(context));
        ToastLayout.setLayoutParams(DrawLPL);
        TextView mToastView = new TextView(context);
        mToastView.setTextColor(Color.rgb(60, 155, 219));
        mToastView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams DrawTVLPL = new LinearLayout.LayoutParams(
                myApp.GetWidth(),
                myApp.GetStatusBarHeight(context));
        ToastLayout.addView(mToastView, DrawTVLPL);
        mToastView.setText(message);
        // The Toast itself is never shown. Its view is taken and added to the window manager
        // directly, so these Toast settings have no effect on display.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(ToastLayout);
        mView = toast.getView();
        mParams = new WindowManager.LayoutParams();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        toast.getView().getAnimation();
        mParams.windowAnimations = -1;
        mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        mParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Nudges the banner 30 pixels upward from the top gravity anchor.
        mParams.y = -30;
        time = timer;
    }
    public static tdxToast makeText(Context context, String message, long timer) {
        tdxToast nTdxToast = new tdxToast(context, message, timer);
        return nTdxToast;
    }
    public void show() {
        mWdManager.addView(mView, mParams);
        // A completed show() leaves the field null, so a second show() on the same instance needs
        // a fresh Timer.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mWdManager.removeView(mView);
                // Cancelling stops this Timer's thread once removal is done. Nulling the field
                // makes the next show() create a new one, since a cancelled Timer cannot take more
                // tasks.
                timer.cancel();
                timer = null;

            }
        }, time);
    }
    public void cancel()      {
        // The parent check skips removal once the view has already left the window, whether by the
        // timer or an earlier cancel.
        if (mView.getParent() != null) {
            mWdManager.removeView(mView);
        }
        // Read the volatile field once into a local, so a concurrent reset to null by the timer
        // task cannot happen between the check and the call.
        Timer t = timer;
        if (t != null) {
            t.cancel();
        }
    }
}
