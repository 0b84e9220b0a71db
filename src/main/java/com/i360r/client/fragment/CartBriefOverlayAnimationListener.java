/*
 * Keeps the flying view of a fly-to-cart animation visible only while the animation runs. It lifts
 * the view above its siblings at the start; at the end it hides the view and raises the fragment's
 * content layout back to the front.
 */
package com.i360r.client.fragment;

import android.view.View;
import android.view.animation.Animation;

final class CartBriefOverlayAnimationListener implements Animation.AnimationListener {
    final CartBriefListFragment.FlyToCartAnimation holder;
    final CartBriefListFragment fragment;

    CartBriefOverlayAnimationListener(CartBriefListFragment.FlyToCartAnimation flyToCartAnimation, CartBriefListFragment cartBriefListFragment) {
        holder = flyToCartAnimation;
        fragment = cartBriefListFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.flyingView.setVisibility(View.GONE);
        fragment.contentLayout.bringToFront();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible here rather than earlier, so it is not seen before the animation begins.
        holder.flyingView.setVisibility(View.VISIBLE);
        holder.flyingView.bringToFront();
    }
}
