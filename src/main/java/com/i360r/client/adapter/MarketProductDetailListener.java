/*
 * Opens the detail screen for the product shown in a market row when its image is tapped, reading
 * that product from the view holder stored as the image's tag.
 */
package com.i360r.client.adapter;

import android.content.Context;
import android.view.View;

import com.i360r.client.MarketProductDetailActivity;

final class MarketProductDetailListener implements View.OnClickListener {
    final MarketProductAdapter adapter;
    final Context context;
    
    MarketProductDetailListener(MarketProductAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        MarketProductAdapter.MarketProductViewHolder holder = (MarketProductAdapter.MarketProductViewHolder) v.getTag();
        MarketProductDetailActivity.start(this.context, holder.product);
    }
}
