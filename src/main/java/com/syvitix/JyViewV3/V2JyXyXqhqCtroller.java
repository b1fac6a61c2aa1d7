/*
 * Builds trading-server requests for a credit quote screen and hands the replies back to the view.
 * Each request method gets a fresh parameter object from CreateFixInfoReqParam, fills numbered
 * fields, partly from values the view reports, and calls tdxJySendJSON.sendReq with this
 * controller as receiver plus a send-mark string. OnRecTqlData later receives each reply with that
 * same mark and uses it to decide how the reply reaches the view. The field wtje is shared state:
 * it starts at "0.00", is replaced by field 145 of a successful reply marked FLAG_XYXQHQKM, and is
 * sent as field 145 of every 202 request. Clicking the view with id 1 opens a shareholder-code
 * picker.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.view.View;

import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyXyXqhqCtroller extends V2JyBaseViewCtroller
{

    /**
     * Mark for the 202 request; OnRecTqlData also passes replies with this mark to the view under
     * "FLAG_RECEWT".
     */
    private static final String FLAG_XQHQ202 = "xqhq202";
    static final String FLAG_YHKHCX1124 = "YHKHCX";
    static final String FLAG_ZXXQHQ110 = "ZXXQHQ110"; //最新行情110
    static final String FLAG_ZXXQHQ1124 = "ZXXQHQ1124"; //最新行情1124
    private final static int INFOTYPE_GPCODE = 1; //股票代码
    private final static int INFOTYPE_WTBH = 5; //委托编号
    /**
     * Only a successful reply marked FLAG_XYXQHQKM changes this value, so a 202 request sent
     * before such a reply carries "0.00".
     */
    private String wtje = "0.00";  //委托金额
    //股东代码对话框id
    public static final int DLG_XZGDDM = 69908;

    /**
     * 请求3238行情查询
     */
    static final String FLAG_XYXQHQCX = "xqhqcx";
    /**
     * 请求1114单个标的行情
     */
    static final String FLAG_XYXQHQ_GPCX = "XQHQ_gpcx";
    private static final String FLAG_XYXQHQKM = "xqhqkm";

    public V2JyXyXqhqCtroller(Context context)
    {
        super(context);
    }

    @Override
    public void onViewClick(View view)
    {
        super.onViewClick(view);
        // Copied to a final local so the anonymous listener can update the clicked view after the
        // dialog returns.
        final View v = view;
        switch (view.getId())
        {
            // The view id is compared with the same constant 1 that GetJavaViewInfo uses as the
            // key for the stock code.
            case INFOTYPE_GPCODE:
            {
                //股东代码
                tdxListAdapter.OnTdxListViewListener l = new tdxListAdapter.OnTdxListViewListener()
                {
                    @Override
                    public void OnListViewClick(int position)
                    {
                        // The user info is read again when an item is picked, so the current
                        // account is used at that moment; with no user, nothing is changed.
                        tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                        if (theV2JyUserInfo != null)
                        {
                            // position indexes the list that was built from GetGddmJsonArrayString
                            // below, so both must keep the same order.
                            tdxV2JyUserInfo.JyGdInfo curGdInfo = theV2JyUserInfo.GetGddmInfoByNo(position);
                            theV2JyUserInfo.SetCurGdInfo(curGdInfo);
                            if (v instanceof tdxTextView)
                            {
                                ((tdxTextView) v).setText(curGdInfo.GetGdxx());
                            }
                            else if (v instanceof tdxZdyTextView)
                            {
                                ((tdxZdyTextView) v).setText(curGdInfo.GetGdxx());
                                ((V2JyXyXqhqView) mV2JyView).setGdStrInfo(4098,curGdInfo.mstrGddm);
                                ((V2JyXyXqhqView) mV2JyView).setGdStrInfo(4107,""+curGdInfo.mGddomain);
                            }
                        }
                    }
                };
                // The dialog rows come from the current user's shareholder-code JSON; the choice
                // is handled by listener l.
                tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                String strJsonGddm = theV2JyUserInfo.GetGddmJsonArrayString();
                mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码", strJsonGddm,"取消",l);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 请求202
     */
    int ReqXyXqhq_202(String szWtsl,String szRuntag)
    {
        // The stock code is read from the view when the call is made, so it must be filled in
        // before this runs.
        return ReqXyXqhqView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                FLAG_XQHQ202, CreateFixInfoReqParam(), mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE), szWtsl,szRuntag);
    }

    /**
     * 请求202
     */
    private int ReqXyXqhqView(Object objRec, String szSessionName
            , String strSendMark, tdxV2ReqParam theFixReqParam, String zqdm, String wtsl,String szRuntag)
    {
        // Returns -1 and sends nothing when no parameter object could be created.
        if(theFixReqParam==null)return -1;
        // For example, runtag "TM_ZXXQHQ" sets 130 to "36" and 110 to "7"; any other tag sets 130
        // to "73" and leaves 110 unset.
        if(szRuntag.equals("TM_ZXXQHQ")) {
            //自选股行情 130=36
            theFixReqParam.SetParam(130,"36");
            //市场代码
            theFixReqParam.SetParam(110,"7");
        }else	theFixReqParam.SetParam(130,"73");
        //证券代码
        theFixReqParam.SetParam(140,zqdm);
        //委托价格
        theFixReqParam.SetParam(145,wtje);
        //买卖方向
        theFixReqParam.SetParam(133,0);
        //委托数量
        theFixReqParam.SetParam(144,wtsl);
        //委托类型
        theFixReqParam.SetParam(166,0);
        //股东代码
        theFixReqParam.SetParam(146, mV2JyView.GetJavaViewInfo(INFOTYPE_WTBH));

        //添加非必选项
        theFixReqParam.SetParam(510, 25732);
        //不含权锁
        if(((V2JyXyXqhqView) mV2JyView).getBhqLock())
        {
            // Field 516 is set only while the lock is on; otherwise it is left out of the request.
            theFixReqParam.SetParam(516, "1");
        }

        // Returns whatever sendReq reports for function 202.
        return tdxJySendJSON.sendReq(objRec, szSessionName, 202,
                strSendMark, theFixReqParam);
    }

    /**
     * 股票行情查询110
     */
    public int ReqXyXqhq_110(String szSendMark)
    {
        // Calls the 110 builder with 130 set to "73", 166 set to "0", and the value stored under
        // key 5 as field 146.
        return ReqJyXyXqhqView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                szSendMark, CreateFixInfoReqParam(),mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE),"73", "0",mV2JyView.GetJavaViewInfo(INFOTYPE_WTBH));
    }

    /**
     * 接收信用行情数据
     */
    @Override
    public void OnRecTqlData(String szSessionName, String szTqlName,
                             int nErrFlag, String szResult, String szSendMark,
                             JIXCommon theJIXComm)
    {

        // The view gets a 202 reply under "FLAG_RECEWT" before any error check, and it gets it
        // again under its own mark if the reply succeeds.
        if (szSendMark.equals(FLAG_XQHQ202))
        {
            mV2JyView.SetViewInfo("FLAG_RECEWT", theJIXComm);
        }
        // On a transport error only the text is shown, and the view receives no data for this
        // mark.
        if (nErrFlag != 0)
        {
            mV2JyView.tdxMessageBox(szResult);
        }
        else
        {
            int nReturnNo = theJIXComm.GetReturnNo();
            if (nReturnNo != 0)
            {
                // A nonzero return number means the server rejected the request; its error message
                // is shown instead.
                mV2JyView.tdxMessageBox(theJIXComm.GetErrmsg());
            }
            else
            {
                if(szSendMark.equals(FLAG_XYXQHQKM))
                {
                    //设置委托金额
                    wtje = theJIXComm.GetItemValueFromID(145);
                }
                // wtje is updated first, so the view sees the new amount when it handles a
                // FLAG_XYXQHQKM reply.
                mV2JyView.SetViewInfo(szSendMark, theJIXComm);
            }
        }
    }

    /**
     * 请求110信用行情查询
     */
    private int ReqJyXyXqhqView(Object objRec, String szSessionName,
                                String strSendMark, tdxV2ReqParam theFixReqParam, String zqdm, String mmbz, String wtlx, String wtbh)
    {
        if (theFixReqParam == null)
            return -1;
        //证券代码
        theFixReqParam.SetParam(140, zqdm);
        //委托类型
        theFixReqParam.SetParam(166, wtlx);
        //市场代码
        if(strSendMark.equals(FLAG_ZXXQHQ110)) {
            // With mark FLAG_ZXXQHQ110 these fixed integers replace mmbz; other marks send mmbz as
            // field 130.
            theFixReqParam.SetParam(110,7);
            theFixReqParam.SetParam(130,36);
        }else
            theFixReqParam.SetParam(130, mmbz);
        // Field 146 is added only when wtbh is not null.
        if(wtbh!=null){
            theFixReqParam.SetParam(146, wtbh);
        }
        return tdxJySendJSON.sendReq(objRec, szSessionName, 110,
                strSendMark, theFixReqParam);
    }


    /**
     * 请求3238行情查询
     */
    int ReqXqhqCx_3238()
    {
        return ReqXqhqView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                FLAG_XYXQHQCX, CreateFixInfoReqParam());
    }

    /**
     * 请求3238行情查询
     */
    int ReqXqhqView(Object objRec, String szSessionName,
                    String strSendMark, tdxV2ReqParam theFixReqParam)
    {
        // This four-argument overload sends only field 1207 as function 3238; it has no null
        // check.
        theFixReqParam.SetParam(1207, "P");
        return tdxJySendJSON.sendReq(objRec, szSessionName, 3238,
                strSendMark, theFixReqParam);
    }

    /**
     * 请求1114单个标的行情
     */
    int ReqXqhq_1114()
    {
        // The extra zqdm argument selects the five-argument overload, so this call sends function
        // 1114, not 3238.
        return ReqXqhqView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                FLAG_XYXQHQ_GPCX, CreateFixInfoReqParam(),mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE));
    }

    /**
     * 请求1114单个标的行情
     */
    int ReqXqhqView(Object objRec, String szSessionName
            , String strSendMark, tdxV2ReqParam theFixReqParam, String zqdm)
    {
        //证券代码
        if (theFixReqParam != null)
            theFixReqParam.SetParam(140, zqdm);
        return tdxJySendJSON.sendReq(objRec, szSessionName, 1114,
                strSendMark, theFixReqParam);
    }

    /**
     * 请求1124查询
     */
    int ReqXqhqYHKH_1124(String szSendMark)
    {
        // The caller supplies the mark, for example FLAG_YHKHCX1124 or FLAG_ZXXQHQ1124, so a
        // single builder serves both replies.
        tdxV2ReqParam theFixReqParam = CreateFixInfoReqParam();
        if (theFixReqParam == null)
            return -1;

        //证券代码
        theFixReqParam.SetParam(140, mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE));
        //市场代码
        theFixReqParam.SetParam(110, "7");
        theFixReqParam.SetParam(130, "73");
        // Fields 130 and 166 are fixed to "73" and "-1"; only the stock code comes from the view.
        theFixReqParam.SetParam(166, "-1");

        return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                1124, szSendMark, theFixReqParam);
    }

}
