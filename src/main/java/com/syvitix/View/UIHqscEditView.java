package com.syvitix.View;

import android.content.Context;

/**
 * Stock-pool edit page: the pools with their add, remove and order actions, listed by the
 * native edit control.
 */
public class UIHqscEditView extends UIHqPmView {

    public UIHqscEditView(Context context) {
        super(context);
        mNativeClass = "CUIHqscEditView";
        mszCtrlClass = "UMobileHqscEdit";
        mPhoneTobBarTxt = "编辑股票池";
        // Not a ranking page: the title is its own, not the ranking item's.
        mTdxBaseItemInfo = null;
    }
}
