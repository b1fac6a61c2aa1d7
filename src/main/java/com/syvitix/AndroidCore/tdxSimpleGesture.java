/*
 * Forwards gesture callbacks from Android's GestureDetector to native code, passing the event
 * coordinates together with the int handle given at construction. Taps reach native code on the up
 * of a double tap and on every single tap up; onSingleTapConfirmed and onDoubleTap only return
 * true. onTouchUp is not a detector callback, so the owning view must call it itself.
 */
package com.syvitix.AndroidCore;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class tdxSimpleGesture extends GestureDetector.SimpleOnGestureListener {
    /**
     * Handle passed unchanged to every native call, stored as a 32-bit int.
     */
    private int nNdkPtr = 0;

    public tdxSimpleGesture(int NdkPtr) {
        nNdkPtr = NdkPtr;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // onDoubleTapEvent sees the down, moves and up of the second tap; acting only on ACTION_UP
        // sends one double-touch per double tap.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            float x = e.getX();
            float y = e.getY();
            nativeOnDoubleTouch(x, y, nNdkPtr);
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();

        // Returning true lets the detector report the down as consumed, which a view needs in
        // order to keep receiving the rest of the gesture.
        nativeOnDown(x, y, nNdkPtr);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX,
                           final float velocityY) {
        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();

        // e1 is the down event that began the gesture and e2 the final up, so native code gets
        // start and end points plus the velocity in pixels per second.
        nativeOnFling(x1, y1, x2, y2, velocityX, velocityY, nNdkPtr);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        nativeOnLongPress(x, y, nNdkPtr);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();

        // distanceX and distanceY are the distance moved since the previous onScroll, not since
        // the down, measured as old position minus new.
        nativeOnScroll(x1, y1, x2, y2, distanceX, distanceY, nNdkPtr);

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        // Single taps are forwarded on tap up without waiting for the double-tap timeout, so the
        // first tap of a double tap also reaches native code.
        nativeOnSingleTapConfirmed(x, y, nNdkPtr);
        return true;
    }

    public boolean onTouchUp(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();

        nativeOnTouchUp(x, y, nNdkPtr);

        return true;
    }

    private native boolean nativeOnDoubleTouch(float x, float y, int ndk);

    private native boolean nativeOnDown(float x, float y, int ndk);

    private native boolean nativeOnLongPress(float x, float y, int ndk);

    private native boolean nativeOnScroll(float x1, float y1, float x2,
                                          float y2, float willdx, float willdy, int ndk);

    private native boolean nativeOnFling(float x1, float y1, float x2,
                                         float y2, float velocityX, float velocityY, int ndk);

    private native boolean nativeOnSingleTapConfirmed(float x, float y, int ndk);

    private native boolean nativeOnTouchUp(float x, float y, int ndk);
}
