/*
 * Clears the animation from an image button once that animation ends; createExpandAnimation
 * attaches it to the cart button. Start and repeat do nothing.
 */
package com.i360r.client.util;

import android.view.animation.Animation;
import android.widget.ImageButton;

final class ClearButtonListener implements Animation.AnimationListener {

	final ImageButton button;

	ClearButtonListener(ImageButton button) {

		this.button = button;
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		this.button.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}
}
