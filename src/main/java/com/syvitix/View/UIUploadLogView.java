/*
 * Shows a web page above a bar with a submit button, and on confirmed submit uploads the app's
 * taapi.log as a zip archive. InitView loads whatever URL setBundleData stored in mszUrl, so that
 * URL must be set before the view is built. Submitting clears old archives, zips the log under a
 * name built from account id, phone and timestamp, sends an upload request and shows a progress
 * dialog with a 15 second timeout. OnTaapiServiceRec deletes the archive. On a successful upload
 * it also deletes the log and posts MSG_SUCCESS to mLoadHandler, which asks whether to turn
 * logging off. onNotify writes LogLevel 0 when that dialog is confirmed.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControl.tdxTextView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UIUploadLogView extends UIViewBase {
    /**
     * The DIALOG_ ids are passed to tdxMessageBox, and DIALOG_SUBMIT_OK is matched again in
     * onNotify. The MSG_ ids are the message codes handled by mLoadHandler.
     */
    private static final int DIALOG_SUBMIT = 16;
    private static final int DIALOG_SUBMIT_OK = 18;
    private static final int MSG_SUCCESS = 19;
    private static final int MSG_DISMISSDIALOG = 20; // 关闭进度条超时
    private WebView mWebDeclaration;
    private tdxLoadingDialog mProgressDlg;
    private String mStrTaapiLogPath = "";
    private String szTdxId = "";
    private String szPhone = "";
    /**
     * Set on each submit and read back when the upload answer arrives, so the same archive can be
     * deleted.
     */
    private String mszZipPath = "";
    private String mszUrl = "";

    public UIUploadLogView(Context context) {
        super(context);
        mbUseZdyTitle = true;
        mPhoneTobBarTxt = myApp.ConvertJT2FT("反馈完善");
        // If the manager or account info is null, both szTdxId and szPhone stay "". The bind phone
        // is used only when the account info exists but has an empty phone.
        if (myApp.GetMsgServiceManager() != null && myApp.GetMsgServiceManager().GetYhtZhInfo() != null) {
            szTdxId = myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId;
            szPhone = myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone;
            if (TextUtils.isEmpty(szPhone)) {
                szPhone = myApp.GetTdxProcessJy().GetBindPhone();
            }
        }
    }

    @Override
    public View InitView(Handler ahandler, final Context context) {
        LinearLayout.LayoutParams LiParams0;
        LinearLayout Layout = new LinearLayout(context);
        Layout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(Layout);

        // 网页
        LiParams0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
        // Weights 6 and 1 split the height between the web page and the submit bar in a 6:1 ratio.
        LiParams0.weight = 6f;
        int backColor = myApp.GetTdxColorSetV2().GetSettingColor("BackColor");
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(backColor);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFadingEdgeLength(0);// 去掉滚动条渐变效果
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        mWebDeclaration = new WebView(context);
        // Loads mszUrl as it is at this moment, which is "" unless setBundleData ran first.
        mWebDeclaration.loadUrl(mszUrl);
        scrollView.addView(mWebDeclaration, params);

        // 提交布局
        LinearLayout.LayoutParams LiParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                0);
        LiParams1.weight = 1f;
        LinearLayout submitLayout = new LinearLayout(context);
        submitLayout.setOrientation(LinearLayout.HORIZONTAL);
        submitLayout.setBackgroundColor(backColor);
        // 提示文字textview
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.CENTER_VERTICAL;
        params1.leftMargin = myApp.GetValueByVRate(10);
        // 问题图片img
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(myApp.GetValueByVRate(15),
                myApp.GetValueByVRate(15));
        params3.gravity = Gravity.CENTER_VERTICAL;
        params3.leftMargin = myApp.GetValueByVRate(30);
        // 提交button
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(myApp.GetValueByVRate(100),
                myApp.GetValueByVRate(50));
        params5.gravity = Gravity.CENTER_VERTICAL;
        params5.leftMargin = myApp.GetValueByVRate(40);

        // 问题图片img
        ImageView dotImg = new ImageView(context);
        dotImg.setImageDrawable(myApp.GetResDrawable("img_fk_dot"));
        // 提示文字textview
        tdxTextView theText = new tdxTextView(context, 1);
        theText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        theText.setText(myApp.ConvertJT2FT("请程序员协助解决问题？"));
        theText.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
        theText.setTextSize(myApp.GetFontSize1080(50));
        // 提交button
        tdxTextView button = new tdxTextView(context, 1);
        button.SetCommboxFlag(true);
        button.setTextSize(myApp.GetFontSize1080(50));
        button.setText(myApp.ConvertJT2FT("提交"));
        button.setTextColor(Color.WHITE);
        button.setBackgroundDrawable(myApp.GetResDrawable("img_fk_btn"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUploadLogView.this.tdxMessageBox(DIALOG_SUBMIT, "提示", "确认提交？", "确定",
                        "取消", new UIDialogBase.tdxDialogClickListener() {
                            @Override
                            public void OnClickBtn(int nBtnId) {
                                if (nBtnId != 1) {
                                    return;
                                }
                                // mProgressDlg is created further down in InitView, before any
                                // click can reach here. Only button id 1 goes on to submit.
                                if (mProgressDlg != null) {
                                    mProgressDlg.setCanceledOnTouchOutside(true);
                                    submitTaapiLog();
                                }
                            }
                        });
            }
        });
        submitLayout.addView(dotImg, params3);
        submitLayout.addView(theText, params1);
        submitLayout.addView(button, params5);

        mProgressDlg = new tdxLoadingDialog(context, "Uploading");

        Layout.addView(scrollView, LiParams0);
        Layout.addView(submitLayout, LiParams1);

        // Shown each time the view is built, before the user submits anything.
        tdxMessageBox(myApp.ConvertJT2FT("请注意，该方式下记录的信息比较详细，记录文件会较大。使用完毕后需要用户关闭开关。开关关闭后，系统自动清除之前记录的文件"));

        return Layout;
    }

    private void submitTaapiLog() {
        // For a package p this gives "/sdcard/Android/p/Log", and the log is read from
        // "/sdcard/Android/p/Log/taapi.log".
        mStrTaapiLogPath = "/sdcard/Android/" + mContext.getPackageName()
                + "/Log";
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String time = formatter.format(new Date());
        String szNewName;
        // Empty parts are left out together with their underscore. With id "u1" and an empty phone
        // the name is "u1_<time>.zip"; with both empty it is "<time>.zip".
        if (TextUtils.isEmpty(szPhone) && TextUtils.isEmpty(szTdxId)) {
            szNewName = time + ".zip";
        } else if (TextUtils.isEmpty(szPhone)) {
            szNewName = szTdxId + "_" + time + ".zip";
        } else if (TextUtils.isEmpty(szTdxId)) {
            szNewName = szPhone + "_" + time + ".zip";
        } else {
            szNewName = szTdxId + "_" + szPhone + "_" + time + ".zip";
        }
        mszZipPath = mStrTaapiLogPath + File.separator + szNewName;

        // 删除目标文件夹下以.zip结尾的文件
        final File file = new File(mStrTaapiLogPath);
        final File[] listFile = file.listFiles();
        if (listFile != null) {
            for (File f : listFile) {
                if (f.getName().endsWith(".zip")) {
                    f.delete();
                }
            }
        }
        // 压缩文件.zip
        long zipSuccess = myApp.GetTdxFileOp().fileToZip(mStrTaapiLogPath + "/taapi.log", mszZipPath);
        if (zipSuccess == -1) {
            Toast.makeText(mContext, "没有日志文件", Toast.LENGTH_SHORT).show();
        } else {
            // 调用上传协议
            myApp.GetRootView().SendUploadReq("AppLog\\taapi\\" + time + "\\" + szNewName, mszZipPath, this, this);
            mProgressDlg.show();
            // Only hides the progress dialog after 15000 ms. It does not stop the upload, whose
            // answer still arrives in OnTaapiServiceRec.
            mLoadHandler.sendEmptyMessageDelayed(MSG_DISMISSDIALOG, 15000);// 15秒钟超时
        }
    }

    @Override
    public void OnTaapiServiceRec(int nErrFlag, String szTaapiServiceName, String szSendJsonParam, String szAnsCont, Object objServiceInfo) {
        // The archive is deleted on every answer, success or failure, so a retry zips the log
        // again.
        mProgressDlg.dismiss();
        File file = new File(mszZipPath);
        if (file.exists()) {
            file.delete();
        }
        if (nErrFlag == 0) {// 协议响应成功
            if (szTaapiServiceName.equals("tdx_tfsUpLoadEx")) {
                try {
                    // optString with a "" default never returns null, so the later check is really
                    // for an empty SendMark.
                    String szSendMark = new JSONObject(szSendJsonParam).optString("SendMark", "");
                    String szPath = new JSONObject(szSendJsonParam).optString("FilePath", "");
                    // The log is deleted only when the sent parameters carried a non-empty
                    // SendMark. Otherwise it stays for the next submit.
                    if (szSendMark != null && !szSendMark.isEmpty()) {
                        // 删除taapi.log文件
                        File file1 = new File(mStrTaapiLogPath + "/taapi.log");
                        if (file1.exists()) {
                            file1.delete();
                        }
                        // Goes through mLoadHandler so the follow-up dialog is shown from that
                        // handler's thread.
                        mLoadHandler.obtainMessage(MSG_SUCCESS).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {// 协议响应失败
            Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that constructs
     * this view.
     */
    private Handler mLoadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    UIUploadLogView.this.tdxMessageBox(DIALOG_SUBMIT_OK, "提示", myApp.ConvertJT2FT("记录上传成功，是否关闭运行记录开关？（建议关闭）"), "关闭", "不关闭", new UIDialogBase.tdxDialogClickListener() {
                        @Override
                        public void OnClickBtn(int nBtnId) {
                            // Button id 1 leaves the view. Any other button keeps it open.
                            if(nBtnId == 1){
                                ExitByGoBack();
                            }

                        }
                    });
                    break;
                case MSG_DISMISSDIALOG:
                    if (mProgressDlg != null) {
                        if (mProgressDlg.isShowing()) {
                            mProgressDlg.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        switch (nMsgID) {
            case 1342177283:
                if(param != null){
                    // Parameter 0 is the dialog id and parameter 1 the button flag.
                    // Integer.valueOf throws NumberFormatException if either is not numeric.
                    int DialogId = Integer.valueOf(param.getParamByNo(0));
                    int DoFlag = Integer.valueOf(param.getParamByNo(1));
                    if (DoFlag == 1 ){
                        switch (DialogId) {
                            case DIALOG_SUBMIT_OK:
                                // Confirming DIALOG_SUBMIT_OK sets the Public LogLevel entry in
                                // syscfg.json to 0.
                                myApp.GetRootView().SetLocalCfg("syscfg.json","0","Public","LogLevel",0);
                        }
                    }
                }
                break;
        }
        // Every message, handled here or not, is still passed on to the base class.
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }
    @Override
    public void setBundleData(Bundle bundle){
        super.setBundleData(bundle);
        //得到网址
        mszUrl = bundle.getString("webpage","");
    }
}
