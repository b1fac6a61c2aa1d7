/*
 * Sends share records and favorites requests (add, delete, existence query) to the app's message
 * service and routes the replies back. Each request builds a JSON parameter array with
 * tdxJsonIXComm and is tagged with a send mark. OnRecTqlData matches that mark to pick a
 * ShareCallBackListener method or a toast. If the message service manager is null, nothing is
 * sent. The share type is kept in a field between SendShareInsert and its reply, so a reply
 * reports the type of the latest share call.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxJsonIXComm;

public class tdxSfshareCtroller extends tdxTxInterface {
    
    /**
     * Send marks that pair each reply with its request in OnRecTqlData.
     */
    public static final String SM_MSGCLIVKCONTENTVIEW_SHARE = "SM_MSGCLIVKCONTENTVIEW_SHARE";
    public static final String ZX_COLLECT = "ZX_COLLECT";
    public static final String ZX_DELCOLLECTION = "ZX_DELCOLLECTION";
    private static final String IS_COLLECTED = "IS_COLLECTED";
    private Context mContext = null;
    private App myApp = null;
    private Handler mHandler = null;
    private ShareCallBackListener  mCallBackListener = null;
    /**
     * Set by the latest SendShareInsert and echoed back in the share callback.
     */
    private int mShareType =1;

    public tdxSfshareCtroller(Context context)
    {
        mContext = context;
        myApp = (App) context.getApplicationContext();
        mHandler = myApp.GetHandler();
    }

    /**
     * With source false nothing is sent and the listener gets the type with an empty result at
     * once; with source true the record is sent and the server result arrives later through
     * OnRecTqlData.
     */
    public void SendShareInsert(String content, int type, String data,boolean source)
    {
        mShareType =type;
        if(!source){
            if(mCallBackListener!=null){
                mCallBackListener.CallBack(mShareType,"");
            }
        }
        else {
            try {
                tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
                // share_type is fixed at "1"; the type argument goes out as share_channel, and
                // data as share_date.
                theJsonIXComm.Add("share_type", "1");
                theJsonIXComm.Add("share_content", content);
                theJsonIXComm.Add("share_channel", type);
                theJsonIXComm.Add("share_comment", "");
                theJsonIXComm.Add("share_date", data);

                if(myApp.GetMsgServiceManager() !=null) {
                    myApp.GetMsgServiceManager().SendTqlData("SHARE:shareinsert",
                            theJsonIXComm.GetArrayString(), SM_MSGCLIVKCONTENTVIEW_SHARE,
                            myApp.GetMsgServiceManager().GenReqObjID(this));
                }
            } catch (Exception e) {
                // Build or send failures are only printed, and no callback follows for this
                // request.
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加到我的收藏
     * @param tdxID         个人标识
     * @param collectType   收藏类型
     * @param collectContent收藏内容
     * @param collectTime   收藏时间
     * @param title         标题
     * @param summary       摘要
     * @param releaseTime   发布时间
     */
    public void addToMyCollection(String tdxID, String collectType, String collectContent, 
                               String collectTime, String title, String summary, String releaseTime){

        try {
            // The reply comes back under ZX_COLLECT; on success the server's CollectID goes to
            // CollectResult(true, id), or a toast is shown if no listener is set.
            tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
            theJsonIXComm.Add("TDXID", tdxID);
            theJsonIXComm.Add("CollectType", collectType);
            theJsonIXComm.Add("Collect", collectContent);
            theJsonIXComm.Add("CollectTime", collectTime);
            theJsonIXComm.Add("Title", title);
            theJsonIXComm.Add("Abstract", summary);
            theJsonIXComm.Add("ReleaseTime", releaseTime);

            if (myApp.GetMsgServiceManager() != null) {
                myApp.GetMsgServiceManager().SendTqlData("ZXG.CLOUD_COLLECT_ADD",
                        theJsonIXComm.GetArrayString(), ZX_COLLECT,
                        myApp.GetMsgServiceManager().GenReqObjID(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消收藏
     * @param collectID  记录ID
     */
    public void deleteFromMyCollection(String collectID){
        // Unlike the other requests, this one also requires the send data manager to exist before
        // anything is sent.
        if(myApp.GetMsgServiceManager()!=null&&myApp.GetMsgServiceManager().GetSendDataManager()!=null) {
            try {
                tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
                theJsonIXComm.Add("CollectID",collectID);

                myApp.GetMsgServiceManager().SendTqlData("ZXG.CLOUD_COLLECT_DELETE",
                        theJsonIXComm.GetArrayString(), ZX_DELCOLLECTION,
                       myApp.GetMsgServiceManager().GenReqObjID(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询是否被收藏
     * @param tdxID         个人标识
     * @param collectType   收藏类型
     * @param collect       查询内容
     */
    public void queryIsCollected(String tdxID, String collectType, String collect){

        try {
            // The reply comes back under IS_COLLECTED; on success the IsCollect and CollectID
            // strings go to CollectCallBack, and with no listener nothing is shown.
            tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
            theJsonIXComm.Add("TDXID", tdxID);
            theJsonIXComm.Add("CollectType", collectType);
            theJsonIXComm.Add("Collect", collect);

            if (myApp.GetMsgServiceManager() != null) {
                myApp.GetMsgServiceManager().SendTqlData("ZXG.CLOUD_COLLECT_ISEXIST",
                        theJsonIXComm.GetArrayString(), IS_COLLECTED,
                        myApp.GetMsgServiceManager().GenReqObjID(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult,
                             String szSendMark, JIXCommon theJIXComm) {
        super.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, theJIXComm);

        // A transport-level error toasts the result text and skips every mark-specific branch, so
        // no listener method is called.
        if(nErrFlag != 0)
        {
            Toast.makeText(mContext, szResult, Toast.LENGTH_SHORT).show();
        }
        else if(szSendMark.equals(SM_MSGCLIVKCONTENTVIEW_SHARE))
        {
            if(mCallBackListener!=null){
                mCallBackListener.CallBack(mShareType,szResult);
            }
        }
        else if(szSendMark.equals(ZX_COLLECT))
        {
            // The reply must be moved to its first record before reading it; a nonzero return
            // number means the server rejected the request.
            theJIXComm.MoveToFirst();
            if (theJIXComm.GetReturnNo() != 0)
                myApp.ToastTs(myApp.ConvertJT2FT("添加收藏失败:" + theJIXComm.GetErrmsg()));
            else {
                // This id is the value deleteFromMyCollection expects later.
                String CollectID = theJIXComm.GetItemValueFromKey("CollectID");
                if(mCallBackListener != null) {
                    mCallBackListener.CollectResult(true,CollectID);
                }else {
                    myApp.ToastTs(myApp.ConvertJT2FT("已添加收藏"));
                }
            }
        }
        else if(szSendMark.equals(IS_COLLECTED))
        {
            theJIXComm.MoveToFirst();
            if (theJIXComm.GetReturnNo() != 0)
                myApp.ToastTs(myApp.ConvertJT2FT(theJIXComm.GetErrmsg()));
            else {
                String strCollected = theJIXComm.GetItemValueFromKey("IsCollect");
                String collectID = theJIXComm.GetItemValueFromKey("CollectID");
                if(mCallBackListener != null) {
                    mCallBackListener.CollectCallBack(strCollected,collectID);
                }
            }
        }
        else if(szSendMark.equals(ZX_DELCOLLECTION))
        { //是否取消收藏回调
            theJIXComm.MoveToFirst();
            if(theJIXComm.GetReturnNo() !=0) {
                // The error text is toasted as received, without ConvertJT2FT.
                myApp.ToastTs(theJIXComm.GetErrmsg());
            } else{
                if(mCallBackListener != null) {
                    // Deletion reports success through the same method as adding, with false and
                    // an empty id, so the flag tells the two apart.
                    mCallBackListener.CollectResult(false,"");
                }else {
                    myApp.ToastTs(myApp.ConvertJT2FT("已取消收藏"));
                }
            }
        }
    }

    /**
     * Holds one listener; replacing it also redirects replies to requests that are still pending.
     */
    public void SetShareCallBackListener( ShareCallBackListener l){mCallBackListener=l;}

    /**
     * CallBack carries share replies, CollectCallBack carries existence queries, and CollectResult
     * carries add (true) and delete (false) results.
     */
    public interface ShareCallBackListener{
        void CallBack(int shareType,String result);
        void CollectCallBack(String IsCollected,String collectID);
        void CollectResult(boolean issuccess,String collectID);
    }
}
