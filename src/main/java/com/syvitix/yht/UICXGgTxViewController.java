/*
 * Loads the user's stock-alert list in two chained requests and hands the merged result to one
 * listener. CMSGetStockSubscribes sends the first query, and its reply comes back through
 * OnRecTqlData, which picks a handler by the send mark. ResolverCMSGetStockSubscribes rebuilds
 * mGgInfoList from that reply and then sends a query to service 5102. The 5102 reply is merged
 * into the same list by code and market. The listener gets that same list instance on success and
 * on error paths, so it must be registered before any reply arrives.
 */
package com.syvitix.yht;

import android.content.Context;

import com.syvitix.AndroidCore.App;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTxInterface;

import java.util.ArrayList;

/**
 * Replies to requests sent with GenReqObjID(this) are delivered to this object through the
 * OnRecTqlData override.
 */
public class UICXGgTxViewController extends tdxTxInterface
{
    /**
     * Taken from the application context; it supplies toasts and the message service manager for
     * every request.
     */
    private App myApp           = null;

    /**
     * Send marks tag each outgoing request so OnRecTqlData can tell the two replies apart. The
     * view declares the same strings.
     */
    public final static String SM_UISETGGTXVIEW_CMSGETSSVR5102          = "SM_UISETGGTXVIEW_CMSGETSSVR5102";                  //获取个股提醒
    public final static String SM_UISETGGTXVIEW_CMSGETSTOCKSUBSCRIBES   = "SM_UISETGGTXVIEW_CMSGETSTOCKSUBSCRIBES";                  //获取个股提醒
    /**
     * Stays null until setQueryGGTXCallBackListener is called, so every callback site checks it
     * first.
     */
    private QueryGGTXCallBackListener mQueryGGTXCallBackListener;
    /**
     * Shared accumulator: the subscription reply clears and refills it, and the 5102 reply then
     * adds to it or updates it. The listener receives this object itself, not a copy.
     */
    private ArrayList<UICxGgTxView.GgInfo> mGgInfoList   = null;

    public UICXGgTxViewController(Context context)
    {
        myApp = (App)context.getApplicationContext();
        mGgInfoList = new ArrayList<>(0);
    }

    /**
     * A zero nErrFlag leads to dispatch by send mark. A nonzero flag shows the converted result
     * text and still hands the current list to the listener, so the view can end its refresh. The
     * super call runs at the end of every path except the early return on a 5102 server error.
     */
    @Override
    public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, JIXCommon theJIXComm)
    {
        // 生成结果
        if (nErrFlag == 0)
        {
            // 发送消息通信
            if(szSendMark.equals(SM_UISETGGTXVIEW_CMSGETSTOCKSUBSCRIBES))
                ResolverCMSGetStockSubscribes(theJIXComm);
            else if(szSendMark.equals(SM_UISETGGTXVIEW_CMSGETSSVR5102))
            {
                int nReturnNo = theJIXComm.GetReturnNo();
                // A nonzero return number is a server-side error: the message is shown and the
                // list goes to the listener unchanged.
                if (nReturnNo != 0)
                {
                    myApp.ToastTs(theJIXComm.GetErrmsg());
                    if(mQueryGGTXCallBackListener != null)
                        mQueryGGTXCallBackListener.setQueryResultData(mGgInfoList);
                    return;
                }

                int nNum = theJIXComm.GetTotalReturn();
                theJIXComm.MoveToFirst();

                // Reply rows are 1-based, so the cursor is moved to each line from 1 to nNum
                // inclusive.
                for (int i = 1; i <= nNum; ++i)
                {
                    boolean nFlag = true;
                    theJIXComm.MoveToLine(i);

                    String szGpdm = theJIXComm.GetItemValueFromID(1001);
                    int szGpsc = theJIXComm.GetItemFlagValueFromID(1002);
                    // Each of the four thresholds is parsed as a float. An empty or non-numeric
                    // value makes parseFloat throw a NumberFormatException, which leaves this
                    // method before the listener is called.
                    float szSc = Float.parseFloat(theJIXComm.GetItemValueFromID(1003));
                    float szXc = Float.parseFloat(theJIXComm.GetItemValueFromID(1004));
                    float szZf = Float.parseFloat(theJIXComm.GetItemValueFromID(1005));
                    float szDf = Float.parseFloat(theJIXComm.GetItemValueFromID(1006));

                    // Linear search on code plus market; the first match ends it. For example, a
                    // reply row with code "600000" and market 1 merges only into an entry holding
                    // both of those values.
                    for (int j = 0; j < mGgInfoList.size(); j++)
                    {
                        if (szGpdm.equals(mGgInfoList.get(j).mCode) && szGpsc == mGgInfoList.get(j).mSetCode)
                        {
                            // 合并个股提醒
                            nFlag = false;
                            // The flag is only ever set to true here, never cleared. Example: flag
                            // 0 with thresholds 0, 0, 2.5, 0 gives true; all four at 0 with flag 0
                            // leaves the earlier value.
                            if(mGgInfoList.get(j).mFlag != 0 || szSc > 0 || szXc > 0 || szZf > 0 || szDf > 0)
                            {
                                mGgInfoList.get(j).mbSetTX = true;
                            }
                            break;
                        }
                    }

                    // Rows with no matching subscription are appended with an empty id and flag 0,
                    // so only the four thresholds decide their mbSetTX.
                    if(nFlag)
                    {
                        UICxGgTxView.GgInfo newGgInfo = new UICxGgTxView.GgInfo();

                        newGgInfo.mCode = szGpdm;
                        newGgInfo.mSetCode = szGpsc;
                        newGgInfo.mId = "";
                        newGgInfo.mName = theJIXComm.GetItemValueFromID(1011);
                        newGgInfo.mFlag = 0;
                        if(newGgInfo.mFlag != 0 || szSc > 0 || szXc > 0 || szZf > 0 || szDf > 0)
                        {
                            newGgInfo.mbSetTX = true;
                        }

                        mGgInfoList.add(newGgInfo);
                    }
                }

                if (mQueryGGTXCallBackListener != null)
                {
                    mQueryGGTXCallBackListener.setQueryResultData(mGgInfoList);
                }
            }
        }
        else
        {
            // The error text goes through ConvertJT2FT before it is shown.
            myApp.ToastTs(myApp.ConvertJT2FT(szResult));

            if(mQueryGGTXCallBackListener != null)
                mQueryGGTXCallBackListener.setQueryResultData(mGgInfoList);
        }

        super.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, theJIXComm);
    }

    /**
     * 解析个股提醒类
     *
     */
    public void ResolverCMSGetStockSubscribes(JIXCommon theJIXComm)
    {
        // Any exception in parsing or sending is printed, and the list as it stands is still
        // passed to the listener.
        try
        {
            int nReturnNo = theJIXComm.GetReturnNo();
            theJIXComm.GetNextPageId();
            if (nReturnNo != 0)
            {
                myApp.ToastTs(theJIXComm.GetErrmsg());
                if(mQueryGGTXCallBackListener != null)
                    mQueryGGTXCallBackListener.setQueryResultData(mGgInfoList);
            }
            else
            {
                int nNum = theJIXComm.GetTotalReturn();
                theJIXComm.MoveToFirst();

                // With no rows, the listener is notified here and execution goes on to the clear
                // and the 5102 query below. The 5102 reply notifies the listener again.
                if(nNum == 0)
                {
                    if(mQueryGGTXCallBackListener != null)
                        mQueryGGTXCallBackListener.setQueryResultData(mGgInfoList);
                }

                // The list is cleared before refilling, so it holds only this reply's rows. The
                // 5102 merge relies on these rows for its code and market matching.
                mGgInfoList.clear();
                for(int i = 1; i <= nNum; ++i)
                {
                    theJIXComm.MoveToLine(i);

                    String theId                = theJIXComm.GetItemValue("id");             // 主键ID
                    String theCode              = theJIXComm.GetItemValue("stock_code");     // 标的
                    int theSetCode              = theJIXComm.GetItemLongValueFromKey("set_code");      // 市场
                    String theName              = theJIXComm.GetItemValue("stock_name");     // 标的中文名称
                    // The GgInfo constructor sets mbSetTX from this flag.
                    int theFlag                 = theJIXComm.GetItemLongValueFromKey("flag");          // 提醒标志, 非0表示已存在提醒

                    mGgInfoList.add(new UICxGgTxView.GgInfo(theId, theCode, theSetCode, theName, theFlag));
                }
                // 查询个股提醒设置
                JIXCommon JIXComm = new JIXCommon();
                // The request buffer is built in sequence: init, a node for struct 5102, field
                // 1000 set to the account's tdx id, then end of line and end of record.
                JIXComm.InitBuffer();
                JIXComm.CreateStructToNodeWrite(5102);
                JIXComm.SetItemValue(1000,myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId);
                JIXComm.AddEOL();
                JIXComm.SetEOR();

                // The reply is tagged with the 5102 mark and a request id tied to this controller,
                // so it returns to OnRecTqlData here.
                myApp.GetMsgServiceManager().PushServiceSendTqlDataByJIXCommon("PDataSvc.5102",JIXComm,
                        SM_UISETGGTXVIEW_CMSGETSSVR5102, myApp.GetMsgServiceManager().GenReqObjID(this));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if(mQueryGGTXCallBackListener != null)
                mQueryGGTXCallBackListener.setQueryResultData(mGgInfoList);
        }
    }

    /**
     * 请求个股提醒报文
     *
     */
    public void CMSGetStockSubscribes()
    {
        // Without a send-data manager, nothing is sent and the listener is never called, so a
        // pending refresh is not ended.
        if(myApp.GetMsgServiceManager().GetSendDataManager() != null)
        {
            // The first request uses the page id "-1".
            String strPageId = "-1";
            try 
            {
                myApp.GetMsgServiceManager().CMSGetStockSubscribes(SM_UISETGGTXVIEW_CMSGETSTOCKSUBSCRIBES,
                                                                   strPageId, myApp.GetMsgServiceManager().GenReqObjID(this));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置个股提醒接口回调2
     */
    public interface QueryGGTXCallBackListener
    {
        /**
         * Receives the controller's own list object; callers that keep data should copy the
         * elements.
         */
        void setQueryResultData(ArrayList<UICxGgTxView.GgInfo> ggInfo);
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setQueryGGTXCallBackListener(QueryGGTXCallBackListener queryGGTXCallBackListener)
    {
        this.mQueryGGTXCallBackListener = queryGGTXCallBackListener;
    }
}
