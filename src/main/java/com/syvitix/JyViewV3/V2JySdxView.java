/*
 * Builds a notice-box style view for the suitability check: a title strip, a divider, a web view
 * sized from the screen height, a second divider and a bottom bar with two buttons. Both buttons
 * only cancel the dialog field when one is set. SetViewInfo reads the fields of a 198 reply from
 * its first record and hands other reply types to the base view, and ReqCheckRiskFlag maps a check
 * flag to an optional message box.
 */
package com.syvitix.JyViewV3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

public class V2JySdxView extends V2JyBaseView {

    private LinearLayout mLayout = null;
    private tdxTextView mTitle =null;
    private tdxTextView mTime =null;
    private tdxTextView mFgx =null;
    private tdxTextView mTxtCont =null;
    /**
     * Total box height in pixels, set in InitView from the screen height and the NOTICEHEIGHT
     * ratio.
     */
    private int mHeight = 0;
    /**
     * Dialog that both bottom buttons cancel; clicks do nothing while it is null.
     */
    private Dialog mDialog = null;
    private tdxWebView mWebView=null;

    public V2JySdxView(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handlerParent, Context theContext)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout = new LinearLayout(theContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(params);
        // The ratio defaults to 0.7, and a configured value below 0.01, zero or negative included,
        // falls back to 0.7. Example: screen height 2000 gives mHeight 1400.
        double theHeight= tdxTransfersDataTypeUtil.GetParseDouble(myApp.GetQsCfgStringFrame("NOTICEHEIGHT", "0.7"));
        if (theHeight<0.01) {
            theHeight=0.7;
        }
        mHeight = (int)(myApp.GetHeight()*theHeight);
        int nCtrlHeight = myApp.GetTopBarHeight();
        // The title strip is 1.2 top-bar heights tall.
        LinearLayout.LayoutParams LP_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(1.2 * nCtrlHeight));
        RelativeLayout topLayout =new RelativeLayout(theContext);
        topLayout.setLayoutParams(LP_top);
        RelativeLayout.LayoutParams LP_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Vertical separator between the two buttons, GetHRate() pixels wide.
        LinearLayout.LayoutParams LP_Fgx = new LinearLayout.LayoutParams((int) (1.0f * myApp.GetHRate()), LinearLayout.LayoutParams.MATCH_PARENT);
        // The web view gets what is left after the 1.2 title strip and the 1.1 bottom bar (2.3 in
        // all); mHeight 1400 with a top bar of 100 leaves 1170. The two dividers are not
        // subtracted.
        LinearLayout.LayoutParams LP_cont = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeight - (int) (2.3 * nCtrlHeight));
        // Horizontal dividers are GetVRate() pixels tall.
        LinearLayout.LayoutParams LP_topLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1.0f * myApp.GetVRate()));
        mTitle=new tdxTextView(theContext,0);
        mTitle.setTextSize(myApp.GetNormalSize());
        mTitle.setText(myApp.ConvertJT2FT("  "));
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("TitleTxtColor"));
        mTitle.setBackgroundColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("BackColor"));
        topLayout.addView(mTitle, LP_title);
        mLayout.addView(topLayout);
        tdxTextView mtopLine = new tdxTextView(theContext,0);
        mtopLine.setBackgroundColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("DivideColor"));
        mLayout.addView(mtopLine, LP_topLayout);
        mWebView=new tdxWebView(myApp.GetHandler(),mContext,null,0,0);
        mWebView.SetBackColor(Color.rgb(255,255,255));
        // All callbacks are empty, so progress and size changes do not alter the layout.
        mWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {
            @Override
            public void onProgressChanged(int nWebId, int newProgress) {

            }

            @Override
            public void beginLoadUrl(int nWebId) {

            }

            @Override
            public void LoadFinished(int nWebId) {

            }

            @Override
            public void onResetSize(int nWebId, float nHeight) {

            }
        });
        mLayout.addView(mWebView.GetShowView(),LP_cont);
        tdxTextView mcontentLine = new tdxTextView(theContext,0);
        mcontentLine.setBackgroundColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("DivideColor"));
        mLayout.addView(mcontentLine, LP_topLayout);
        LinearLayout mBtmLayout = new LinearLayout(theContext);
        mBtmLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("BackColor"));
        mBtmLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams LP_btm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1.1 * nCtrlHeight));
        mBtmLayout.setLayoutParams(LP_btm);
        // Both buttons take weight 1.0, so they share the bar width equally apart from the
        // separator.
        LinearLayout.LayoutParams LP_BtmLeft = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        LP_BtmLeft.setMargins(0,0,1,0);
        LinearLayout.LayoutParams LP_BtmRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        tdxTextView btmLeftTextView = new tdxTextView(theContext,0);
        btmLeftTextView.setTextSize((int)(0.9*myApp.GetNormalSize()));
        btmLeftTextView.append(Html.fromHtml(myApp.ConvertJT2FT("取消")));
        btmLeftTextView.setGravity(Gravity.CENTER);
        btmLeftTextView.setTextColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("BtnTxtColor1"));
        btmLeftTextView.SetCommboxFlag(true);
        btmLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.cancel();
                }
            }
        });
        tdxTextView mBtmLine = new tdxTextView(theContext,0);
        mBtmLine.setBackgroundColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("DivideColor"));
        tdxTextView okBtn = new tdxTextView(theContext,0);
        okBtn.setTextSize((int)(0.9*myApp.GetNormalSize()));
        okBtn.append(Html.fromHtml(myApp.ConvertJT2FT("<u>确定</u>")));
        okBtn.setGravity(Gravity.CENTER);
        okBtn.setTextColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("BtnTxtColor2"));
        okBtn.SetCommboxFlag(true);
        // The confirm button acts like cancel: it only closes the dialog.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.cancel();
                }
            }
        });
        mBtmLayout.addView(btmLeftTextView,LP_BtmLeft);
        mBtmLayout.addView(mBtmLine,LP_Fgx);
        mBtmLayout.addView(okBtn,LP_BtmRight);
        mLayout.addView(mBtmLayout);
        return mLayout;
    }

    /**
     * For a 198 reply it reads the check flag, prompt, parameters, remark, fields 362 and 234 and
     * the URL from the first record, then returns 0 without calling the base view; a null type
     * also returns 0.
     */
    @Override
    public int SetViewInfo(String strType,JIXCommon theJIXComm)
    {
        int nRet = 0;
        if (strType == null) return nRet;
        if(strType.equals(V2JySdxCtroller.FLAG_SDX_198))
        {
            theJIXComm.MoveToFirst();//移动到数据第一条
            long checkRiskFlag = theJIXComm.GetItemLongValueFromID(1223);//适当性校验标志
            String nRetinfo = theJIXComm.GetItemValueFromID(149);//提示信息
            String szParam = theJIXComm.GetItemValueFromID(1284);//param
            String szRemark = theJIXComm.GetItemValueFromID(1217);//备注
            String txtInfo = theJIXComm.GetItemValueFromID(362);
            long webAlertShowRightFlag = theJIXComm.GetItemLongValueFromID(234);
            String szUrl = theJIXComm.GetItemValueFromID(1227);//URL

        }
        else
        {
            nRet = super.SetViewInfo(strType,theJIXComm);
        }
        return nRet;
    }

    /**
     * Flag 0 shows retinfo when it is non-empty, flags 1 to 8 show nothing, and any other value,
     * negatives included, shows a mismatch message.
     */
    private void ReqCheckRiskFlag(int nCheckRiskFlag, String retinfo, String messageTitle, int lx) {
        switch (nCheckRiskFlag) {
            case 0:
                if (retinfo != null && !retinfo.isEmpty())
                    tdxMessageBox(retinfo);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                break;
            default:
                tdxMessageBox("适当性权限不匹配.");
                break;
        }
    }
}
