package com.syvitix.View;

import android.content.Context;

/**
 * List of pushed messages, filled by the native list control; a row opens its content
 * (UIPushMsgContView).
 */
public class UITdxPushMsgScrollView extends UIHqPmView {

    public UITdxPushMsgScrollView(Context context) {
        super(context);
        mNativeClass = "CUITdxPushMsgScrollView";
        mszCtrlClass = "UMobilePushMsgList";
        mPhoneTobBarTxt = "推送消息";
        // Not a ranking page: the title is its own, not the ranking item's.
        mTdxBaseItemInfo = null;
    }
}
