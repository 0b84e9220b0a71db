/*
 * Finishes a list height animation of CartBriefListFragment by making its end state permanent: the
 * overlay's tint and clickability, and the list's final height.
 */
package com.i360r.client.fragment;

import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class CartBriefLayoutAnimationListener implements Animation.AnimationListener {
    final CartBriefListFragment.ListHeightAnimation holder;
    final CartBriefListFragment fragment;

    CartBriefLayoutAnimationListener(CartBriefListFragment.ListHeightAnimation listHeightAnimation, CartBriefListFragment cartBriefListFragment) {
        holder = listHeightAnimation;
        fragment = cartBriefListFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When skipBackground is set, only the height is applied and the overlay is left as it is.
        if (!holder.skipBackground) {
            if (holder.endAlpha == 0.0f) {
                // A fully transparent overlay stops taking clicks; any other alpha makes it
                // clickable.
                fragment.getView().setClickable(false);
            } else {
                fragment.getView().setClickable(true);
            }
            // endAlpha is scaled to the 0–255 range over black, e.g. 0.5 gives (int) 127.5 = 127.
            fragment.getView().setBackgroundColor(Color.argb((int) (holder.endAlpha * 255.0f), 0, 0, 0));
        }
        ViewGroup.LayoutParams params = fragment.listView.getLayoutParams();
        params.height = holder.endHeight;
        fragment.listView.setLayoutParams(params);
        fragment.contentLayout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
