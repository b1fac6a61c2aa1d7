/*
 * Stores one SelGgListener, which each SetSelGgListener call replaces, and offers empty
 * ResetLscxInfo and ShowEditKeyBoard hooks for subclasses.
 */
package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.AndroidCore.UIViewBase;

public class JySearchGgBaseView extends UIViewBase {
    public SelGgListener mSelGgListener = null;
    public JySearchGgBaseView(Context context) {
        super(context);
    }

    public void SetSelGgListener(SelGgListener listener)
    {
        mSelGgListener = listener;
    }

    public void ResetLscxInfo()
    {}

    public  void ShowEditKeyBoard()
    {}

    /**
     * Nothing in this class invokes either callback; subclasses must call mSelGgListener
     * themselves and check it for null.
     */
    public interface SelGgListener
    {
        public boolean onSelGg(int GgIndex, String GgCode);
        public boolean onBackBtn();
    }
}
