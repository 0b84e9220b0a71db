/*
 * Opens the order detail screen for the tapped order row. It passes the order number, the type
 * code and whether the order is historic.
 */
package com.i360r.client.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.i360r.client.OrderDetailActivity;
import com.i360r.client.response.vo.OrderBrief;

/* package */ final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    /* package */ OrderItemClickListener(TabOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id, not the position, indexes orderAdapter. A ListView reports -1 for header or
        // footer rows, which this check skips.
        if (id >= 0) {
            // The historic flag read here was set when the row was added, by OrderLoadCallback or
            // HistoryOrderCallback.
            OrderBrief brief = (OrderBrief)fragment.orderAdapter.getItem((int)id);
            OrderDetailActivity.start(fragment.getActivity(),
                                      brief.orderNumber,
                                      brief.orderTypeCode,
                                      brief.isHistoric);
        }
    }

    /* package */ final TabOrderFragment fragment;
}
