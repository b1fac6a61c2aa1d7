package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxUtil.tdxKEY;

/**
 * New-stock calendar: the subscriptions and listings by day, listed by the native control.
 * Bundle "xgrl" carries the day or tab the click came from.
 */
public class UIHqXgrlView extends UIHqPmView {

    public UIHqXgrlView(Context context) {
        super(context);
        mNativeClass = "CUIHqXgrlView";
        mszCtrlClass = "UMobileXgrl";
        mPhoneTobBarTxt = "新股日历";
        // Not a ranking page: the title is its own, not the ranking item's.
        mTdxBaseItemInfo = null;
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);

        if (data != null && data.getString(tdxKEY.KEY_XGRL) != null) {
            mPmParam = new tdxParam();
            mPmParam.setTdxParam(0, 3, data.getString(tdxKEY.KEY_XGRL));
        }
    }
}
