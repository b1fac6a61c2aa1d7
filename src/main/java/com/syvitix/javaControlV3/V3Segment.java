/*
 * Shows one app setting as a horizontal row of choices and applies the choice the user taps.
 * SetItemID looks up a tdxItemInfo by key, and its mstrTipInfo tag decides which labels the
 * adapter gets and which entry is marked, read from app flags, the frame, the quote processor or
 * tdxSharedReferences. A tap reaches onClilcItem through the list's click listener, which moves
 * the selection, writes the new value to the app, syscfg.json or shared preferences, and refreshes
 * views where the setting needs it. ResetView rebuilds the labels for the item already set, so
 * SetItemID must run before ResetView or any tap.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.syvitix.AndroidCore.App;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.FrameCfg.tdxSkinMan;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

/**
 * Owns one list view and its adapter. The adapter holds both the labels and the selected position,
 * and each tag branch adds labels in the same order as the values they map to, so a position means
 * the same thing in SetItemID and onClilcItem.
 */
public class V3Segment {
    private Context mContext;
    private tdxHorizontalListViewV2 mtheHorizontalListView;
    private V3SegmentAdapter mV3SegmentAdapter;
    private App myApp;
    private tdxLoadingDialog mTdxLoadingDialog;
    /**
     * Null until the first SetItemID call that finds an item; its mstrTipInfo picks the branch in
     * ResetView, SetItemID and onClilcItem.
     */
    private tdxItemInfo mTheItemInfo;
    public V3Segment(Context context) {
        mContext = context;
        // The application context is cast to App, which supplies the handler, frame, skin manager
        // and settings every other method uses; any other application class fails this cast.
        myApp = (App)(mContext.getApplicationContext());
        mtheHorizontalListView = new tdxHorizontalListViewV2(context,myApp.GetHandler());
        mV3SegmentAdapter = new V3SegmentAdapter(context);
        mtheHorizontalListView.setAdapter(mV3SegmentAdapter);
        // Created once here and reused by onClilcItem for every change.
        mTdxLoadingDialog = new tdxLoadingDialog(context,"设置中...");
        mtheHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int nPosition,
                                    long id) {
                // The position is an index into the labels most recently added by SetItemID or
                // ResetView.
                onClilcItem(nPosition);
            }
        });
    }

    public View GetShowView(){
        // The caller places this list view in its own layout; GetTotalWidth returns the width the
        // adapter reports for its entries.
        return mtheHorizontalListView;
    }

    public int GetTotalWidth(){
        return  mV3SegmentAdapter.GetTotalWidth();
    }

    public void ResetView(){
        // Colors are reloaded first, then the labels for the current tag are rebuilt in the same
        // order as SetItemID. No branch here calls SetCurSel, so the adapter keeps whatever
        // selection index it already held. mTheItemInfo is read without a null check, so SetItemID
        // must have stored an item.
        mV3SegmentAdapter.ReLoadColorSet();
        if (mTheItemInfo.mstrTipInfo.equals("#GetColorSet#")) {
            mV3SegmentAdapter.CleanListInfo();
            int nNum = myApp.GetTdxFrameV3().GetTdxSkinMan().GetSkinInfoNum();
            for (int i = 0; i < nNum; i++) {
                String szDes = myApp.GetTdxFrameV3().GetTdxSkinMan().GetSkinInfoByIndex(i).GetSkinName();
                // Skin names are passed through ConvertJT2FT on each rebuild instead of being kept
                // from the earlier list.
                mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT(szDes));
            }
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetLanguage#")) {
            mV3SegmentAdapter.CleanListInfo();
            // These two labels are added as written, without ConvertJT2FT, here and in SetItemID.
            mV3SegmentAdapter.AddListInfo("简体");
            mV3SegmentAdapter.AddListInfo("繁體");
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetColor#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("涨红跌绿"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("涨绿跌红"));
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetFxMode#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("三图模式"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("二图模式"));
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetZtZbZbStyle#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("开"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("关"));
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetKLineStyle#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("空阳线"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("实阳线"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("美国线"));
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetSCColNum#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("三列"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("四列"));
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetZsBarFlag#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("显示"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("隐藏"));
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetHQDGMode#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("经典"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("专业"));
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetScreenMode#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("开"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("关"));
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetLanguageMode#")) {
            mV3SegmentAdapter.CleanListInfo();
            String[] paramArr=mTheItemInfo.mRunParams;
            if (paramArr != null) {
                for (String s : paramArr) {
                    String[] keyValue = s.split(":");
                    if (keyValue == null || keyValue.length == 0)
                        continue;
                    // Only the part before the first ':' is shown; the value after it is what
                    // SetItemID compares and onClilcItem stores.
                    mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT(keyValue[0]));
                }
            }
            mV3SegmentAdapter.notifyDataSetChanged();
        }
    }

    public void SetItemID(String szID){
        // An unknown key, or the ID already shown, returns early, so repeated calls keep the
        // current list, selection and any stored default.
        tdxItemInfo theItem = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szID);
        if ( theItem == null||(mTheItemInfo!=null&&mTheItemInfo.mstrID.equals(theItem.mstrID)))
            return;
        mTheItemInfo = theItem;
        if (mTheItemInfo.mstrTipInfo.equals("#GetColorSet#")) {
            mV3SegmentAdapter.CleanListInfo();
            int nNum = myApp.GetTdxFrameV3().GetTdxSkinMan().GetSkinInfoNum();
            for (int i = 0; i < nNum; i++) {
                String szDes = myApp.GetTdxFrameV3().GetTdxSkinMan().GetSkinInfoByIndex(i).GetSkinName();
                // The skin whose directory equals the current skin's is marked. Index i is both
                // the list position and the GetSkinInfoByIndex index, and onClilcItem relies on
                // that to map a tap back to a skin.
                if (myApp.GetTdxFrameV3().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir()
                        .equals(myApp.GetTdxFrameV3().GetTdxSkinMan().GetSkinInfoByIndex(i).GetSkinDir())){
                    mV3SegmentAdapter.SetCurSel(i);
                }
                mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT(szDes));
            }
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetLanguage#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo("简体");
            mV3SegmentAdapter.AddListInfo("繁體");
            // Flag false selects position 0 and true selects position 1; onClilcItem writes the
            // same mapping back.
            if (!myApp.IsFtVersion()){
                mV3SegmentAdapter.SetCurSel(0);
            }else{
                mV3SegmentAdapter.SetCurSel(1);
            }
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetColor#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("涨红跌绿"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("涨绿跌红"));
            // Same two-position mapping as the language flag: false is position 0, true is
            // position 1.
            if (!myApp.IsUseZLDHVersion()){
                mV3SegmentAdapter.SetCurSel(0);
            }else{
                mV3SegmentAdapter.SetCurSel(1);
            }
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetFxMode#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("三图模式"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("二图模式"));
            // Stored mode 3 maps to position 0 and any other value to position 1; onClilcItem
            // writes 3 for position 0 and 2 otherwise.
            if (myApp.GetTdxProcessHq().GetHqggFxMode() == 3){
                mV3SegmentAdapter.SetCurSel(0);
            }else{
                mV3SegmentAdapter.SetCurSel(1);
            }
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetKLineStyle#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("空阳线"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("实阳线"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("美国线"));
            int nStyle = myApp.GetTdxProcessHq().GetKLineStyle();
            // Styles 0, 1 and 2 map to the same positions; any other value calls no SetCurSel.
            if (nStyle == 0){
                mV3SegmentAdapter.SetCurSel(0);
            }else if (nStyle == 1){
                mV3SegmentAdapter.SetCurSel(1);
            }else if (nStyle == 2){
                mV3SegmentAdapter.SetCurSel(2);
            }
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetSCColNum#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("三列"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("四列"));
            // False selects the first label and true the second, matching SetUseDomainCol2(nNo !=
            // 0) in onClilcItem.
            if (!myApp.IsUseDomainCol2()){
                mV3SegmentAdapter.SetCurSel(0);
            } else{
                mV3SegmentAdapter.SetCurSel(1);
            }
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetZsBarFlag#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("显示"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("隐藏"));
            // Shown maps to position 0 and hidden to position 1, matching the WriteZsBarFlag calls
            // in onClilcItem.
            if (myApp.GetTdxProcessHq().IsShowZsBar()){
                mV3SegmentAdapter.SetCurSel(0);
            }else{
                mV3SegmentAdapter.SetCurSel(1);
            }
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetHQDGMode#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("经典"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("专业"));
            // Mode 2 selects position 1; every other mode, including 1, selects position 0.
            if (myApp.GetTdxFrameV3().GetCurHqdgMode() == 2){
                mV3SegmentAdapter.SetCurSel(1);
            }else{
                mV3SegmentAdapter.SetCurSel(0);
            }
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetScreenMode#")) {
            mV3SegmentAdapter.CleanListInfo();
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("开"));
            mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT("关"));
            // Screen_On_Mode reads as 0 when unset; 0 selects position 1 and any other value
            // position 0, the reverse of the stored number.
            int nScreenMode = new tdxSharedReferences( mContext).getIntValue("Screen_On_Mode",0);
            if (nScreenMode == 0){
                mV3SegmentAdapter.SetCurSel(1);
            }else{
                mV3SegmentAdapter.SetCurSel(0);
            }
            mV3SegmentAdapter.notifyDataSetChanged();
        }else if (mTheItemInfo.mstrTipInfo.equals("#GetLanguageMode#")) {
            mV3SegmentAdapter.CleanListInfo();
            // Each run param is "label:value". Entries without exactly one ':' are skipped. The
            // selection uses the list position nPos, which counts only the entries added.
            String[] paramArr = mTheItemInfo.mRunParams;
            tdxSharedReferences mSharedReference = new tdxSharedReferences( mContext);
            String szMode = mSharedReference.getStringValue("LanguageMode");
            // initLang is set only when the very first raw entry is well formed, because a skipped
            // entry at i == 0 continues before reaching that check.
            String initLang="";
            if (paramArr != null) {
                int nPos = 0;
                for (int i=0;i< paramArr.length;i++) {
                    String[] keyValue = paramArr[i].split(":");
                    if (keyValue == null || keyValue.length != 2)
                        continue;
                    mV3SegmentAdapter.AddListInfo(myApp.ConvertJT2FT(keyValue[0]));
                    // For params {"A:x", "bad", "B:y"} with stored "y": "A" is added at nPos 0,
                    // "bad" splits to one piece and is skipped, "B" is added at nPos 1 and
                    // SetCurSel(1) follows.
                    if (szMode.equals(keyValue[1])){
                        mV3SegmentAdapter.SetCurSel(nPos);
                    }
                    nPos++;
                    //默认取第一个
                    if (i==0){
                        initLang=keyValue[1];
                    }
                }
            }
            //如果默认为空,则写入
            if (szMode.isEmpty()){
                // A default is written only when nothing is stored; initLang holds the first
                // entry's value, or stays empty when that entry was skipped or mRunParams is null.
                mSharedReference.putValue("LanguageMode", initLang);
            }
            mV3SegmentAdapter.notifyDataSetChanged();
        }
    }

    protected void onClilcItem(int nNo){
        // Tapping the entry already selected does nothing. Otherwise the dialog shows through
        // showTime(300) and the selection moves before the tag branch runs, so the closing
        // notifyDataSetChanged redraws the new highlight even for branches that write nothing to
        // the adapter.
        if (mV3SegmentAdapter.GetCurSel() != nNo){
            mTdxLoadingDialog.showTime(300);
            mV3SegmentAdapter.SetCurSel(nNo);
            if (mTheItemInfo.mstrTipInfo.equals("#GetColorSet#")) {
                // nNo is used as a skin index directly, which holds because SetItemID added skins
                // in GetSkinInfoByIndex order.
                tdxSkinMan.tdxSkinInfo theSkinInfo=myApp.GetTdxFrameV3().GetTdxSkinMan().GetSkinInfoByIndex(nNo);
                myApp.GetTdxFrameV3().GetTdxSkinMan().SetCurSkinInfo(theSkinInfo.GetSkinDir());
                //保存新配色
                ResetSkin();
            }else if (mTheItemInfo.mstrTipInfo.equals("#GetLanguage#")) {
                if (nNo == 0){
                    myApp.SetFtVersion(false);
                    // Both the in-memory flag and the GphoneCfg entry in syscfg.json are updated,
                    // with 0 or 1 matching the tapped position.
                    myApp.GetRootView().SetLocalCfg("syscfg.json","0","GphoneCfg", "UseFt",0);
                }
                else {
                    //V3简繁转换，数据处理，使用基类处理
                    myApp.SetFtVersion(true);
                    myApp.GetRootView().SetLocalCfg("syscfg.json","0","GphoneCfg", "UseFt",1);
                }
                //重制简繁，语言设置
                ResetJFTSet();
            }else if (mTheItemInfo.mstrTipInfo.equals("#GetColor#")) {
                if (nNo == 0){
                    myApp.SetZLDHVersion(false);
                    myApp.GetRootView().SetLocalCfg("syscfg.json","0","GphoneCfg", "UseZLDH",0);
                }
                else {
                    myApp.SetZLDHVersion(true);
                    myApp.GetRootView().SetLocalCfg("syscfg.json","0","GphoneCfg", "UseZLDH",1);
                }
                // The native root is notified with code 16899 before the cached frame views are
                // rebuilt.
                myApp.GetRootView().NotifyNdkRoot(16899, "");
                //V3重刷页面
                myApp.GetViewManage().ResetFrameCacheView();
            }else if (mTheItemInfo.mstrTipInfo.equals("#GetFxMode#")) {
                if (nNo == 0){
                    // Position 0 writes 3 and any other position writes 2, the inverse of what
                    // SetItemID reads.
                    myApp.GetTdxProcessHq().WriteHqggFxMode(3);
                }
                else {
                   myApp.GetTdxProcessHq().WriteHqggFxMode(2);
                }
            }else if (mTheItemInfo.mstrTipInfo.equals("#GetKLineStyle#")) {
                if (nNo == 0){
                    // Only positions 0 to 2 write a style; the list built for this tag has exactly
                    // three entries.
                    myApp.GetTdxProcessHq().WriteKLineStyle(0);
                }
                else if (nNo == 1) {
                    myApp.GetTdxProcessHq().WriteKLineStyle(1);
                }
                else if (nNo == 2) {
                    myApp.GetTdxProcessHq().WriteKLineStyle(2);
                }
            }else if (mTheItemInfo.mstrTipInfo.equals("#GetSCColNum#")) {
                if (nNo == 0){
                    myApp.SetUseDomainCol2(false);
                    myApp.GetRootView().SetLocalCfg("syscfg.json","0","GphoneCfg", "UseDomainCol2",0);
                }
                else {
                    myApp.SetUseDomainCol2(true);
                    myApp.GetRootView().SetLocalCfg("syscfg.json","0","GphoneCfg", "UseDomainCol2",1);
                }
                // Code 16900 goes to the native root; unlike the color branch, no frame cache
                // views are rebuilt here.
                myApp.GetRootView().NotifyNdkRoot(16900, "");
            }else if (mTheItemInfo.mstrTipInfo.equals("#GetZsBarFlag#")) {
                if (nNo == 0){
                    myApp.GetTdxProcessHq().WriteZsBarFlag(true);
                }
                else {
                    myApp.GetTdxProcessHq().WriteZsBarFlag(false);
                }
            }else if (mTheItemInfo.mstrTipInfo.equals("#GetHQDGMode#")) {
                // Position 1 gives mode 2 and position 0 keeps 1; the value is saved under
                // UICONFIGHQMODE and then applied with ReLoadHqdgMode.
                int nCurHqdgMode = 1;
                if (nNo == 1){
                    nCurHqdgMode = 2;
                }
                tdxSharedReferences mSharedReference = new tdxSharedReferences(mContext);
                mSharedReference.putValue("UICONFIGHQMODE", nCurHqdgMode);
                myApp.GetTdxFrameV3().ReLoadHqdgMode(nCurHqdgMode);
            }else if (mTheItemInfo.mstrTipInfo.equals("#GetScreenMode#")) {
                int screenMode=0;
                if (nNo == 1){
                    // Position 1 clears keep-screen-on and stores 0; position 0 sets it and stores
                    // 1, which SetItemID maps back to the same positions.
                    myApp.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    screenMode=0;
                }else{
                    myApp.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    screenMode=1;
                }
                tdxSharedReferences mSharedReference = new tdxSharedReferences(mContext);
                mSharedReference.putValue("Screen_On_Mode", screenMode);
            }else if (mTheItemInfo.mstrTipInfo.equals("#GetLanguageMode#")) {
                // Only well formed entries are counted, matching the list built in SetItemID. A
                // click past them stores nothing, but the views are still refreshed.
                int nPos = 0;
                for (String szParam : mTheItemInfo.mRunParams) {
                    String[] keyValue = szParam.split(":");
                    if (keyValue == null || keyValue.length != 2)
                        continue;
                    // nPos++ == nNo compares before incrementing: with {"A:x", "bad", "B:y"}, a
                    // tap on position 1 passes "A" as 0, skips "bad", then matches "B" as 1 and
                    // stores "y".
                    if (nPos++ == nNo) {
                        tdxSharedReferences mSharedReference = new tdxSharedReferences(mContext);
                        mSharedReference.putValue("LanguageMode", keyValue[1]);
                        break;
                    }
                }
                //重新刷新一次V3界面
                myApp.GetViewManage().ResetFrameCacheView();
            }
            // Runs for every tag after the branch, redrawing the selection set earlier.
            mV3SegmentAdapter.notifyDataSetChanged();
        }
    }


    private void ResetSkin(){
        // Applies the skin onClilcItem just set, read back through GetCurSkinInfo. Its directory
        // is saved under curskin, passed to SetSkinFlag and sent to the native root with code
        // 16898, and pictures are reloaded before any view is reset.
        tdxSharedReferences theSharedReference = new tdxSharedReferences( mContext);
        tdxSkinMan.tdxSkinInfo theSkinInfo = myApp.GetTdxFrameV3().GetTdxSkinMan().GetCurSkinInfo();
        theSharedReference.putValue("curskin", theSkinInfo.GetSkinDir());
        myApp.SetSkinFlag(theSkinInfo.GetSkinDir());
        myApp.GetRootView().NotifyNdkRoot(16898, theSkinInfo.GetSkinDir());
        myApp.ReLoadSdcardPictureInfo();
        //刷新顶部栏和底部栏
        UITopBar topbar = myApp.GetViewManage().GetTopBar();
        // Top and bottom bars may be absent, so each is reset only when the view manager returns
        // one.
        if (topbar != null)
        topbar.ResetView();
        UIBottomBar botbar = myApp.GetViewManage().GetBottomBar();
        if (botbar != null)
        botbar.ResetView();
        // Layout colors, then cached view colors, are reset before the current view's tdxActivity
        // runs last.
        myApp.GetUILayoutManage().ResetColor();
        myApp.GetViewManage().ResetColoSet();
        myApp.GetViewManage().mCurView.tdxActivity();
    }

    //-----------------------简体繁体转换设置-------------------------------
    /**
     * 简繁转换设置
     *
     * */
    public void ResetJFTSet(){
        //清除搜索记录保存
        myApp.ClearSearchRecord();

        // Reached from the language branch of onClilcItem after the flag and syscfg.json are
        // updated; search records are cleared first, then bars are reset when present.
        UITopBar topbar = myApp.GetViewManage().GetTopBar();
        if (topbar != null){
            topbar.ResetView();
        }
        UIBottomBar botbar = myApp.GetViewManage().GetBottomBar();
        if (botbar != null){
            botbar.ResetView();
        }
        myApp.GetViewManage().ResetColoSet();
        // Unlike ResetSkin, this rebuilds the frame cache views and reloads no skin or picture
        // data before tdxActivity runs on the current view.
        myApp.GetViewManage().ResetFrameCacheView();
        myApp.GetViewManage().mCurView.tdxActivity();
    }
}
