/*
 * Runs the suitability check for the current trading user. ReqSdx198 and ReqLoginCheckSdx322 build
 * a request packet for the current session, show a waiting dialog and send function 198 or 322
 * with this object as the receiver. The reply arrives in OnRecTqlData, which may cache returned
 * web data and show a prompt box, then reports an outcome code to the one registered listener and
 * closes the dialog. A listener must be set before a request for the result to be delivered, and
 * mszParam carries the parameters of the last 198 request over to that callback.
 */
package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.AndroidCore.App;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxWtFuns;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 适当性校验请求控制器
 */
public class V2JySdxCtroller extends tdxTxInterface {

    public App myApp=null;
    public Context mContext;
    /**
     * Waiting dialog shown when a request is sent; for replies with the 198 or 322 mark it is
     * dismissed on each path through OnRecTqlData.
     */
    private tdxLoadingDialog mtdxSdxQueryDialog = null;
    private OnTdxSdxCheckUpListener mOnTdxSdxCheckUpListener = null;
    /**
     * JSON parameter text of the last ReqSdx198 call that got past parsing, handed to the listener
     * when the reply leads to outcome 1.
     */
    private String mszParam = "";

    /**
     * Send mark for function 198 requests, checked both here and in V2JySdxView.SetViewInfo.
     */
    public static final String FLAG_SDX_198 = "SDX_198";
    protected tdxZdyListViewClickProcess theZdyListViewClickProcess;//通用处理器

    public V2JySdxCtroller(Context context) {
        super();
        mContext = context;
        myApp = (App) mContext.getApplicationContext();
        mtdxSdxQueryDialog = new tdxLoadingDialog(mContext, "适当性权限匹配中...");
        mtdxSdxQueryDialog.SetCheckKeyBoard(false);
        theZdyListViewClickProcess = new tdxZdyListViewClickProcess(context);
    }

    /**
     * Gives -1 after a toast for a transport error (nErrFlag non-zero) or a server error (return
     * number non-zero); for the 198 and 322 marks it reads the check flag (field 1223) and prompt
     * (field 149) from the first record and reports 0 or 1. Successful replies with other marks
     * produce no callback.
     */
    @Override
    public void OnRecTqlData(final String szSessionName, final String szTqlName, int nErrFlag, String szResult, final String szSendMark, final JIXCommon theJIXComm) {
        if (nErrFlag != 0) {//请求失败
            myApp.ToastTs(szResult);
            if (mtdxSdxQueryDialog != null) mtdxSdxQueryDialog.dismiss();
            if (mOnTdxSdxCheckUpListener != null) {
                mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(szSendMark, -1, "");
            }
            return;
        }

        int nReturnNo = theJIXComm.GetReturnNo();
        if (nReturnNo != 0) { //服务返回错误
            myApp.ToastTs(theJIXComm.GetErrmsg());
            if (mtdxSdxQueryDialog != null) mtdxSdxQueryDialog.dismiss();
            if (mOnTdxSdxCheckUpListener != null) {
                mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(szSendMark, -1, "");
            }
            return;
        }
        if (szSendMark.equals(FLAG_SDX_198) || szSendMark.equals("LOGIN_SDX_322")) {
            theJIXComm.MoveToFirst();
            int checkRiskFlag = theJIXComm.GetItemLongValueFromID(1223);//适当性校验标志
            String nRetinfo = theJIXComm.GetItemValueFromID(149);//提示信息

            try {
                // Returned web data goes into the root view's web cache under sdx_cache; an
                // exception here is only printed, so an outcome is still reported.
                JSONArray jsonArrayT2EE = tdxWtFuns.GetWebT2EEFromJIXComm(theJIXComm);
                if (jsonArrayT2EE != null && jsonArrayT2EE.length() > 0) {
                    myApp.GetRootView().SetWebCacheDataMap("sdx_cache", jsonArrayT2EE.toString());
                }
            } catch (Exception nException) {
                nException.printStackTrace();
            }
            // Flags 0 and 6 show the prompt, if any, and give 0; -1 gives 0 silently; any other
            // flag gives 1 with the saved parameters, except a 322 reply with no prompt, which
            // gives 0.
            if (checkRiskFlag == 0 || checkRiskFlag == 6) {
                if (nRetinfo != null && !nRetinfo.isEmpty()) {
                    //{T}作为分隔符，第4段为提示内容
                    String newRetinfo = nRetinfo.replace("{T}", "\\\\u005E");
                    String[] newstring = newRetinfo.split("\\\\u005E");
                    // With no current view there is no place for a box, so the whole prompt is
                    // toasted instead.
                    if (myApp.GetViewManage().mCurView == null) {
                        myApp.ToastTs(nRetinfo);
                    } else {
                        if (newstring != null && newstring.length >= 4) {
                            String content = newstring[3];

                            if (content != null && content.length() > 0) {
                                String b = content.substring(content.length() - 1, content.length());
                                // Strips that leftover backslash, so d\ becomes d; content made of
                                // just a backslash leaves nothing and no box is shown.
                                if (b.contains("\\")) {
                                    //去掉末尾残留的反斜杠
                                    String b1 = content.substring(0, content.length() - 1);
                                    if (b1 != null && b1.length() > 0) {
                                        String sNotice = b1;
                                        myApp.GetViewManage().mCurView.tdxMessageBox(8192, "适当性确认", sNotice, "确认", null);
                                    }
                                } else {
                                    if (content != null && content.length() > 0) {
                                        String sNotice = content;
                                        myApp.GetViewManage().mCurView.tdxMessageBox(8192, "适当性确认", sNotice, "确认", null);
                                    }
                                }
                            }

                        } else {
                            // Fewer than four segments: the whole prompt is shown unchanged.
                            if (nRetinfo != null && nRetinfo.length() > 0) {
                                String sNotice = nRetinfo;
                                myApp.GetViewManage().mCurView.tdxMessageBox(8192, "适当性确认", sNotice, "确认", null);
                            }
                        }

                    }
                }
                if (mOnTdxSdxCheckUpListener != null) {
                    mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(szSendMark, 0, "");
                }
            } else if (checkRiskFlag == -1) {
                if (mOnTdxSdxCheckUpListener != null) {
                    mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(szSendMark, 0, "");
                }
            } else if (nRetinfo == null || nRetinfo.isEmpty()) {
                if (szSendMark.equals("LOGIN_SDX_322")) {
                    if (mOnTdxSdxCheckUpListener != null) {
                        mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(szSendMark, 0, "");
                    }
                } else {
                    if (mOnTdxSdxCheckUpListener != null) {
                        mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(szSendMark, 1, mszParam);
                    }
                }
            } else {
                if (mOnTdxSdxCheckUpListener != null) {
                    mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(szSendMark, 1, mszParam);
                }
            }

            if (mtdxSdxQueryDialog != null) mtdxSdxQueryDialog.dismiss();
        }
    }

    /**
     * Returns the send result, or -1 with no user, no request packet or unparseable nParam; in
     * those cases nothing is sent and the listener gets -1 with an empty send mark.
     */
    public int ReqSdx198(String nRemark, String nParam) {
        int nRet = -1;
        tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo(); //获取交易用户信息
        if (theV2JyUserInfo == null) {
            if (mOnTdxSdxCheckUpListener != null) {
                mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp("", -1, "");
            }
            return nRet;
        }
        tdxV2ReqParam aV2ReqParam = tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), mContext, myApp.GetViewManage().mCurView);//创建交易标准请求包
        if (aV2ReqParam == null) {
            if (mOnTdxSdxCheckUpListener != null) {
                mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp("", -1, "");
            }
            return nRet;
        }
        if (nRemark != null && !nRemark.isEmpty()) {
            aV2ReqParam.SetParam(1217, nRemark);//备注
        }
        if (nParam != null && !nParam.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(nParam);
                if (jsonObject != null && jsonObject.length() > 0) {
                    // Each key becomes a field ID with every letter F removed, e.g. F1284 set to x
                    // sets field 1284 to x; values are read as strings.
                    for (Iterator it = jsonObject.keys(); it.hasNext(); ) {
                        String key = it.next().toString();
                        String vault = jsonObject.optString(key);
                        if (key != null) {
                            if (key.contains("F")) {
                                key = key.replace("F", "");
                            }
                        }
                        aV2ReqParam.SetParam(key, vault);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse error reports -1 and returns without sending the request.
                if (mOnTdxSdxCheckUpListener != null) {
                    mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp("", -1, "");
                }
                return nRet;
            }
        }
        // Stored even when empty, so a later outcome 1 hands back this call's parameters rather
        // than an earlier call's.
        mszParam = nParam;
        if (mtdxSdxQueryDialog != null) mtdxSdxQueryDialog.show();//弹出等待框
        nRet = tdxJyTCFullReq.SendReq(this, theV2JyUserInfo.mstrSessionName, 198, FLAG_SDX_198, aV2ReqParam);//发送请求
        return nRet;
    }

    /**
     * A null listener is ignored, so this method cannot clear the current one.
     */
    public void SetTdxSdxCheckUpListener(OnTdxSdxCheckUpListener tdxListener) {
        if (tdxListener != null) {
            mOnTdxSdxCheckUpListener = tdxListener;
        }
    }

    /**
     * Gets the reply's send mark (empty for failures before sending), an outcome of -1, 0 or 1,
     * and the saved parameters with outcome 1, or an empty string otherwise.
     */
    public interface OnTdxSdxCheckUpListener {
        void OnTdxSdxCheckUp(String szSendMark, int nCheckRiskFlag, String szParam);
    }

    /**
     * 登陆适当性校验的322
     *
     * @return 请求发送结果，失败为-1
     */
    public int ReqLoginCheckSdx322(String nRemark) {
        int nRet = -1;
        tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo(); //获取交易用户信息
        // Unlike ReqSdx198, failures before sending return -1 without calling the listener.
        if (theV2JyUserInfo == null) return nRet;
        tdxV2ReqParam aV2ReqParam = tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), mContext, myApp.GetViewManage().mCurView);//创建交易标准请求包
        if (aV2ReqParam == null) return nRet;
        aV2ReqParam.SetParam(1217, nRemark);//备注

        // An empty configured page ID falls back to the same default the lookup uses.
        String szLoginPageID = myApp.GetQsCfgStringFrame("LOGINPAGEID", "Mobile.Page.Login");
        if (szLoginPageID != null && !szLoginPageID.isEmpty()) {
            aV2ReqParam.SetParam(362, szLoginPageID);//登录页面ID
        } else {
            aV2ReqParam.SetParam(362, "Mobile.Page.Login");//登录页面ID
        }

        if (mtdxSdxQueryDialog != null) mtdxSdxQueryDialog.show();//弹出等待框
        nRet = tdxJyTCFullReq.SendReq(this, theV2JyUserInfo.mstrSessionName, 322, "LOGIN_SDX_322", aV2ReqParam);//发送请求
        return nRet;
    }
}
