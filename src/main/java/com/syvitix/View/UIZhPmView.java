package com.syvitix.View;

import android.content.Context;

/**
 * Custom (combined) ranking: the rise, fall, turnover and amount lists of a market, laid out by
 * the native list control.
 */
public class UIZhPmView extends UIHqPmView {

    public UIZhPmView(Context context) {
        super(context);
        mNativeClass = "CUIZhPmView";
        mszCtrlClass = "UMobileZhPm";
        mPhoneTobBarTxt = "综合排名";
    }
}
