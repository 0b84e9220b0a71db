/*
 * Clears the animation from the given view once that animation ends, detaching it from the view;
 * scaleView attaches it. Start and repeat do nothing.
 */
package com.i360r.client.util;

import android.view.View;
import android.view.animation.Animation;

final class ClearAnimationListener implements Animation.AnimationListener {

	final View view;

	ClearAnimationListener(View view) {
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		this.view.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}
}
