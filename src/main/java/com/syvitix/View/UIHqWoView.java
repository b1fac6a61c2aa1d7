package com.syvitix.View;

import android.content.Context;

/**
 * Own-stock quotes: the container holding the self-selected list with its index strip (UIZsHqZxgView).
 */
public class UIHqWoView extends UIHqScrollView {

    public UIHqWoView(Context context) {
        super(context);
        mNativeClass = "CUIHqWoView";
        mScrollViewType = 790429696;
    }
}
