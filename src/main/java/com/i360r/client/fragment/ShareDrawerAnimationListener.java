/*
 * Applies the final state when a ShareFragment expand animation ends: it sets the fragment root's
 * clickability and dark background from the end alpha, then sets the button container height.
 */
package com.i360r.client.fragment;

import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class ShareDrawerAnimationListener implements Animation.AnimationListener {

	final ShareFragment.ExpandAnimation animation;
	final ShareFragment fragment;
	ShareDrawerAnimationListener(ShareFragment.ExpandAnimation animation, ShareFragment fragment) {
		this.animation = animation;
		this.fragment = fragment;
	}
	@Override
	public final void onAnimationStart(Animation arg0) {
		//nothing to do
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Skipped when the animation is already marked finished. An end alpha of 0 makes the root
		// unclickable, and an alpha of 0.5 gives argb(127,0,0,0).
		if(!this.animation.finished) {
			if(this.animation.endAlpha == 0.0f) {
				this.fragment.getView().setClickable(false);
			} else {
				this.fragment.getView().setClickable(true);
			}
			this.fragment.getView().setBackgroundColor(Color.argb((int)(this.animation.endAlpha * 255), 0, 0, 0)); 
		}
		 
		// The height is set outside the finished check, so the container ends at endHeight in both
		// cases.
		ViewGroup.LayoutParams params = this.fragment.buttonContainer.getLayoutParams();
		params.height = this.animation.endHeight;
		this.fragment.buttonContainer.setLayoutParams(params);

		this.fragment.getView().clearAnimation();
	}
}
