/*
 * Plugs the trading screens and trading-session services into the host app through the
 * tdxModuleInterface hooks. tdxModuleInit binds numeric view type ids to view classes in
 * UIViewManage, maps main-bar function keys to those ids through tdxFrameCfg, then calls
 * tdxJyInfo.initTdxJyInfoMan. QueryModuleInfo answers string-keyed queries and SetModuleActions
 * runs string-keyed actions, both reading and changing session state through
 * tdxJyInfo.mTdxJyInfoMan and returning "#NoProcess#" for keys they don't handle. Asynchronous
 * results from popups, requests and dialogs go back through the tdxActionResultListener passed to
 * SetModuleActions. The class also listens for trading-login results, quitting failed sessions and
 * reopening login for the current one, and tdxModuleInit must run first because it sets the fields
 * every other method uses.
 */
package com.syvitix.JyModule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.DialogView.BindPhoneDialog;
import com.syvitix.DialogView.GgJymmSrDialog;
import com.syvitix.DialogView.JyWtQrMsgDialog;
import com.syvitix.DialogView.SingleSelDialog;
import com.syvitix.DialogView.WebViewDialog;
import com.syvitix.DialogView.ZszqFxtsDialog;
import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.DialogViewV2.V2JyLoginSilence;
import com.syvitix.DialogViewV2.V2LockJyDialog;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.JyGgqqView.UIGgqqViewJy;
import com.syvitix.JyGgqqView.V2JyGGQQXgmmView;
import com.syvitix.JyGgqqView.V2JyGgqqWtView;
import com.syvitix.JyHqViewV2.JyMobileFst;
import com.syvitix.JyViewV3.ChooseQSView;
import com.syvitix.JyViewV3.JyUISearchGgView;
import com.syvitix.JyViewV3.UIJymxView;
import com.syvitix.JyViewV3.UITdxZdyGuideViewJy;
import com.syvitix.JyViewV3.UITdxZdyListViewJy;
import com.syvitix.JyViewV3.V2JwBgAndHgtWtView;
import com.syvitix.JyViewV3.V2JyDepositWithdrawView;
import com.syvitix.JyViewV3.V2JyGgWtView2;
import com.syvitix.JyViewV3.V2JyGgtWtView;
import com.syvitix.JyViewV3.V2JyGhgtWtView;
import com.syvitix.JyViewV3.V2JyMgWtView2;
import com.syvitix.JyViewV3.V2JySdxCtroller;
import com.syvitix.JyViewV3.V2JyWtView2;
import com.syvitix.JyViewV3.V2JyXyMqhkView;
import com.syvitix.JyViewV3.V2JyXyMqhqView;
import com.syvitix.JyViewV3.V2JyXyXqhqView;
import com.syvitix.JyViewV3.V3JyModifyPasswordView;
import com.syvitix.View.UISearchGgView;
import com.syvitix.View.UITdxFrameSecView;
import com.syvitix.View.UIXySearchGgView;
import com.syvitix.View.tdxWebJySearchGgView;
import com.syvitix.View.tdxWebKeyBoardDialog;
import com.syvitix.javaControl.JyDropListPopupWindow;
import com.syvitix.javaControlV3.JyLx;
import com.syvitix.jyView.AccountManageUtil;
import com.syvitix.jyView.UIJyDlzhglViewEx;
import com.syvitix.jyView.UIJyMcDmSearchView;
import com.syvitix.jyView.UIJyScrollView;
import com.syvitix.jyView.UIJyShzqchView;
import com.syvitix.jyView.UIJySwitchAccPopWindow;
import com.syvitix.jyView.UIJyWebCxView;
import com.syvitix.jyView.UIJyWebMenu;
import com.syvitix.jyView.UIJyXzqsView;
import com.syvitix.jyView.UIJyXzyybView;
import com.syvitix.jyView.UIJyYzzzScrollView;
import com.syvitix.jyView.UIJyZ2YView;
import com.syvitix.jyView.UIJyzhglGjglView;
import com.syvitix.jyView.UIJyzhglViewEx;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.jyViewV2.V2HqggJyWtView;
import com.syvitix.jyViewV2.V2JyBuyView;
import com.syvitix.jyViewV2.V2JyETFCashSubscribeView;
import com.syvitix.jyViewV2.V2JyETFCashSubscriptionRevokeView;
import com.syvitix.jyViewV2.V2JyETFSubscribeView;
import com.syvitix.jyViewV2.V2JyFundRansomCX;
import com.syvitix.jyViewV2.V2JyFundRansomView;
import com.syvitix.jyViewV2.V2JyFundShiftCX;
import com.syvitix.jyViewV2.V2JyFundShiftView;
import com.syvitix.jyViewV2.V2JyFundSividendCX;
import com.syvitix.jyViewV2.V2JyFundSividendView;
import com.syvitix.jyViewV2.V2JyFundSubscribeCX;
import com.syvitix.jyViewV2.V2JyFundSubscribeView;
import com.syvitix.jyViewV2.V2JyGGCKQKScrollView;
import com.syvitix.jyViewV2.V2JyGgWtView;
import com.syvitix.jyViewV2.V2JyGgXgmmView;
import com.syvitix.jyViewV2.V2JyLofSpiltandUsView;
import com.syvitix.jyViewV2.V2JyLofSubscribeView;
import com.syvitix.jyViewV2.V2JyLofSubscriptionView;
import com.syvitix.jyViewV2.V2JyMcCxView;
import com.syvitix.jyViewV2.V2JyMoneyFundRansomCX;
import com.syvitix.jyViewV2.V2JyMoneyFundRansomView;
import com.syvitix.jyViewV2.V2JyMoneyFundSubscribeCX;
import com.syvitix.jyViewV2.V2JyMoneyFundSubscribeView;
import com.syvitix.jyViewV2.V2JyNewSharesSubscriptionCX;
import com.syvitix.jyViewV2.V2JyNewSharesSubscriptionView;
import com.syvitix.jyViewV2.V2JyQhHyCxView;
import com.syvitix.jyViewV2.V2JyQhWtView;
import com.syvitix.jyViewV2.V2JySellView;
import com.syvitix.jyViewV2.V2JyStocksTurnedBuyCX;
import com.syvitix.jyViewV2.V2JyStocksTurnedBuyView;
import com.syvitix.jyViewV2.V2JyStocksTurnedEachOtherBuyView;
import com.syvitix.jyViewV2.V2JyStocksTurnedEachOtherSellView;
import com.syvitix.jyViewV2.V2JyStocksTurnedPriceBuyCX;
import com.syvitix.jyViewV2.V2JyStocksTurnedPriceBuyView;
import com.syvitix.jyViewV2.V2JyStocksTurnedPriceSellCX;
import com.syvitix.jyViewV2.V2JyStocksTurnedPriceSellView;
import com.syvitix.jyViewV2.V2JyStocksTurnedPricingBuyCX;
import com.syvitix.jyViewV2.V2JyStocksTurnedPricingBuyView;
import com.syvitix.jyViewV2.V2JyStocksTurnedPricingSellCX;
import com.syvitix.jyViewV2.V2JyStocksTurnedPricingSellView;
import com.syvitix.jyViewV2.V2JyStocksTurnedSellCX;
import com.syvitix.jyViewV2.V2JyStocksTurnedSellView;
import com.syvitix.jyViewV2.V2JyWebCxView;
import com.syvitix.jyViewV2.V2JyWtView;
import com.syvitix.jyViewV2.V2JyXgZjmmView;
import com.syvitix.jyViewV2.V2JyXgmmView;
import com.syvitix.jyViewV2.V2JyXyXjhkView;
import com.syvitix.jyViewV2.V2JyYhZZqView;
import com.syvitix.jyViewV2.V2JyYhyeView;
import com.syvitix.jyViewV2.V2JyZJDBView;
import com.syvitix.jyViewV2.V2JyZjgjView;
import com.syvitix.jyViewV2.V2JyZqZYhView;
import com.syvitix.jyViewV2.YzzzNew.V2JyYzzzChildView;
import com.syvitix.jyViewV2.YzzzNew.V2JyYzzzNewScrollView;
import com.syvitix.jyViewV2.tdxV2JyGdInfoReq;
import com.syvitix.jyViewV2.tdxV2JySendData;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2LJSZView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.JyGlUserInfo;
import com.syvitix.tdxUtil.TradeAccountProtection;
import com.syvitix.toolbar.UIPhoneTopBarV2;
import com.syvitix.yht.UIYhtZcView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements the module hooks and the login-result callback in one object, so the same instance
 * registered with the engine in tdxModuleInit also answers queries and actions.
 */
public class tdxJyModuleInterface implements tdxModuleInterface ,tdxTxInterface.tdxJyLoginResultListener{

    /**
     * Application object, cast from the init context; used for the view manager, the top bar,
     * toasts, the main activity and the trade-type list.
     */
    private App myApp;
    /**
     * The context passed to tdxModuleInit; reused for dialogs, requests, account masking and
     * GetJymm, so it lives as long as this module does.
     */
    private Context mContext;
    /**
     * Created lazily on the first WEBKEYBOAEDELVES action and then reused, so its lock state
     * carries over between calls.
     */
    private tdxWebKeyBoardDialog tdxWebDialog = null;
    /**
     * Runs once at module start: stores the app and context, schedules the login-listener
     * registration, registers view classes and main-bar keys, and finally initializes the trading
     * info manager.
     */
    @Override
    public void  tdxModuleInit(Context context)
    {
        // The application context is cast to App, so the host application class must be App or a
        // subclass.
        myApp = (App)context.getApplicationContext();
        mContext = context;
        // A Handler built with no arguments posts to the calling thread's looper, so tdxModuleInit
        // has to be called on a thread that has one, normally the main thread.
        Handler theHandler = new Handler();
        // The listener is only attached after 8000 ms, so login results reported before then never
        // reach onTdxJyLoginResult.
        theHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tdxTx.mtdxTxEngine.RegistListenJyLogin(tdxJyModuleInterface.this);
            }
        }, 8000);
        // Each RegisterClass call binds a numeric view type id to the class the view manager
        // should build for it; one class may sit under several ids, as SingleSelDialog does here
        // with two.
        UIViewManage.RegisterClass(805437440, SingleSelDialog.class);
        UIViewManage.RegisterClass(809500672, ZszqFxtsDialog.class);
        UIViewManage.RegisterClass(806027264, V2LockJyDialog.class);
        UIViewManage.RegisterClass(806092800, SingleSelDialog.class);
        UIViewManage.RegisterClass(806354944, GgJymmSrDialog.class);
        UIViewManage.RegisterClass(805896192, BindPhoneDialog.class);
        UIViewManage.RegisterClass(815792128, WebViewDialog.class);
        UIViewManage.RegisterClass(816840704, JyWtQrMsgDialog.class);

        // Login dialog; its id is the one the trading login flow opens.
        UIViewManage.RegisterClass(1342242816, V2JyLoginDialog.class);//交易登陆

        UIViewManage.RegisterClass(1342308352, V2JyWtView2.class);//买卖撤

        UIViewManage.RegisterClass(1342701568, UIJyZ2YView.class);

        UIViewManage.RegisterClass(1343881216, V2JyZJDBView.class);//资金调拨

        UIViewManage.RegisterClass(1343946752, V2JyZjgjView.class);//资金归集

        UIViewManage.RegisterClass(1396244480, V2JyZJDBView.class);

        UIViewManage.RegisterClass(1396834304, V2JyYhyeView.class);//多银行余额

        UIViewManage.RegisterClass(1396899840,UIJyYzzzScrollView.class);

        UIViewManage.RegisterClass(1342373888, UIJyWebMenu.class);//委托查询

        UIViewManage.RegisterClass(1361051648, UIJyScrollView.class);

        UIViewManage.RegisterClass(1363148800, UIJyYzzzScrollView.class);

        UIViewManage.RegisterClass(1364197376, UIJyWebCxView.class);

        UIViewManage.RegisterClass(1367343104, UIJyXzqsView.class);//选择券商

        UIViewManage.RegisterClass(1368391680, UIJyXzyybView.class);//选择营业部

        UIViewManage.RegisterClass(1369440256,UIYhtZcView.class);//银行通注册

        UIViewManage.RegisterClass(1370488832,UIJyShzqchView.class);

        UIViewManage.RegisterClass(1373634560,UIJyMcDmSearchView.class);//名称代码查询

        // From here the ids cover the V2 buy, sell, cancel, Hong Kong and futures order screens,
        // each id naming one screen class.
        UIViewManage.RegisterClass(1375731712,V2JyWtView.class);//股票买入

        UIViewManage.RegisterClass(1375797248,V2JyBuyView.class);//买入

        UIViewManage.RegisterClass(1375993856,V2JySellView.class);//卖出

        UIViewManage.RegisterClass(1375862784,V2JyMcCxView.class);//买卖撤

        UIViewManage.RegisterClass(1375928320,V2JyGgtWtView.class);//港股通委托

        UIViewManage.RegisterClass(1376059392,V2JyGgWtView.class);//港股委托

        UIViewManage.RegisterClass(1376124928,V2JyQhWtView.class);//期货委托

        UIViewManage.RegisterClass(1376190464,V2JyQhHyCxView.class);//合约持仓查询

        UIViewManage.RegisterClass(1376256000, V2HqggJyWtView.class);//港股交易

        UIViewManage.RegisterClass(1376321536,V2JyWebCxView.class);

        // These five ids sit outside the main trading id range but still resolve to
        // account-management and search views of this module.
        UIViewManage.RegisterClass(789905408,UISearchGgView.class);
        UIViewManage.RegisterClass(1663041536,UIJyzhglViewEx.class);
        UIViewManage.RegisterClass(790036480,UIJyDlzhglViewEx.class);
        UIViewManage.RegisterClass(1658847232,tdxV2LJSZView.class);
        UIViewManage.RegisterClass(1668284416,UIJyzhglGjglView.class);

        // V2JyWtView2 serves both of these ids as well as 1342308352, so one class backs several
        // order screens.
        UIViewManage.RegisterClass(1376780288,V2JyWtView2.class);//担保品买入
        UIViewManage.RegisterClass(1376845824,V2JyWtView2.class);//担保品卖出
        UIViewManage.RegisterClass(1376911360, JyMobileFst.class);
        UIViewManage.RegisterClass(791937024, UITdxZdyGuideViewJy.class);
        UIViewManage.RegisterClass(792002560, UITdxZdyListViewJy.class);
        UIViewManage.RegisterClass(1362100224, V2JyXgZjmmView.class);

        UIViewManage.RegisterClass(1343815680, V2JyXgmmView.class);//修改密码

        UIViewManage.RegisterClass(1342636032, V2JyYhZZqView.class);
        UIViewManage.RegisterClass(1342701568, V2JyZqZYhView.class);
        UIViewManage.RegisterClass(1343094784, V2JyXyMqhkView.class);
        UIViewManage.RegisterClass(1343160320, V2JyXyXjhkView.class);
        UIViewManage.RegisterClass(1343029248, V2JyXyMqhqView.class);
        UIViewManage.RegisterClass(1343225856, V2JyXyXqhqView.class);
        // ETF, LOF, fund and share-conversion entry screens come first, followed by their matching
        // query screens (the CX classes).
        UIViewManage.RegisterClass(1392508928, V2JyETFSubscribeView.class);
        UIViewManage.RegisterClass(1393557504, V2JyETFCashSubscribeView.class);
        UIViewManage.RegisterClass(1397751808, V2JyETFCashSubscriptionRevokeView.class);
        UIViewManage.RegisterClass(1394606080, V2JyLofSubscribeView.class);
        UIViewManage.RegisterClass(1395654656, V2JyLofSpiltandUsView.class);
        UIViewManage.RegisterClass(1396703232, V2JyLofSubscriptionView.class);
        UIViewManage.RegisterClass(1398800384, V2JyFundSubscribeView.class);
        UIViewManage.RegisterClass(1399848960, V2JyFundRansomView.class);
        UIViewManage.RegisterClass(1400897536, V2JyFundShiftView.class);
        UIViewManage.RegisterClass(1401946112, V2JyMoneyFundSubscribeView.class);
        UIViewManage.RegisterClass(1393623040, V2JyMoneyFundRansomView.class);
        UIViewManage.RegisterClass(1393688576, V2JyNewSharesSubscriptionView.class);
        UIViewManage.RegisterClass(1393754112, V2JyFundSividendView.class);
        UIViewManage.RegisterClass(1393819648, V2JyStocksTurnedBuyView.class);
        UIViewManage.RegisterClass(1393885184, V2JyStocksTurnedSellView.class);
        UIViewManage.RegisterClass(1393950720, V2JyStocksTurnedPricingBuyView.class);
        UIViewManage.RegisterClass(1394016256, V2JyStocksTurnedPricingSellView.class);
        UIViewManage.RegisterClass(1394081792, V2JyStocksTurnedEachOtherBuyView.class);
        UIViewManage.RegisterClass(1394147328, V2JyStocksTurnedEachOtherSellView.class);
        UIViewManage.RegisterClass(1394671616, V2JyStocksTurnedPriceBuyView.class);
        UIViewManage.RegisterClass(1394737152, V2JyStocksTurnedPriceSellView.class);
        UIViewManage.RegisterClass(1343684608, V2JyFundSubscribeCX.class);
        UIViewManage.RegisterClass(1394802688, V2JyFundRansomCX.class);
        UIViewManage.RegisterClass(1394868224, V2JyFundShiftCX.class);
        UIViewManage.RegisterClass(1394933760, V2JyFundSividendCX.class);
        UIViewManage.RegisterClass(1394999296, V2JyNewSharesSubscriptionCX.class);
        UIViewManage.RegisterClass(1395064832, V2JyMoneyFundSubscribeCX.class);
        UIViewManage.RegisterClass(1395130368, V2JyMoneyFundRansomCX.class);
        UIViewManage.RegisterClass(1395195904, V2JyStocksTurnedBuyCX.class);
        UIViewManage.RegisterClass(1395720192, V2JyStocksTurnedSellCX.class);
        UIViewManage.RegisterClass(1395785728, V2JyStocksTurnedPriceBuyCX.class);
        UIViewManage.RegisterClass(1395851264, V2JyStocksTurnedPriceSellCX.class);
        UIViewManage.RegisterClass(1395916800, V2JyStocksTurnedPricingBuyCX.class);
        UIViewManage.RegisterClass(1395982336, V2JyStocksTurnedPricingSellCX.class);
        UIViewManage.RegisterClass(1376124928, V2JyQhWtView.class);

        UIViewManage.RegisterClass(1342767104, V2JyYhyeView.class);//多银行余额

        UIViewManage.RegisterClass(1396768768, V2JyGGCKQKScrollView.class);

        // Buy and sell of each market share one class, registered under two neighbouring ids.
        UIViewManage.RegisterClass(1376976896,V2JyGgtWtView.class);//港股通买入
        UIViewManage.RegisterClass(1377042432,V2JyGgtWtView.class);//港股通卖出
        UIViewManage.RegisterClass(1378025472,V2JyGhgtWtView.class);//港股委托 --买入
        UIViewManage.RegisterClass(1378091008,V2JyGhgtWtView.class);//港股委托 --卖出
        UIViewManage.RegisterClass(1377107968, V2JyGgWtView2.class);
        UIViewManage.RegisterClass(1377173504, V2JyGgWtView2.class);
        UIViewManage.RegisterClass(1377239040, V2JwBgAndHgtWtView.class);
        UIViewManage.RegisterClass(1377304576, V2JwBgAndHgtWtView.class);
        UIViewManage.RegisterClass(1377370112,V2JyMgWtView2.class);//买入
        UIViewManage.RegisterClass(1377828864,V2JyMgWtView2.class);//卖出

        // Search views used by the trade screens; 1397817344 is the web-facing name search.
        UIViewManage.RegisterClass(1396965376, UIXySearchGgView.class);//查名称 信用标的
        UIViewManage.RegisterClass(1397030912, V2JyGGQQXgmmView.class);//期权修改交易密码
        UIViewManage.RegisterClass(1397096448, V2JyGGQQXgmmView.class);//期权修改资金密码

        UIViewManage.RegisterClass(1377894400, V2JyGgqqWtView.class);


        UIViewManage.RegisterClass(1397227520, UIGgqqViewJy.class);
        UIViewManage.RegisterClass(1376387072, V2JyYzzzNewScrollView.class);

        UIViewManage.RegisterClass(1397293056, V2JyYzzzChildView.class);

        UIViewManage.RegisterClass(1377959936, JyUISearchGgView.class);//通用查询

        UIViewManage.RegisterClass(1356857344, V2JyGgXgmmView.class);//港股修改密码
        UIViewManage.RegisterClass(1376452608, V2JyLoginSilence.class);

        UIViewManage.RegisterClass(1397751808,UIJymxView.class);

        UIViewManage.RegisterClass(1396768768,V2JyDepositWithdrawView.class);

        UIViewManage.RegisterClass(1397817344,tdxWebJySearchGgView.class);//查名称

        // The last three registrations add the broker chooser and the V3 password screen, which
        // serves two ids.
        UIViewManage.RegisterClass(1914699776, ChooseQSView.class);
        UIViewManage.RegisterClass(1397948416, V3JyModifyPasswordView.class);
        UIViewManage.RegisterClass(1398013952, V3JyModifyPasswordView.class);

        // RegisterMainBarNativeFunc maps a main-bar function key to a view type id registered
        // above; several keys can share one id, e.g. TM_Y2ZZZ and TM_YZZZ both open 1363148800,
        // which is UIJyYzzzScrollView.
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_Y2ZZZ",1363148800);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_YHYE",1342767104);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGMM",1343815680);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZJGJ",1343946752);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZJDB",1343881216);


        /**
         * 多银行
         *      */
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_DYHYE",1396834304);
        // TM_DYHYZZZ and TM_DYHYZZZ2 open different transfer views: UIJyYzzzScrollView and
        // V2JyYzzzNewScrollView.
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_DYHYZZZ",1396899840);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_DYHYZZZ2",1376387072);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGZJMM",1362100224);


        /**
         *  股票交易
         **/
        tdxFrameCfg.RegisterMainBarNativeFunc("GGTMR",1376976896);

        // GGTMC and ASGTMC, like GGTMR and ASGTMR, resolve to the same V2JyGgtWtView ids, so both
        // key families open the same screens.
        tdxFrameCfg.RegisterMainBarNativeFunc("GGTMC",1377042432);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GHGTMR",1378025472);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GHGTMC",1378091008);

        tdxFrameCfg.RegisterMainBarNativeFunc("ASGTMR",1376976896);

        tdxFrameCfg.RegisterMainBarNativeFunc("ASGTMC",1377042432);

        // TM_DBPMR, TM_RZMR and TM_ZXRZMR all open 1376780288, and their sell counterparts all
        // open 1376845824; both ids are V2JyWtView2.
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_DBPMR",1376780288);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_DBPMC",1376845824);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_RZMR",1376780288);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_RQMC",1376845824);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXRZMR",1376780288);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXRQMC",1376845824);

        // The margin repayment keys here and their TM_ZX counterparts further down map to the same
        // four ids.
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_MQHK",1343094784);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_XJHK",1343160320);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_MQHQ",1343029248);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_XQHQ",1343225856);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGQQJYMM",1397030912);//期权修改交易密码
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGQQZJMM",1397096448);//期权修改资金密码
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GGQQXD",1377894400);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_QHJYWT",1376124928);//期货委托
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_YZZZ",1363148800);
        // TM_BGMR/TM_HGTMR and TM_BGMC/TM_HGTMC share the two V2JwBgAndHgtWtView ids.
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_BGMR",1377239040);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_BGMC",1377304576);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_HGTMR",1377239040);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_HGTMC",1377304576);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GGXGMM",1356857344);

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_JYMX",1397751808 );
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GGZJCQ",1396768768 );//出入金查询

        tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXMQHK",1343094784);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXXJHK",1343160320);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXMQHQ",1343029248);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXXQHQ",1343225856);

        // The new-version password keys point at the two ids registered for
        // V3JyModifyPasswordView.
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGMM2",1397948416);//新版密码
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGZJMM2",1398013952);

        // Runs after every registration; the query and action methods and the login callback all
        // work through tdxJyInfo.mTdxJyInfoMan.
        tdxJyInfo.initTdxJyInfoMan(context);

    }

    /**
     * On module exit every logged-in trading account is logged out through ExitAllDlzh.
     */
    @Override
    public void  tdxModuleExit(Context context)
    {
        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
    }

    /**
     * Dispatches on szKey with an if/else chain; each branch sets szRet or returns early, and keys
     * not listed leave the "#NoProcess#" marker so the caller can tell an unhandled key from an
     * empty answer.
     */
    @Override
    public String QueryModuleInfo(String szKey,String szParam)
    {
        // Returned unchanged for a null key, for unknown keys, and for some known keys when no
        // user is found.
        String szRet = "#NoProcess#";
        if (szKey == null)
            return szRet;
        // Returns the current user's host type as a decimal string, or "" when nobody is the
        // current trading user.
        if(szKey.equals("query_curjytype")) {
            szRet = "";
            tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            if(theV2JyUserInfo == null)
                szRet = "";
            else
                szRet = "" + theV2JyUserInfo.mHostType;
        }else if(szKey.equals("query_jylogin")){
            // szParam must be a decimal trade type; a parse failure or an exception from the
            // manager is swallowed and the answer stays "".
            szRet = "";
            try{
                int nType = Integer.parseInt(szParam);
                szRet = tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(nType);
            }catch (Exception e){

            }
        }else if(szKey.equals("query_curjyzhinfofortitle")) {
            // With no current user the trade-type name is returned; host types 0, 1 and 4 get the
            // top-bar subtitle after a "   \r\n" prefix, while any other host type leaves
            // "#NoProcess#".
            tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

            if (theV2JyUserInfo == null){
                szRet = tdxJyInfo.mTdxJyInfoMan.GetCurJyTypeName();
            }else if(theV2JyUserInfo.mHostType == 0){
                szRet = "   \r\n" + (theV2JyUserInfo.GetJyTopBarSubTitle());
            }else if(theV2JyUserInfo.mHostType == 1){
                szRet = "   \r\n" + (theV2JyUserInfo.GetJyTopBarSubTitle());
            }else if(theV2JyUserInfo.mHostType == 4){
                szRet = "   \r\n" + (theV2JyUserInfo.GetJyTopBarSubTitle());
            }

        }else if(szKey.equals("query_zxgsynczh")) {
            szRet = tdxJyInfo.mTdxJyInfoMan.GetZxgSyncZh();
        }else if(szKey.equals("query_enumtradeacc")) {
            szRet = tdxJyInfo.mTdxJyInfoMan.GetWebEnumTradeAcc();
        } else if(szKey.equals("query_curjysession")) {
            szRet = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
        } else if(szKey.equals("query_curjydroptitle")) {
            // Besides answering, this branch updates the section view through changJysylx; the
            // answer is the masked account, a line break, then the host type's label followed by
            // "账号".
            tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            if (v2JyUserInfo != null) {
                changJysylx(v2JyUserInfo.mHostType);
                szRet =  getAccountWithStar(v2JyUserInfo) + "\r\n"
                        + tdxV2QsTradeInfo.GetHosttypeJylxStr(v2JyUserInfo.mHostType) + "账号";
            } else {
                // With no current user the current trade-type string is used; if that is empty, a
                // non-empty szParam is returned as is, otherwise the label of the first entry in
                // the app's trade-type list, so szParam must not be null here.
                if (tdxJyInfo.mTdxJyInfoMan.getCurJylxStr().isEmpty())
                    szRet = szParam.isEmpty() ? tdxV2QsTradeInfo.GetHosttypeJylxStr(myApp.GetCurJyLxInfo().get(0).mKey) : szParam;
                else
                    szRet = tdxJyInfo.mTdxJyInfoMan.getCurJylxStr();
            }
        } else if(szKey.equals("query_curjypwddialogflag")){
            // Answers the current user's mNeedYzzmmFlag as a string; with no current user the
            // marker "#NoProcess#" is returned.
            tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            if(v2JyUserInfo != null){
                szRet = "" + v2JyUserInfo.mNeedYzzmmFlag;
            }
        }
        else if(szKey.equals("query_curjyqzxgmmflag")){
            // Same pattern as above for mPasswordFlag.
            tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            if(v2JyUserInfo != null){
                szRet = "" + v2JyUserInfo.mPasswordFlag;
            }
        }
        else if(szKey.equals("query_jysessionbytype"))
        {
            // Same guarded parse as query_jylogin; any failure yields "".
            szRet = "";
            try{
                int nType = Integer.parseInt(szParam);
                szRet = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(nType);
            }catch (Exception e){

            }
        }
        else if(szKey.equals("query_curjyzjzhbysession")) {
            // szParam is a session name; an unknown session or a user without a current
            // fund-account entry both yield "".
            String szSession = szParam;
            tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSession);
            if(v2JyUserInfo == null)
                return "";
            tdxV2JyUserInfo.JyZjzhInfo zjzhInfo = v2JyUserInfo.mCurZjzhInfo;
            if(zjzhInfo == null)
                szRet = "";
            else
                szRet = zjzhInfo.szZjzh;
        }
        else if(szKey.equals("query_tradeuserrecords")){
            // Finds a login account for the trade type in szParam, which must parse as an int;
            // Integer.parseInt is not guarded in this branch, so a bad value throws
            // NumberFormatException to the caller.
            szRet = "";
            // Management mode 1 searches the root view's managed-user list by mJylx; any other
            // mode searches the stored user records by nDlfs, and in both cases the first match
            // wins.
            if (AccountManageUtil.getZhGLMode(myApp)==1){
                ArrayList<JyGlUserInfo> userInfos = myApp.GetRootView().GetJyGlUserList();
                if (userInfos!=null){
                    for (JyGlUserInfo glUserInfo : userInfos) {
                        if(glUserInfo.mJylx == Integer.parseInt(szParam)){
                            szRet = glUserInfo.mszDlzh;
                            break;
                        }
                    }
                }
            } else {
                // A fresh record object is loaded from storage on every query, so the result
                // reflects what is saved at that moment.
                tdxUserRecored mtdxUserRecord = new tdxUserRecored();
                mtdxUserRecord.LoadTdxUserRecored();
                ArrayList<tdxUserRecored.UserInfo> userRecords = mtdxUserRecord.GetUserRecoredList();
                if (userRecords != null && userRecords.size() != 0){
                    for (tdxUserRecored.UserInfo userInfo:userRecords) {
                        if (userInfo.nDlfs==Integer.parseInt(szParam)){
                            szRet=userInfo.szDlzh;
                            break;
                        }
                    }
                }
            }
            // If neither source gave an account, the first logged-in account of that type is used;
            // the loop breaks after one element, so only index 0 is read.
            if (szRet.isEmpty()){
                ArrayList<tdxV2JyUserInfo> userList = tdxJyInfo.mTdxJyInfoMan.GetJyDlzhList(Integer.parseInt(szParam));
                if (userList != null){
                    for (tdxV2JyUserInfo userInfo:userList) {
                        szRet=userInfo.mstrDlzh;
                        break;
                    }
                }
            }
        }else if(szKey.equals("query_tradeusername")){
            // szParam has the form "name:type", e.g. "Guest:0"; if no session exists for type 0
            // the answer is "Guest", otherwise the session user's mstrKhmc, and a missing user
            // leaves "#NoProcess#". A param without a colon throws ArrayIndexOutOfBoundsException.
            String[] params = szParam.split(":");
            String szSession = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(Integer.parseInt(params[1]));
            if (szSession.isEmpty())return  params[0];
            tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSession);
            if(v2JyUserInfo != null)
                szRet = v2JyUserInfo.mstrKhmc;
        }
        else if(szKey.equals("query_jyzhonline")) {
            // Answers "1" when szParam names a session that has user info, otherwise "0".
            szRet = "0";
            tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szParam);
            if(v2JyUserInfo != null)
                szRet = "1";
        }else if(szKey.equals("CurLogin_UserInfo")) {
            // Builds "session|tdxId|GetJymm result" for the current session, or returns "" when
            // that session has no user info.
            String szCurSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
            tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szCurSessionName);
            if (theV2JyUserInfo == null)
                return "";
            szRet = szCurSessionName  + "|";
            szRet += theV2JyUserInfo.mstrTdxId + "|";
            szRet += theV2JyUserInfo.GetJymm (mContext);
        }else if(szKey.equals("CurLogin_LoginInfo")) {
            // Builds five '|'-separated fields in the order host type, broker id, mstrZjlb, login
            // account, virtual branch id; with no current user the answer is "".
            szRet = "";

            tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            if (v2JyUserInfo == null)
                return "";

            szRet += v2JyUserInfo.mHostType + "|";
            szRet += v2JyUserInfo.mQsid + "|";
            szRet += v2JyUserInfo.mstrZjlb + "|";
            szRet += v2JyUserInfo.mstrDlzh + "|";
            szRet += v2JyUserInfo.mVirtualYybId;

        }else if(szKey.equals("Is_Khh_Login")) {
            // An empty user map answers "0" straight away.
            HashMap <String,tdxV2JyUserInfo> v2JyUserInfoMap = tdxJyInfo.mTdxJyInfoMan.GetUserInfoMap();
            if(v2JyUserInfoMap.isEmpty())
                return "0";
            // Scans every logged-in user and answers "1" at the first whose mstrTdxId equals
            // szParam; the instanceof test also skips null map values, and no match gives "0".
            Iterator<Map.Entry<String, tdxV2JyUserInfo>> iter = v2JyUserInfoMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, tdxV2JyUserInfo> entry = iter.next();
                Object val = entry.getValue();
                if (val instanceof tdxV2JyUserInfo){
                    tdxV2JyUserInfo theUserInfo = (tdxV2JyUserInfo)val;
                    if(theUserInfo != null && szParam != null && theUserInfo.mstrTdxId != null && theUserInfo.mstrTdxId.equals(szParam)){
                        return "1";
                    }
                }
            }
            return "0";

        }
        return szRet;
    }

    /**
     * Masks the login id and, when a non-empty current fund account exists, appends its masked
     * form in parentheses, giving "masked(maskedFund)" or just "masked".
     */
    private String getAccountWithStar(tdxV2JyUserInfo v2JyUserInfo) {
        TradeAccountProtection protection = TradeAccountProtection.getInstance(mContext);
        String starAcc = protection.getProtectedAccount(v2JyUserInfo.mstrTdxId);
        if (v2JyUserInfo.mCurZjzhInfo!=null&&!v2JyUserInfo.mCurZjzhInfo.szZjzh.isEmpty()){
            starAcc += "(" + protection.getProtectedAccount(v2JyUserInfo.mCurZjzhInfo.szZjzh) + ")";
        }
        return starAcc;
    }

    /**
     * Maps host type to a section index: 0→0, 1→1, 2→3, 4→2, anything else −1. The index is sent
     * as the first argument of notification 1342177427 to the view of type 791609344, and only
     * when that view exists and is a UITdxFrameSecView.
     */
    private void changJysylx(int hostType){
        int nCurNo = -1;
        switch (hostType){
            case 0:
                nCurNo = 0;
                break;
            case 1:
                nCurNo = 1;
                break;
            case 2:
                nCurNo = 3;
                break;
            case 4:
                nCurNo = 2;
                break;
        }
        UIViewBase theView = myApp.GetViewManage().GetViewByType(791609344);
        if(theView == null) return;
        if(!(theView instanceof UITdxFrameSecView)) return;
        theView.SendNotify(1342177427, nCurNo, 0, 0);
    }

    /**
     * Dispatches on szkey; most actions fire side effects or start asynchronous work whose result
     * is delivered through onResultListener, which may be null and is checked before each
     * callback.
     */
    @Override
    public String SetModuleActions(String szkey, String szResult, tdxActionResultListener onResultListener)
    {
        String szRet = "#NoProcess#";
        if (szkey == null)
            return szRet;
        // szResult picks the trade mode: "0" plain, "1" credit, "2" futures, "4" options, "99" the
        // SwitchToMnJy mode, "3" does nothing, and any other value falls back to plain; szResult
        // must not be null.
        if(szkey.equals("set_curjyzhinfo")) {
            if( szResult.equals("0") )
                tdxJyInfo.mTdxJyInfoMan.SwitchToPtJy();
            else if( szResult.equals("1") )
                tdxJyInfo.mTdxJyInfoMan.SwitchToXyJy();
            else if( szResult.equals("3") )
                ;// 港股通
            else if( szResult.equals("2") )
                tdxJyInfo.mTdxJyInfoMan.SwitchToQhJy();
            else if( szResult.equals("4") )
                tdxJyInfo.mTdxJyInfoMan.SwitchToQqJy();
            else if( szResult.equals("99") )
                tdxJyInfo.mTdxJyInfoMan.SwitchToMnJy();
            else
                tdxJyInfo.mTdxJyInfoMan.SwitchToPtJy();
            // Only when the Trade frame item uses the FrameSec2 template is the top-bar drop title
            // refreshed, by running this class's own query_curjydroptitle with an empty fallback.
            if (myApp.GetTdxFrameV3().FindTdxItemInfoByKey("Trade").mstrTemplate.equals("FrameSec2")){
                ((UIPhoneTopBarV2)myApp.GetViewManage().GetTopBar()).SetDropTileText(QueryModuleInfo("query_curjydroptitle",""));
            }
        } else if(szkey.equals("jy_processaction")){

        } else if (szkey.equals("openjydroplist")){
            // Opens the account drop list under the top bar's view.
            JyDropListPopupWindow theDropListPoupWindow = new JyDropListPopupWindow(mContext);
            theDropListPoupWindow.CreateSelectZdPopupWindow();
            theDropListPoupWindow.showAsDropDown(myApp.GetViewManage().GetTopBar().GetShowView());
            // From API 23 the popup content sits two levels below the full-screen container, so
            // the grandparent of the content view is tinted black at alpha 0xB0 (176 of 255) to
            // dim the screen behind it.
            if (Build.VERSION.SDK_INT >= 23 && theDropListPoupWindow.getContentView().getParent() instanceof View) {
                View view = (View) theDropListPoupWindow.getContentView().getParent();
                View pView = null;
                if(view!=null && view.getParent() instanceof View){
                    pView = (View) view.getParent();
                }
                if(pView!=null){
                    pView.setBackgroundDrawable(new ColorDrawable(0xB0000000));
                }
            }
        } else if (szkey.equals("QuitTrade")) {
            // Logs every account out, then resets the drop title through the app-level query,
            // passing the current trade-type string as the fallback used when no user remains.
            tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
            ((UIPhoneTopBarV2)myApp.GetViewManage().GetTopBar()).SetDropTileText(
                    myApp.QueryModuleInfo("query_curjydroptitle",tdxJyInfo.mTdxJyInfoMan.getCurJylxStr()));
        }else if (szkey.equals("QuitTradeSession")) {
            // szResult is the session name to quit.
            tdxJyInfo.mTdxJyInfoMan.QuitSession(szResult);
        }
        else if(szkey.equals("CurZhInfo"))
        {
            // szResult becomes the current session name.
            tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(szResult);

        }
        else if(szkey.equals("WEBKEYBOAEDELVES"))
        {
            // The dialog is reused; while it reports itself locked a toast is shown and the call
            // returns "", so quick repeated taps don't open it twice.
            if ( tdxWebDialog == null)
                tdxWebDialog = new tdxWebKeyBoardDialog();
            if(tdxWebDialog.GetLockDialogState()){
                myApp.ToastTs("调用错误:"  + "点击太快");
                return "";
            }
            if (szResult == null)
                return "";
            // szResult must be "param|pageId"; the limit of -1 keeps trailing empty fields, so
            // "600000|" still yields two parts, while a string with no '|' is rejected with a
            // toast.
            String[] szResultData = szResult.split("\\|",-1);
            if (szResultData == null || szResultData.length < 2){
                myApp.ToastTs("入参错误:"  + szResult);
                return "";
            }

            String szCurParam = szResultData[0];
            String szPageId = szResultData[1];

            // The listener passed as the last argument comes back as szLinster in the callback,
            // which returns "setCode|code|pageId", e.g. "1|600000|page1".
            tdxWebDialog.ShowViewDialog(myApp.getMainActivity(), szCurParam, szPageId, new tdxWebKeyBoardDialog.tdxWebKeyResultListener() {
                @Override
                public void KeyboardElvesResult(int nSetCode, String szCode, String szPageId, tdxActionResultListener szLinster) {
                    //回调一个结果
                    if (szLinster != null) {
                        String szRes = nSetCode + "|" + szCode + "|" + szPageId;
                        szLinster.actionResult(szRes,"","");
                    }
                }
            },onResultListener);
            // This branch returns "" instead of the "#NoProcess#" marker that the other action
            // keys leave.
            return "";
        }else if(szkey.equals("ReFetchGDDM")){
            // Requests shareholder info for the account given in szResult and forwards whatever
            // string the request reports to onResultListener.
            tdxV2JyGdInfoReq gdInfoReq = new tdxV2JyGdInfoReq(mContext);
            gdInfoReq.reqGdInfo(szResult);

            gdInfoReq.SetOnGetResultListener(new tdxV2JyGdInfoReq.OnGetResultListener() {
                @Override
                public void getResult(String szResult) {

                    if(onResultListener != null){
                        onResultListener.actionResult(szResult,"","");
                    }
                }
            });
        }
        else if(szkey.equals("ZJZHChangeInfo")) {
            // szResult must be a decimal integer; when the account-switch popup closes, its JSON
            // is passed to the listener.
            UIJySwitchAccPopWindow  popWindow = new UIJySwitchAccPopWindow(myApp.getMainActivity(), Integer.parseInt(szResult));
            popWindow.showPopWindow();
            popWindow.setSwitchPopDismissListener(new UIJySwitchAccPopWindow.SwitchPopDismissListener() {
                @Override
                public void onDismiss(String szJson) {
                    if (onResultListener!=null)onResultListener.actionResult(szJson,"","");
                }
            });
        }
        else if(szkey.equals("SendJyData")) {
           // szResult must be a JSON array whose first six entries are read as strings and passed
           // in order to SendJyData; the result listener is attached before sending.
           tdxV2JySendData v2JySendData = new tdxV2JySendData(mContext);
            try{
                JSONArray jsonArray = new JSONArray(szResult);
                v2JySendData.setOnGetJyDataListaner(new tdxV2JySendData.OnGetJyDataListaner() {
                    @Override
                    public void getResultData(String szData) {
                        if(onResultListener != null){
                            onResultListener.actionResult(szData,"","");
                        }
                    }
                });
                v2JySendData.SendJyData(jsonArray.getString(0),jsonArray.getString(1)
                        ,jsonArray.getString(2),jsonArray.getString(3),
                        jsonArray.getString(4),jsonArray.getString(5));
            }catch(JSONException e ){
                e.printStackTrace();
            }

        }
        else if(szkey.equals("sdx_checkup")){
            // Both sdx branches report the integer check result as a string first, followed by the
            // send mark and the extra parameter from the controller.
            V2JySdxCtroller sdxCtroller = new V2JySdxCtroller(myApp.getMainActivity());
            sdxCtroller.SetTdxSdxCheckUpListener(new V2JySdxCtroller.OnTdxSdxCheckUpListener() {
                @Override
                public void OnTdxSdxCheckUp(String szSendMark, int tdxResult, String tdxParam) {
                    if(onResultListener != null){
                        onResultListener.actionResult("" + tdxResult,szSendMark,tdxParam);
                    }
                }
            });
            // The first argument is always empty here; szResult is passed as the second.
            sdxCtroller.ReqSdx198("",szResult);
        }
        else if(szkey.equals("sdx_login_checkup")){
            V2JySdxCtroller sdxCtroller = new V2JySdxCtroller(myApp.getMainActivity());
            sdxCtroller.SetTdxSdxCheckUpListener(new V2JySdxCtroller.OnTdxSdxCheckUpListener() {
                @Override
                public void OnTdxSdxCheckUp(String szSendMark, int tdxResult, String tdxParam) {
                    if(onResultListener != null){
                        onResultListener.actionResult("" + tdxResult,szSendMark,tdxParam);
                    }
                }
            });
            // The login-time check takes szResult as its only argument.
            sdxCtroller.ReqLoginCheckSdx322(szResult);
        }

        // Apart from the early returns, every handled action key still returns "#NoProcess#", so
        // callers can't use the return value to tell whether an action ran.
        return szRet;
    }

    /**
     * 提供登陆结果
     * @param nErrFlag [INPUT]错误标识
     * @param szErrInfo [INPUT]错误信息
     * @param nLoginType [INPUT]登陆类型
     * @param szSessionName [INPUT]登陆序列标识
     * @param theJIXComm [INPUT]通讯类
     */

    @Override
    public void onTdxJyLoginResult(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, JIXCommon theJIXComm) {

        // Only failures matter: login type 2 and nErrFlag 0 are ignored.
        if(nLoginType ==2)
            return;
        if(nErrFlag == 0)
            return;


        // The failed session must still have user info marked as logged in; otherwise nothing is
        // done.
        tdxV2JyUserInfo theUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSessionName);
        if(theUserInfo == null)
            return;

        if(theUserInfo.mbLogined == false)
            return;

        // For this flag value the message is only shown as a toast, and the session is neither
        // quit nor re-logged.
        if(nErrFlag == 1234567){
            myApp.ToastTs(szErrInfo);
            return;
        }

        // The reference session is the current one, or the last user's session when none is
        // current; if both are empty the callback stops.
        String szCurSession = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
        if(szCurSession == null || szCurSession.isEmpty())
        {
            szCurSession = tdxJyInfo.mTdxJyInfoMan.GetLastJyUserSessionName();
        }
        if(szCurSession == null || szCurSession.isEmpty())
            return;

        // A failure on a session that isn't the reference one quits that session quietly, with no
        // login prompt.
        if(szCurSession.equals(szSessionName) == false)
        {
            tdxJyInfo.mTdxJyInfoMan.QuitSession(szSessionName);
            return;
        }

        // For the reference session, the session is quit and its user marked logged out before the
        // Bundle is built, so the login flow below starts from a logged-out state.
        tdxJyInfo.mTdxJyInfoMan.QuitSession(szSessionName);
        theUserInfo.mbLogined = false;

        // The Bundle carries the failed user's host type, login account, broker id and virtual
        // branch id, plus the fixed loginaction value, so the login screen opens pre-filled for
        // the same account.
        Bundle data = new Bundle();

        data.putInt("yhxxdlfs", theUserInfo.mHostType);

        data.putString("yhxxdlzh", theUserInfo.mstrDlzh);

        data.putInt("loginaction", 0x10);

        data.putInt("yhxxqsid", theUserInfo.mQsid);

        data.putInt("yhxxyybid", theUserInfo.mVirtualYybId);

        // The login mode is added only when both the broker trade info and its current mode exist;
        // otherwise yhxxdllx is left out of the Bundle.
        if(theUserInfo.mCurQsTradeInfo != null && theUserInfo.mCurQsTradeInfo.mCurLoginMode != null)
        {
            data.putInt("yhxxdllx", theUserInfo.mCurQsTradeInfo.mCurLoginMode.mType);
        }

        JyFuncManage theFuncManage = new JyFuncManage(mContext);

        // TM_LOGINJY is handed to JyFuncManage with this Bundle and no result listener, which
        // starts the login action again.
        theFuncManage.ProcessJyActionEx("TM_LOGINJY", data, null);

    }


}
