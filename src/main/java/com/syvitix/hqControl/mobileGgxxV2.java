/*
 * Wraps a control that both takes requests and reports back. onNotify intercepts two incoming ids:
 * it shows a toast for JAMSG_SHOWTS and opens a detail view for JAMSG_CKQDPK, then passes the
 * message to the base class. OpenQdLevel2 picks the route. With OEM mode on and an owner view set,
 * it posts a callback message to that owner; otherwise it opens a main view with the text in a
 * Bundle.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;

public class mobileGgxxV2 extends baseContrlView
{
    /**
     * 刷新
     */
    public final static int JAMSG_REFRESH = 1 ;

    public final static int JAMSG_SHOWTS = 2 ;

    public final static int JAMSG_CKQDPK = 3 ;

    /**
     * 构造函数
     * @param context
     */
    public mobileGgxxV2(Context context, String szNativeClass)
    {
        super(context);

        mType = 16658 ;
        mszNativeCtrlClass = szNativeClass;
    }

    public mobileGgxxV2(Context context)
    {
        super(context);

        mType = 16658 ;
        mszNativeCtrlClass = "CMobileGgxxV2";
    }

    /**
     * 刷新
     */
    public void Refresh()
    {
        tdxParam theParam = new tdxParam() ;

        OnCtrlNotify(JAMSG_REFRESH, theParam);
    }

    @Override
    public int onNotify(int nMsgID, tdxParam parWam, int nCtrlPtr)
    {
        switch (nMsgID)
        {
            case JAMSG_SHOWTS :
            {
                if (parWam != null)
                {
                    // Both handled messages read their text from slot 1, and a null parameter
                    // block is skipped without error.
                    String szTs = parWam.getParamByNo(1) ;

                    myApp.ToastTs(szTs);
                }
            }
            break ;
            case JAMSG_CKQDPK:
            {
                if (parWam != null)
                {
                    String szInfo = parWam.getParamByNo(1) ;

                    OpenQdLevel2(szInfo);
                }
            }
            break ;
        }

        // This line is reached for every id, handled or not, so the base class sees each
        // notification and its result is returned.
        return super.onNotify(nMsgID, parWam, nCtrlPtr) ;
    }

    public void OpenQdLevel2(String szInfo)
    {
        // Null or empty info opens nothing.
        if (szInfo == null || szInfo.isEmpty())
            return ;

        if (myApp.IsOemMode() && mOwnerView != null)
        {
            tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("QDLEVLE2VIEW") ;

            theCallBackMsg.SetParam(szInfo) ;

            mOwnerView.onPostOemNotify(theCallBackMsg.GetMsgObj());
        }
        else
        {
            Bundle aData = new Bundle() ;

            aData.putString("zqinfo", szInfo);

            myApp.OpenMainView(792133632, 2, aData) ;
        }
    }
}
