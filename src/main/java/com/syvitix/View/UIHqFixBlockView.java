package com.syvitix.View;

import android.content.Context;

/**
 * Fixed sector group: the quotes of the sectors the user keeps, listed by the native control.
 */
public class UIHqFixBlockView extends UIHqPmView {

    public UIHqFixBlockView(Context context) {
        super(context);
        mNativeClass = "CUIHqFixBlockView";
        mszCtrlClass = "UMobileFixBlock";
        mPhoneTobBarTxt = "板块";
        // Not a ranking page: the title is its own, not the ranking item's.
        mTdxBaseItemInfo = null;
    }
}
