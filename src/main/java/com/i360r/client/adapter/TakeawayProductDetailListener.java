/*
 * Opens the takeaway product detail screen when a row's image is tapped; the product comes from
 * the view holder stored as the image's tag, which getChildView keeps current.
 */
package com.i360r.client.adapter;

import android.content.Context;
import android.view.View;

import com.i360r.client.TakeawayProductDetailActivity;

final class TakeawayProductDetailListener implements View.OnClickListener {
    final TakeawayProductAdapter adapter;
    final Context context;
    
    TakeawayProductDetailListener(TakeawayProductAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }
    
    @Override
    public final void onClick(View v) {
        TakeawayProductAdapter.TakeawayProductViewHolder holder = (TakeawayProductAdapter.TakeawayProductViewHolder) v.getTag();
        TakeawayProductDetailActivity.start(this.context, holder.product);
    }
}
