/*
 * Static view helpers shared across screens: store flag and tag styling, tab button creation,
 * two-button margin animations, a scale pulse, dp conversion, a fixed-speed ViewPager scroller and
 * a quadratic Bezier for curved motion. The animation factories pair each Animation with one of
 * the listener classes beside this one, so that when it ends the animation is cleared or a button
 * is hidden. No static state is kept; every method works only on its arguments.
 */
package com.i360r.client.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.view.AnimationTabBar;
import com.i360r.view.TabClickListener;

import java.lang.reflect.Field;

public final class ViewHelper {

	/**
	 * Moves the top margins of two buttons in a RelativeLayout linearly from their current values
	 * to target values.
	 */
	public static final class MarginAnimation extends Animation {

		private ImageButton secondButton;

		private ImageButton firstButton;

		private int secondStartMargin;
		private int firstStartMargin;

		private int secondTargetMargin;
		private int firstTargetMargin;

		public MarginAnimation(ImageButton firstButton, ImageButton secondButton, int firstTargetMargin,
				int secondTargetMargin) {

			setRepeatCount(0);
			setInterpolator(new LinearInterpolator());

			this.secondButton = secondButton;
			this.firstButton = firstButton;

			this.firstTargetMargin = firstTargetMargin;
			this.secondTargetMargin = secondTargetMargin;

			// Start margins are read when the animation is built, so a layout change made before
			// it starts is not reflected.
			this.firstStartMargin = ((RelativeLayout.LayoutParams) firstButton.getLayoutParams()).topMargin;
			this.secondStartMargin = ((RelativeLayout.LayoutParams) secondButton.getLayoutParams()).topMargin;
		}

		@Override
		protected final void applyTransformation(float interpolatedTime, Transformation transformation) {

			// With a start of 0 and a target of 40, an interpolated time of 0.25 gives 10. Params
			// are reset only when the value changes, since setLayoutParams requests a new layout
			// pass.
			int marginTop = (int) ((firstTargetMargin - firstStartMargin) * interpolatedTime + firstStartMargin);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) firstButton.getLayoutParams();

			if (layoutParams.topMargin != marginTop) {
				layoutParams.topMargin = marginTop;
				this.firstButton.setLayoutParams(layoutParams);
			}

			marginTop = (int) ((secondTargetMargin - secondStartMargin) * interpolatedTime + secondStartMargin);
			layoutParams = (RelativeLayout.LayoutParams) secondButton.getLayoutParams();

			if (layoutParams.topMargin != marginTop) {
				layoutParams.topMargin = marginTop;
				this.secondButton.setLayoutParams(layoutParams);
			}
		}
	}

	public static void applyStoreFlagStyle(TextView textView, String flag) {

		// flag must not be null; any value other than GRAY or GREEN takes the orange drawable.
		if (flag.equals("GRAY")) {
			textView.setBackgroundResource(R.drawable.store_flag_gray);
		} else if (flag.equals("GREEN")) {
			textView.setBackgroundResource(R.drawable.store_flag_red);
		} else {
			textView.setBackgroundResource(R.drawable.store_flag_orange);
		}
	}

	public static void applyStoreTagStyle(Context context, TextView text, String tagValue, boolean fill) {

		int tagColor;
		int tagResourceId;

		// tagValue must not be null; an unknown value falls back to the red drawable and colour.
		if (tagValue.equals("RED")) {

			tagResourceId = R.drawable.storetag_red;
			tagColor = context.getResources().getColor(R.color.store_icon_red);

		} else if (tagValue.equals("YELLOW")) {

			tagResourceId = R.drawable.storetag_yellow;
			tagColor = context.getResources().getColor(R.color.store_icon_yellow);

		} else if (tagValue.equals("BLUE")) {

			tagResourceId = R.drawable.storetag_blue;
			tagColor = context.getResources().getColor(R.color.store_icon_blue);

		} else if (tagValue.equals("GREEN")) {

			tagResourceId = R.drawable.storetag_green;
			tagColor = context.getResources().getColor(R.color.store_icon_green);

		} else if (tagValue.equals("ORANGE")) {

			tagResourceId = R.drawable.storetag_orange;
			tagColor = context.getResources().getColor(R.color.store_icon_orange);

		} else if (tagValue.equals("VIOLET")) {

			tagResourceId = R.drawable.storetag_violet;
			tagColor = context.getResources().getColor(R.color.store_icon_violet);

		} else if (tagValue.equals("CYAN")) {

			tagResourceId = R.drawable.storetag_cyan;
			tagColor = context.getResources().getColor(R.color.store_icon_cyan);

		} else if (tagValue.equals("GRAY")) {

			tagResourceId = R.drawable.storetag_gray;
			tagColor = context.getResources().getColor(R.color.store_icon_gray);

		} else if (tagValue.equals("BROWN")) {

			tagResourceId = R.drawable.storetag_brown;
			tagColor = context.getResources().getColor(R.color.store_icon_brown);

		} else if (tagValue.equals("MAGENTA")) {

			tagResourceId = R.drawable.storetag_magenta;
			tagColor = context.getResources().getColor(R.color.store_icon_magenta);

		} else if (tagValue.equals("DARK_GREEN")) {

			tagResourceId = R.drawable.storetag_darkgreen;
			tagColor = context.getResources().getColor(R.color.store_icon_darkgreen);

		} else if (tagValue.equals("BLUEVIOLET")) {

			tagResourceId = R.drawable.storetag_blueviolet;
			tagColor = context.getResources().getColor(R.color.store_icon_blueviolet);

		} else {

			tagResourceId = R.drawable.storetag_red;
			tagColor = context.getResources().getColor(R.color.store_icon_red);

		}

		// With fill, the background is solid tag colour and the text is white. Without it, the tag
		// drawable is the background and the text takes the tag colour.
		if (fill) {
			text.setBackgroundColor(tagColor);
			text.setTextColor(Color.WHITE);
		} else {
			text.setBackgroundResource(tagResourceId);
			text.setTextColor(tagColor);
		}
	}

	public static Button createTabButton(Context context, AnimationTabBar tabBar, String caption) {

		Button tabButton = new Button(context);
		tabButton.setFocusable(false);
		tabButton.setBackgroundResource(0);
		tabButton.setTextColor(context.getResources().getColorStateList(R.color.maintab_radionutton_textcolor_selector));
		tabButton.setText(caption);

		// The index is taken before the button is added, so the first tab gets 0 and each click
		// listener knows its own position.
		int index = tabBar.tabs.size();
		// MATCH_PARENT in both directions with weight 1, so all tabs share the container's space
		// equally.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
		layoutParams.weight = 1.0F;

		tabBar.tabContainer.addView(tabButton, layoutParams);
		tabBar.tabs.add(tabButton);

		tabButton.setOnClickListener(new TabClickListener(tabBar, index));
		tabBar.requestLayout();

		return tabButton;
	}

	public static Animation createExpandAnimation(ImageButton cartButton, ImageButton snatchButton, int offset) {

		// The cart button moves to a top margin of 0 and the second button to twice the offset; an
		// offset of 60 gives 0 and 120.
		MarginAnimation animation = new MarginAnimation(cartButton, snatchButton, 0, offset * 2);

		animation.setDuration(300L);
		// Timing begins when the view first draws it.
		animation.setStartTime(Animation.START_ON_FIRST_FRAME);

		animation.setAnimationListener(new ClearButtonListener(cartButton));

		return animation;
	}

	public static Animation createCollapseAnimation(ImageButton cartButton, ImageButton snatchButton, int offset) {

		// Both buttons move to the same margin, bringing the second back onto the cart button; the
		// listener then hides it.
		MarginAnimation animation = new MarginAnimation(cartButton, snatchButton, offset, offset);

		animation.setDuration(300L);
		animation.setStartTime(Animation.START_ON_FIRST_FRAME);

		animation.setAnimationListener(new HideButtonListener(snatchButton, cartButton));

		return animation;
	}

	/**
	 * For example, 16 dp at density 2.0 gives 32 px, and fractions are truncated.
	 */
	public static int dpToPx(Context context, int num) {

		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, num, context.getResources().getDisplayMetrics());
	}

	public static void scaleView(View view, float scaleFactor, boolean reversible) {

		// The view scales about its own centre.
		ScaleAnimation animation = new ScaleAnimation(1.0F, scaleFactor, 1.0F, scaleFactor, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);

		// Each pass lasts 100 ms.
		animation.setDuration(100L);
		animation.setStartTime(Animation.START_ON_FIRST_FRAME);

		if (reversible) {
			// With one repeat the view grows and then shrinks back, taking 200 ms in total.
			animation.setRepeatMode(Animation.REVERSE);
			animation.setRepeatCount(1);
		}

		// The listener removes the animation from the view once it ends.
		animation.setAnimationListener(new ClearAnimationListener(view));

		view.startAnimation(animation);
	}

	public static void replaceViewPagerScroller(Context context, ViewPager viewPager) {

		try {

			// swap the pager's scroller for one with a fixed duration
			Field field = ViewPager.class.getDeclaredField("mScroller");

			// The field is private, so access must be forced. If the field is missing or cannot be
			// set, the exceptions are swallowed and the pager keeps its own scroller.
			field.setAccessible(true);
			field.set(viewPager, new FixedDurationScroller(context));

		} catch (NoSuchFieldException ignored) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	public static int quadraticBezier(int startValue, int controlValue, int endValue, float time) {

		// Expanded form of (1-t)^2*s + 2(1-t)t*c + t^2*e, truncated to int. With s 0, c 100, e 0
		// and t 0.5 the result is 50; t 0 gives the start and t 1 the end.
		return (int) ((startValue - 2 * controlValue + endValue) * time * time + (2 * controlValue - 2 * startValue)
				* time + startValue);
	}
}
