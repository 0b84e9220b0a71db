/*
 * Receives the result of the invoice delete request started by InvoiceDeleteDialogListener, and
 * reaches the InvoiceManagerActivity through that listener's clickListener. Both outcomes first
 * hide the loading indicator that was shown before the request. Success then posts a SessionHolder
 * event through EventManager, and failure passes the exception to ApiManager.showError on the same
 * activity.
 */
package com.i360r.client.adapter;

import com.i360r.client.bus.ResultHolders.SessionHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class DeleteInvoiceCallback implements ResponseCallback<BaseResponse> {
    final InvoiceDeleteDialogListener dialogListener;
    
    DeleteInvoiceCallback(final InvoiceDeleteDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public final void onSuccess(final BaseResponse response) {
        this.dialogListener
            .clickListener
            .activity
            .hideLoading();
        EventManager.getInstance()
            .post(new SessionHolder());
    }

    @Override
    public final void onError(final BaseException exception) {
        this.dialogListener
            .clickListener
            .activity
            .hideLoading();
        ApiManager.showError(this.dialogListener
                                 .clickListener
                                 .activity,
                             exception);
    }
}
