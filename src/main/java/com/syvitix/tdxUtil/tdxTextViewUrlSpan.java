/*
 * Wraps a piece of text as a clickable span that paints it in one fixed colour with no underline.
 * A tap passes the span's stored text to an optional listener.
 */
package com.syvitix.tdxUtil;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syvitix.AndroidCore.App;

/**
 * TextView中UrlSpan扩展
 */
public class tdxTextViewUrlSpan extends ClickableSpan {
    private App myApp;
    private String mText;
    private int mSequenceID;
    private int mColor;
    private tdxTextViewUrlSpanClickListener mUrlSpanClickListener;
    public tdxTextViewUrlSpan(App app, String itext, tdxTextViewUrlSpanClickListener spanlistener, int Color) {
        mSequenceID = 0;
        // The default is opaque blue (ARGB). A nonzero Color argument replaces it, so passing 0
        // keeps blue rather than selecting transparent black.
        mColor = 0xFF0000FF;
        mText = itext;
        myApp = app;
        mUrlSpanClickListener = spanlistener;
        if (Color != 0) {
            mColor = Color;
        }
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
        ds.setUnderlineText(false);
        return;
    }
    @Override
    public void onClick(View widget) {
        // With no listener, a tap does nothing.
        if (mUrlSpanClickListener != null) {
            mUrlSpanClickListener.onClilck(mText);
        }
    }
    public interface tdxTextViewUrlSpanClickListener{
        void onClilck(String szText);
    }
}
