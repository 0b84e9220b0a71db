/*
 * Invoice row click that opens the invoice manager screen from the confirm-order activity, passing
 * true as the flag argument.
 */
package com.i360r.client;

import android.view.View;

final class ConfirmOrderInvoiceClickListener implements View.OnClickListener {
    final ConfirmOrderActivity activity;
    
    ConfirmOrderInvoiceClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InvoiceManagerActivity.start(activity, true);
    }
}
