/*
 * Connects a quote module to a host application through the tdxModuleInterface callbacks.
 * tdxModuleInit stores the context and App, creates shared helpers, and binds numeric IDs to
 * dialog and view classes in UIViewManage, so the host can later create those classes by ID.
 * SetModuleActions routes string keys to actions. It returns "" when it handled a key and
 * "#NoProcess#" when it did not, so the caller can try elsewhere. Two keys also report a result
 * through the supplied listener before returning. tdxModuleInit must run first, because mContext
 * and myApp stay null until then and several action branches use them.
 */
package com.syvitix.HqModule;

import android.content.Context;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.DialogView.HisFstDialog;
import com.syvitix.DialogView.SearchGgDialog;
import com.syvitix.DialogView.SearchGgDialogV2;
import com.syvitix.DialogView.SetFxmsDialog;
import com.syvitix.DialogView.SetNetDialog;
import com.syvitix.DialogView.SetParameterDialog;
import com.syvitix.DialogView.SetSkinDialog;
import com.syvitix.DialogView.SetTextSizeDialog;
import com.syvitix.DialogView.SetTimeDialog;
import com.syvitix.DialogView.SetYyszDialog;
import com.syvitix.DialogView.SetZdysDialog;
import com.syvitix.DialogView.SingleSelDialog;
import com.syvitix.DialogView.WebViewDialog;
import com.syvitix.DialogView.XtInfoDialog;
import com.syvitix.DialogView.YhfkDialog;
import com.syvitix.GgBkView.UIGgBkChgView;
import com.syvitix.JyGgqqView.UIGgqqViewJy;
import com.syvitix.View.UIAHBlockView;
import com.syvitix.View.UIHomeView;
import com.syvitix.View.UIHomeZxContView;
import com.syvitix.View.UIHqBkzsSubView;
import com.syvitix.View.UIHqBkzsView;
import com.syvitix.View.UIHqFindView;
import com.syvitix.View.UIHqFixBlockView;
import com.syvitix.View.UIHqFstView;
import com.syvitix.View.UIHqFxtView;
import com.syvitix.View.UIHqGgHorizontalView;
import com.syvitix.View.UIHqGgView;
import com.syvitix.View.UIHqLzbkxxView;
import com.syvitix.View.UIHqPmView;
import com.syvitix.View.UIHqScView;
import com.syvitix.View.UIHqScrollView;
import com.syvitix.View.UIHqWebView;
import com.syvitix.View.UIHqWoView;
import com.syvitix.View.UIHqXgrlView;
import com.syvitix.View.UIHqXxpkView;
import com.syvitix.View.UIHqZxContView;
import com.syvitix.View.UIHqZxView;
import com.syvitix.View.UIHqZxgEditView;
import com.syvitix.View.UIHqZxgView;
import com.syvitix.View.UIHqggZxContView;
import com.syvitix.View.UIHqscEditView;
import com.syvitix.View.UIHqscScrollView;
import com.syvitix.View.UIHqscZoneView;
import com.syvitix.View.UIPushMsgContView;
import com.syvitix.View.UIScWebMenu;
import com.syvitix.View.UISyMenuView;
import com.syvitix.View.UISyWebView;
import com.syvitix.View.UISysSetView;
import com.syvitix.View.UITdxPushMsgListView;
import com.syvitix.View.UITdxPushMsgScrollView;
import com.syvitix.View.UIWebZxMenuView;
import com.syvitix.View.UIZhPmView;
import com.syvitix.View.UIZhpmScrollView;
import com.syvitix.View.UIZsCfjhWebView;
import com.syvitix.View.UIZsSerWebView;
import com.syvitix.View.UIZxgScScrollView;
import com.syvitix.ViewV2.UIFstViewV2;
import com.syvitix.ViewV2.UIGgxxViewV2;
import com.syvitix.ViewV2.UIHqTickViewV2;
import com.syvitix.ViewV2.UIHqZljkViewV2;
import com.syvitix.ViewV2.UIQdViewLevel2;
import com.syvitix.ZdyZxJh.UIZxJhView;
import com.syvitix.ZdyZxJh.tdxZxJhInfoManage;
import com.syvitix.tdxUtil.tdxJSONObject;
import com.syvitix.webzx.UINetZxWebView;
import com.syvitix.webzx.UINetZxWebViewV2;
import com.syvitix.webzx.UIWebZxEditView;
import com.syvitix.zxgListView.UIZsHqZxgEditView;
import com.syvitix.zxgListView.UIZsHqZxgView;
import com.syvitix.zxgListView.tdxZsZxgExInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class tdxHqModuleInterface implements tdxModuleInterface {


    /**
     * Set only by tdxModuleInit; the search dialog opened by "openpyxgdialog" is built with it.
     */
    private Context mContext = null;
    /**
     * Obtained by casting the application context, so init throws ClassCastException if the
     * application object is not an App.
     */
    private App myApp = null;

    /**
     * Static, so every instance of this class shares it. Only the first tdxModuleInit call creates
     * it, and SetModuleActions checks it for null before each use.
     */
    public static tdxZsZxgExInfo mZsZxgExInfo = null;
    /**
     * Holds the most recently opened search dialog; each "openpyxgdialog" action replaces the
     * reference with a new dialog.
     */
    private SearchGgDialogV2 mtheSearchGgDialogV2 = null;//打开自选股添加

    /**
     * Unlike mZsZxgExInfo, the UIZxJhView static manager assigned at the end is replaced with a
     * new instance on every call. All registrations are repeated on each call as well.
     */
    @Override
    public void tdxModuleInit(Context context) {

        mContext = context;
        myApp = (App) context.getApplicationContext();

        //初始化自选股扩充信息
        if (mZsZxgExInfo == null) {
            // Because of the null guard, a later init with a different context keeps the helper
            // built from the first context.
            mZsZxgExInfo = new tdxZsZxgExInfo(context);
        }

        //注册对话框脚本类
        UIViewManage.RegisterClass(805437440, SingleSelDialog.class);
        UIViewManage.RegisterClass(805568512, SearchGgDialog.class);
        UIViewManage.RegisterClass(806092800, SingleSelDialog.class);
        UIViewManage.RegisterClass(805634048, HisFstDialog.class);
        UIViewManage.RegisterClass(805961728, SetNetDialog.class);
        UIViewManage.RegisterClass(805830656, SetParameterDialog.class);
        UIViewManage.RegisterClass(822083584, SetSkinDialog.class);
        UIViewManage.RegisterClass(824180736, SetYyszDialog.class);
        UIViewManage.RegisterClass(823132160, SetZdysDialog.class);
        UIViewManage.RegisterClass(827326464, SetFxmsDialog.class);
        UIViewManage.RegisterClass(805765120, SetTimeDialog.class);
        UIViewManage.RegisterClass(810549248, XtInfoDialog.class);
        UIViewManage.RegisterClass(811597824, XtInfoDialog.class);
        UIViewManage.RegisterClass(812646400, XtInfoDialog.class);
        UIViewManage.RegisterClass(815792128, WebViewDialog.class);

        //注册全局性的UI脚本对象
        UIViewManage.RegisterClass(542113792, UISysSetView.class);

        // Many IDs below share one class, such as UIHqPmView and UIHqZxgView, which serve several
        // markets according to the trailing comments.
        UIViewManage.RegisterClass(538968064, UIHqBkzsView.class);//板块指数
        UIViewManage.RegisterClass(789184512, UIHqBkzsView.class);//概念板块
        UIViewManage.RegisterClass(543162368, UIHqBkzsSubView.class);//板块下个股
        UIViewManage.RegisterClass(537133056, UIHqZxContView.class);//自选股(内容)界面
        UIViewManage.RegisterClass(654311424, UIHqZxgEditView.class);//自选股编辑界面
        UIViewManage.RegisterClass(537329664, UIHqZxgView.class);//自选股A
        UIViewManage.RegisterClass(547356672, UIHqZxgView.class);//港股自选
        UIViewManage.RegisterClass(537395200, UIHqPmView.class);//沪深A股
        UIViewManage.RegisterClass(544210944, UIHqZxgView.class);//期货自选
        UIViewManage.RegisterClass(545259520, UIHqPmView.class);//沪市A股
        UIViewManage.RegisterClass(546308096, UIHqPmView.class);//深市A股
        UIViewManage.RegisterClass(788660224, UIHqPmView.class);//港股
        UIViewManage.RegisterClass(788791296, UIHqPmView.class);//新股
        UIViewManage.RegisterClass(788725760, UIHqPmView.class);//期货
        UIViewManage.RegisterClass(790167552, UIHqPmView.class);//美股
        UIViewManage.RegisterClass(540016640, UIZhPmView.class);//自定义排名
        UIViewManage.RegisterClass(537460736, UIHqZxView.class);//自选
        UIViewManage.RegisterClass(537526272, UIHomeView.class);//首页
        UIViewManage.RegisterClass(537591808, UIHqFstView.class);//单股F10分时图
        UIViewManage.RegisterClass(789053440, UIHqGgHorizontalView.class);//个股横屏界面
        UIViewManage.RegisterClass(791019520, UIHqGgView.class);//个股首页
        UIViewManage.RegisterClass(738197504, UIGgBkChgView.class);//板块指数切换界面
        UIViewManage.RegisterClass(788529152, UIScWebMenu.class);//指数下的web菜单
        UIViewManage.RegisterClass(537657344, UIHqFxtView.class);//分析图
        UIViewManage.RegisterClass(537722880, UIHqXxpkView.class);//信息披露.xxpk
        UIViewManage.RegisterClass(620756992, UIHqTickViewV2.class);//tick
        UIViewManage.RegisterClass(792133632, UIQdViewLevel2.class);//Level2行情
        UIViewManage.RegisterClass(839057408, UIWebZxMenuView.class); //web菜单
        UIViewManage.RegisterClass(537919488, UIHomeZxContView.class);//资讯(内容)界面
        UIViewManage.RegisterClass(788856832, UIHqggZxContView.class);//个股资讯
        UIViewManage.RegisterClass(552599552, UISyWebView.class);//首页下方的web
        UIViewManage.RegisterClass(839122944, UIZsSerWebView.class);//首页下方的手机扫码web
        UIViewManage.RegisterClass(839188480, UIZsCfjhWebView.class);//Cfjh网页
        UIViewManage.RegisterClass(721420288, UISyMenuView.class); //首页和行情下方的菜单
        UIViewManage.RegisterClass(788922368, UIHqWebView.class);//行情下方的web
        UIViewManage.RegisterClass(788987904, UIHqScrollView.class);//行情下方的排名
        UIViewManage.RegisterClass(789118976, UIZhpmScrollView.class);//自定义下方的排名
        UIViewManage.RegisterClass(789315584, UISysSetView.class);//系统界面
        UIViewManage.RegisterClass(789381120, UIHqFixBlockView.class);//板块自选组
        UIViewManage.RegisterClass(789708800, UIHqscEditView.class);//机构股票池编辑
        UIViewManage.RegisterClass(789774336, UIHqScView.class);//机构股票池
        UIViewManage.RegisterClass(789839872, UIHqscScrollView.class);//机构股票池滚动容器
        UIViewManage.RegisterClass(790233088, UITdxPushMsgListView.class);//推送消息头容器
        UIViewManage.RegisterClass(790298624, UITdxPushMsgScrollView.class);//推送消息列表容器
        UIViewManage.RegisterClass(790364160, UIPushMsgContView.class);//推送消息（内容）界面
        UIViewManage.RegisterClass(790429696, UIZsHqZxgView.class);//指数零散自选
        UIViewManage.RegisterClass(790495232, UIZsHqZxgEditView.class);//指数自选编辑
        UIViewManage.RegisterClass(790560768, UIHqXgrlView.class);//行情新股日历
        UIViewManage.RegisterClass(792788992, UIHqZljkViewV2.class);//行情资料简况
        UIViewManage.RegisterClass(790626304, UIHqLzbkxxView.class);//指数零散板块信息.
        UIViewManage.RegisterClass(790691840, UIHqWoView.class);//行情自选
        UIViewManage.RegisterClass(790757376, UIZxgScScrollView.class);//自选股(筛选股池)版块容器.(滚动容器)
        UIViewManage.RegisterClass(790822912, UIHqFindView.class);//发现
        UIViewManage.RegisterClass(791150592, UIGgqqViewJy.class);//个股期权
        UIViewManage.RegisterClass(791216128, UIWebZxEditView.class);//网站资讯网址编辑界面
        UIViewManage.RegisterClass(838860800, UINetZxWebView.class);//首页 - 网址资讯
        UIViewManage.RegisterClass(838991872, UINetZxWebViewV2.class);//网址资讯V2
        UIViewManage.RegisterClass(791543808, UIHqscZoneView.class);//行情首页排名左上角自选股分组
        UIViewManage.RegisterClass(791740416, UIFstViewV2.class);//除首页外其他地方使用的个股分时图
        UIViewManage.RegisterClass(791805952, UIGgxxViewV2.class);//个股逆行次新
        UIViewManage.RegisterClass(792068096, UIZxJhView.class); //资讯聚合view


        UIViewManage.RegisterClass(792723456, UIAHBlockView.class);//AH列表

        UIViewManage.RegisterClass(825229312, YhfkDialog.class);//用户反馈弹窗
        UIViewManage.RegisterClass(829423616, SetTextSizeDialog.class);//字体大小切换弹窗

        //注册自定义资讯组参数管理类
        UIZxJhView.mZxJhInfoManage = new tdxZxJhInfoManage(context);
    }

    /**
     * Does nothing, so the static helpers and the registrations stay in place after exit.
     */
    @Override
    public void tdxModuleExit(Context context) {

    }

    /**
     * Handles no keys; every query gets the not-handled marker.
     */
    @Override
    public String QueryModuleInfo(String szKey, String szParam) {
        return "#NoProcess#";
    }

    /**
     * A null key is reported as not handled. "openpyxgdialog" is matched case-sensitively, while
     * every other key ignores case.
     */
    @Override
    public String SetModuleActions(String szkey, String szResult, tdxModuleInterface.tdxActionResultListener tdxActionResultListener) {
        if (szkey == null) return "#NoProcess#";
        if (szkey.equals("openpyxgdialog")) //打开盘异选股弹窗
        {
            // szResult is passed to the dialog unchanged. mContext must already be set by
            // tdxModuleInit.
            mtheSearchGgDialogV2 = new SearchGgDialogV2(mContext, szResult);
            mtheSearchGgDialogV2.showDialog();

            return "";
        } else if (szkey.equalsIgnoreCase("zxgtflag")) //股票是否T+0
        {
            // If the helper is null the flag is dropped, but the key still counts as handled.
            if (mZsZxgExInfo != null) mZsZxgExInfo.SetZxgTFlag(szResult);
            return "";
        } else if (szkey.equalsIgnoreCase("zxgrpflag")) //股票是否扩容
        {
            if (mZsZxgExInfo != null) mZsZxgExInfo.SetZxgRPFlag(szResult);
            return "";
        } else if (szkey.equalsIgnoreCase("Zxing_Zb_Share")) {
            // The listener receives "1" on success or "0" on failure. Unlike the other branches,
            // this one needs a non-null listener.
            int nRet = AddShareZb(szResult);
            tdxActionResultListener.actionResult(nRet + "", "", "");
            return "";
        } else if (szkey.equalsIgnoreCase("zb_is_install")) {
            // Input that is not JSON returns "" without calling the listener, so the caller gets
            // no callback for it.
            if (!myApp.GetTdxProcessHq().IsJsonStr(szResult)) return "";
            JSONObject jsObj = null;
            try {
                // A parse failure leaves jsObj null, and the next check catches that case.
                jsObj = new JSONObject(szResult);
            } catch (Exception e) {

            }

            if (jsObj == null) return "";
            // optString gives the text of a JSON array stored under "ids". If the key is missing,
            // the empty default fails to parse in CheckIsExistByZbJsArr, which then returns "{}".
            // Example: ids ["A","B"] with only A installed gives {"A":1,"B":0}.
            String szBack = CheckIsExistByZbJsArr(jsObj.optString("ids", ""));
            tdxActionResultListener.actionResult(szBack, "", "");
            return "";
        } else if (szkey.equalsIgnoreCase("SetHqZoneInfo")) {
            // The raw action text is forwarded; its format is left to tdxHqZoneInfoUtil.
            tdxHqZoneInfoUtil.SetCurHqZoneCfg(szResult);
            return "";
        }


        // Any key not matched above falls through to the not-handled marker.
        return "#NoProcess#";
    }


    //安装共享指标,成功返回1,失败返回0
    public int AddShareZb(String szZbInfo) {
        // A null reply counts as failure and shows no toast.
        String szBack = myApp.GetTdxProcessHq().AddShareZb(szZbInfo);
        if (szBack == null) return 0;
        try {
            // Parsing uses tdxJSONObject; a reply that cannot be parsed lands in the catch below
            // and shows the generic failure toast.
            JSONObject jsObj = new tdxJSONObject(szBack);
            // A missing or zero "result" counts as failure. Example: {"result":0,"msg":"x"} shows
            // the failure toast with "x" appended and returns 0.
            int nOk = jsObj.optInt("result", 0);
            if (nOk != 0)
                myApp.ToastTs("\r\n指标安装成功.\r\n");

            else {
                // This branch uses the ToastTs overload with three extra int arguments, unlike the
                // two other toasts.
                myApp.ToastTs("\r\n指标安装失败\r\n\r\n" + jsObj.optString("msg", "")
                        , 0, 1, 3);
                return 0;
            }
        } catch (Exception e) {
            myApp.ToastTs("\r\n指标安装失败.\r\n");
            return 0;
        }

        // Reached only after a non-zero "result".
        return 1;
    }

    //根据IDs返回是否存在的Json字符串
    public String CheckIsExistByZbJsArr(String szArr) {
        // A null input or text that is not a JSON array gives "{}".
        JSONObject jsObjBack = new JSONObject();
        if (szArr == null) return jsObjBack.toString();
        JSONArray jsArr = null;
        try {
            jsArr = new JSONArray(szArr);
        } catch (Exception e) {
        }
        if (jsArr == null) return jsObjBack.toString();

        // The loop bound is App.MIN of the array length and 10000, which limits how many ids are
        // checked in one call.
        for (int i = 0; i < App.MIN(jsArr.length(), 10000); i++) {
            // Elements are read as strings. A repeated id is checked again, and put overwrites the
            // earlier entry, so each id appears once in the result.
            String szAcCode = jsArr.optString(i, "");
            try {
                // Each id is checked separately, and the value is 1 if the check returns true and
                // 0 if it returns false.
                if (myApp.GetTdxProcessHq().CheckIsExistZb(szAcCode)) {
                    jsObjBack.put(szAcCode, 1);

                } else {
                    jsObjBack.put(szAcCode, 0);
                }
            } catch (Exception e) {
            }
        }
        return jsObjBack.toString();
    }
}
