/*
 * Edit-address click on the order confirmation screen. It follows the address row's rules but
 * decides on the checkout's default address rather than on the chosen one. The manager's chosen
 * address is passed on as it is, possibly null, with no fallback to the default.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.response.vo.Address;
import com.i360r.client.response.vo.City;

final class ConfirmOrderAddressEditClickListener implements View.OnClickListener {
    final ConfirmOrderActivity activity;
    final CheckoutManager addressManager;
    
    ConfirmOrderAddressEditClickListener(ConfirmOrderActivity activity, CheckoutManager addressManager) {
        this.activity = activity;
        this.addressManager = addressManager;
    }

    @Override
    public void onClick(View v) {
        Address address = addressManager.getAddress();
        // Address creation opens only when the default is null or lacks a consignee or detail
        // address and no other addresses exist. Every other case opens the address manager.
        if (activity.checkout.defaultAddress == null || activity.checkout.defaultAddress.consignee == null
                || activity.checkout.defaultAddress.detailAddress == null) {
            if (activity.checkout.otherAddresses.size() != 0) {
                AddressManagerActivity.start(activity, activity.checkout.otherAddresses, address, activity.checkout);
            } else {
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
