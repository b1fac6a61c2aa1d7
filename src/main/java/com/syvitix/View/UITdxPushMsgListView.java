package com.syvitix.View;

import android.content.Context;

/**
 * Pushed-message head container holding the message list (UITdxPushMsgScrollView).
 */
public class UITdxPushMsgListView extends UIHqScrollView {

    public UITdxPushMsgListView(Context context) {
        super(context);
        mNativeClass = "CUITdxPushMsgListView";
        mScrollViewType = 790298624;
    }
}
