/*
 * Address row click on the order confirmation screen. It takes the address chosen in the checkout
 * manager, falling back to the checkout's default address. Usually it opens the address manager.
 * When that address is incomplete and there are no other addresses, it opens address creation
 * seeded with the checkout's city instead.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.response.vo.Address;
import com.i360r.client.response.vo.City;

final class ConfirmOrderAddressClickListener implements View.OnClickListener {
    final ConfirmOrderActivity activity;
    final CheckoutManager addressManager;
    
    ConfirmOrderAddressClickListener(ConfirmOrderActivity activity, CheckoutManager addressManager) {
        this.activity = activity;
        this.addressManager = addressManager;
    }

    @Override
    public void onClick(View v) {
        Address address = addressManager.getAddress();
        if (address == null) {
            address = activity.checkout.defaultAddress;
        }
        // An address counts as incomplete when it is null or lacks a consignee or a detail
        // address.
        if (address == null || address.consignee == null || address.detailAddress == null) {
            // With other addresses available, even an incomplete address leads to the same manager
            // screen as a complete one.
            if (activity.checkout.otherAddresses.size() != 0) {
                AddressManagerActivity.start(activity, activity.checkout.otherAddresses, address, activity.checkout);
            } else {
                // The city, including its center point coordinates, is copied from the checkout's
                // own city fields.
                City city = new City();
                city.cityId = activity.checkout.cityId;
                city.cityName = activity.checkout.cityName;
                city.centerPointLatitude = activity.checkout.cityCenterPointLatitude;
                city.centerPointLongitude = activity.checkout.cityCenterPointLongitude;
                
                AddressCreateActivity.start(activity, city, address, false, false, true);
            }
        } else {
            AddressManagerActivity.start(activity, activity.checkout.otherAddresses, address, activity.checkout);
        }
    }
}
