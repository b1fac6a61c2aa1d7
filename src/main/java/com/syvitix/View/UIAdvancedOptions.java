/*
 * Builds a settings page with a heading, a switch that turns uploading of run records on or off,
 * and a feedback row that is shown only while the switch is on. The switch state comes from the
 * LogLevel entry of syscfg.json: "4" means on, and toggling writes 4 or 0 back and shows or hides
 * the feedback row. Tapping the feedback row sends a message to the handler, and when item info is
 * set it carries a local web page path. tdxActivity checks the stored level again each time the
 * page becomes active.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxCheckBox;

public class UIAdvancedOptions extends UIViewBase {

    private tdxCheckBox mCheckLog;
    private RelativeLayout mLogLayout;

    public UIAdvancedOptions(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {

        // Any value other than exactly "4", including null or a missing entry, leaves the switch
        // off.
        String szLogLevel = myApp.GetRootView().GetLocalCfg("syscfg.json", "0", "Public", "LogLevel");
        boolean ischeck = false;
        if(szLogLevel!=null && szLogLevel.equals("4")){
            ischeck = true;
        }
        // Left inset in pixels: the configured edge value times the vertical rate, truncated. It
        // is reused as the heading's left margin, the name's left margin and the icon's right
        // margin.
        int nEdge = (int)(myApp.GetTdxSizeSetV2().GetSettingLeft2Edge("Edge") * myApp.GetVRate());
        LinearLayout layout = new LinearLayout(context);   //整体布局
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));    //设置背景颜色
        SetShowView(layout);

        LinearLayout.LayoutParams lp_lable = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                myApp.GetValueByVRate(45));
        lp_lable.leftMargin = nEdge;
        tdxTextView lableTV = new tdxTextView(context, 1);   //标签TextView
        lableTV.setText(myApp.ConvertJT2FT("高级选项"));
        lableTV.SetPadding(0,0,0,0);
        lableTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        lableTV.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("NoteTxtColor2"));  //设置字体颜色
        lableTV.setTextSize(myApp.GetFontSize1080(40));      //设置字体大小
        lableTV.setLayoutParams(lp_lable);
        layout.addView(lableTV);

        //第一项 - 上传系统日志记录 开关
        int nItemHeight = myApp.GetValueByVRate(
                myApp.GetTdxSizeSetV2().GetSettingEdge("Height"));

        // The switch row and the feedback row both use this configured item height scaled by the
        // vertical rate.
        LinearLayout.LayoutParams lp_switch
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                nItemHeight);

        mCheckLog = new tdxCheckBox(context, this);   //开关控件
        mCheckLog.SetText(myApp.ConvertJT2FT("上传系统运行记录"));
        if(ischeck){
            mCheckLog.SetChecked(true);
        }else{
            mCheckLog.SetChecked(false);
        }

        // mLogLayout is created below this point, but the listener only runs on a user toggle
        // after InitView has finished, so it is set by then.
        mCheckLog.SetOnTdxCheckedChangedListener(new tdxCheckBox.OnTdxCheckedChangedListener() {
            @Override
            public void OnCheckedChanged(View buttonview) {
                if(mCheckLog.isChecked()){
                    mLogLayout.setVisibility(View.VISIBLE);
                    // Stores the level as the number 4, which InitView and tdxActivity later read
                    // back and compare as a string.
                    myApp.GetRootView().SetLocalCfg("syscfg.json", "0", "Public", "LogLevel", 4);
                }else{
                    mLogLayout.setVisibility(View.GONE);
                    myApp.GetRootView().SetLocalCfg("syscfg.json", "0", "Public", "LogLevel", 0);
                }
            }
        });

        //第二项 - 反馈完善 信息提交
        //图标大小
        int nIcon = (int)(myApp.GetTdxSizeSetV2().GetSettingEdge("Icon2X")* myApp.GetHRate());
        LinearLayout.LayoutParams lp_item
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                nItemHeight);
        // Leaves one pixel between the switch row and this row.
        lp_item.topMargin = 1;

        mLogLayout = new RelativeLayout(context);
        mLogLayout.setBackgroundDrawable(myApp.getBkgDrawable(new ColorDrawable(myApp.GetTdxColorSetV2().GetSettingColor("BackColor1")),
                new ColorDrawable(myApp.GetTdxColorSetV2().GetSettingColor("BackColor1_sel"))));

        mLogLayout.setLayoutParams(lp_item);

        //名字
        RelativeLayout.LayoutParams lp_name
                = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(250),
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp_name.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_name.leftMargin = nEdge;

        RelativeLayout.LayoutParams lp_img
                = new RelativeLayout.LayoutParams(nIcon, nIcon);
        // The icon is square, sized from the Icon2X setting times the horizontal rate rather than
        // the vertical one, pinned to the right and centred vertically.
        lp_img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_img.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_img.rightMargin = nEdge;

        tdxTextView textView = new tdxTextView(context, 1);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setText(myApp.ConvertJT2FT("反馈完善信息"));
        textView.SetPadding(0,0,0,0);
        textView.setTextSize(myApp.GetFontSize1080(
                myApp.GetTdxSizeSetV2().GetSettingFontInfo("FontFunc")));
        textView.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));

        tdxImageButton imgButton = new tdxImageButton(mContext);
        imgButton.setBackgroundDrawable("img_hb", "img_hb");

        textView.setLayoutParams(lp_name);
        imgButton.setLayoutParams(lp_img);
        mLogLayout.addView(textView);
        mLogLayout.addView(imgButton);

        // The switch row is added first and the feedback row second, so the feedback row sits
        // directly below the switch.
        layout.addView(mCheckLog.GetShowView(), lp_switch);
        layout.addView(mLogLayout);

        // Hides the row on open when the stored level left the switch off.
        if(mCheckLog.isChecked()==false){
            mLogLayout.setVisibility(View.GONE);
        }

        //点击事件
        mLogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //消息机制
                Message msg = new Message();
                // The message codes and arguments are fixed values for whatever handles mHandler;
                // only the bundle changes between taps.
                msg.what = 1342177281; //发送窗口
                msg.arg1 = 829554688;
                msg.arg2 = 2;

                Bundle data = new Bundle();
                data.putString("tdxItemInfo", "Deafult");
                if(mTdxBaseItemInfo!=null) {
                    String szPath = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/"
                            + mTdxBaseItemInfo.mstrRunParam;
                    data.putString("webpage", szPath);
                }
                msg.setData(data);
                mHandler.sendMessage(msg);
            }
        });

        return layout;
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();

        // When the page becomes active again and the stored level is exactly "0", the switch and
        // row are turned off to match. TextUtils.equals returns false for null, so a missing entry
        // changes nothing, and a level turned on elsewhere is not reflected here. The null check
        // skips all of this before InitView has run.
        if(mCheckLog!=null &&
                TextUtils.equals(myApp.GetRootView().GetLocalCfg("syscfg.json", "0", "Public", "LogLevel"), "0")) {
            mCheckLog.SetChecked(false);
            mLogLayout.setVisibility(View.GONE);
        }
    }
}
