/*
 * Checks one Android runtime permission and, when it is missing, asks the system for it under a
 * request code taken from a static counter that all instances share. Each call on an API 23+
 * device with an Activity stores this object in a static map under that code. A request that is
 * actually sent also stores a prompt message and the permission name under the same code, so they
 * can be looked up later by code. On older systems, or when the permission is already held, the
 * listener is told of success at once with request code -1. showMessageOKCancel builds a dialog in
 * code, with its view from InitView, that offers to open system settings or to cancel.
 */
package com.syvitix.tdxPermissions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class tdxPerMissionFunction {

    public tdxPermissionListener mPermissionListener;
    /**
     * Static counter shared across instances. It is bumped once per check on API 23+ with an
     * Activity, and its new value is both the request code and the key in the two static maps.
     */
    private static int mCount = 0;
    private final Context mContext; //上下文环境变量
    private Activity mActivity;
    private App myApp;
    /**
     * The prompt text and permission of the last request this instance sent; the no-argument
     * showMessageOKCancel reuses them, and both stay empty strings if no request was sent.
     */
    private String mshouldShowToast = "";
    private String mpermission = "";

    /**
     * Request code to the instance that made the check. It is created lazily by the first
     * constructor and filled for granted and requested permissions alike.
     */
    public static HashMap<Integer,tdxPerMissionFunction> mtdxPerMissionFunctionMap;
    /**
     * Request code to a two-element list: index 0 is the prompt message, index 1 is the permission
     * name. Filled only when a request is actually sent.
     */
    public static HashMap<Integer,ArrayList> mtdxPerMissionToast;

    public tdxPerMissionFunction(Context context) {
        // The application context must be an App, or this cast throws ClassCastException.
        mContext = context.getApplicationContext();
        myApp = (App) mContext;
        // mActivity is set only for Activity contexts. Without it checkTdxPerMission returns false
        // without calling the listener, and the dialog and app-name code need it.
        if (context instanceof Activity)
        {
            //强转一下Context对象为Activity
            mActivity = (Activity) context;
        }
        if (mtdxPerMissionFunctionMap == null)
            mtdxPerMissionFunctionMap = new HashMap<>();
        if (mtdxPerMissionToast == null)
            mtdxPerMissionToast = new HashMap<>();
    }

    public boolean checkTdxPerMission(String permission, tdxPermissionListener listener,String shouldShowToast)
    {
        // Runtime permission requests exist only from API 23, so below that the permission is
        // reported as granted.
        if (Build.VERSION.SDK_INT < 23)
        {
            if (listener!=null)
                listener.OnPermissionListener(true,-1,new String[0],new int[0]);
            return true;
        }

        if (mActivity == null)
            return false;
        // Incremented before the check so every call gets a new code, e.g. the first call uses 1
        // and the next uses 2.
        mCount ++;
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext);

        boolean bRet = true;
        // 缺少权限时, 请求权限
        if (mPermissionsChecker.lacksPermissions(permission)) {
            // 请求码为mCount, 与提示信息和当前对象一起保存
            String[] szPerminssionArray = {permission};
            // The request is asynchronous; the user's answer comes back to the Activity later with
            // mCount as its request code, so this method returns false right away.
            ActivityCompat.requestPermissions(mActivity,szPerminssionArray,mCount);

            // Builds the settings hint with the app's label and the caller's permission label: go
            // to Settings, Apps, this app, Permissions and enable the named permission.
            mshouldShowToast = "去设置-应用-"+getApplicationName()+"-权限中开启"+shouldShowToast+"权限,以正常使用程序相关功能";
            mpermission = permission;
            ArrayList listStr = new ArrayList();
            listStr.add(mshouldShowToast);
            listStr.add(mpermission);
            mtdxPerMissionToast.put(mCount,listStr);

            bRet = false;
        }else {
            if(listener!= null)
            {
                listener.OnPermissionListener(true,-1,new String[0],new int[0]);
            }
        }

        // The listener is kept even when a request was sent, so it can later be fetched through
        // GetPermissionListener.
        mPermissionListener = listener;

        mtdxPerMissionFunctionMap.put(mCount,this);

        return bRet;
    }

    public void showMessageOKCancel() {
        showMessageOKCancel(mshouldShowToast,mpermission);
    }

    public tdxPermissionListener GetPermissionListener()
    {
        return mPermissionListener;
    }

    /**
     * The dialog is sized from the display with integer math. For a 1080x1920 screen the height is
     * (int)(1920/4.5) = 426 and the width is 1080/5*4 = 864.
     */
    public void showMessageOKCancel(String message, final String szPermission) {

        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        Display szDisplay = m.getDefaultDisplay(); // 为获取屏幕宽、高
        final int nHeight = szDisplay.getHeight();
        final int nWidth = szDisplay.getWidth();

        int szDialogH = (int)(nHeight/4.5);
        int szDialogW = nWidth/5*4;
        // The dialog theme is looked up at runtime by the style name "dialog_notice".
        final Dialog mDialog = new Dialog(mActivity, tdxResourceUtil.getStyleId(mActivity,"dialog_notice"));

        View pView = InitView(mActivity, "权限申请", message, "去设置", "取消",szDialogH, szPermission, mDialog);

        mDialog.setContentView(pView);
        // Outside touches do not close the dialog. The back key can still cancel it, and the empty
        // cancel listener adds nothing to that.
        mDialog.setCanceledOnTouchOutside(false);

        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = szDialogW;
        lp.height = szDialogH;

        lp.alpha = 1f;

        dialogWindow.setAttributes(lp);
        // A transparent window background leaves only the white child views visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 透明背景

        // 显示对话框
        mDialog.show();
    }

    /**
     * @param context             上下文
     * @param szTitle             标题
     * @param szContent           内容
     * @param szPositiveButton    按钮
     * @param szNegativeButton    按钮
     * @param szCurDialog         对话框
     */
    public View InitView(Context context, String szTitle, String szContent, String szPositiveButton, String szNegativeButton,int szH, final String szPermission, final Dialog szCurDialog) {
        // The dialog height szH is split into quarters (nCtrlHeight): the title gets 1.6, the
        // content gets szH minus 2.7, and the button bar gets 1.1. For szH 426: the quarter is
        // 106, so the title is 169, the content 140 and the bar 116, 425 in all after truncation.
        int nTxtColor = 0xFF000000; // 黑色
        int nBackColor = 0xFFFFFFFF; // 白色
        int mHeight = szH;
        int nCtrlHeight = mHeight/4;
        int nLeftPadding = 32;
        int nSizeD5 = 48;
        int nSizeD0 = 36;
        int nSizeD3 = 40;

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(params);

        LinearLayout.LayoutParams LP_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(nCtrlHeight*1.6));
        RelativeLayout topLayout =new RelativeLayout(context);
        topLayout.setLayoutParams(LP_top);
        RelativeLayout.LayoutParams LP_title = new RelativeLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams LP_line_top = new LinearLayout.LayoutParams( 1, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams LP_cont = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, mHeight-(int)(nCtrlHeight*2.7));
        LinearLayout.LayoutParams LP_line_Center = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 1);

        TextView mTitle = new TextView(context);
        mTitle.setTextSize(myApp.GetTextSize(nSizeD5));
        mTitle.setText(szTitle);
        mTitle.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
        mTitle.setTextColor(nTxtColor);
        mTitle.setBackgroundColor(nBackColor);

        mTitle.setPadding(nLeftPadding, 0, 0, 0);
        topLayout.addView(mTitle, LP_title);

        mLayout.addView(topLayout);

        TextView mTxtCont = new TextView(context);
        mTxtCont.setPadding(nLeftPadding, 0, nLeftPadding, 0);
        mTxtCont.setTextSize(myApp.GetTextSize(nSizeD0));
        mTxtCont.setText(szContent);
        mTxtCont.setTextColor(nTxtColor);
        // The content area has a fixed height, so a long message scrolls inside it instead of
        // growing the dialog.
        mTxtCont.setMovementMethod(ScrollingMovementMethod.getInstance());

        mTxtCont.setBackgroundColor(nBackColor);
        mLayout.addView(mTxtCont, LP_cont);

        LinearLayout mBottomLayout = new LinearLayout(context);
        LinearLayout.LayoutParams LP_Bottom = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,(int)(nCtrlHeight*1.1));
        mBottomLayout.setLayoutParams(LP_Bottom);
        LinearLayout mBottomLeftLayout = new LinearLayout(context);
        LinearLayout.LayoutParams LP_BottomLeft = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
        // The bar is horizontal. A blank white filler with weight 1 takes the left half, and the
        // button row, which has weight 1 through its own layout params, takes the right half with
        // the two buttons splitting it equally.
        mBottomLayout.addView(mBottomLeftLayout, LP_BottomLeft);
        mBottomLeftLayout.setBackgroundColor(nBackColor);
        LinearLayout.LayoutParams LP_BottomRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);

        LinearLayout mBtmLayout = new LinearLayout(context);
        mBtmLayout.setBackgroundColor(nBackColor);
        mBtmLayout.setOrientation(LinearLayout.HORIZONTAL);

        mBtmLayout.setLayoutParams(LP_BottomRight);
        LinearLayout.LayoutParams LP_BtmLeft = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
        LinearLayout.LayoutParams LP_BtmRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);

        TextView btmLeftTextView = new TextView(context);
        btmLeftTextView.setTextSize(myApp.GetTextSize(nSizeD3));
        btmLeftTextView.setText(szNegativeButton);
        btmLeftTextView.setGravity(Gravity.CENTER);
        btmLeftTextView.setTextColor(Color.rgb(157, 157, 157));
        btmLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For the write-storage and phone-state permissions, cancel closes the whole
                // Activity instead of the dialog. For any other permission, or none, it only
                // dismisses the dialog.
                if (szPermission != null)
                {
                    if( szPermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)||
                            szPermission.equals(Manifest.permission.READ_PHONE_STATE))
                    {
                        if (mActivity != null){
                            mActivity.finish();
                        }
                    }else{
                        if (szCurDialog != null)
                            szCurDialog.dismiss();
                    }
                }else{
                    if (szCurDialog != null)
                        szCurDialog.dismiss();
                }
            }
        });

        TextView okBtn = new TextView(context);
        okBtn.setTextSize(myApp.GetTextSize(nSizeD3));
        okBtn.setText(szPositiveButton);
        okBtn.setGravity(Gravity.CENTER);
        okBtn.setTextColor(Color.rgb(26, 173, 25));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转页面
                String packageURI = "com.android.settings.ManageApplications";
                if (mActivity != null){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.setClassName("com.android.settings", packageURI);
                    try {
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mBtmLayout.addView(btmLeftTextView, LP_BtmLeft);
        mBtmLayout.addView(okBtn, LP_BtmRight);

        mBottomLayout.addView(mBtmLayout);
        mLayout.addView(mBottomLayout);

        return mLayout;
    }


    /**
     * 得到当前应用的名称
     */
    public String getApplicationName() {
        // Reads the label of the Activity's package through PackageManager, so mActivity must be
        // set. checkTdxPerMission only calls this after confirming that.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = mActivity.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    mActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

}
