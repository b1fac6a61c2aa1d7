/*
 * Builds and runs the indicator picker panel with a row of tabs, a scrolling list of indicator
 * groups and an add button, for one of three chart slots chosen by mZbAssit. InitControl asks the
 * native side for the user list and for each category list through OnCtrlNotify(1); the replies
 * come back through onNotify(2) into SetZbLx, which fills mJsArrayUserZb and mJsArrayAllFixedZb.
 * CreateZbView and InitView then turn these arrays into V2ZbArea views inside the shared
 * mContenLayout. Choosing an indicator, deleting a user indicator or closing is reported to the
 * caller through the three listener interfaces. RefreshZb compares the current per-slot parameter
 * strings with the ones read at construction.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DialogViewV2.V2ZbArea.IdDes;
import com.syvitix.ViewV2.UIZbEditWebViewV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.tdxUtil.tdxKEY;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view objects made in the constructor are reused on every rebuild, so each rebuild empties a
 * container before adding children again.
 */
public class V2SetFxtZb extends baseContrlView {

    /**
     * These values are also used as slot indexes 0 to 2 when reading codes from mJsObjAcCode, the
     * same range InitZbParamList and RefreshZb loop over.
     */
    public static final int FXTMAIN = 0;  //副图主图附图
    public static final int OnlyMain = 1; //只有主图
    public static final int NormalSub = 2;  //普通正常附图

    private App myApp;
    /**
     * Width kept free on the right of the tab row for the close button; the tab list gets the
     * screen width minus this.
     */
    private int mCloseWide;

    private LinearLayout mLayout;
    private RelativeLayout mTopLayout;
    private LinearLayout mContenLayout;
    private RelativeLayout mBottomLayout;
    private tdxScollView mScrolLayout;

    private int mTitleHeight;
    private V2ZbListAdapter mListAdapter;

    /**
     * Tabs shown at the top. The id, not the position, picks the content, because tab 2 is left
     * out in some modes.
     */
    private ArrayList<IdDes> mLabList;
    /**
     * Category ids sent in the list requests. Their order also sets the title order of the fixed
     * groups.
     */
    private ArrayList<IdDes> mZbLxList;

    private JSONArray mJsArrayUserZb;
    /**
     * One JSONArray per category reply, appended in the order replies reach SetZbLx. GetAllZbJs
     * pairs them with category titles by position.
     */
    private JSONArray mJsArrayAllFixedZb;

    private int mTitleBackColor;
    private int mBackColor;
    private int mTabBackColor;
    private int mBtnTxtColor;
    private int mBtnTxtColor_Sel;

    private tdxZdyTextView mAddZbBtn;

    private OnXzZbClickListener mOnXzZbClickListener;
    private OnRefreshZbListener mOnRefreshZbListener;
    private ArrayList<String> mZbParamList;//指标副图参数
    private OnCloseListener mOnCloseListener;

    private Context mContext;

    /**
     * Only the first deferred build waits an extra 100 ms; later builds start at 0 ms.
     */
    private boolean mbFirstRun = true;

    /**
     * Defaults to NormalSub when no InitInfo is given, matching the InitInfo default.
     */
    private int mZbAssit = 2;
    private String mSzViewType = "";

    private boolean mbHpMode = false;
    /**
     * True only when the "GGFXYHZB" setting is non-zero; it decides whether tab 2 exists.
     */
    private boolean mbNeedBjzb = false;

    private JSONObject mJsObjAcCode = null;

    /**
     * Order matters here: the lists and colours must be set before CreateTopView and
     * CreateBottomView, which read mLabList, mTabBackColor, mTitleBackColor and mBtnTxtColor_Sel.
     */
    public V2SetFxtZb(Context context, InitInfo initInfo) {
        super(context);
        mszNativeCtrlClass = "UMobileSetZbV2";

        mContext = context;
        myApp = (App) context.getApplicationContext();

        mTitleHeight = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetGgBarEdge("Height"));
        mCloseWide = myApp.GetValueByVRate(65.0F);

        mLayout = new LinearLayout(mContext);
        mTopLayout = new RelativeLayout(mContext);
        mContenLayout = new LinearLayout(mContext);
        mBottomLayout = new RelativeLayout(mContext);
        mScrolLayout = new tdxScollView(mContext);

        mJsArrayUserZb = new JSONArray();
        mJsArrayAllFixedZb = new JSONArray();
        mbNeedBjzb = (myApp.GetQsCfgIntHQ("GGFXYHZB", 0) != 0);

        // With a null initInfo the fields keep their defaults: empty view type, NormalSub, no hp
        // mode and a null code object.
        if (initInfo != null) {
            mSzViewType = initInfo.szViewType;
            mZbAssit = initInfo.zbAssit;
            mbHpMode = initInfo.bHpMode;
            mJsObjAcCode = initInfo.jsObjAcCode;
        }

        // Snapshots the parameter string of all three slots now, so RefreshZb can later tell which
        // slot changed.
        InitZbParamList();

        InitLabList();
        InitZbLxList();
        LoadXtColorSet();

        CreateTopView();
        CreateBottomView();
    }

    /**
     * Reads the code of slot 0, 1 and 2 and stores its parameter string at the same index. The
     * list always holds three entries, even for slots with an empty code.
     */
    private void InitZbParamList() {
        String szFileName = V2SetZbParam.GetParamFileByViewType(mSzViewType);

        mZbParamList = new ArrayList<>(0);
        for (int i = 0; i < 3; i++) {
            String szAcCode = V2ZbArea.ReadViewZbAcCode(mJsObjAcCode, i);
            String szParam = V2SetZbParam.ReadZbParamStr(myApp, szAcCode, szFileName);
            mZbParamList.add(szParam);
        }
    }

    /**
     * Tab 1 is always present. In hp mode it is the only tab. Otherwise tab 3 is added, and tab 2
     * only when mbNeedBjzb is set, so tab positions are 1,2,3 or 1,3.
     */
    private void InitLabList() {
        mLabList = new ArrayList<>(0);

        mLabList.add(new IdDes(1, "选择指标"));
        if (!mbHpMode) {
            if (mbNeedBjzb) {
                mLabList.add(new IdDes(2, "指标编辑"));
            }
            mLabList.add(new IdDes(3, "选指入常"));
        }
    }

    /*
    0 大势型指标
    1 超买超卖型
    2 趋势型指标
    3 能量型指标
    4 成交量型
    5 均线型
    6 图表型
    7 路径型
    8 停损型
    9 交易型X
     */
    private void InitZbLxList() {
        // Ids 0 to 14 are sent as category numbers to the native side. Id 15 is not in this list
        // because it is requested separately as the user list.
        mZbLxList = new ArrayList<>(0);

        mZbLxList.add(new IdDes(0, "大势型"));
        mZbLxList.add(new IdDes(1, "超买超卖型"));
        mZbLxList.add(new IdDes(2, "趋势型"));
        mZbLxList.add(new IdDes(3, "能量型"));
        mZbLxList.add(new IdDes(4, "成交量型"));
        mZbLxList.add(new IdDes(5, "均线型"));
        mZbLxList.add(new IdDes(6, "图表型"));
        mZbLxList.add(new IdDes(7, "路径型"));
        mZbLxList.add(new IdDes(8, "停损型"));
        mZbLxList.add(new IdDes(9, "交易型X"));

        mZbLxList.add(new IdDes(10, "神系"));
        mZbLxList.add(new IdDes(11, "龙系"));
        mZbLxList.add(new IdDes(12, "鬼系"));
        mZbLxList.add(new IdDes(13, "其它系"));
        mZbLxList.add(new IdDes(14, "特色型"));
    }

    /**
     * All five colours come from the indicator UI colour set and are read once; views built later
     * use these cached values.
     */
    private void LoadXtColorSet() {
        mBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("BackColor");
        mTabBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("TabBackColor");
        mBtnTxtColor = myApp.GetTdxColorSetV2().GetZbUIColor("BtnTxtColor");
        mBtnTxtColor_Sel = myApp.GetTdxColorSetV2().GetZbUIColor("BtnTxtColor_Sel");
        mTitleBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("TitleBackColor");
    }

    /**
     * Both data requests are issued here, after the base class is set up, because they go through
     * OnCtrlNotify of the initialised control.
     */
    @Override
    public int InitControl(int nCtrlID, int aNativeParentViewPtr, Handler ahandler, Context context, UIViewBase aViewBase) {
        super.InitControl(nCtrlID, aNativeParentViewPtr, ahandler, context, aViewBase);

        GetUserZbArr();
        GetAllFixedZbArr();

        return 0;
    }

    /**
     * Rebuilds only when a different tab is tapped. The adapter position is mapped to the tab id,
     * so with tabs 1,3 a tap at position 1 builds tab 3.
     */
    private void ProcessClickLab(int nPos) {
        if (mListAdapter.GetCurPos() != nPos) {
            mListAdapter.SetCurPos(nPos);
            CreateZbView(mLabList.get(nPos).mId, false);
        }
    }

    /**
     * Builds synchronously, without the posted delay, then redraws the tabs. The adapter's current
     * position is not changed here.
     */
    private void RefreshZbView(int nID) {
        CreateZbView(nID, true);

        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Clears mTopLayout first, so calling this again does not stack a second tab row and close
     * button.
     */
    private View CreateTopView() {

        mTopLayout.removeAllViews();
        mTopLayout.setBackgroundColor(mTabBackColor);

        // The tab row is as tall as the bar height from the size set and leaves mCloseWide pixels
        // on the right for the close area.
        RelativeLayout.LayoutParams lp_title = new RelativeLayout.LayoutParams(myApp.GetWidth() - mCloseWide, mTitleHeight);
        lp_title.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        mListAdapter = new V2ZbListAdapter(mContext, mLabList);
        mListAdapter.SetCurPos(0);

        tdxHorizontalListViewV2 listview = new tdxHorizontalListViewV2(mContext, mHandler);
        listview.setAdapter(mListAdapter);
        listview.setBackgroundColor(mTabBackColor);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ProcessClickLab(arg2);
            }
        });

        mTopLayout.addView(listview, lp_title);

        //close
        RelativeLayout.LayoutParams lp_close = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mTitleHeight);

        lp_close.setMargins(myApp.GetValueByVRate(0.0F), myApp.GetValueByVRate(8.0F),
                myApp.GetValueByVRate(20.0F), myApp.GetValueByVRate(8.0F));

        lp_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ImageView closeBtn = new ImageView(mContext);
        closeBtn.setImageDrawable(myApp.GetResDrawable("zb_close"));

        // The close area is a square of the title height pinned right. The icon inside gets 8-unit
        // top and bottom margins and a 20-unit right margin, all scaled by GetValueByVRate.
        RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(mTitleHeight, mTitleHeight);
        lpView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout layoutClose = new RelativeLayout(mContext);
        layoutClose.addView(closeBtn, lp_close);
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CloseDialog();
            }
        });


        mTopLayout.addView(layoutClose, lpView);

        return mTopLayout;
    }

    /**
     * The button lives in mBottomLayout, which SetUserZbContenLayout appends under the user list,
     * so it only shows on tab 2.
     */
    private View CreateBottomView() {

        RelativeLayout.LayoutParams lp_btn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1 * mTitleHeight);
        lp_btn.setMargins(0, 0, 0, 0);
        lp_btn.addRule(RelativeLayout.CENTER_IN_PARENT);

        mAddZbBtn = new tdxZdyTextView(mContext);
        mAddZbBtn.setTextAlign(4352);
        mAddZbBtn.SetCommboxFlag(true);
        mAddZbBtn.setText("+ 新建指标");
        mAddZbBtn.setTextSize(myApp.GetFontSize1080_ASCII(38.0F));
        mAddZbBtn.setTextColor(mBtnTxtColor_Sel);
        mAddZbBtn.setBackgroundColor(mTitleBackColor);
        mAddZbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UIZbEditWebViewV2 zbEditWebViewV2 = new UIZbEditWebViewV2(mContext);
                // The editor gets mode 1 for the main-chart slot and 2 otherwise. These values
                // differ from the 1 or 0 sent in the list requests.
                zbEditWebViewV2.SetDrawMode(mZbAssit == FXTMAIN ? 1 : 2);
                zbEditWebViewV2.ShowDialog();
                zbEditWebViewV2.SetOnWebCloseListener(new UIZbEditWebViewV2.OnWebCloseListener() {
                    @Override
                    public void OnClose() {
                        // After the editor closes, the user list is requested again and the whole
                        // panel is rebuilt on tab 2.
                        GetUserZbArr();
                        V2SetFxtZb.this.InitView(2);
                    }
                });

            }
        });

        mBottomLayout.removeAllViews();
        mBottomLayout.addView(mAddZbBtn, lp_btn);

        myApp.GetRootView().SetClientOperInfo("XJZB", "XJZB", "", tdxKEY.KEY_XWTJ_CMD, "", "");

        return mBottomLayout;
    }

    /**
     * With bRefresh the two passes run at once. Otherwise they are posted: the first pass clears
     * and adds the first groups, and the second appends the rest 100 ms later.
     */
    public void PostSetContenLayout(final int nLabID, final boolean bRefresh) {
        mContenLayout.removeAllViews();

        if (bRefresh == true) {
            SetAllZbContenLayout(nLabID);
        } else {
            // Example: the first call posts at 0+100 = 100 ms and 200 ms; every later call posts
            // at 0 ms and 100 ms.
            int nTime = 0;
            if (mbFirstRun) {
                nTime = 100;
                mbFirstRun = false;
            }

            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, such as the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SetZbContenLayout(nLabID, false);
                }
            }, nTime);


            // This pass does not clear mContenLayout, so it must run after the first pass or its
            // groups would be wiped or placed first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SetZbContenLayout(nLabID, true);
                }
            }, nTime + 100);
        }
    }

    public void SetAllZbContenLayout(final int nLabID) {
        SetZbContenLayout(nLabID, false);
        SetZbContenLayout(nLabID, true);
    }

    /**
     * With bAddMore false this clears the content and builds groups 0 up to nFirstPos; with true
     * it appends groups from nFirstPos to the end of GetAllZbJs.
     */
    public void SetZbContenLayout(final int nLabID, boolean bAddMore) {
        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (bAddMore == false) {
            mContenLayout.removeAllViews();
        }

        String szCurAcCode = V2ZbArea.ReadViewZbAcCode(mJsObjAcCode, mZbAssit);

        JSONArray jsAllZb = GetAllZbJs();
        ArrayList<IdDes> zbIdDesList = GetZbIdDesList();

        // Example: for a NormalSub slot with all 15 category replies, GetAllZbJs has 17 arrays;
        // the first pass builds 0 to 3 and the second builds 4 to 16. For FXTMAIN the split is at
        // 10.
        int nFirstPos = 4;
        if (mZbAssit == FXTMAIN) {
            nFirstPos = 10;
        }
        int nStart = 0;
        int nEnd = nFirstPos;
        if (bAddMore == true) {
            nStart = nFirstPos;
            nEnd = jsAllZb.length();
        }

        for (int i = nStart; i < nEnd; i++) {
            // Titles come from GetZbIdDesList at the same index, so group i is named from entry i
            // of that list.
            V2ZbArea.AreaTitle aTitle = new V2ZbArea.AreaTitle(zbIdDesList.get(i).mSzDes, "");
            JSONArray jsZb;
            // Group 0 is the common list. It keeps its raw array and gets id 999, matching the
            // first entry of GetZbIdDesList.
            if (i == 0) {
                aTitle.SetId(999);
                jsZb = jsAllZb.optJSONArray(i);
            } else {
                // Every other group is passed through V2ZbArea.RemoveSame together with the
                // current common list before it is shown.
                jsZb = V2ZbArea.RemoveSame(jsAllZb.optJSONArray(i), GetCyzbByAssit());
            }
            aTitle.SetViewType(mSzViewType);
            aTitle.SetHpMode(mbHpMode);

            aTitle.SetAcCode(szCurAcCode, mJsObjAcCode);

            // The tab id is passed on, so tabs 1 and 3 use the same group data and V2ZbArea
            // decides how each behaves.
            V2ZbArea zbArea = new V2ZbArea(mContext, nLabID, mZbAssit, aTitle, jsZb);

            zbArea.SetOnXzZbAreaListener(new V2ZbArea.OnXzZbAreaListener() {
                @Override
                public void OnXzZbClick(String szAcCode) {
                    if (mOnXzZbClickListener != null) {
                        mOnXzZbClickListener.OnXzZbClick(mSzViewType, mZbAssit, szAcCode);
                    }

                    //每次选择完指标 自动关闭对话框
                    CloseDialog();
                }
            });

            zbArea.SetOnCyZbAreaListener(new V2ZbArea.OnCyZbAreaListener() {
                @Override
                public void OnCyZbClick(String szAcCode) {
                    // A change to the common list rebuilds the groups at once under tab id 3,
                    // because group 0 and the RemoveSame results depend on it.
                    RefreshZbView(3);
                }
            });

            zbArea.SetOnCloseListener(new V2ZbArea.OnCloseListener() {
                @Override
                public void OnClose() {
                    CloseDialog();
                }
            });

            mContenLayout.addView(zbArea.GetShowView(), lpView);

        }


    }

    /**
     * Tab 2 shows only the user list, then the add button area. Deleting an entry goes through
     * DelUserZb.
     */
    public void SetUserZbContenLayout(final int nLabID) {
        mContenLayout.removeAllViews();
        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lpBottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpBottom.setMargins(0, myApp.GetValueByVRate(8.0F), 0, 0);

        String szCurAcCode = V2ZbArea.ReadViewZbAcCode(mJsObjAcCode, mZbAssit);

        V2ZbArea.AreaTitle yhTitle = new V2ZbArea.AreaTitle("用户指标", "");
        yhTitle.SetViewType(mSzViewType);
        yhTitle.SetAcCode(szCurAcCode, mJsObjAcCode);

        V2ZbArea yhzbArea = new V2ZbArea(mContext, nLabID, mZbAssit, yhTitle, mJsArrayUserZb);
        yhzbArea.SetOnLeftImageClickListener(new V2ZbArea.OnLeftImageClickListener() {
            @Override
            public void OnLeftImageClick(String szAcCode) {
                DelUserZb(szAcCode);
            }
        });

        mContenLayout.addView(yhzbArea.GetShowView(), lpView);
        // mBottomLayout is reused. The removeAllViews at the top detaches it from the previous
        // build before it is added again.
        mContenLayout.addView(mBottomLayout, lpBottom);
    }

    /**
     * Returns the shared content layout in every case; for tabs other than 2 its children may
     * still be filled in later by the posted passes.
     */
    public View CreateZbView(final int nLabID, boolean bRefresh) {
        mContenLayout.setOrientation(LinearLayout.VERTICAL);

        if (nLabID == 2) {
            SetUserZbContenLayout(nLabID);
        } else {
            PostSetContenLayout(nLabID, bRefresh);
        }

        return mContenLayout;
    }

    /**
     * Index 0 is the common list, index 1 the user list, and index 2 onward the category replies
     * in arrival order, matching the title order in GetZbIdDesList.
     */
    private JSONArray GetAllZbJs() {
        JSONArray jsAllZb = new JSONArray();

        jsAllZb.put(GetCyzbByAssit());
        jsAllZb.put(mJsArrayUserZb);
        for (int i = 0; i < mJsArrayAllFixedZb.length(); i++) {
            jsAllZb.put(mJsArrayAllFixedZb.optJSONArray(i));
        }

        return jsAllZb;
    }

    /**
     * Title list parallel to GetAllZbJs: 999 for the common list, 15 for user indicators, then the
     * 15 categories, 17 entries in all.
     */
    private ArrayList<IdDes> GetZbIdDesList() {
        ArrayList<IdDes> zbIdDesList = new ArrayList<>(0);

        zbIdDesList.add(new IdDes(999, "常用指标"));
        zbIdDesList.add(new IdDes(15, "用户指标"));

        for (int i = 0; i < mZbLxList.size(); i++) {
            zbIdDesList.add(mZbLxList.get(i));
        }


        return zbIdDesList;
    }

    /**
     * Rebuilds the full panel: tab row, then a scroll view holding mContenLayout.
     */
    public View InitView(int nLabID) {
        mLayout.removeAllViews();
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBackColor);

        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // mContenLayout and mTopLayout are reused, and Android refuses to add a view that still
        // has a parent, so both containers are emptied before adding.
        mScrolLayout.removeAllViews();
        mScrolLayout.addView(CreateZbView(nLabID, false));

        mLayout.addView(mTopLayout, lpView);
        mLayout.addView(mScrolLayout, lpView);

        return mLayout;
    }

    /**
     * Message 2 carries a category list reply and message 7 a delete result; any other id is
     * ignored and 0 is returned.
     */
    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {

        switch (nMsgID) {
            case 2:
                SetZbLx(param);
                break;
            case 7:
                ProcessDel(param);
                break;
        }

        return 0;
    }

    /**
     * Only the exact flag "ERR" counts as failure. Any other value refreshes the user list and
     * rebuilds tab 2.
     */
    private void ProcessDel(tdxParam param) {
        String szFlag = param.getParamByNo(0);

        if (szFlag.contentEquals("ERR")) {
            myApp.ToastTs("删除失败.");
        } else {
            GetUserZbArr();
            RefreshZbView(2);
        }
    }

    /**
     * The common-list entry for this code is changed first, then the delete request goes out as
     * message 7. Its result comes back through onNotify as ProcessDel.
     */
    private void DelUserZb(String szAcCode) {
        tdxParam param = null;

        V2ZbArea.ChangeCyzb(myApp, szAcCode, false, mZbAssit);

        param = new tdxParam();
        param.setTdxParam(0, 3, szAcCode);
        OnCtrlNotify(7, param);
    }

    /**
     * Read fresh on each call, so common-list changes show on the next build without caching here.
     */
    private JSONArray GetCyzbByAssit() {
        return V2ZbArea.GetCyZbJSArr(myApp, mZbAssit);
    }

    /**
     * Empties the user list before requesting it, so it stays empty unless a category-15 reply
     * reaches SetZbLx.
     */
    private void GetUserZbArr() {
        mJsArrayUserZb = new JSONArray();

        int nDrawMode = 0;

        if (mZbAssit == FXTMAIN) {
            nDrawMode = 1;
        } else {
            nDrawMode = 0;
        }

        // Category 15 is the user list; the draw mode is 1 for the main-chart slot and 0
        // otherwise.
        GetZbLxByIndex(15, nDrawMode);
    }

    /**
     * Clears the fixed groups and requests each category in mZbLxList order. Each reply appends
     * one array, so calling this twice without clearing would duplicate groups.
     */
    private void GetAllFixedZbArr() {
        mJsArrayAllFixedZb = new JSONArray();

        int nDrawMode = 0;

        if (mZbAssit == FXTMAIN) {
            nDrawMode = 1;
        } else {
            nDrawMode = 0;
        }

        for (int i = 0; i < mZbLxList.size(); i++) {
            GetZbLxByIndex(mZbLxList.get(i).mId, nDrawMode);
        }
    }

    /**
     * Request layout: slot 0 holds the category id, slot 1 the draw mode and slot 2 "BACK", sent
     * as message 1 through OnCtrlNotify.
     */
    private void GetZbLxByIndex(int nIndex, int nMode) {
        tdxParam param = new tdxParam();
        int Lx = nIndex;

        param.setTdxParam(0, 0, "" + Lx);
        param.setTdxParam(1, 0, "" + nMode);
        param.setTdxParam(2, 3, "BACK");
        OnCtrlNotify(1, param);
    }

    /**
     * Parameter 0 is a JSON object whose "zbLx" gives the category and parameter 1 is the JSON
     * array of indicators.
     */
    public void SetZbLx(tdxParam param) {
        String szInfo = param.getParamByNo(0);
        String szJsonParam = param.getParamByNo(1);

        try {
            // A missing "zbLx" gives -1, which is not 15, so that array is appended to the fixed
            // groups.
            int nLx = new JSONObject(szInfo).optInt("zbLx", -1);
            JSONArray jsArray = new JSONArray(szJsonParam);

            // A user reply replaces the whole list, while fixed replies append, so their position
            // depends on arrival order.
            if (nLx == 15) {
                mJsArrayUserZb = jsArray;
            } else {
                mJsArrayAllFixedZb.put(jsArray);
            }


        } catch (Exception e) {
            // A reply that is not valid JSON is logged and dropped; nothing is stored for that
            // category.
            e.printStackTrace();
        }
    }

    public void setBundleData(Bundle data) {

    }

    /**
     * Only tells the listener; with no listener set, nothing happens.
     */
    public void CloseDialog() {
        if (mOnCloseListener != null) {
            mOnCloseListener.OnClose();
        }
    }

    /**
     * mZbParamList is never updated after construction, so each call compares against the strings
     * read when the panel was built and reports a changed slot again on later calls.
     */
    public void RefreshZb() {
        String szFileName = V2SetZbParam.GetParamFileByViewType(mSzViewType);
        String szParam;

        for (int i = 0; i < 3; i++) {
            String szAcCode = V2ZbArea.ReadViewZbAcCode(mJsObjAcCode, i);
            // Slots with no code are skipped, so no refresh is reported for an empty slot.
            if (szAcCode == null || szAcCode.length() < 1) {
                continue;
            }

            szParam = V2SetZbParam.ReadZbParamStr(myApp, szAcCode, szFileName);

            // Example: if slot 1's stored string differs from the one read now, the listener gets
            // (view type, 1).
            if (!szParam.contentEquals(mZbParamList.get(i))) {

                if (mOnRefreshZbListener != null) {
                    mOnRefreshZbListener.OnRefreshZb(mSzViewType, i);
                }
            }
        }
    }

    public void SetOnXzZbClickListener(OnXzZbClickListener l) {
        mOnXzZbClickListener = l;
    }

    public void SetOnRefreshZbListener(OnRefreshZbListener l) {
        mOnRefreshZbListener = l;
    }

    public void SetOnCloseListener(OnCloseListener l) {
        mOnCloseListener = l;
    }

    public interface OnXzZbClickListener {
        void OnXzZbClick(String szViewType, int nAssit, String szAcCode);
    }

    public interface OnRefreshZbListener {
        void OnRefreshZb(String szViewType, int nAssit);
    }

    public interface OnCloseListener {
        void OnClose();
    }

    /**
     * Carries the optional settings for the constructor; fields left unset keep the same defaults
     * as the panel's own fields.
     */
    public static class InitInfo{
        protected boolean bHpMode = false;
        protected String szViewType = "";
        protected int zbAssit = NormalSub;
        protected JSONObject jsObjAcCode = null;

        public InitInfo(String szType, int nAssit, boolean bHp, JSONObject jsObjAc) {
            bHpMode = bHp;
            zbAssit = nAssit;
            jsObjAcCode = jsObjAc;

            // A null view type keeps the empty string, so mSzViewType is never null when built
            // through this class.
            if (szType != null) {
                szViewType = szType;
            }
        }
    }
}
