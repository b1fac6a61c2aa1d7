/*
 * Builds a vertical page with a UIQdpkView on top, sized to 78.5% of the app height, and a
 * mobileQdmx below taking the rest; a click on the upper view hands its JSON string to the lower
 * view's SetBaseInfo. setBundleData stores ZQCODE, ZQNAME and ZQSETCODE, which InitView passes to
 * the upper view, so it must run first. Message 268488765 fills the shared mTdxGgxx with the
 * stored name plus Now, Qrsd and Zaf from the message, then redraws the top bar as a two-line
 * title.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UIQdpkView;
import com.syvitix.hqControl.mobileQdmx;

import org.json.JSONException;
import org.json.JSONObject;

public class UIQdViewLevel2 extends UIViewBase {
    private String mszCode = "";
    private String mszName = "";
    private int mSetcode = 0;
    private UIQdpkView mQdpkView = null;
    private mobileQdmx mQdmxView = null;
    private tdxGgxxUtil mTdxGgxx ;

    public UIQdViewLevel2(Context context) {
        super(context);
        mPhoneTobBarTxt = "千档详情";
        mPhoneTopbarType = 23 ;
        mbUseZdyTitle = true ;

        // Created here and never reset, so SetTopBarGgxx writes its fields without a null check.
        mTdxGgxx = new tdxGgxxUtil() ;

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

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation( LinearLayout.VERTICAL );
        layout.setBackgroundColor( myApp.GetTdxColorSetV2().GetLevel2( "BackColor" ) ) ;
        SetShowView( layout ) ;

        mQdpkView = new UIQdpkView(context);
        mQdpkView.InitControl( 2, nNativeViewPtr, ahandler, context, this );
        mQdpkView.SetZqInfo( mSetcode, mszCode, mszName ) ;
        // The listener is registered before mQdmxView is created just below; the null check inside
        // drops any click that arrives earlier.
        mQdpkView.SetOnPkClickListener(new UIQdpkView.OnPkClickListener() {
            @Override
            public void OnClickPk(String jsPkInfo) {
                if( mQdmxView != null ) {
                    mQdmxView.SetBaseInfo( jsPkInfo );
                }
            }
        });

        mQdmxView = new mobileQdmx( context ) ;
        mQdmxView.InitControl( 3, nNativeViewPtr, ahandler, context, this ) ;

        // 0.785 of GetHeight, truncated: a height of 1920 gives 1507.
        RelativeLayout.LayoutParams lp_tk = new RelativeLayout.LayoutParams( -1, (int) ( 0.785 * myApp.GetHeight() ) );
        RelativeLayout.LayoutParams lp_mx = new RelativeLayout.LayoutParams( -1, -1 );
        layout.addView( mQdpkView.GetAddView(), lp_tk ) ;
        layout.addView( mQdmxView, lp_mx ) ;

        return layout;
    }

    //刷新拦上面信息
    public int ResetUITopBar() {
        // Returns 0 without touching the bar when it is absent or no name has been stored; returns
        // 1 after setting the text.
        if (mTdxGgxx == null || mUITopBar == null || mTdxGgxx.mszZqmc == null) {
            return 0;
        }
        // Example: name "Foo", Now "10.50", Qrsd "x", Zaf "1.2%" give "Foo", a CR LF break, then
        // "gpxx:10.50 x 1.2%".
        String szTitle = String.format("%s\r\ngpxx:%s %s %s", mTdxGgxx.mszZqmc,
                mTdxGgxx.mszXj, mTdxGgxx.mszQrsd, mTdxGgxx.mszZaf);
        mUITopBar.SetToolBarText(szTitle);
        return 1;
    }

    private void SetTopBarGgxx( tdxParam param ) {
        if( param == null ) {
            return ;
        }
        String szJsonParam = param.getParamByNo( 1 ) ;
        try {
            // optString cannot throw, so only a malformed parameter-1 string fails; then none of
            // the four fields change, the error is swallowed, and ResetUITopBar still redraws the
            // previous values.
            JSONObject jsObj = new JSONObject( szJsonParam ) ;

            mTdxGgxx.mszZqmc = mszName ;
            mTdxGgxx.mszXj = jsObj.optString( "Now", "" ) ;
            mTdxGgxx.mszQrsd = jsObj.optString("Qrsd", "");
            mTdxGgxx.mszZaf = jsObj.optString("Zaf", "");
        }
        catch ( Exception e )
        {

        }

        ResetUITopBar() ;
    }

    /**
     * @param nMsgID   消息ID
     * @param param    消息数据指针
     * @param nCtrlPtr 消息句柄指针
     * @return >=0表示成功，否则消息处理失败
     */
    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        switch ( nMsgID ) {
            case 268488765 : {
                SetTopBarGgxx( param ) ;
                break;
            }
            default:
                break;
        }
        // The base class sees every message, including the one handled above.
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }

    @Override
    public void setBundleData( Bundle data ) {
        super.setBundleData( data ) ;
        if( data == null || data.isEmpty() ) {
            return ;
        }
        String szInfo = data.getString("zqinfo", "");
        try {
            JSONObject jsInfo = new JSONObject( szInfo ) ;
            mszCode = jsInfo.optString( "ZQCODE", "" ) ;
            mszName = jsInfo.optString( "ZQNAME", "" ) ;
            mSetcode = jsInfo.optInt( "ZQSETCODE", 0 ) ;

            // Initial title only; once a quote message arrives, ResetUITopBar replaces the bar
            // text with the two-line form.
            mPhoneTobBarTxt = mszName + " " + mszCode ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
