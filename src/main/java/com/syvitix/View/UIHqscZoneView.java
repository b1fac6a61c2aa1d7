package com.syvitix.View;

import android.content.Context;

import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;

/**
 * Quote zones of a "HqZones" frame item (the own-stock groups at the top left of the quote
 * home page): like UIHqScView, but each zone is filled from its template in the zone config
 * (tdxHqZoneInfoUtil). A unit without a template is named in a toast and left out.
 */
public class UIHqscZoneView extends UIHqScView {

    public UIHqscZoneView(Context context) {
        super(context);
        mNativeClass = "CUIHqscZoneView";
        // Reads the zone templates if nobody has yet.
        new tdxHqZoneInfoUtil();
    }

    @Override
    protected mobileHqscZone AddZone(int nNo, String szZoneId) {
        tdxHqZoneInfoUtil.tdxHqZoneInfo theHqZoneInfo = tdxHqZoneInfoUtil.mMapHqZontInfo.get(szZoneId);
        if (theHqZoneInfo == null) {
            ToastTs(szZoneId);
            return null;
        }
        mobileHqscZone aHqscZone = super.AddZone(nNo, szZoneId);
        aHqscZone.SetHqZoneInfo(theHqZoneInfo, mZoneList.size() - 1);
        return aHqscZone;
    }
}
