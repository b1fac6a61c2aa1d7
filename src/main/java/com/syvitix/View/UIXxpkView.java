/*
 * Shows a two-sided price ladder with sell levels in the top half and buy levels in the bottom
 * half, each row split into a level label, a price and a volume column. Data is requested through
 * the base control's notify channel (ReqXxpk) and comes back in onNotify as a reference price plus
 * a JSON array whose entry j holds level j+1 for both sides. onLayout must run before drawing: it
 * fixes the cell height and gives every text cell its rectangle, while onDraw only fills in text
 * and colors. Touch handling maps a y position to a row, highlights it while pressed and on a tap
 * reports that row's price and side to the click listener. After the view is first activated, the
 * next draw clears the data and sends a new request.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyDrawText;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIXxpkView extends baseContrlView {
    /**
     * Message IDs on the base control channel: GETXXPK is sent by ReqXxpk, SETXXPK is handled in
     * onNotify, and REFRESH is sent by Refresh.
     */
    public static final int JAMSG_GETXXPK = 1;
    public static final int JAMSG_SETXXPK = 2;
    public static final int JAMSG_REFRESH = 3;

    /**
     * Columns per row; CalTextListRect has four column boundaries, so this cannot exceed 3.
     */
    public int COL_NUM = 3;
    /**
     * Levels per side, used as an index into the ten-entry label arrays, so it must stay at 10 or
     * below; the constructor caps it at 10 and SetShowBspNum at 5.
     */
    public int BSP_NUM = 5;//买卖档数
    /**
     * Reference price for coloring prices; while it is 0, any price of at least 0.0001 counts as
     * above it and gets the Up color.
     */
    public double mfClose = 0;
    public String[] mszBuyArr = {"买一", "买二", "买三", "买四", "买五", "买六", "买七", "买八", "买九", "买十"};
    public String[] mszSellArr = {"卖一", "卖二", "卖三", "卖四", "卖五", "卖六", "卖七", "卖八", "卖九", "卖十"};
    private String mszCode = "";
    private String mszName = "";
    private int mSetcode = 0;
    /**
     * Entry j holds both the sell and the buy values of level j+1; it starts as an empty array
     * rather than null, so draws and taps before any data see length 0.
     */
    private JSONArray mXxpkJsArray = null;

    /**
     * Half the view height divided by BSP_NUM; for example, 400 px with 5 levels gives 40 px, so
     * rows 0-4 are sell and rows 5-9 are buy.
     */
    private double mCellHeight;
    private Rect mRect;

    private OnPkClickListener mOnPkClickListener = null;
    /**
     * Row under the finger while it is pressed, or -1 when no row is pressed.
     */
    private int mTouchRow = -1;

    /**
     * Both lists are column-major: the cell for column i and slot j sits at index BSP_NUM*i + j.
     */
    private ArrayList<tdxZdyDrawText> mSellListZdyDrawText;
    private ArrayList<tdxZdyDrawText> mBuyListZdyDrawText;

    private boolean mbNeedReqData = false;
    public boolean mbShowOnlyOne = false;//设置只显示1档


    public UIXxpkView(Context context) {
        super(context);
        InitUIXxpk(context);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param nBspNum 显示档数
     */
    public UIXxpkView(Context context, int nBspNum) {
        super(context);
        // Capped at 10 because the label arrays hold ten entries each.
        BSP_NUM = App.MIN(nBspNum, 10);
        InitUIXxpk(context);
    }

    /**
     * 设置显示档数
     *
     * @param nBspNum
     */
    public void SetShowBspNum(int nBspNum) {
        // The text lists hold COL_NUM * BSP_NUM entries; they are built again when the count
        // rises past what they hold, and get their cells at the next layout.
        BSP_NUM = App.MIN(nBspNum, 5);
        // A lower count keeps the larger lists, because indices BSP_NUM*i + j still stay below
        // their size.
        if (mSellListZdyDrawText.size() < COL_NUM * BSP_NUM) {
            InitTextList(mContext);
            requestLayout();
        }
    }

    /**
     * UIXxpkView初始化
     *
     * @param context
     */
    private void InitUIXxpk(Context context) {
        mszNativeCtrlClass = "UMobileXxpkV2";

        mXxpkJsArray = new JSONArray();
        mRect = new Rect();
        InitTextList(context);
    }

    /**
     * 设置显示1档标志
     *
     * @param bFlag
     */
    public void SetShowOnlyOneFlag(boolean bFlag) {
        mbShowOnlyOne = bFlag;
    }

    @Override
    public int InitControl(int nCtrlID, int aNativeParentViewPtr, Handler ahandler, Context context, UIViewBase aViewBase) {

        return super.InitControl(nCtrlID, aNativeParentViewPtr, ahandler, context, aViewBase);
    }

    @Override
    protected void onCtrlActivity(int nActivityFlag) {
        super.onCtrlActivity(nActivityFlag);

        // A positive flag means activation; deactivation resets the first-activation flag so the
        // next activation requests data again.
        if (nActivityFlag > 0) {
            if (mbFirstActivityFlag == true) {
                mbFirstActivityFlag = false;
                //首次激活时标记，在下次绘制时发起请求
                mbNeedReqData = true;
            }
        } else {
            mbFirstActivityFlag = true;
            mbNeedReqData = false;
        }
    }

    /**
     * 设置证券信息
     */
    public void SetZqInfo(int setcode, String code, String name) {
        mSetcode = setcode;
        // Null code and name are stored as "" so the request parameters never carry null.
        mszCode = (code == null) ? "" : code;
        mszName = (name == null) ? "" : name;

        ReqXxpk();
    }

    /**
     * 请求信息盘口数据
     */
    public void ReqXxpk() {
        if (mszCode != null) {
            tdxParam tdxParam = new tdxParam();
            // Slot 0 carries the set code as a string, slot 1 the code and slot 2 the name.
            tdxParam.setTdxParam(0, 0, "" + mSetcode);
            tdxParam.setTdxParam(1, 3, mszCode);
            tdxParam.setTdxParam(2, 3, mszName);

            OnCtrlNotify(JAMSG_GETXXPK, tdxParam);
        }
    }

    /**
     * 刷新信息
     */
    public void Refresh() {
        if (mszCode != null) {
            tdxParam tdxParam = new tdxParam();

            OnCtrlNotify(JAMSG_REFRESH, tdxParam);
        }
    }

    /**
     * 本地清除数据
     */
    public void ClearXxpk() {
        mfClose = 0;
        mXxpkJsArray = new JSONArray();
        invalidate();
    }

    @Override
    public int onNotify(int nMsgID, tdxParam wParam, int lParam) {
        switch (nMsgID) {
            // After the data is stored, every message, this one included, still falls through to
            // the base onNotify.
            case JAMSG_SETXXPK: {
                SetXxpkData(wParam);
                invalidate();
                if (mOnRefreshXxpkListener !=null) {
                    mOnRefreshXxpkListener.onRefreshXxpk();
                }
            }
            break;
        }

        return super.onNotify(nMsgID, wParam, lParam);
    }

    /**
     * 初始化盘口信息数据
     */
    public void SetXxpkData(tdxParam tdxParam) {
        // Slot 0 is the reference price and slot 1 the JSON array text; each is parsed on its own,
        // so a bad price still leaves the levels in place, reset to 0.
        String szClose = tdxParam.getParamByNo(0);
        String szJsonParam = tdxParam.getParamByNo(1);

        try {
            mXxpkJsArray = new JSONArray(szJsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
            mXxpkJsArray = new JSONArray();
        }

        try {
            mfClose = Double.parseDouble(szClose);
        } catch (Exception e) {
            e.printStackTrace();
            mfClose = 0;
        }
    }

    @Override
    public void OnDown(MotionEvent event) {
        super.OnDown(event);

        // The pressed row is stored so DrawXxpk can shade it until OnTouchUp resets it to -1.
        mTouchRow = CalTouchRow(event);
        invalidate();
    }

    @Override
    public void OnTouchUp(MotionEvent event) {
        super.OnTouchUp(event);

        mTouchRow = -1;
        invalidate();
    }

    @Override
    public void OnSingleTap(MotionEvent event) {
        super.OnSingleTap(event);

        TapXxpk(event);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The rectangle is in the view's own coordinates, so its top is always 0.
        mRect.set(0, 0, (right - left), (bottom - top));
        mCellHeight = (bottom - top) / (2.0 * BSP_NUM);

        // This must follow the cell height calculation, since every cell rectangle is a multiple
        // of mCellHeight.
        CalTextListRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        DrawXxpk(canvas);


        // The request is made after drawing: this frame still shows the old data, and ClearXxpk
        // then invalidates so the next frame shows empty cells.
        if (mbNeedReqData) {
            mbNeedReqData = false;
            this.ClearXxpk();
            //请求
            this.ReqXxpk();
        }
    }

    /**
     * 计算当前点击第几行
     *
     * @param event
     * @return mRect空返回-1
     */
    private int CalTouchRow(MotionEvent event) {
        // The result is y divided by the cell height, truncated; with 40 px cells, y = 130 gives
        // row 3.
        return (mRect == null) ? -1 : (int) ((event.getY() - mRect.top) / mCellHeight);
    }

    /**
     * 响应单击事件
     *
     * @param event
     */
    private void TapXxpk(MotionEvent event) {

        if (mXxpkJsArray == null || mXxpkJsArray.length() == 0) {
            return;
        }

        int nRow = CalTouchRow(event);

        if (mOnPkClickListener != null) {
            String szPrice = "";
            String szZQDIR= "";
            try {
                // Sell rows run from the deepest level at the top, so with BSP_NUM 5, row 0 reads
                // entry 4 and row 4 reads entry 0; buy row 5 reads entry 0. If the entry is
                // missing, JSONException is caught and the listener still gets two empty strings.
                if (nRow < BSP_NUM) {
                    //卖
                    JSONObject jsObject = new JSONObject(mXxpkJsArray.getString(BSP_NUM - 1 - nRow));
                    szPrice = jsObject.optString("Sellp", "");
                    szZQDIR = "SELL";
                } else {
                    //买
                    JSONObject jsObject = new JSONObject(mXxpkJsArray.getString(nRow - BSP_NUM));
                    szPrice = jsObject.optString("Buyp", "");
                    szZQDIR = "BUY";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mOnPkClickListener.OnClick(szPrice,szZQDIR);
        }
    }

    /**
     * 初始化盘口中的3列
     */
    private void InitTextList(Context context) {
        // Fresh lists replace the old ones; the new cells have no rectangle until the next
        // CalTextListRect.
        mSellListZdyDrawText = new ArrayList<>();
        mBuyListZdyDrawText = new ArrayList<>();

        for (int i = 0; i < COL_NUM; i++) {
            for (int j = 0; j < BSP_NUM; j++) {
                tdxZdyDrawText mSellDrawText = new tdxZdyDrawText(context);
                mSellDrawText.setTextSize(myApp.GetFontSize1080_ASCII(27));
                tdxZdyDrawText mBuyDrawText = new tdxZdyDrawText(context);
                mBuyDrawText.setTextSize(myApp.GetFontSize1080_ASCII(27));
                mSellListZdyDrawText.add(mSellDrawText);
                mBuyListZdyDrawText.add(mBuyDrawText);
            }
        }
    }

    /**
     * 计算单元格Rect
     */
    private void CalTextListRect() {
        if (mRect == null || mSellListZdyDrawText == null || mBuyListZdyDrawText == null) {
            return;
        }

        int nWidth = mRect.right - mRect.left;
        // Column boundaries as fractions of the width; for a width of 500, the label, price and
        // volume columns span 0-120, 120-310 and 310-500.
        double[] dCol = {0.0, 0.24, 0.62, 1.0};


        // With a single level in this domain the first labels are replaced, and the shared arrays
        // keep the new labels for the rest of the view's life.
        if (tdxStaticFuns.IsQhStockDomain(mSetcode) && BSP_NUM == 1){
            mszBuyArr[0] = "买入";
            mszSellArr[0] = "卖出";

        }

        for (int i = 0; i < COL_NUM; i++) {
            for (int j = 0; j < BSP_NUM; j++) {
                // Sell slot j takes row j from the top and buy slot j takes row BSP_NUM + j,
                // directly below the sell half.
                Rect mSellRect = new Rect((int) (dCol[i] * nWidth), (int) (j * mCellHeight), (int) (dCol[i + 1] * nWidth), (int) ((j + 1) * mCellHeight));
                tdxZdyDrawText mSellDrawText = mSellListZdyDrawText.get(BSP_NUM * i + j);
                mSellDrawText.setRect(mSellRect);

                Rect mBuyRect = new Rect((int) (dCol[i] * nWidth), (int) ((BSP_NUM + j) * mCellHeight), (int) (dCol[i + 1] * nWidth), (int) ((BSP_NUM + j + 1) * mCellHeight));
                tdxZdyDrawText mBuyDrawText = mBuyListZdyDrawText.get(BSP_NUM * i + j);
                mBuyDrawText.setRect(mBuyRect);

                if (i == 0) {
                    mSellDrawText.setTextAlign(257);
                    mBuyDrawText.setTextAlign(257);
                } else {
                    mSellDrawText.setTextAlign(272);
                    mBuyDrawText.setTextAlign(272);
                }
            }
        }
    }

    /**
     * 绘制盘口
     *
     * @param canvas
     */
    private void DrawXxpk(Canvas canvas) {
        if (mRect == null || mSellListZdyDrawText == null || mBuyListZdyDrawText == null || canvas == null) {
            return;
        }

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setAlpha(255);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(myApp.GetTdxColorSetV2().GetGGKPanKouColor("BackColor"));

        canvas.drawRect(mRect, mPaint);

        //中间分隔线,计算一半的高度
        int nStartY = mRect.top+(mRect.bottom-mRect.top)/2+0;

        Paint mPaintFgx = new Paint();
        mPaintFgx.setAntiAlias(false);
        mPaintFgx.setAlpha(255);
        mPaintFgx.setStyle(Paint.Style.FILL);
        mPaintFgx.setStrokeWidth(1);
        mPaintFgx.setColor(myApp.GetTdxColorSetV2().GetGGKPanKouColor("DivideColor"));
        // With one level only the bottom line is drawn; otherwise a divider also separates the
        // sell half from the buy half.
        if (BSP_NUM == 1){
            canvas.drawLine(mRect.left + myApp.GetValueByVRate(1), mRect.bottom-1, mRect.right - myApp.GetValueByVRate(1), mRect.bottom-1, mPaintFgx);
        }else {
            canvas.drawLine(mRect.left + myApp.GetValueByVRate(3), nStartY, mRect.right-myApp.GetValueByVRate(3), nStartY, mPaintFgx);
            canvas.drawLine(mRect.left + myApp.GetValueByVRate(3), mRect.bottom-1, mRect.right-myApp.GetValueByVRate(3), mRect.bottom-1, mPaintFgx);
        }

        //按压行背景色
        if (-1 < mTouchRow) {
            Paint paintRow = new Paint();
            paintRow.setAntiAlias(true);
            paintRow.setAlpha(255);
            paintRow.setStyle(Paint.Style.FILL);
            paintRow.setColor(myApp.GetTdxColorSetV2().GetGGKPanKouColor("DivideColor"));

            Rect pRowRect = new Rect();
            pRowRect.left = mRect.left;
            pRowRect.right = mRect.right;
            pRowRect.top = (int) (mRect.top + mTouchRow * mCellHeight);
            pRowRect.bottom = (int) (mRect.top + (mTouchRow + 1) * mCellHeight);
            canvas.drawRect(pRowRect, paintRow);
        }

        //从上往下绘制
        for (int j = 0; j < BSP_NUM; j++) {

            //只显示1档时不绘制其他档
            if (mbShowOnlyOne) {
                // Only slot 0 is drawn, and for sell it sits at the bottom of the sell half, so
                // the rows above it stay blank.
                if (j > 0) {
                    continue;
                }
            }

            JSONObject jsInfo = null;
            if (mXxpkJsArray != null && mXxpkJsArray.length() != 0) {
                try {
                    // If the array is shorter than BSP_NUM, getString throws for this index,
                    // jsInfo stays null, and the price and volume cells are drawn without new
                    // text.
                    jsInfo = new JSONObject(mXxpkJsArray.getString(j));
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsInfo = null;
                }
            }

            //左侧列是档位标识
            //中间列是价格
            //右侧列是量
            for (int i = 0; i < COL_NUM; i++) {
                // The index equals BSP_NUM*i + (BSP_NUM-1-j), which reverses the sell rows so
                // level 1 sits next to the divider; with BSP_NUM 5, j 0 and i 1, it reads cell 9,
                // the last row of the price column.
                tdxZdyDrawText mSellDrawText = mSellListZdyDrawText.get((i + 1) * BSP_NUM - j - 1);
                if (i == 0) {
                    mSellDrawText.setTextColor(myApp.GetTdxColorSetV2().GetGGKPanKouColor("Level"));
                    mSellDrawText.setText(myApp.ConvertJT2FT(mszSellArr[j]));
                } else if (i == 1 && jsInfo != null) {
                    mSellDrawText.setTextColor(GetColor(jsInfo.optString("Sellp", "")));
                    mSellDrawText.setText(ZeroToSpace(jsInfo.optString("Sellp", "")));
                } else if (i == 2 && jsInfo != null) {
                    mSellDrawText.setTextColor(myApp.GetTdxColorSetV2().GetGGKPanKouColor("Level"));
                    // A zero volume becomes blank before scaling, and MakeVol passes the blank
                    // through unchanged.
                    mSellDrawText.setText(MakeVol(ZeroToSpace(jsInfo.optString("Sellv", ""))));
                }

                mSellDrawText.onDraw(canvas);
            }

            for (int i = 0; i < COL_NUM; i++) {
                // Buy cells are used in order, so level j+1 sits j rows below the divider.
                tdxZdyDrawText mBuyDrawText = mBuyListZdyDrawText.get(BSP_NUM * i + j);
                if (i == 0) {
                    mBuyDrawText.setTextColor(myApp.GetTdxColorSetV2().GetGGKPanKouColor("Level"));
                    mBuyDrawText.setText(myApp.ConvertJT2FT(mszBuyArr[j]));
                } else if (i == 1 && jsInfo != null) {
                    mBuyDrawText.setTextColor(GetColor(jsInfo.optString("Buyp", "")));
                    mBuyDrawText.setText(ZeroToSpace(jsInfo.optString("Buyp", "")));
                } else if (i == 2 && jsInfo != null) {
                    mBuyDrawText.setTextColor(myApp.GetTdxColorSetV2().GetGGKPanKouColor("Level"));
                    mBuyDrawText.setText(MakeVol(ZeroToSpace(jsInfo.optString("Buyv", ""))));
                }

                mBuyDrawText.onDraw(canvas);
            }
        }
    }

    /**
     * 若szValue为0则返回""，否则返回szValue
     *
     * @param szValue
     * @return
     */
    protected String ZeroToSpace(String szValue) {
        try {
            // Values below 0.0001, negatives included, become "" (for example "0.00"); text that
            // cannot be parsed is returned unchanged.
            if (Double.parseDouble(szValue) < 0.0001) {
                szValue = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return szValue;
    }

    /**
     * 输入一个量值，返回等级信息，10W 以内返回原来的数据，10W 到100W 之间返回10.0W 这样，大于100W 返回10W 这样
     *
     * @param szValue
     * @return
     */
    public String MakeVol(String szValue) {
        try {
            if (szValue == null || szValue.isEmpty()) {
                return szValue;
            }

            double dValue = Double.parseDouble(szValue);

            // Examples: 2,345,678 becomes "234万" (truncated), 123,456 becomes "12.3万", and 99,999
            // is left as it is.
            if (1E6 <= dValue) {

                szValue = ((long) (dValue / 1E4)) + "万";

            } else if (1E5 <= dValue) {
                szValue = String.format("%.1f万", dValue / 1E4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return szValue;
    }

    /**
     * 返回价格对应的颜色
     *
     * @param szValue
     * @return
     */
    public int GetColor(String szValue) {
        double dPrice = 0.0;
        try {
            dPrice = Double.parseDouble(szValue);
        } catch (Exception e) {
            e.printStackTrace();
            dPrice = 0.0;
        }

        // Prices that are zero or cannot be parsed get the Level color; otherwise, with a
        // reference price of 10.00, 10.01 is Up, 9.99 is Down and 10.00 is Level.
        if (dPrice < 0.0001) {
            return myApp.GetTdxColorSetV2().GetGGKPanKouColor("Level");
        } else {
            if (mfClose < dPrice) {
                return myApp.GetTdxColorSetV2().GetGGKPanKouColor("Up");
            } else if (dPrice < mfClose) {
                return myApp.GetTdxColorSetV2().GetGGKPanKouColor("Down");
            } else {
                return myApp.GetTdxColorSetV2().GetGGKPanKouColor("Level");
            }
        }
    }

    /**
     * 设置OnPkClickListener事件响应,外部需定义成员对象实现OnPkClickListener接口，并将此关联添加到本对象的onClickListener
     *
     * @param l
     */
    public void SetOnPkClickListener(OnPkClickListener l) {
        // Replaces any earlier listener; passing null makes taps report nothing.
        mOnPkClickListener = l;
    }

    /**
     * Receives the tapped row's price text and "SELL" or "BUY"; both are empty when the row's
     * entry could not be read.
     */
    public interface OnPkClickListener {
        void OnClick(String szPrice,String szZQDIR);
    }

    /**
     * 盘口数据刷新后的回调
     */
    public interface OnRefreshXxpkListener {
        /**
         * Called after SETXXPK data has been stored and a redraw has been requested.
         */
        void onRefreshXxpk();
    }
    private OnRefreshXxpkListener mOnRefreshXxpkListener;
    public void setOnRefreshXxpkListener(OnRefreshXxpkListener l) {
        mOnRefreshXxpkListener = l;
    }
}
