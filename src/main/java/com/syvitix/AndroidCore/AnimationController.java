package com.syvitix.AndroidCore;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/** 动画控制: view animations used when views are switched. */
public class AnimationController {
	/** Shrinks the view to nothing around its centre, then hides it. */
	public void scaleOut(final View view, long durationMillis, long delayMillis) {
		if (view == null) {
			return;
		}
		ScaleAnimation theAnim = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		theAnim.setDuration(durationMillis);
		theAnim.setStartOffset(delayMillis);
		theAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		view.startAnimation(theAnim);
	}
}
