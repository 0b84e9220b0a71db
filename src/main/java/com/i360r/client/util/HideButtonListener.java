/*
 * When an animation ends, hides one image button with GONE and clears the animation from another.
 * createCollapseAnimation uses it to hide the snatch button and clear the cart button.
 */
package com.i360r.client.util;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

final class HideButtonListener implements Animation.AnimationListener {

	final ImageButton hiddenButton;
	final ImageButton clearedButton;

	HideButtonListener(ImageButton hiddenButton, ImageButton clearedButton) {

		this.hiddenButton = hiddenButton;
		this.clearedButton = clearedButton;
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		this.hiddenButton.setVisibility(View.GONE);
		this.clearedButton.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}
}
