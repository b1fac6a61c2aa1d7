package com.syvitix.View;

import android.content.Context;

/**
 * Quote news of the user's own stocks, listed by the native control; a row opens its content
 * (UIHqZxContView) through the scroll container.
 */
public class UIHqZxView extends UIHqPmView {

    public UIHqZxView(Context context) {
        super(context);
        mNativeClass = "CUIHqZxView";
        mszCtrlClass = "UMobileHqZx";
        mPhoneTobBarTxt = "自选";
        // Not a ranking page: the title is its own, not the ranking item's.
        mTdxBaseItemInfo = null;
    }
}
