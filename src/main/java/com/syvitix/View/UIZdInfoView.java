/*
 * Draws a panel of rise/fall distribution: a title band with four label/value count pairs, then
 * five rows, each with a buy count on the left, a range label in the middle and a sell count on
 * the right, plus horizontal bars sized against the largest count. SetZqInfo stores the security
 * and sends a JAMSG_GETXXPK request through OnCtrlNotify; the row data comes back through onNotify
 * as JAMSG_SETXXPK and is kept as a JSON array. onLayout recomputes every text rectangle from the
 * view size, and onDraw reads the stored array and counts to paint. SetHqInfo feeds the title
 * counts separately.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyDrawText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIZdInfoView extends baseContrlView {

    /**
     * Message sent outward by ReqXxpk to ask for the row data.
     */
    public static final int JAMSG_GETXXPK = 1;
    /**
     * Message received in onNotify carrying the close price and the JSON row array.
     */
    public static final int JAMSG_SETXXPK = 2;

    //昨收
    private double                      mfClose         = 0;

    //涨跌
    private String[]                    mszDes          = {"涨停  跌停", ">  %7", "5 - 7%", "3 - 5%", "0 - 3%"};
    //上涨
    private int                         mUpNum          = 0;
    //下跌
    private int                         mDownNum        = 0;
    //平盘
    private int                         mLevelNum       = 0;
    //总数
    private int                         mTotalNum       = 0;

    //绘制参数
    private ArrayList<tdxZdyDrawText>   mListZdyDrawTextL;
    /**
     * The three row lists (left, middle, right) each hold five items indexed by row; rectangles
     * are set in CalTextListRect and text is set per draw.
     */
    private ArrayList<tdxZdyDrawText>   mListZdyDrawTextM;
    private ArrayList<tdxZdyDrawText>   mListZdyDrawTextR;
    /**
     * Eight title items alternate label (even index) and value (odd index) for four count pairs.
     */
    private ArrayList<tdxZdyDrawText>   mListZdyDrawTextT;

    /**
     * Fraction of the view height used by the title band; the rest is split into five equal rows.
     */
    private float                       mfTitle         = 0.185f;
    /**
     * Horizontal edges as fractions of width: [0]-[1] left column, [2]-[3] middle column, [4]-[5]
     * right column; bars fill the gaps [1]-[2] and [3]-[4].
     */
    private float[]                     mfScale         = {0.045f, 0.15f, 0.4f, 0.6f, 0.85f, 0.955f};

    //证券代码
    private String                      mszCode         = "";
    //证券名称
    private String                      mszName         = "";
    //市场
    private int                         mSetcode         = 0;
    //Json数组
    private JSONArray                   mXxpkJsArray     = null;

    /**
     * View-local bounds, set in onLayout with origin 0,0 and shared by layout and all draw
     * methods.
     */
    private Rect                        mRect = null;


    public UIZdInfoView(Context context) {
        super(context);

        InitUIXxpk(context);
    }

    //设置控件类型
    private void InitUIXxpk(Context context) {

        // Native control class name used by the base control.
        mszNativeCtrlClass = "UMobileXxpkV2";
        mXxpkJsArray = new JSONArray();
        // Created before InitTextList so layout and draw methods can rely on a non-null rectangle.
        mRect = new Rect();

        //初始化
        InitTextList(context);
    }

    @Override
    public int InitControl(int nCtrlID, int aNativeParentViewPtr,
                           Handler ahandler, Context context, UIViewBase aViewBase){
        int nRet = super.InitControl(nCtrlID, aNativeParentViewPtr, ahandler, context, aViewBase);
        return nRet;
    }

    @Override
    protected void onCtrlActivity(int nActivityFlag) {
        super.onCtrlActivity(nActivityFlag);
        // A positive flag means activation: the first-activation flag is cleared, and any
        // deactivation sets it again so the next activation counts as first.
        if (nActivityFlag > 0) {
            if (mbFirstActivityFlag) {
                mbFirstActivityFlag = false;
            }
        } else {
            mbFirstActivityFlag = true;
        }
    }

    /**
     * Null code or name is stored as an empty string so the request parameters always carry text.
     */
    public void SetZqInfo(int setcode, String code, String name) {
        mSetcode = setcode;
        mszCode = code == null ? "" : code;
        mszName = name == null ? "" : name;

        //请求数据
        ReqXxpk();
    }

    public void ReqXxpk() {
        if (mszCode != null) {
            tdxParam param = new tdxParam();
            // Parameter 0 carries the market as a decimal string, parameters 1 and 2 carry code
            // and name; the reply is handled in onNotify.
            param.setTdxParam(0, 0, "" + mSetcode);
            param.setTdxParam(1, 3, mszCode);
            param.setTdxParam(2, 3, mszName);
            OnCtrlNotify(JAMSG_GETXXPK, param);
        }
    }

    /**
     * Resets the row data only; counts from SetHqInfo stay as they were. With an empty array every
     * row draws blank text and no bars.
     */
    public void ClearXxpk() {
        mfClose = 0;
        mXxpkJsArray = new JSONArray();
        invalidate();
    }

    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        switch( nMsgID )
        {
            // The parsed data is stored before invalidate so the redraw sees it; the message is
            // still passed on to the base class afterwards.
            case JAMSG_SETXXPK:
                SetXxpkData(param);
                invalidate();
                break;
            default:
                break;
        }
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }

    /**
     * Parameter 0 is the close price and parameter 1 a JSON array text. Either failing to parse
     * falls back to an empty array or 0, so drawing never sees a null array from here.
     */
    public void SetXxpkData(tdxParam param) {
        String szClose = param.getParamByNo(0);
        String szJsonParam = param.getParamByNo(1);

        try {
            mXxpkJsArray = new JSONArray(szJsonParam);
        } catch (JSONException ex) {
            ex.printStackTrace();
            mXxpkJsArray = new JSONArray();
        }

        try {
            mfClose = Double.parseDouble(szClose);
        } catch (Exception ex) {
            ex.printStackTrace();
            mfClose = 0;
        }
    }

    /**
     * The flat count is derived, e.g. total 4000, up 2500, down 1200 gives 300. No invalidate is
     * called, so new counts show on the next redraw.
     */
    public void SetHqInfo(int nUp, int nDown, int nTotal) {
        mUpNum = nUp;
        mDownNum = nDown;
        mLevelNum = nTotal - nUp - nDown;
        mTotalNum = nTotal;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Sizes are taken from the layout bounds so the rectangle starts at 0,0 regardless of the
        // view's position in its parent.
        mRect.set(0, 0, right - left, bottom - top);
        //重新计算坐标
        CalTextListRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        DrawZdInfo(canvas);
    }

    //初始化
    private void InitTextList(Context context) {
        mListZdyDrawTextL = new ArrayList<>();
        mListZdyDrawTextM = new ArrayList<>();
        mListZdyDrawTextR = new ArrayList<>();

        // Five rows per column; the indexes here must match the five entries of mszDes and the
        // five JSON elements read while drawing.
        for (int i = 0; i < 5; i++) {
            tdxZdyDrawText LDrawText = new tdxZdyDrawText(context);
            LDrawText.setTextSize(myApp.GetFontSize1080_ASCII(29));
            tdxZdyDrawText MDrawText = new tdxZdyDrawText(context);
            MDrawText.setTextSize(myApp.GetFontSize1080_ASCII(29));
            tdxZdyDrawText RDrawText = new tdxZdyDrawText(context);
            RDrawText.setTextSize(myApp.GetFontSize1080_ASCII(29));

            //设置对齐方式
            LDrawText.setTextAlign(257);
            MDrawText.setTextAlign(4352);
            RDrawText.setTextAlign(272);

            mListZdyDrawTextL.add(LDrawText);
            mListZdyDrawTextM.add(MDrawText);
            mListZdyDrawTextR.add(RDrawText);
        }

        mListZdyDrawTextT = new ArrayList<>();
        // Eight items give four label/value pairs for the title band.
        for (int i = 0; i < 8; i++) {
            tdxZdyDrawText TDrawText = new tdxZdyDrawText(context);
            TDrawText.setTextSize(myApp.GetFontSize1080_ASCII(29));
            //设置对齐方式
            TDrawText.setTextAlign(257);
            mListZdyDrawTextT.add(TDrawText);
        }
    }

    //计算坐标
    private void CalTextListRect(){
        if (mRect != null) {
            int nWidth = mRect.right - mRect.left;
            int nHeight = mRect.bottom - mRect.top;

            // Example with width 1000 and height 400: title 74, each row (400-74)/5 = 65, rows
            // start at y 74.
            int nTitle = (int) (nHeight * mfTitle);
            int nCell = (nHeight - nTitle) / 5;

            int nYstart = mRect.top + nTitle;
            int nMid = (int)(0.5f * nWidth);

            // With width 1000 the columns are x 45-150, 400-600 and 850-955.
            int nXL0 = mRect.left + (int)(nWidth * mfScale[0]);
            int nXL1 = mRect.left + (int)(nWidth * mfScale[1]);

            int nXM0 = mRect.left + (int)(nWidth * mfScale[2]);
            int nXM1 = mRect.left + (int)(nWidth * mfScale[3]);

            int nXR0 = mRect.left + (int)(nWidth * mfScale[4]);
            int nXR1 = mRect.left + (int)(nWidth * mfScale[5]);

            for (int i = 0; i < 5; i++) {
                Rect lRect = new Rect(nXL0, i * nCell + nYstart, nXL1, (i + 1) * nCell + nYstart);
                tdxZdyDrawText LDrawText = mListZdyDrawTextL.get(i);
                LDrawText.setRect(lRect);

                Rect MRect = new Rect(nXM0, i * nCell + nYstart, nXM1, (i + 1) * nCell + nYstart);
                tdxZdyDrawText MDrawText = mListZdyDrawTextM.get(i);
                MDrawText.setRect(MRect);

                Rect rRect = new Rect(nXR0, i * nCell + nYstart, nXR1, (i + 1) * nCell + nYstart);
                tdxZdyDrawText RDrawText = mListZdyDrawTextR.get(i);
                RDrawText.setRect(rRect);
            }

            // Title cells share the width inside the two outer margins: (1000 - 45*2)/4 = 227.
            // Each pair takes 40% for the label and the next 40% for the value, e.g. label 45-135
            // and value 135-225.
            int nTopCW = (nWidth - (int)(nWidth * mfScale[0]) * 2) / 4;
            for (int i = 0; i < 4; i++) {
                int nTLX0 = mRect.left + (int)(nWidth * mfScale[0]) + i * nTopCW;
                int nTLX1 = nTLX0 + (int)(nTopCW * 0.4);
                Rect ARect = new Rect(nTLX0, mRect.top, nTLX1, mRect.top + nTitle);
                mListZdyDrawTextT.get(i * 2).setRect(ARect);

                nTLX0 = nTLX1;
                nTLX1 = nTLX0 + (int)(nTopCW * 0.4);
                Rect BRect = new Rect(nTLX0, mRect.top, nTLX1, mRect.top + nTitle);
                mListZdyDrawTextT.get(i * 2 + 1).setRect(BRect);
            }
        }
    }

    //绘制涨跌面板
    private void DrawZdInfo(Canvas canvas) {
        if (mRect != null) {
            // Background is painted first across the whole view so the rows, bars and counts drawn
            // after it stay visible.
            Paint paint=new Paint();
            paint.setAntiAlias(true);
            paint.setAlpha(255);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1);
            paint.setColor(myApp.GetTdxColorSetV2().GetDPJL("BackColor"));
            canvas.drawRect(mRect, paint);

            for (int i = 0; i < 5; i++) {
                String szSellv = "";
                String szBuyv = "";
                // Row i reads element 4-i, so the last array element is shown in the top row. A
                // missing or non-object element throws JSONException, which is caught and leaves
                // that row's texts empty.
                if (mXxpkJsArray != null && mXxpkJsArray.length() != 0) {
                    try {
                        JSONObject jsInfo = new JSONObject(mXxpkJsArray.getString(4 - i));
                        szSellv = jsInfo.optString("Sellv", "");
                        szBuyv = jsInfo.optString("Buyv", "");
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                tdxZdyDrawText LDrawText = mListZdyDrawTextL.get(i);
                LDrawText.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("Up"));
                // Buy value goes in the left column in the up color, sell value in the right
                // column in the down color.
                LDrawText.setText(szBuyv);
                LDrawText.onDraw(canvas);

                tdxZdyDrawText MDrawText = mListZdyDrawTextM.get(i);
                MDrawText.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("txtColor1"));
                MDrawText.setText(mszDes[i]);
                MDrawText.onDraw(canvas);

                tdxZdyDrawText RDrawText = mListZdyDrawTextR.get(i);
                RDrawText.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("Down"));
                RDrawText.setText(szSellv);
                RDrawText.onDraw(canvas);
            }

            DrawZdRect(canvas);
            DrawHqInfo(canvas);
        }
    }

    //绘制涨跌柱状图
    private void DrawZdRect(Canvas canvas) {
        if (mRect != null) {
            // nMax is the largest buy or sell count over all rows, used as the common scale for
            // every bar. Rows that fail to parse stay 0.
            int nMax = 0;
            int[] nSvArr = new int[5];
            int[] nBvArr = new int[5];
            for (int i = 0; i < 5; i++) {
                if (mXxpkJsArray != null && mXxpkJsArray.length() != 0) {
                    try {
                        JSONObject jsInfo = new JSONObject(mXxpkJsArray.getString(4 - i));
                        int nSellv = jsInfo.optInt("Sellv", 0);
                        int nBuyv = jsInfo.optInt("Buyv", 0);
                        nMax = App.MAX(nMax, App.MAX(nSellv, nBuyv));
                        nSvArr[i] = nSellv;
                        nBvArr[i] = nBuyv;
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // No bars are drawn when every count is 0 or the array is empty, which also avoids
            // dividing by zero below.
            if (nMax > 0) {
                Rect rcTemp = new Rect();

                int nWidth = mRect.right - mRect.left;
                int nHeight = mRect.bottom - mRect.top;
                // Bar area width is the gap between the left and middle columns, about 250 for
                // width 1000.
                int nRcWidth = (int)(nWidth * (mfScale[2] - mfScale[1]));

                int nTitle = (int) (nHeight * mfTitle);
                int nCell = (nHeight - nTitle) / 5;
                int nYstart = mRect.top + nTitle;

                // Trims 23.5% of the row height off top and bottom, e.g. row 65 gives offset 15
                // and a bar 35 high.
                int nOffset = (int)(nCell * 0.235);

                int nBase = myApp.GetValueByVRate(1);

                for (int i = 0; i < 5; i++) {
                    // Buy bar length is scaled to the largest count, e.g. 30 of max 120 over 250
                    // gives 62, and never shorter than nBase so a zero still shows a sliver. It
                    // grows leftwards from the middle column's left edge.
                    int nVLen = App.MAX(nBase, (int)((nBvArr[i] * 1.0f/nMax) * nRcWidth));

                    rcTemp.top = i * nCell + nYstart + nOffset;
                    rcTemp.bottom = (i + 1) * nCell + nYstart - nOffset;
                    rcTemp.left = mRect.left + (int)(nWidth * mfScale[1]) + nRcWidth - nVLen;
                    rcTemp.right = mRect.left + (int)(nWidth * mfScale[2]);

                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setAlpha(255);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeWidth(1);
                    paint.setColor(myApp.GetTdxColorSetV2().GetDPJL("Up"));
                    canvas.drawRect(rcTemp, paint);

                    // Sell bar reuses the same top and bottom and grows rightwards from the middle
                    // column's right edge.
                    nVLen = App.MAX(nBase, (int)((nSvArr[i] * 1.0f/nMax) * nRcWidth));

                    rcTemp.left = mRect.left + (int)(nWidth * mfScale[3]);
                    rcTemp.right = rcTemp.left + nVLen;

                    paint.setColor(myApp.GetTdxColorSetV2().GetDPJL("Down"));
                    canvas.drawRect(rcTemp, paint);
                }
            }
        }
    }

    //绘制涨跌统计
    private void DrawHqInfo(Canvas canvas) {
        if (mRect != null ) {
            // Values follow the order of SetHqInfo's fields: up, down, flat, total.
            String[] szNameArr = {"上涨", "下跌", "平停", "总数"};
            int[] nValueArr = {mUpNum, mDownNum, mLevelNum, mTotalNum};
            for (int i = 0; i < 4; i++) {
                tdxZdyDrawText LDrawText = mListZdyDrawTextT.get(i * 2);
                LDrawText.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("txtColor1"));
                LDrawText.setText(szNameArr[i]);
                LDrawText.onDraw(canvas);

                tdxZdyDrawText RDrawText = mListZdyDrawTextT.get(i * 2 + 1);
                // First value uses the up color, second the down color, the remaining two the
                // level color.
                if (i == 0) {
                    RDrawText.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("Up"));
                } else if (i == 1){
                    RDrawText.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("Down"));
                } else {
                    RDrawText.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("Level"));
                }

                // The alignment change on the last value item persists, since the same item is
                // reused on every draw.
                if (i == 3) {
                    RDrawText.setTextAlign(272);
                }

                RDrawText.setText("" + nValueArr[i]);
                RDrawText.onDraw(canvas);
            }
        }
    }
}
