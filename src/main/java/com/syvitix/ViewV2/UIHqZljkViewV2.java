/*
 * Builds a vertical page of three rows: a title text, a UIZdInfoView fixed at a quarter of the app
 * height, and a UIZljkView filling the rest. InitView binds both views to set 1 and code "880005".
 * Quote updates arrive through onNotify, which for message 268488765 parses the JSON in parameter
 * 1 and passes its N, A and M values to the UIZdInfoView, then forwards every message to the base
 * class. The bundle goes only to the base class, so the bound code never changes.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UIZdInfoView;
import com.syvitix.View.UIZljkView;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class UIHqZljkViewV2 extends UIViewBase {
    /*********************** 成员变量定义 *********************/
    //标题控件
    private tdxZdyTextView mTitleText = null ;
    private UIZljkView mZljkView = null ;
    private UIZdInfoView mZdInfoView = null ;

    /*********************** 成员变量定义 End *****************/

    public UIHqZljkViewV2(Context context) {
        super(context);
        mPhoneTobBarTxt = "主力监控";
        mPhoneTopbarType = 23 ;
        mbUseZdyTitle = true ;
    }

    /**
     * @param ahandler 工作线程消息处理对象
     * @param context  视图上下文
     * @return View 返回页面创建后的View
     */
    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor( myApp.GetTdxColorSetV2().GetLevel2( "BackColor" ) ) ;
        SetShowView( layout ) ;

        // Title row is 32 units scaled by GetValueByVRate, full width, with a 1 px top margin.
        RelativeLayout.LayoutParams lp_top = new RelativeLayout.LayoutParams( -1, myApp.GetValueByVRate(32) ) ;
        lp_top.setMargins( 0,1, 0, 0 ) ;
        mTitleText = new tdxZdyTextView(mContext);
        mTitleText.SetPadding( myApp.GetValueByVRate(10), 0 ) ;
        mTitleText.setBackgroundColor(myApp.GetTdxColorSetV2().GetDPJL("TitleBackColor"));
        mTitleText.setTextColor( myApp.GetTdxColorSetV2().GetDPJL( "TitleTxtColor" ) ) ;
        mTitleText.setText( "涨跌家数" );
        mTitleText.setTextSize( myApp.GetFontSize1080_ASCII( 32 ) ) ;
        mTitleText.setTextAlign( 257 ) ;

        mZdInfoView = new UIZdInfoView(context) ;
        // Both child controls share nNativeViewPtr, the handler and this page as owner, but get
        // different first arguments, 1 and 2.
        mZdInfoView.InitControl( 1, nNativeViewPtr, ahandler, context, this ) ;
        mZdInfoView.SetZqInfo( 1, "880005", "涨跌家数" );

        mZljkView = new UIZljkView( context ) ;
        mZljkView.InitControl( 2, nNativeViewPtr, ahandler, context, this ) ;
        mZljkView.SetZqInfo( 1, "880005", "涨跌家数" );

        // Quarter of GetHeight, truncated to int: a height of 1920 gives 480.
        LinearLayout.LayoutParams lp_zd = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, (int)(0.25 * myApp.GetHeight()) );
        // Added last, this MATCH_PARENT row takes the space left below the title and the
        // quarter-height row.
        LinearLayout.LayoutParams lp_zljk = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
        layout.addView( mTitleText, lp_top ) ;
        layout.addView( mZdInfoView, lp_zd ) ;
        layout.addView( mZljkView.GetAddView(), lp_zljk ) ;

        return layout;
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
            case 268488765 :
                SetHqInfo(param);
                break;
            default:
                break;
        }
        // super.onNotify runs for every message, handled or not, and its result is what this
        // method returns.
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }

    //解析行情数据并刷新涨跌家数视图
    private void SetHqInfo( tdxParam param )
    {
        String szJsonParam = param.getParamByNo( 1 ) ;
        try{
            JSONObject jsObj = new JSONObject( szJsonParam ) ;
            // Missing keys default to 0; the call passes now, average, max, which is not the key
            // order N, M, A.
            int nNow = jsObj.optInt( "N", 0 ) ;
            int nMax = jsObj.optInt( "M", 0 ) ;
            int nAverage = jsObj.optInt( "A", 0 ) ;
            // Guards against a message arriving before InitView has created the view.
            if( mZdInfoView != null ) {
                mZdInfoView.SetHqInfo( nNow, nAverage, nMax ) ;
            }
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }

    @Override
    public void setBundleData( Bundle data ) {
        // Nothing from the bundle is read here, so the views stay on the code fixed in InitView.
        super.setBundleData( data ) ;
    }
}
