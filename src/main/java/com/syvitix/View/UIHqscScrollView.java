package com.syvitix.View;

import android.content.Context;

/**
 * Stock-pool (market zones) scroll container holding UIHqScView.
 */
public class UIHqscScrollView extends UIHqScrollView {

    public UIHqscScrollView(Context context) {
        super(context);
        mNativeClass = "CUIHqscScrollView";
        mScrollViewType = 789774336;
    }
}
