/*
 * Returns a tapped saved address as a location result. The address's business area id, name and
 * detail address are copied into a new LocationResponse. That response is wrapped in a
 * LocationHolder, posted through EventManager, and then the screen finishes.
 */
package com.i360r.client;

import android.view.View;
import android.widget.AdapterView;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.vo.Address;

final class SelectBusinessAreaAddressItemClickListener implements AdapterView.OnItemClickListener {
    final SelectBusinessAreaActivity activity;

    SelectBusinessAreaAddressItemClickListener(SelectBusinessAreaActivity selectbusinessareaactivity) {
        activity = selectbusinessareaactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // A negative row id posts nothing and leaves the screen open; otherwise the id is cast to
        // int and used as the adapter index.
        if (l >= 0L) {
            Address address = (Address) activity.cityAdapter.getItem((int) l);
            LocationResponse locationresponse = new LocationResponse();
            locationresponse.businessAreaId = address.businessAreaId;
            locationresponse.businessAreaName = address.businessAreaName;
            locationresponse.detailAddress = address.detailAddress;
            EventManager eventmanager = EventManager.getInstance();
            ResultHolders.ValueHolder valueholder = new ResultHolders.LocationHolder();
            valueholder.value = locationresponse;
            eventmanager.post(valueholder);
            activity.finish();
        }
    }
}
