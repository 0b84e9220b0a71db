/*
 * Returns a tapped search result to listeners on the event bus. The place at the clicked position
 * is wrapped in an AckHolder and posted through EventManager, and then the search screen finishes.
 */
package com.i360r.client;

import android.view.View;
import android.widget.AdapterView;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.vo.Place;

final class SearchPlaceItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPlaceActivity activity;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The position indexes the stored search response, so list rows must keep the same order
        // as its places.
        Place place = activity.searchResponse.places.get(i);
        EventManager eventmanager = EventManager.getInstance();
        ResultHolders.ValueHolder valueholder = new ResultHolders.AckHolder();
        valueholder.value = place;
        eventmanager.post(valueholder);
        activity.finish();
    }

    SearchPlaceItemClickListener(SearchPlaceActivity searchplaceactivity) {
        activity = searchplaceactivity;
    }
}
