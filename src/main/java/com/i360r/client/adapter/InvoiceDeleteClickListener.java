/*
 * Responds to an invoice row's delete button by opening a cancel/confirm dialog on the
 * InvoiceManagerActivity, using the prompt and delete_item strings. The clicked button is handed
 * to InvoiceDeleteDialogListener, which reads the row's holder from the button's tag only after
 * the user confirms.
 */
package com.i360r.client.adapter;

import android.view.View;

import com.i360r.client.InvoiceManagerActivity;
import com.i360r.client.R;

final class InvoiceDeleteClickListener implements View.OnClickListener {
    final InvoiceAdapter           adapter;
    final InvoiceManagerActivity   activity;

    InvoiceDeleteClickListener(final InvoiceAdapter adapter,
                               final InvoiceManagerActivity activity) {
        this.adapter  = adapter;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity
            .showCancelConfirmDialog(this.activity.getString(R.string.prompt),
                                     this.activity.getString(R.string.delete_item),
                                     null,
                                     new InvoiceDeleteDialogListener(this, view));
    }
}
