/*
 * Hosts a local HTML editor page in a tdxWebView and acts as its native bridge. GetWebUrl picks
 * gsedit.html when mModeStyle is ZB_GSEDIT and indexedit.html otherwise. The page calls TdxWebCall
 * with a JSON "zbFunc" command, which either answers at once through SetWebInfo or hands the
 * request, with the page's function name, callback and page ID packed as JSON, to V2SetZbInfo.
 * Replies that come back through onNotify are routed to the page by SetZbLx and WebBackInfo, and
 * close messages end the dialog. ShowDialog wraps the page with a top bar in a full-screen Dialog.
 */
package com.syvitix.ViewV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.DialogViewV2.V2SetZbInfo;
import com.syvitix.DialogViewV2.V2TopCtrl;

import org.json.JSONObject;

public class UIZbEditWebViewV2 extends UIViewBase{
    /**
     * Intermediate marker used by WebReplace; any literal "<br />" already in the input is
     * converted too.
     */
    public static final String 	WEB_BR 		= 	"<br />" ;
    /**
     * Only ZB_GSEDIT is tested for explicitly; every other mode value takes the ZB_PARAM paths for
     * URL, top-bar label and getZbInfo.
     */
    public static final int ZB_PARAM = 1 ;
    public static final int ZB_GSEDIT = 2 ;

    private tdxWebView mTdxWebView = null ;
    private Dialog mDialog = null ;
    private int mModeStyle = ZB_PARAM ;
    private String mSzAcCode = "" ;
    private String mEditZbInfo = "" ;
    /**
     * Holds only 1 or 2; sent to the page in the getZbInfo reply only when no code is set.
     */
    private int mDrawMode = 2 ;
    private OnWebCloseListener mOnWebCloseListener ;

    /**
     * Created in the constructor but initialized in InitView, so bridge calls only work after the
     * view is built.
     */
    private V2SetZbInfo mSetZbInfo = null ;

    public UIZbEditWebViewV2( Context context ) {
        super(context);
        mPhoneTobBarTxt = "指标编辑" ;
        mPhoneTopbarType = 23 ;
        mDrawMode = 2 ;

        mSetZbInfo = new V2SetZbInfo( context ) ;
    }

    /**
     * Any value other than 1, such as 0 or 3, becomes 2.
     */
    public void SetDrawMode( int nDrawMode )
    {
        if( nDrawMode == 1 )
        {
            mDrawMode = 1 ;
        }
        else
        {
            mDrawMode = 2 ;
        }
    }

    /**
     * Must be called before InitView or ShowDialog, since the URL and top-bar label are chosen
     * from mModeStyle when the view is built.
     */
    public void SetModeStyle( int nModeStyle, String szAcCode )
    {
        mModeStyle = nModeStyle ;
        mSzAcCode = szAcCode ;
    }

    /**
     * A null argument is ignored and the previous text kept.
     */
    public void SetEditZbInfo( String szInfo ){
        if( szInfo != null ) {
            mEditZbInfo = szInfo ;
        }
    }

    /**
     * Both URLs point into webApp/app/mainhtml/tdxgsedit under the user data path; only the HTML
     * file name differs.
     */
    private String GetWebUrl()
    {
        String szUrl = "" ;
        if( mModeStyle == ZB_GSEDIT )
        {
            szUrl = "file:///" + myApp.GetUserDataPath() + "webApp/app/mainhtml/tdxgsedit/gsedit.html" ;
        }
        else
        {
            szUrl = "file:///" + myApp.GetUserDataPath() + "webApp/app/mainhtml/tdxgsedit/indexedit.html" ;
        }
        return szUrl ;
    }

    /**
     * 初始化 成员变量 view等资源
     *
     * @param ahandler 工作线程消息处理对象
     * @param context  视图上下文
     * @return View 返回页面创建后的View
     */
    @Override
    public View InitView( Handler ahandler, Context context ) {
        super.InitView(ahandler, context);
        // mSetZbInfo is initialized before the web view is created and loaded, so it is ready for
        // the page's first bridge call.
        mSetZbInfo.InitControl( 0, nNativeViewPtr, mHandler, context, this ) ;

        LinearLayout layout = new LinearLayout( context );
        SetShowView( layout ) ;

        mTdxWebView= new tdxWebView( mHandler, context, this, nNativeViewPtr, 0);
        mTdxWebView.loadUrl( GetWebUrl() );

        // Web area height is the app height minus the top bar: 1920 with a 144 top bar gives 1776.
        LinearLayout.LayoutParams Lp_web = new LinearLayout.LayoutParams( -1, myApp.GetHeight() - myApp.GetTopBarHeight( ) );
        layout.addView(mTdxWebView.GetShowView(),Lp_web);
        return layout;
    }

    /**
     * @param data 需要传递的页面参数
     */
    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
    }

    /**
     * @param nMsgID   消息ID
     * @param param    消息数据指针
     * @param nCtrlPtr 消息句柄指针
     * @return >=0表示成功，否则消息处理失败
     */
    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        // Codes 2, 5, 8 and 16 deliver replies to the page; 6, 7 and 9 close the dialog; other
        // codes are ignored.
        switch (nMsgID) {
            case 2:
                SetZbLx( param ) ;
                break;
            case 5:
            case 8:
            case 16: {
                WebBackInfo( param ) ;
                break;
            }
            case 6:
            case 7:
            case 9:
                CloseDialog() ;
                break ;
        }
        // Returns 0 for every message and, unlike the other pages, does not call super.onNotify.
        return 0;
    }

    //把指标类型信息回传给网页
    public void SetZbLx( tdxParam param )
    {
        // Parameter 0 is JSON with zbLx, nDrawMode and a "back" object holding the page's callback
        // triple; parameter 1 is passed on unparsed.
        String szInfo = param.getParamByNo( 0 ) ;
        String szJsArr = param.getParamByNo( 1 ) ;
        try{
            JSONObject jsObjInfo = new JSONObject( szInfo ) ;
            int nLx = jsObjInfo.optInt( "zbLx", -1 ) ;
            int nDrawMode = jsObjInfo.optInt( "nDrawMode", 2 ) ;
            // A missing "back" defaults to an empty object, so the three callback fields become
            // empty strings.
            String szBack = jsObjInfo.optString( "back", "{}" ) ;
            JSONObject jsObjBack = new JSONObject( szBack ) ;
            String tdxFuncName = jsObjBack.optString("tdxFuncName", "");
            String tdxCallBack = jsObjBack.optString( "tdxCallBack", "" ) ;
            String tdxPageID = jsObjBack.optString( "tdxPageID", "" ) ;

            JSONObject jsObjToWeb = new JSONObject() ;
            jsObjToWeb.put( "zbLx", nLx ) ;
            // Added as a string value, so the page receives zbArr as a JSON string that it must
            // parse itself.
            jsObjToWeb.put( "zbArr", szJsArr ) ;
            jsObjToWeb.put( "nDrawMode", nDrawMode ) ;
            SetWebInfo( tdxFuncName, jsObjToWeb.toString(), tdxCallBack, tdxPageID ) ;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Parameter 0 is expected to hold the same tdxFuncName/tdxCallBack/tdxPageID object that
     * TdxWebCall packs into jsBack; parameter 1 goes to the page unchanged, and any parse error
     * drops the reply silently.
     */
    public void WebBackInfo(tdxParam param)
    {
        String szBack = param.getParamByNo(0) ;
        String szJsonParam = param.getParamByNo(1) ;

        try {
            JSONObject jsObj = new JSONObject( szBack );

            String tdxFuncName = jsObj.optString("tdxFuncName", "");
            String tdxCallBack = jsObj.optString("tdxCallBack", "");
            String tdxPageID = jsObj.optString("tdxPageID", "");


            SetWebInfo( tdxFuncName, szJsonParam, tdxCallBack, tdxPageID ) ;
        }
        catch ( Exception e )
        {

        }
    }

    /**
     * Each escape sequence, written as backslash plus r, n or t, first becomes WEB_BR, then every
     * WEB_BR becomes two backslashes and n. Double-backslash forms are replaced before single ones
     * so no stray backslash is left. Example: a, backslash, t, b becomes "a<br />b" and then a,
     * two backslashes, n, b; tabs turn into line breaks too.
     */
    public String WebReplace( String szSrc )
    {
        String szDest = new String( szSrc ) ;
        //回车符
        szDest = szDest.replace( "\\\\r", WEB_BR ) ;
        szDest = szDest.replace( "\\r", WEB_BR ) ;
        //换行符
        szDest = szDest.replace( "\\\\n", WEB_BR ) ;
        szDest = szDest.replace( "\\n", WEB_BR ) ;
        //TAB
        szDest = szDest.replace( "\\\\t", WEB_BR ) ;
        szDest = szDest.replace( "\\t", WEB_BR ) ;
        //统一转成转义换行
        szDest = szDest.replace( WEB_BR, "\\\\n" ) ;
        return szDest ;
    }

    @Override
    public void TdxWebCall( String tdxFuncName, String tdxFuncParam, String tdxCallBack, String tdxPageID )
    {
        try{
            // A missing or unknown zbFunc falls through every branch with no reply; any exception,
            // including malformed JSON, is swallowed.
            JSONObject jsObj = new JSONObject( tdxFuncParam ) ;
            String zbFunc = jsObj.optString( "zbFunc", "" ) ;
            if( zbFunc != null ) {
                if( zbFunc.contentEquals( "getZbInfo" ) )
                {
                    // Formula mode answers at once with the text given by SetEditZbInfo; parameter
                    // mode loads data for mSzAcCode first and then reads it as JSON.
                    if( mModeStyle == ZB_GSEDIT )
                    {
                        SetWebInfo( tdxFuncName, mEditZbInfo, tdxCallBack, tdxPageID );
                    }
                    else
                    {
                        mSetZbInfo.GetZbInfo( mSzAcCode );
                        JSONObject jsObjZbInfo = mSetZbInfo.GetJsZbInfo() ;
                        // An empty code marks a new entry, and only then is mDrawMode added to the
                        // reply.
                        if( mSzAcCode == null || mSzAcCode.length() < 1 ) {
                            jsObjZbInfo.put("nDrawMode", mDrawMode);
                        }
                        SetWebInfo( tdxFuncName, jsObjZbInfo.toString(), tdxCallBack, tdxPageID ) ;
                    }
                }
                else if( zbFunc.contentEquals( "compileZb" ) )
                {
                    String zbInfo = jsObj.optString( "zbInfo", "" ) ;
                    // Callback triple is packed so V2SetZbInfo can carry it along; no reply is
                    // sent from this branch.
                    JSONObject jsBack = new JSONObject( ) ;
                    jsBack.put( "tdxFuncName", tdxFuncName ) ;
                    jsBack.put( "tdxCallBack", tdxCallBack ) ;
                    jsBack.put( "tdxPageID", tdxPageID ) ;

                    mSetZbInfo.CompileZb( zbInfo, jsBack.toString() ) ;
                }
                else if( zbFunc.contentEquals( "explainZb" ) )
                {
                    String zbInfo = jsObj.optString( "zbInfo", "" ) ;
                    JSONObject jsBack = new JSONObject( ) ;
                    jsBack.put( "tdxFuncName", tdxFuncName ) ;
                    jsBack.put( "tdxCallBack", tdxCallBack ) ;
                    jsBack.put( "tdxPageID", tdxPageID ) ;

                    mSetZbInfo.ExplainZb( zbInfo, jsBack.toString() ) ;
                }
                else if( zbFunc.contentEquals( "saveZb" ) )
                {
                    // saveZb and changeZb hand the text to V2SetZbInfo and send nothing back to
                    // the page.
                    String zbInfo = jsObj.optString( "zbInfo", "" ) ;
                    mSetZbInfo.AddUserZb( zbInfo ) ;
                }
                else if( zbFunc.contentEquals( "changeZb" ) )
                {
                    String zbInfo = jsObj.optString( "zbInfo", "" ) ;
                    mSetZbInfo.ChangeZb( zbInfo ) ;
                }
                else if( zbFunc.contentEquals( "checkAcCode" ) )
                {
                    String szAcCode = jsObj.optString( "acCode", "" ) ;
                    JSONObject jsBack = new JSONObject( ) ;
                    jsBack.put( "tdxFuncName", tdxFuncName ) ;
                    jsBack.put( "tdxCallBack", tdxCallBack ) ;
                    jsBack.put( "tdxPageID", tdxPageID ) ;
                    mSetZbInfo.CheckAcCode( szAcCode, jsBack.toString() ) ;
                }
                else if( zbFunc.contentEquals( "setParam" ) )
                {
                    String zbInfo = jsObj.optString( "zbInfo", "" ) ;
                    // Opens a second instance of this page in ZB_GSEDIT mode with the given text
                    // in its own dialog. Its close listener calls this instance's CloseDialog, so
                    // a CloseDialog on the child also dismisses this dialog and notifies this
                    // listener; dismissing the child any other way only runs its ExitView.
                    UIZbEditWebViewV2 zbEditWebViewV2 = new UIZbEditWebViewV2( mContext ) ;
                    zbEditWebViewV2.SetModeStyle( ZB_GSEDIT, "" ) ;
                    zbEditWebViewV2.SetEditZbInfo( zbInfo ) ;
                    zbEditWebViewV2.ShowDialog();
                    zbEditWebViewV2.SetOnWebCloseListener(new OnWebCloseListener() {
                        @Override
                        public void OnClose() {
                            CloseDialog() ;
                        }
                    });
                }
                else if( zbFunc.contentEquals( "getZbLxArr" ) )
                {
                    // Defaults match those used by SetZbLx: -1 for the type and 2 for draw mode.
                    int nZbLx = jsObj.optInt( "zbLx", -1 ) ;
                    int nDrawMode = jsObj.optInt( "nDrawMode", 2 ) ;

                    JSONObject jsBack = new JSONObject( ) ;
                    jsBack.put( "tdxFuncName", tdxFuncName ) ;
                    jsBack.put( "tdxCallBack", tdxCallBack ) ;
                    jsBack.put( "tdxPageID", tdxPageID ) ;
                    mSetZbInfo.GetZbLxByIndex( nZbLx, nDrawMode, jsBack.toString() ) ;
                }
            }
        }
        catch ( Exception e )
        {

        }
    }

    public void SetWebInfo( String tdxFuncName, String tdxFuncParam, String tdxCallBack, String tdxPageID )
    {
        // For a page ID containing "_UrlEncode", the parameter is URL-encoded twice when both
        // target and running SDK are KitKat or later, and once otherwise.
        if( tdxPageID.contains( "_UrlEncode" ) )
        {
            int targetSdkVersion = mContext.getApplicationInfo().targetSdkVersion;
            //可直接调用Kitkat也就是大于
            //4.4
            if( targetSdkVersion >= android.os.Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
            {
                tdxFuncParam = tdxWebViewCtroller.toURLEncoded( tdxWebViewCtroller.toURLEncoded( tdxFuncParam ) );
            }
            else
            {
                tdxFuncParam = tdxWebViewCtroller.toURLEncoded( tdxFuncParam );
            }
        }
        // Example: callback "cb", page "p", function "f", parameter "x" give
        // "javascript:cb('p','f',0,'x')". mTdxWebView must already exist, so InitView has to have
        // run.
        String szJsFunc = "javascript:" + tdxCallBack + "('" + tdxPageID +  "','" + tdxFuncName + "',0,'" + tdxFuncParam + "')" ;
        mTdxWebView.loadUrl(szJsFunc);
    }

    /**
     * 行情刷新
     */
    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        // Skips the refresh when the web view has not been created yet.
        if( mTdxWebView != null ) mTdxWebView.Refresh() ;
    }

    /**
     * 退出页面
     */
    @Override
    public void ExitView( )
    {
        // Also reached from the dialog's dismiss listener, whatever closed the dialog.
        super.ExitView( ) ;
    }

    //创建带顶部栏的对话框内容
    public View GetInitView()
    {
        LinearLayout layout = new LinearLayout( mContext ) ;
        layout.setOrientation( LinearLayout.VERTICAL ) ;

        V2TopCtrl topCtrl = new V2TopCtrl( mContext ) ;
        topCtrl.SetText( "指标编辑" ) ;
        // The right-hand "公式" button is labelled only in ZB_PARAM mode.
        if( mModeStyle == ZB_PARAM ) {
            topCtrl.SetRightText("公式");
            topCtrl.SetRightImageText("img_edit");
        }
        topCtrl.SetOnTopCtrlListener(new V2TopCtrl.OnTopCtrlListener() {
            @Override
            public void OnLeftClick() {
                if( mDialog != null ) {
                    // Dismissing triggers ExitView through the dismiss listener but does not
                    // notify mOnWebCloseListener.
                    mDialog.dismiss();
                }
            }

            @Override
            public void OnTextClick() {

            }

            @Override
            public void OnRightClick() {
                if( mModeStyle != ZB_GSEDIT )
                {
                    // Calls the page's setParam function with an empty parameter; page ID "0" has
                    // no "_UrlEncode", so nothing is encoded.
                    SetWebInfo( "tdxBjzb", "", "setParam", "0" );
                }
            }

            @Override
            public void OnClick() {

            }
        });

        LinearLayout.LayoutParams LP_top = new LinearLayout.LayoutParams( -1, myApp.GetTopBarHeight() ) ;
        LinearLayout.LayoutParams LP_web = new LinearLayout.LayoutParams( -1, -1 ) ;
        layout.addView( topCtrl.GetShowView(), LP_top ) ;
        layout.addView( InitView(mHandler, mContext), LP_web ) ;
        return layout ;
    }

    public void ShowDialog()
    {
        // Full-screen dialog using the platform Theme; mDialog is replaced on every call.
        mDialog = new Dialog( mContext, android.R.style.Theme ) ;
        mDialog.requestWindowFeature( Window.FEATURE_NO_TITLE ) ;
        mDialog.setContentView( GetInitView( ) );
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss( DialogInterface dialog ) {
                ExitView() ;
            }
        });

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Alpha 1.0 keeps the dialog window fully opaque.
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }

    /**
     * The listener is notified even when no dialog was ever shown.
     */
    public void CloseDialog()
    {
        if( mDialog != null )
        {
            mDialog.dismiss() ;
        }
        //通知关闭监听
        if( mOnWebCloseListener != null )
        {
            mOnWebCloseListener.OnClose();
        }
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    public void SetOnWebCloseListener( OnWebCloseListener l )
    {
        mOnWebCloseListener = l ;
    }

    public interface OnWebCloseListener
    {
        void OnClose() ;
    }
}
