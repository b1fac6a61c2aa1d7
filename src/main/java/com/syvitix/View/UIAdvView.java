/*
 * Shows a full-screen startup advertisement dialog that cannot be cancelled, with a drawable
 * resource as its background and a top-right button that counts down the seconds left. showDialog
 * builds the dialog once by calling InitView, and InitView also starts the countdown, so the timer
 * begins when the dialog is first built. Tapping the image reports an action and closes the
 * dialog, tapping the button cancels the timer and closes it, and the timer running out closes it
 * as well. Every close goes through the delayed dismiss, whose dismiss listener runs ExitView to
 * cancel the timer and then starts the version check unless OEM mode is on.
 */
package com.syvitix.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.syvitix.Android.tdxVersionController;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.javaControl.tdxTextView;

public class UIAdvView extends UIViewBase {
    private Dialog mDialog;

    private CountDownTimer mTimer;

    /**
     * Seconds left to show. It sets the timer length (4 gives 4000 ms) and is lowered on every
     * tick to relabel the button.
     */
    private int nShowTime = 4; //显示时间

    public UIAdvView(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler mHandler, Context m_context) {
        RelativeLayout layout = new RelativeLayout(m_context);
        SetShowView(layout);

        layout.setBackgroundDrawable(myApp.GetResDrawable("start_up_adv"));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the ad tap to the app under this action name before closing; the
                // listener object itself is passed as the last argument.
                myApp.SetModuleActions("INITOPENAD", "", this);
                dismiss();
            }
        });

        //设置按钮
        RelativeLayout.LayoutParams lp_btn = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(80), myApp.GetValueByVRate(40));
        lp_btn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_btn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_btn.setMargins(0, myApp.GetValueByVRate(50), myApp.GetValueByVRate(20), 0);
        tdxTextView button = new tdxTextView(m_context, 1);
        button.SetCommboxFlag(true);
        button.setPadding(0, 0, 0, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTimer is assigned further down this method, but a click can only arrive after
                // InitView has returned, so it is set by then.
                mTimer.cancel();
                dismiss();
            }
        });
        button.setTextSize(myApp.GetFontSize1080(35));
        button.setTextColor(myApp.GetTdxColorSetV2().GetStartBannerColor("TxtColor"));
        button.setText("跳过 (" + nShowTime + "s)");

        GradientDrawable gDrawable = new GradientDrawable();
        gDrawable.setColor(myApp.GetTdxColorSetV2().GetStartBannerColor("BackColor"));
        gDrawable.setCornerRadius(myApp.GetValueByVRate(6));
        button.setBackgroundDrawable(gDrawable);

        layout.addView(button, lp_btn);

        // Total length is nShowTime * 1000 ms with a tick every 1000 ms; for the default 4 that is
        // 4000 ms, and each tick lowers the counter by one and rewrites the label.
        mTimer = new CountDownTimer(nShowTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 倒计时
                nShowTime--;
                button.setText("跳过 (" + nShowTime + "s)");
            }

            @Override
            public void onFinish() {
                // Closes the dialog when time runs out, even if neither tap happened.
                dismiss();
            }
        }.start();

        return layout;
    }

    public void showDialog() {
        // Builds and configures the dialog only on the first call; later calls reuse it and show
        // it again only if it is hidden.
        if (mDialog == null) {
            mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_jylogin"));
            mDialog.setContentView(InitView(mHandler, mContext));
            // Back presses and outside taps cannot close it, so it closes only through dismiss.
            mDialog.setCancelable(false);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Cancels the timer, so a dismissal by tap does not leave it ticking.
                    ExitView();
                    tdxVersionController versionController = myApp.GetRootView().getVersionController();
                    if(!myApp.IsOemMode()) {
                        versionController.CheckVersion();
                    }
                }
            });

            Window dialogWindow = mDialog.getWindow();
            // Lets the content lay out behind the system bars; together with the fullscreen flag
            // and the match-parent size below, the ad image fills the screen.
            dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.alpha = 1f;   //设置本身透明度
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(android.R.style.Animation_Dialog);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports every key as handled, so no key event is passed on from this view.
        return true;
    }

    /**
     * Dismissal runs 50 ms later on the app handler rather than inside the click or timer
     * callback; the null check covers a call made before showDialog has created the dialog.
     */
    private void dismiss() {
        myApp.GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        }, 50);
    }

    @Override
    public void ExitView() {
        super.ExitView();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
