/*
 * Builds a stock lookup screen, shown in a full-width dialog, where typed text sends a symbol
 * query and the reply fills a list, while an empty box shows the stored search history followed by
 * one row that clears it. Input changes reach onNotify, which empties the shared row list
 * mGpxxList, sets mbSearchResult and then either calls QueryHqGpdm or reloads history. Query
 * replies come back through OnHqRec, which refills the same list for WebPyxgListAdapter. Tapping a
 * row passes its market code and code to the selection listener, records it in history and cancels
 * the dialog shortly after. InitView must run before the edit box, adapter and tag zone exist;
 * showDialog calls it on first use.
 */
package com.syvitix.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.JyViewV3.JySearchGgBaseView;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.SearchGgRecord;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a single row list, mGpxxList, that holds either query results or history entries;
 * mbSearchResult tells the adapter which of the two it is showing, and both must be changed
 * together.
 */
public class tdxWebJySearchGgView extends JySearchGgBaseView {
    /**
     * View ids given to the layouts that InitView builds.
     */
    private final static int DIALOG_TOP = 0x1001;
    private final static int DIALOG_VIEW = 0x1002;
    private final static int DIALOG_DM = 0x1003;
    private final static int DIALOG_LIST = 0x1005;//listview
    private final static int DIALOG_TITLE = 0x1004;
    private final static int ID_TITLE = 0x2000;
    //标题栏属性

    private float mTitleFont = 0;
    /**
     * Title bar sizes in pixels, set by LoadXtFontAndEdgeSet from the size table and scaled by the
     * screen rates.
     */
    private int mTitleBarHeight = 0;
    private int mTitleBarIconWidth = 0;
    private int mTitleBarIconHeight = 0;
    private int mTitleBarEdge = 0;
    private int mRightImgWidth = 0;
    private boolean mbAutoJumpFlag = false;
    //搜索属性
    private int mEdge_RL = 0;//左右边空白
    /**
     * Search row sizes, also filled in by LoadXtFontAndEdgeSet.
     */
    private int mSearchHeight = 0;
    private float mSearchFont = 0;
    private int mSearch_HistoryHeight = 0;//历史记录高度
    private float mSearch_HistoryFont = 0;//历史记录字体
    //颜色
    private int mSearch_textColor_sel = 0;
    private int mSearch_textColor_unsel = 0;
    private int mBackColor_sel = 0;
    private int mBackColor = 0;
    private int mAddedTxtColor = 0;
    private float mGpAddedFont, mGpNameFont, mGpCodeFont, mGpMarketFont;
    private int mGpNameColor, mGpCodeColor, mGpMarketColor;
    private LinearLayout mLayoutTjxgZone;
    private LinearLayout.LayoutParams mLP_TS = null;
    private LinearLayout.LayoutParams mLP_DEL = null;
    private LinearLayout.LayoutParams mLP_LSIT = null;
    private int mListHeight = 0;//list高度
    private int mRowHeight = 0;
    private int mDELHeight = 0;
    private int mRecordNum = 0;
    /**
     * Code input box, created in InitView and null until then; onNotify and the enter button both
     * read its text.
     */
    private tdxEditText mEditDM = null;
    /**
     * Built once by showDialog and reused on later calls; a row tap cancels it after 300 ms.
     */
    private Dialog mDialog = null;
    private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
    private tdxTextView mPreviousCheckedBtn = null;//记录上一次点击的btn
    private boolean mbChecked = false;//btn是否点击

    /**
     * Created in InitView, after the constructor has already loaded history, so
     * getSearchHistoryRecords checks it for null before notifying.
     */
    private WebPyxgListAdapter mPyxgListAdapter;
    //配置
    private int mCfgSearchQH = 1;
    private int mCfgSearchMG = 1;
    private int mCfgSearchSH = 1;
    private int mCfgSearchGG = 1;
    private int mCfgSearchOther = 1;
    /**
     * JSON object text taken from the bundle's PARAM entry; when it holds keys, they replace the
     * default market flags in each query. It can become null if the bundle lacks PARAM.
     */
    private String mParam = "";
    private SearchGgRecord mSearchGgRecord;
    /**
     * True while the list shows query results, false while it shows history plus the clear row;
     * the adapter's row count and row views depend on it.
     */
    private boolean mbSearchResult;
    /**
     * Rows for the adapter; cleared and refilled by OnHqRec, getSearchHistoryRecords and onNotify.
     */
    private ArrayList<XGgpxx> mGpxxList;

    /**
     * Sizes and colours are loaded before anything is built. The history load here only fills
     * mGpxxList, because the adapter does not exist yet.
     */
    public tdxWebJySearchGgView(Context context) {
        super(context);
        LoadXtFontAndEdgeSet();
        LoadXtColorSet();
        mSearchGgRecord = new SearchGgRecord(context);
        if (mtdxSessionMgrProtocol == null) {
            mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        }
        mGpxxList = new ArrayList<XGgpxx>();
        getSearchHistoryRecords();
    }

    /**
     * Each size is the configured value times the vertical rate for heights or the horizontal rate
     * for widths; for example, a height of 100 with a vertical rate of 1.5 gives 150 px. Font
     * values go through GetFontSize1080 instead.
     */
    protected void LoadXtFontAndEdgeSet() {
        //标题栏
        mTitleFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetTopBarFontInfo("Font"));
        mTitleBarHeight = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("Height") * myApp.GetVRate());
        mTitleBarIconWidth = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("IconX") * myApp.GetHRate());
        mTitleBarIconHeight = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("IconY") * myApp.GetVRate());
        mTitleBarEdge = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("Edge") * myApp.GetHRate());
        //搜索
        mSearchHeight = (int) (myApp.GetTdxSizeSetV2().GetSearchEdge("Height") * myApp.GetVRate());
        mSearchFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearchEdge("Font"));
        mEdge_RL = (int) (myApp.GetTdxSizeSetV2().GetSearchEdge("Edge") * myApp.GetHRate());
        mSearch_HistoryHeight = (int) (myApp.GetTdxSizeSetV2().GetSearch_historyEdge("Height1") * myApp.GetVRate());
        mSearch_HistoryFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("Font1"));
        mGpNameFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("Font2"));
        mGpCodeFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("FontCode1"));
        mGpMarketFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("FontType"));
        mGpAddedFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("FontAdded"));
        mRightImgWidth = myApp.GetValueByVRate(25);
    }


    /**
     * Colours come from the search and search-history colour tables. The selected and unselected
     * text colours are only used to restore a previously checked button in onNotify.
     */
    protected void LoadXtColorSet() {
        //搜索
        mSearch_textColor_sel = myApp.GetTdxColorSetV2().GetSearchColor("QuickTxtColor2");
        mSearch_textColor_unsel = myApp.GetTdxColorSetV2().GetSearchColor("QuickTxtColor1");

        mBackColor_sel = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("BackColor_Sel");
        mAddedTxtColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("AddedTxtColor");

        mGpNameColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("TxtColor");

        mGpCodeColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("SubTxtColor");

        mGpMarketColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("TypeTxtColor");
        mBackColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("BackColor");
    }

    /**
     * Stacks four sections vertically: the title bar, the search row, the tag zone and the list.
     * The list is last and uses MATCH_PARENT, so it takes whatever height remains. The handler
     * passed in is given to the base class, and mEditDM is built with mHandler.
     */
    @Override
    public View InitView(Handler aHandler, Context context) {
        super.InitView(aHandler, context);

        //父控件
        LinearLayout theLayout = new LinearLayout(mContext);
        theLayout.setOrientation(LinearLayout.VERTICAL);
        int backColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("BackColor");
        theLayout.setBackgroundColor(backColor);
        SetShowView(theLayout);
        LinearLayout layoutTitle = new LinearLayout(context);
        LinearLayout layoutTop = new LinearLayout(context);
        mLayoutTjxgZone = new LinearLayout(context);
        LinearLayout LayoutList = new LinearLayout(context);
        LinearLayout.LayoutParams LP_Titile = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTitleBarHeight);
        // The search row is 10% taller than the standard dialog top height; for example, 120 gives
        // 132 px.
        LinearLayout.LayoutParams LP_Top = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (myApp.GetDlgTopHeight() * 1.1f));
        LinearLayout.LayoutParams LP_TjxgZone = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams LP_List = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams LP_GG = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mSearchHeight);
        LP_GG.setMargins(mEdge_RL, 0, mEdge_RL, 0);
        LP_GG.gravity = Gravity.CENTER_VERTICAL;
        //标题
        layoutTitle.setOrientation(LinearLayout.HORIZONTAL);
        layoutTitle.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
        layoutTitle.setId(DIALOG_TITLE);
        layoutTitle.setLayoutParams(LP_Titile);

        //搜索上
        layoutTop.setBackgroundColor(myApp.GetTdxColorSetV2().GetSearchColor("BackColor"));
        layoutTop.setId(DIALOG_TOP);
        layoutTop.setLayoutParams(LP_Top);
        layoutTop.setPadding((int) (1 * myApp.GetVRate()), 0, (int) (1 * myApp.GetVRate()), 0);
        //搜索下
        mLayoutTjxgZone.setOrientation(LinearLayout.VERTICAL);
        mLayoutTjxgZone.setId(DIALOG_VIEW);
        mLayoutTjxgZone.setBackgroundColor(mBackColor);
        mLayoutTjxgZone.setLayoutParams(LP_TjxgZone);
        LayoutList.setId(DIALOG_LIST);
        LayoutList.setLayoutParams(LP_List);
        //视图添加

        theLayout.addView(layoutTitle);
        theLayout.addView(layoutTop);
        theLayout.addView(mLayoutTjxgZone);
        theLayout.addView(LayoutList);

        //标题
        LinearLayout.LayoutParams LP_Back = new LinearLayout.LayoutParams(mTitleBarIconWidth, mTitleBarIconHeight);
        LP_Back.leftMargin = mTitleBarEdge;
        LP_Back.gravity = Gravity.CENTER_VERTICAL;
        tdxImageButton imgBack = new tdxImageButton(mContext);
        imgBack.SetResName("img_back", "img_back");
        imgBack.setImgPadding((int) (0 * myApp.GetHRate()), (int) (20 * myApp.GetHRate()), (int) (20 * myApp.GetHRate()), (int) (20 * myApp.GetHRate()));
        layoutTitle.addView(imgBack, LP_Back);
        // The back button only tells the listener and does not dismiss the dialog itself.
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mSelGgListener != null) {
                    mSelGgListener.onBackBtn();
                }
            }
        });
        RelativeLayout mDmLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams LP_mDMLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mSearchHeight);
        LP_mDMLayout.setMargins((int) (10 * myApp.GetHRate()), (int) (0 * myApp.GetHRate()), (int) (10 * myApp.GetHRate()), 0);
        mDmLayout.setLayoutParams(LP_mDMLayout);
        //图片按钮
        RelativeLayout layoutImageBtn = new RelativeLayout(context);
        RelativeLayout.LayoutParams LP_Imagebtn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, mSearchHeight);
        LP_Imagebtn.setMargins(0, 0, 0, 0);
        // The enter button is pinned to the right edge and centred vertically inside the same
        // RelativeLayout as the edit box, so it sits over the box's right end.
        LP_Imagebtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, android.widget.RelativeLayout.TRUE);
        LP_Imagebtn.addRule(RelativeLayout.CENTER_VERTICAL, android.widget.RelativeLayout.TRUE);
        layoutImageBtn.setLayoutParams(LP_Imagebtn);
        layoutImageBtn.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams LP_ImageBtn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView mImageBtnOkBig = new TextView(mContext);
        // Accepts only numeric input of exactly 5 or 6 characters and passes it on with market
        // code -1. For example, "600000" is accepted. "6000" gets a toast and the box is cleared,
        // while non-numeric text only gets the toast. Unlike a row tap, this path neither records
        // history nor cancels the dialog.
        layoutImageBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String szInput = mEditDM.getText().toString().trim();
                if (myApp.CheckTextIsNum(szInput) == true) {
                    if ((mEditDM != null
                            && szInput.length() == 6)
                            || szInput.length() == 5) {
                        CheckGpdmView(-1, mEditDM.getText().toString().trim());
                    } else {
                        ToastTs(myApp.ConvertJT2FT("代码有误，请重新输入"));
                        mEditDM.setText("");
                    }
                } else {
                    ToastTs(myApp.ConvertJT2FT("代码有误，请重新输入"));
                }

            }
        });
        mImageBtnOkBig.setText(myApp.ConvertJT2FT("进入"));
        mImageBtnOkBig.setTextColor(Color.WHITE);
        mImageBtnOkBig.setGravity(Gravity.CENTER);
        layoutImageBtn.addView(mImageBtnOkBig, LP_ImageBtn);
        layoutImageBtn.setBackgroundDrawable(myApp.GetResDrawable("gpss_button"));


        //标题
        LinearLayout.LayoutParams LP_DM = new LinearLayout.LayoutParams(myApp.GetWidth() - (int) (100 * myApp.GetHRate()), LayoutParams.MATCH_PARENT);
        LP_DM.setMargins(layoutTitle.getWidth() - imgBack.getWidth() - mTitleBarEdge, 0, 0, 0);
        tdxTextView title = new tdxTextView(context, 1);
        title.setId(ID_TITLE);
        title.setText(myApp.ConvertJT2FT("股票查询"));
        title.setTextSize(mTitleFont);
        title.setTextColor(myApp.GetTdxColorSetV2().GetTopBarColor("TxtColor"));
        title.setLayoutParams(LP_DM);
        layoutTitle.addView(title, LP_DM);
        // The edit box receives this view and mHandler. Its text is read back in onNotify to
        // choose between search results and history.
        mEditDM = new tdxEditText(context, this, mHandler);
        mEditDM.SetIsKbBottom(false);
        mEditDM.setId(DIALOG_DM);
        mEditDM.SetKeyBoardType(1);
        mEditDM.setTextColor(myApp.GetTdxColorSetV2().GetSearchColor("TxtColor"));
        mEditDM.setBackgroundDrawable(myApp.GetResDrawable("search_edit"));
        mEditDM.setPadding((int) (60 * myApp.GetHRate()), 0, 0, 0);
        mEditDM.setTextSize(mSearchFont);
        mEditDM.setHint(myApp.ConvertJT2FT(" 请输入股票代码/首字母"));
        mEditDM.setHintTextColor(myApp.GetTdxColorSetV2().GetSearchColor("NoteTxtColor"));
        mEditDM.SetTdxLen(11);
        mEditDM.SetNoBackGround();
        mEditDM.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditDM.SetTdxType(0);
        mEditDM.setGravity(Gravity.CENTER_VERTICAL);
        mEditDM.setLayoutParams(LP_GG);


        // The edit box is added before the button, so the right-aligned button is drawn on top of
        // it.
        mDmLayout.addView(mEditDM);
        mDmLayout.addView(layoutImageBtn);
        layoutTop.addView(mDmLayout);


        //历史查询
        ListView theListViwe = new ListView(mContext);
        // The adapter reads mGpxxList and mbSearchResult live, so every change to either must be
        // followed by notifyDataSetChanged.
        mPyxgListAdapter = new WebPyxgListAdapter();
        theListViwe.setVerticalFadingEdgeEnabled(false);
        theListViwe.setVerticalScrollBarEnabled(false);
        // An empty header shifts the ListView positions by one. Each row's click handler keeps the
        // adapter index it was built with, so taps still index mGpxxList directly.
        theListViwe.addHeaderView(new ViewStub(mContext));
        theListViwe.setAdapter(mPyxgListAdapter);
        theListViwe.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetSearch_HistoryColor("DivideColor")));
        theListViwe.setDividerHeight(myApp.GetValueByVRate(1));
        LinearLayout.LayoutParams LP_Listview = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutList.addView(theListViwe, LP_Listview);
        theListViwe.setBackgroundColor(backColor);

        return theLayout;
    }

    /**
     * Builds the dialog and its content only on the first call. Later calls just show the existing
     * dialog again if it is hidden.
     */
    public void showDialog() {
        if (mDialog == null) {
            String strDialogType = "dialog_jylogin";
            mDialog = new Dialog(myApp.getMainActivity(), tdxResourceUtil.getStyleId(mContext, strDialogType));
            mDialog.setContentView(InitView(myApp.GetHandler(), myApp.getMainActivity()));
            // Cancelling a Dialog also dismisses it, so the delayed cancel in onClickItem ends
            // here and runs ExitView as well.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ExitView();
                }
            });
            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window is full width and as tall as the app's reported height, with full
            // opacity.
            lp.height = myApp.GetHeight();
            lp.alpha = 1.0f;
            dialogWindow.setAttributes(lp);
        }
        if (!mDialog.isShowing()) mDialog.show();
    }

    /**
     * Handles successful replies to the two symbol-lookup requests by replacing the rows with the
     * parsed results. Every reply, including failed ones and other function names, is still passed
     * to the base class afterwards.
     */
    @Override
    public void OnHqRec(int nErrFlag, String szFuncName,
                         String szJsonResult, String szSendMark, Object objRec) {
        if (nErrFlag == 0) {

            if (szFuncName.equals("HQREQ_FPPHREQ") || szFuncName.equals("HQREQ_MPFINDSYMBOL")) {
                try {
                    JSONArray jsonArr = new JSONArray(szJsonResult);
                    // The old rows are cleared before parsing. If an element fails to parse, the
                    // rows added up to that point stay in the list and the adapter is not
                    // notified.
                    mGpxxList.clear();

                    for (int i = 0; i < jsonArr.length(); i++) {
                        // Each element is re-read as its own array of market code, code and name;
                        // for example, [1,"600000","AB"] gives nSetCode 1, mStrCode "600000" and
                        // mStrName "AB".
                        JSONArray jsArr = new JSONArray(jsonArr.getString(i));//详细股票信息
                        XGgpxx gpxx = new XGgpxx();
                        gpxx.nSetCode = jsArr.getInt(0);
                        gpxx.mStrCode = jsArr.getString(1);
                        gpxx.mStrName = jsArr.getString(2);
                        mGpxxList.add(gpxx);
                    }
                    mPyxgListAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        super.OnHqRec(nErrFlag, szFuncName, szJsonResult, szSendMark, objRec);
    }

    /**
     * Rebuilds mGpxxList from stored history. The entry count comes from key 9225, and the records
     * come from key 9226 as one string separated by ";", three fields per record.
     */
    protected void getSearchHistoryRecords() {
        // Field 0 is never read; record i takes fields i*3+1, i*3+2 and i*3+3 as market code, code
        // and name. For example, a count of 2 reads fields 1 to 6.
        String[] recordArr = mSearchGgRecord.GetJavaViewInfo(9226).split(";");

        // Unlike getCount, this parse is not wrapped in a try block.
        int nRecordNum = Integer.parseInt(mSearchGgRecord.GetJavaViewInfo(9225));

        mGpxxList.clear();
        for (int i = 0; i < nRecordNum; ++i) {
            XGgpxx gpxx = new XGgpxx();
            gpxx.mStrName = recordArr[i * 3 + 3];

            gpxx.mStrCode = recordArr[i * 3 + 2];
            // If the market field is not a number, nSetCode keeps its default of 0.
            try {
                gpxx.nSetCode = Integer.parseInt(recordArr[i * 3 + 1]);
            } catch (Exception e) {
            }

            mGpxxList.add(gpxx);
        }
        if (mPyxgListAdapter != null) mPyxgListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a strip labelled as the history heading, 45 scaled pixels tall, on the list
     * background colour.
     */
    protected View CreateTitleView() {
        LinearLayout theLayout = new LinearLayout(mContext);
        theLayout.setBackgroundColor(mBackColor);

        tdxZdyTextView theTitle = new tdxZdyTextView(mContext);
        theTitle.setText(myApp.ConvertJT2FT("以下为历史记录"));
        theTitle.setTextColor(myApp.GetTdxColorSetV2().GetSearch_HistoryColor("NoteTxtColor"));
        theTitle.setTextSize(myApp.GetFontSize1080_ASCII(35));
        theTitle.setTextAlign(257);
        LinearLayout.LayoutParams LP_Title = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(45));

        theLayout.addView(theTitle, LP_Title);
        return theLayout;
    }

    /**
     * Ignores convertView and builds a new row on every call. The row's own click listener calls
     * onClickItem with the adapter index nNo.
     */
    protected View CreateListItemView(View convertView, final int nNo) {
        LinearLayout theLayout = new LinearLayout(mContext);

        theLayout.setBackgroundColor(mBackColor);
        theLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Child views cannot take focus, so the row is clicked as a whole while the add cell keeps
        // its own click handler.
        theLayout.setDescendantFocusability(LinearLayout.FOCUS_BLOCK_DESCENDANTS);
        theLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(nNo);
            }
        });

        int width = myApp.GetWidth();

        // Each of the four cells is a quarter of the screen width; on a 1080 px screen that is 270
        // px.
        LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(width / 4,
                (int) (myApp.GetTdxSizeSetV2().GetSearch_historyEdge("Height2") * myApp.GetVRate()));

        for (int i = 0; i < 4; ++i) {
            tdxTextView itemTV = new tdxTextView(mContext, 1);
            itemTV.SetPadding(0, 0, 0, 0);
            final XGgpxx gpxx = mGpxxList.get(nNo);
            switch (i) {
                case 0:

                    itemTV.setText(gpxx.mStrName);
                    itemTV.setGravity(Gravity.LEFT);
                    itemTV.setTextSize(mGpNameFont);
                    itemTV.setTextColor(mGpNameColor);
                    theLayout.addView(itemTV, lp_item);
                    break;
                case 1:
                    itemTV.setText(gpxx.mStrCode);
                    itemTV.setTextSize(mGpCodeFont);
                    itemTV.setTextColor(mGpCodeColor);
                    theLayout.addView(itemTV, lp_item);
                    break;
                case 2:

                    // The market label is derived from the market code together with the stock
                    // code.
                    itemTV.setText(tdxStaticFuns.GetKeyGuyTypeStr(gpxx.nSetCode, gpxx.mStrCode));
                    itemTV.setTextSize(mGpMarketFont);
                    itemTV.setTextColor(mGpMarketColor);
                    theLayout.addView(itemTV, lp_item);
                    break;
                case 3:

                    LinearLayout layoutAdd = new LinearLayout(mContext);
                    // The add control is a 60 by 60 scaled square with a 50 scaled left margin,
                    // wrapped in its own layout that fills the fourth cell.
                    LinearLayout.LayoutParams lp_itemtv = new LinearLayout.LayoutParams((int) (60 * myApp.GetHRate()),
                            (int) (60 * myApp.GetVRate()));

                    lp_itemtv.gravity = Gravity.CENTER_VERTICAL;
                    lp_itemtv.leftMargin = (int) (50 * myApp.GetHRate());
                    // The control shows "added" text when the stock is already in the watch list;
                    // otherwise it shows the add-button drawable. This state is decided only when
                    // the row is built.
                    if (myApp.IsInZxg(gpxx.mStrCode, gpxx.nSetCode)) {
                        itemTV.setText(myApp.ConvertJT2FT("已添加"));
                        itemTV.setTextColor(mAddedTxtColor);
                        itemTV.setTextSize(mGpAddedFont);
                    } else {
                        itemTV.setBackgroundDrawable(myApp.GetResDrawable("addbtn_normal"));
                    }
                    itemTV.SetCommboxFlag(true);
                    itemTV.setFocusable(false);
                    itemTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The membership is checked again at click time, so a second tap never
                            // adds the stock twice. After adding, the view is updated in place to
                            // the "added" look instead of rebuilding the list.
                            if (!myApp.IsInZxg(gpxx.mStrCode, gpxx.nSetCode)) {
                                myApp.AddZxg(gpxx.mStrCode, gpxx.nSetCode);
                                ((tdxTextView) v).setText(myApp.ConvertJT2FT("已添加"));
                                ((tdxTextView) v).setTextColor(mAddedTxtColor);
                                ((tdxTextView) v).setTextSize(mGpAddedFont);
                                v.setBackgroundDrawable(null);
                            }
                        }
                    });
                    layoutAdd.addView(itemTV, lp_itemtv);
                    theLayout.addView(layoutAdd, lp_item);
                    break;

            }
        }

        return theLayout;
    }

    /**
     * Builds the last history row; tapping it clears the stored records and reloads the now-empty
     * history.
     */
    protected View CreateClearView() {
        RelativeLayout theLayout = new RelativeLayout(mContext);
        theLayout.setBackgroundColor(mBackColor);

        theLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myApp.ClearSearchRecord();
                // The adapter exists by the time this row can be tapped, so the reload also
                // refreshes the list.
                getSearchHistoryRecords();
            }
        });
        RelativeLayout.LayoutParams lp_clearTxt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                (int) (myApp.GetTdxSizeSetV2().GetSearch_historyEdge("Height3") * myApp.GetVRate()));

        lp_clearTxt.addRule(RelativeLayout.CENTER_IN_PARENT);
        tdxTextView clearText = new tdxTextView(mContext, 1);
        clearText.setText(myApp.ConvertJT2FT("点击清除历史查询记录"));
        clearText.setTextColor(myApp.GetTdxColorSetV2().GetSearch_HistoryColor("CtrlTxtColor"));
        clearText.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("Font3")));

        theLayout.addView(clearText, lp_clearTxt);

        return theLayout;
    }

    /**
     * With an empty list this only shows a toast. Otherwise it forwards the row, cancels the
     * dialog after a delay and stores the row in history.
     */
    protected void onClickItem(final int pos) {
        if (mGpxxList != null && mGpxxList.size() < 1) {
            myApp.ToastTs("搜索数据异常");
            return;
        }
        final XGgpxx gpxx = mGpxxList.get(pos);
        if (gpxx != null) {
            CheckGpdmView(gpxx.nSetCode, gpxx.mStrCode);
            // The listener is called first, and the cancel runs 300 ms later; cancelling also
            // dismisses the dialog, which runs ExitView.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDialog != null) {
                        mDialog.cancel();
                    }
                }
            }, 300);

            // The record is stored, but mGpxxList is not reloaded here; the history view picks it
            // up on its next reload.
            mSearchGgRecord.AddRecord(gpxx.nSetCode, gpxx.mStrCode, gpxx.mStrName);
        }
    }

    /**
     * Does nothing when no selection listener is set.
     */
    private void CheckGpdmView(int nSetCode, String gpdm) {
        if (mSelGgListener != null) {
            mSelGgListener.onSelGg(nSetCode, gpdm);
        }
    }

    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        switch (nMsgID) {
            // The list is emptied in both branches before it is refilled, either by the query
            // reply or by the history reload.
            case 1342177419: {//根据输入内容切换搜索结果与历史记录

                if (mEditDM != null) {
                    String szDm = mEditDM.getText().toString().trim();
                    if (mGpxxList != null) {
                        mGpxxList.clear();
                        if (mPyxgListAdapter != null) mPyxgListAdapter.notifyDataSetChanged();
                    }
                    if (!szDm.isEmpty()) {
                        mbSearchResult = true;
                        // The tag zone is hidden while search results are shown and shown again
                        // for history.
                        mLayoutTjxgZone.setVisibility(View.GONE);
                        QueryHqGpdm(szDm);
                    } else {
                        mbSearchResult = false;
                        mLayoutTjxgZone.setVisibility(View.VISIBLE);
                        mbChecked = false;
                        getSearchHistoryRecords();
                        // Restores the unselected look of the last checked button and clears
                        // mbChecked when the box is empty again.
                        if (mPreviousCheckedBtn != null) {
                            mPreviousCheckedBtn.setBackgroundDrawable(myApp.GetResDrawable("search_unsel"));
                            mPreviousCheckedBtn.setTextColor(mSearch_textColor_unsel);
                        }
                    }
                }
            }
            break;
        }
        // The base class always gets the message, whether or not it was handled here.
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }


    /**
     * Returns whatever SendHqReq returns, or 0 when building the request throws, for example if
     * mParam is not a JSON object. OnHqRec handles replies named HQREQ_MPFINDSYMBOL.
     */
    public int QueryHqGpdm(String szCode) {
        int nRet = 0;
        mCfgSearchSH = 1;
        mCfgSearchQH = 0;
        mCfgSearchGG = 0;
        mCfgSearchMG = 0;
        mCfgSearchOther = 0;
        JSONObject theJson = new JSONObject();
        try {
            theJson.put("m_szCode", szCode);
            // Numeric fields are sent as strings: start at offset 0 and ask for up to 30 matches.
            theJson.put("m_nOffset", "0");
            theJson.put("m_cWantCount", "30");
            theJson.put("m_bRestrict", "0");
            theJson.put("m_bFindByClass", "1");
            // When mParam has keys, they are copied as strings and the default flags are left out
            // entirely. For example, {"m_bFindHK":"1"} sends only that flag. An empty object {}
            // falls back to the defaults.
            if (mParam != null && !mParam.isEmpty()) {
                JSONObject obj = new JSONObject(mParam);
                if (obj != null && obj.length() > 0) {
                    String key;
                    String vault;
                    Iterator<?> it = obj.keys();
                    while (it.hasNext()) {
                        key = it.next().toString();
                        vault = obj.optString(key);
                        theJson.put(key, vault);
                    }
                } else {
                    theJson.put("m_bFindSHSZ", mCfgSearchSH);
                    theJson.put("m_bFindQH", mCfgSearchQH);
                    theJson.put("m_bFindHK", mCfgSearchGG);
                    theJson.put("m_bFindMG", mCfgSearchMG);
                    theJson.put("m_bFindALLOTHER", mCfgSearchOther);
                }
            } else {
                theJson.put("m_bFindSHSZ", mCfgSearchSH);
                theJson.put("m_bFindQH", mCfgSearchQH);
                theJson.put("m_bFindHK", mCfgSearchGG);
                theJson.put("m_bFindMG", mCfgSearchMG);
                theJson.put("m_bFindALLOTHER", mCfgSearchOther);
            }

            nRet = mtdxSessionMgrProtocol.SendHqReq("HQREQ_MPFINDSYMBOL", theJson.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nRet;
    }

    @Override
    public void ResetLscxInfo() {
    }

    /**
     * Clears the edit box, then opens the keyboard 300 ms later, but only if the app keyboard is
     * not already showing.
     */
    @Override
    public void ShowEditKeyBoard() {
        if (mEditDM != null) {
            mEditDM.setText("");
        }
        if (!myApp.GetTdxKeyBoard().IsKeyBoardShow()) {
            myApp.GetHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEditDM.ShowKeyBoard(false);
                }
            }, 300);
        }
    }

    /**
     * Stores the PARAM entry, which QueryHqGpdm reads on every later query.
     */
    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
        if (data != null) {
            mParam = data.getString("PARAM");
        }
    }

    /**
     * One list row: the market code, the stock code and the name, filled either from a query reply
     * or from a history record.
     */
    public class XGgpxx {
        public String mStrCode;
        public String mStrName;
        public int nSetCode;
    }

    /**
     * Serves either the query results or the history rows followed by one clear row, depending on
     * mbSearchResult.
     */
    protected class WebPyxgListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The history count is read again from stored key 9225 on every call; if it does not
            // parse, it counts as 0, which leaves just the clear row.
            int recordNum = 0;
            try {
                recordNum = Integer.parseInt(mSearchGgRecord.GetJavaViewInfo(9225));
            } catch (Exception e) {
            }
            // For example, 3 stored records give 4 rows with the clear row last, while 12 query
            // matches give 12 rows.
            int nNum = (mbSearchResult) ? mGpxxList.size() : recordNum + 1;
            return nNum;
        }

        @Override
        public Object getItem(int position) {
            // Rows carry their own click handlers, so no item object or id is needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            if (mbSearchResult) {
                return CreateListItemView(view, i);
            } else if (i <= mGpxxList.size() - 1) {
                return CreateListItemView(view, i);
            } else {
                return CreateClearView();
            }
        }

    }
}
