/*
 * Shows one item's tick list in a full-screen page built around a single UITickView. setBundleData
 * reads ZQCODE, ZQNAME and ZQSETCODE from the bundle's "zqinfo" JSON into fields, and InitView
 * hands those fields to the tick view once, when it creates it. setBundleData therefore has to run
 * before InitView, because later bundle data is never pushed to an existing tick view.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.View.UITickView;

import org.json.JSONException;
import org.json.JSONObject;

public class UIHqTickViewV2 extends UIViewBase {
    private String mszCode = "";
    private String mszName = "";
    private int mSetcode = 0;
    private UITickView mTickView = null;

    public UIHqTickViewV2(Context context) {
        super(context);
        mPhoneTobBarTxt = "详细分笔";
        mPhoneTopbarType = 23 ;
        mbUseZdyTitle = true ;

        // mTdxBaseItemInfo is looked up only when the frame object exists; otherwise it keeps the
        // value the base class gave it.
        if( myApp.GetTdxFrameV3() != null ) {
            mTdxBaseItemInfo = myApp.GetTdxFrameV3().FindHQItemInfoByID("HQPM") ;
        }
    }

    /**
     * @param ahandler 工作线程消息处理对象
     * @param context  视图上下文
     * @return View 返回页面创建后的段子view
     */
    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);

        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
        SetShowView( layout ) ;

        mTickView = new UITickView( context ) ;
        mTickView.SetFullTick(true) ;
        mTickView.SetHasTickTitle(false) ;
        mTickView.SetShowTickNum( 1000 ) ;
        mTickView.InitControl( 2, nNativeViewPtr, ahandler, context, this );
        mTickView.SetZqInfo( mSetcode, mszCode, mszName ) ;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( -1, -1 );
        layout.addView( mTickView.GetAddView(), lp ) ;

        return layout;
    }

    /**
     * @param data 需要传递的页面参数
     */
    @Override
    public void setBundleData( Bundle data ) {
        super.setBundleData( data ) ;
        if( data == null || data.isEmpty() ) {
            return ;
        }
        // A missing "zqinfo" key yields an empty string, which the JSONObject constructor rejects;
        // the JSONException is only printed and the three fields keep their earlier values.
        String szInfo = data.getString("zqinfo", "");
        try {
            JSONObject jsInfo = new JSONObject( szInfo ) ;
            mszCode = jsInfo.optString( "ZQCODE", "" ) ;
            mszName = jsInfo.optString( "ZQNAME", "" ) ;
            mSetcode = jsInfo.optInt( "ZQSETCODE", 0 ) ;

            // Top-bar text is name, a space, then code: name "Foo" and code "000001" give "Foo
            // 000001".
            mPhoneTobBarTxt = mszName + " " + mszCode ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
