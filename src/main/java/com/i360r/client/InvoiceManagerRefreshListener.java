/*
 * Holds the activity whose invoice list is reloaded on each pull-to-refresh; this listener does
 * not end the refresh state itself.
 */
package com.i360r.client;

import com.i360r.view.pulllistview.PullListView;

/**
 * Pull-to-refresh on the invoice list defers to InvoiceManagerActivity.loadInvoices.
 */
final class InvoiceManagerRefreshListener implements PullListView.RefreshListener {

    private final InvoiceManagerActivity activity;

    InvoiceManagerRefreshListener(InvoiceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        InvoiceManagerActivity.loadInvoices(activity);
    }
}
