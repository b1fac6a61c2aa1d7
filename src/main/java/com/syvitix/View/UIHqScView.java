/*
 * Builds a scroll view with a vertical layout and adds one mobileHqscZone for each entry of
 * mTdxBaseItemInfo.mHqZonesUnit. Each zone gets control id 100 plus its index, and its list index
 * serves as the zone number in the native view. onNotify uses that number to route native messages
 * for height, title, toolbar flag and more-button flag to the right zone. A change reported by any
 * zone makes every zone redraw, and onHqRefresh refreshes them all.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;

import java.util.ArrayList;

/**
 * Market page (stock pools): one collapsible quote zone (mobileHqscZone) per zone unit of the
 * page's frame item, stacked in a scroll view. The native view fills the zones and reports
 * their heights, titles and button flags.
 */
public class UIHqScView extends UIViewBase {
    /**
     * Control id of a zone is this base plus its index, e.g. zone 2 gets id 102.
     */
    protected static final int UIHQSCVIEW_ZONEIDBASE = 100;

    protected LinearLayout mLayout = null;
    protected ArrayList<mobileHqscZone> mZoneList = new ArrayList<mobileHqscZone>();

    public UIHqScView(Context context) {
        super(context);
        mNativeClass = "CUIHqScView";
        mPhoneTobBarTxt = "行情";
        mPhoneTopbarType = 4;
        // Opened without an item (the quote screen's market page), it shows the zones of the
        // config's market item.
        if (myApp.GetTdxFrameV3() != null)
            mTdxBaseItemInfo = myApp.GetTdxFrameV3().FindHQItemInfoByID("ZDYHQSC");
    }

    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);

        ScrollView theScroll = new ScrollView(context);
        SetShowView(theScroll);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        theScroll.addView(mLayout);
        theScroll.setBackgroundColor(myApp.GetTdxColorSetV2().GetGridColor("BackColor"));

        // With no item or no zone units the page stays an empty scroll view.
        if (mTdxBaseItemInfo != null && mTdxBaseItemInfo.mHqZonesUnit != null) {
            for (int i = 0; i < mTdxBaseItemInfo.mHqZonesUnit.length; i++)
                AddZone(i, mTdxBaseItemInfo.mHqZonesUnit[i]);
        }
        return theScroll;
    }

    //加入一个行情区域
    protected mobileHqscZone AddZone(int nNo, String szZoneId) {
        // Relies on mLayout from InitView, so it can only be called after the scroll view is
        // built.
        mobileHqscZone aHqscZone = new mobileHqscZone(mContext);
        aHqscZone.InitControl(UIHQSCVIEW_ZONEIDBASE + nNo, nNativeViewPtr, mHandler, mContext, this);
        LinearLayout.LayoutParams LP_Zone = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayout.addView(aHqscZone.GetAddView(), LP_Zone);
        // A change in one zone can shift the others, so the listener asks every zone in the list
        // to redraw.
        aHqscZone.SetTdxHqZoneChangeListener(new mobileHqscZone.tdxHqZoneChangeListener() {
            @Override
            public void OnZoneChanged() {
                for (int i = 0; i < mZoneList.size(); i++)
                    mZoneList.get(i).invalidateEx(100);
            }
        });
        mZoneList.add(aHqscZone);
        // The index is the list size minus one after adding. That equals nNo when InitView adds
        // the zones in order, and GetZone finds the zone by it.
        aHqscZone.SetHqscViewInfo(nNativeViewPtr, mZoneList.size() - 1);
        aHqscZone.SetZoneInfo(szZoneId);
        return aHqscZone;
    }

    //由区域序号取区域,序号无效时返回null
    private mobileHqscZone GetZone(String szNo) {
        // A zone number that is not an integer, or is outside 0 to size−1, gives null instead of
        // an exception.
        try {
            int nNo = Integer.parseInt(szNo);
            if (nNo >= 0 && nNo < mZoneList.size())
                return mZoneList.get(nNo);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        mobileHqscZone aHqscZone;
        switch (nMsgID) {
            // The height comes as a decimal string. requestLayout makes the column remeasure, so
            // the zones below move to fit the new height.
            case 268488750: //区域高度 param0:高度 param1:区域序号
                aHqscZone = GetZone(param.getParamByNo(1));
                if (aHqscZone != null) {
                    aHqscZone.SetZoneHeight(Integer.parseInt(param.getParamByNo(0)));
                    mLayout.requestLayout();
                }
                break;
            case 268488751: //区域标题 param0:区域序号 param1:标题
                aHqscZone = GetZone(param.getParamByNo(0));
                if (aHqscZone != null)
                    aHqscZone.SetZoneTitle(param.getParamByNo(1));
                break;
            case 268488774: //区域工具栏标记
                aHqscZone = GetZone(param.getParamByNo(0));
                if (aHqscZone != null)
                    aHqscZone.SetZoneNoToolBarFlag(Integer.parseInt(param.getParamByNo(1)));
                break;
            case 268488787: //区域底部"查看更多"标记
                aHqscZone = GetZone(param.getParamByNo(0));
                if (aHqscZone != null)
                    aHqscZone.SetZoneMoreBtnFlag(Integer.parseInt(param.getParamByNo(1)));
                break;
        }
        // Every message, whether handled here or not, also goes to the base class.
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        // Each zone reloads its own quotes.
        for (int i = 0; i < mZoneList.size(); i++)
            mZoneList.get(i).RefreshCtrl();
    }
}
