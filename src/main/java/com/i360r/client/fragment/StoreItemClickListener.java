/*
 * Opens the matching store home for a tapped store row, chosen by the store's storeType.
 */
package com.i360r.client.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.i360r.client.MarketHomeActivity;
import com.i360r.client.TakeawayHomeActivity;
import com.i360r.client.response.vo.Product;
import com.i360r.client.response.vo.Store;
import com.i360r.client.response.vo.StoreBrief;

/* package */ final class StoreItemClickListener implements AdapterView.OnItemClickListener {
    /* package */ StoreItemClickListener(TabStoreFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative id means a header or footer row, which has no store behind it.
        if (id >= 0) {
            Store brief = (Store)fragment.storeAdapter.getItem((int)id);
            // TAKEAWAY opens the takeaway home with no product. SUPERMARKET and CLASS1 both open
            // MarketHomeActivity. Other types do nothing.
            if ("TAKEAWAY".equals(brief.storeType)) {
                TakeawayHomeActivity.startWithProduct((Activity)fragment.getActivity(),
                                                      (StoreBrief)brief,
                                                      (Product)null);
            } else if ("SUPERMARKET".equals(brief.storeType)) {
                MarketHomeActivity.start(fragment.getActivity(), brief);
            } else if ("CLASS1".equals(brief.storeType)) {
                MarketHomeActivity.start(fragment.getActivity(), brief);
            }
        }
    }

    /* package */ final TabStoreFragment fragment;
}
