/*
 * Shows a warning page for a scanned link before leaving the app: a title, the link text, a Back
 * button and a Continue button, stacked vertically. setBundleData supplies the link under
 * ZXING_URL. Back calls DoBack, and Continue passes the link to openBrowser, which hands it to the
 * system through an ACTION_VIEW intent.
 */
package com.syvitix.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.javaControl.tdxTextView;

public class UIZxingWarnIng extends UIViewBase {
    private Handler mHandler                    = null;
    private LinearLayout mLayout                = null;
    
    private String mUrl                         = "";

    public UIZxingWarnIng(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler,context);
        mHandler = ahandler;
        if(mLayout == null){
        	mLayout = new LinearLayout(context);
        	mLayout.setOrientation(LinearLayout.VERTICAL);
        }
        
        SetShowView(mLayout);
        
        // Like every label on this page, the title goes through ConvertJT2FT before it is
        // displayed.
        String title = "您正在访问非" + myApp.getApplicationName() + "提供的内容:";
        
        LinearLayout.LayoutParams LP_title = new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, myApp.GetTopBarHeight());
        LP_title.topMargin = (int)(20*myApp.GetVRate());
        tdxTextView mTitle = new tdxTextView(context, 0);
        mTitle.setTextSize((float) (myApp.GetNormalSize() * 1.1));
        mTitle.setText(myApp.ConvertJT2FT(title));
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.BLACK);
        mLayout.addView(mTitle, LP_title);
        
        int szMargin = (int)(20*myApp.GetVRate());
        // Each of the rows below is one top-bar height tall, with a margin of 20 units scaled by
        // the vertical rate on every side.
        LinearLayout.LayoutParams LP_ZxingtxtLayout = new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, myApp.GetTopBarHeight());
        LP_ZxingtxtLayout.setMargins(szMargin, szMargin, szMargin, szMargin);
       
        tdxTextView mZxingTxt = new tdxTextView(context, 0);
        mZxingTxt.setTextSize((float) (myApp.GetNormalSize() * 0.7));
        // The link text is copied when InitView runs, so setBundleData must be called first for
        // the link to show. The Continue listener reads mUrl at click time, so it uses the latest
        // value either way.
        mZxingTxt.setText(myApp.ConvertJT2FT(mUrl));
        mZxingTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mZxingTxt.setTextColor(Color.BLACK);
        
        Drawable d = myApp.GetResDrawable("btn_dialog_full");
        mZxingTxt.setBackgroundDrawable(d);
        mLayout.addView(mZxingTxt, LP_ZxingtxtLayout);
        
        LinearLayout.LayoutParams LP_BackLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, myApp.GetTopBarHeight());
        LP_BackLayout.setMargins(szMargin, szMargin, szMargin, szMargin);
        tdxTextView mBackView = new tdxTextView(context, 0);
        mBackView.setTextSize(myApp.GetNormalSize());
        mBackView.setText(myApp.ConvertJT2FT("返回"));
        mBackView.setGravity(Gravity.CENTER);
        mBackView.setTextColor(Color.WHITE);
        mBackView.SetCommboxFlag(true);
        mBackView.setBackgroundColor(Color.rgb(153, 204, 255));
        
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myApp.DoBack();
            }
        });
        mLayout.addView(mBackView, LP_BackLayout);
        
        LinearLayout.LayoutParams LP_OkLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, myApp.GetTopBarHeight());
        LP_OkLayout.setMargins(szMargin, szMargin, szMargin, szMargin);
        tdxTextView mOkView = new tdxTextView(context, 0);
        mOkView.setTextSize(myApp.GetNormalSize());
        mOkView.setText(myApp.ConvertJT2FT("继续访问"));
        mOkView.setGravity(Gravity.CENTER);
        mOkView.setTextColor(Color.WHITE);
        mOkView.setBackgroundColor(Color.RED);
        mOkView.SetCommboxFlag(true);
        
        mOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(mUrl);
            }
        });
        mLayout.addView(mOkView, LP_OkLayout);
        
        mLayout.setBackgroundColor(Color.rgb(248, 248, 248));
        
        return mLayout;
    }

    private void openBrowser(String szUrl)
    {
        // A link is accepted if "http" appears anywhere in it, not only as a prefix, so both http
        // and https links pass. Null or any other text gets a toast and no intent.
        if(szUrl == null || !szUrl.contains("http")){
            myApp.ToastTs("内容无法识别,暂不支持");
        }else{
            Uri uri = Uri.parse(szUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // startActivity throws when no app can handle the intent; the catch turns that failure
            // into a toast instead of a crash.
            try {
                myApp.getMainActivity().startActivity(intent);
            }catch(Exception e){
                myApp.ToastTs("暂不支持打开此链接.");
            }
        }
    }
    
    @Override
    public void setBundleData(Bundle data){
        super.setBundleData(data);
        if(data != null){
            // getString yields null when the key is absent, and openBrowser then shows the
            // unrecognised-content toast for that null.
            mUrl = data.getString("ZXING_URL");
        }
    }
}
