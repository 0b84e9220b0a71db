/*
 * Handles taps in the combined store and product results list. A store row opens the store, and a
 * product row opens its store along with the product. A load-more footer requests the next page of
 * stores or products. Taps are ignored while either footer is busy, and the tapped footer is kept
 * on the activity so the page callbacks can end its loading state.
 */
package com.i360r.client;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.i360r.client.response.vo.Product;
import com.i360r.client.response.vo.Store;
import com.i360r.client.response.vo.StoreBrief;
import com.i360r.client.view.LoadMoreFooterView;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    
    final NewSearchActivity activity;
    
    SearchResultItemClickListener(NewSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        if (id < 0) {
            return;
        }
        
        // We need to wait for the pager loading process to be done.
        if ((activity.storeLoadMoreFooter != null && activity.storeLoadMoreFooter.busy)
                || (activity.productLoadMoreFooter != null && activity.productLoadMoreFooter.busy)) {
            return;
        }

        // The row is looked up by id, not position, so the adapter's ids must be its indexes.
        if (activity.storeAdapter.getItem((int) id) instanceof Store) {
            TakeawayHomeActivity.startWithProduct((Activity) activity,
                                                  (StoreBrief) activity.storeAdapter.getItem((int) id),
                                                  (Product) null);
        } else if (activity.storeAdapter.getItem((int) id) instanceof Product) { 
            // A product row carries its store's id, name and type, which are enough to build a
            // Store for the store screen.
            Store store = new Store();
            store.id = ((Product) activity.storeAdapter.getItem((int) id)).storeId;
            store.name = ((Product) activity.storeAdapter.getItem((int) id)).storeName;
            store.storeType = ((Product) activity.storeAdapter.getItem((int) id)).storeType;
            
            TakeawayHomeActivity.startWithProduct(activity,
                                                  store,
                                                  (Product) activity.storeAdapter.getItem((int) id));
        }
        
        if (view instanceof LoadMoreFooterView) {
            // Tag 0 marks the store list footer, any other tag the product list footer.
            if (((LoadMoreFooterView) view).getViewTag() == 0) {
                activity.storeLoadMoreFooter = (LoadMoreFooterView) view;
                activity.storeLoadMoreFooter.reset();
                // Status 1 marks the footer as loading until a callback sets it back to 0, as
                // StoreSearchPageCallback does.
                activity.storeLoadMoreFooter.setViewStatus(1);
                NewSearchActivity.loadMoreStores(activity, activity.searchBar.getText());
            } else {
                activity.productLoadMoreFooter = (LoadMoreFooterView) view;
                
                activity.productLoadMoreFooter.reset();
                // Status 1 marks the footer as loading until a callback sets it back to 0, as
                // ProductSearchCallback does.
                activity.productLoadMoreFooter.setViewStatus(1);
                NewSearchActivity.loadMoreProducts(activity, activity.searchBar.getText());
            }
        }
    }
    
}
