package com.syvitix.View;

import android.content.Context;

/**
 * Custom ranking under the quote page: the scroll container holding UIZhPmView.
 */
public class UIZhpmScrollView extends UIHqScrollView {

    public UIZhpmScrollView(Context context) {
        super(context);
        mNativeClass = "CUIZhpmScrollView";
        mScrollViewType = 540016640;
    }
}
