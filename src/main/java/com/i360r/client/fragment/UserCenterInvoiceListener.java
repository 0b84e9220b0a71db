/*
 * Click listener that opens InvoiceManagerActivity from the activity hosting
 * TabUserCenterFragment, passing false as its second argument.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.InvoiceManagerActivity;

final class UserCenterInvoiceListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterInvoiceListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View view) {
        InvoiceManagerActivity.start(fragment.getActivity(), false);
    }
}
