/*
 * Runs when the confirm action of the invoice delete dialog fires. It shows a loading indicator,
 * reads the invoice from the holder tagged on the clicked delete button, and sends a GET request
 * with auth params and that invoice's id to the invoice delete service. The result goes to a
 * DeleteInvoiceCallback built with this listener, which reaches the activity through clickListener
 * to hide the loading indicator again.
 */
package com.i360r.client.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.vo.Invoice;
import com.i360r.network.GetRequest;
import com.i360r.network.BaseResponse;
import com.i360r.network.RequestParams;

final class InvoiceDeleteDialogListener implements DialogInterface.OnClickListener {
    final InvoiceDeleteClickListener clickListener;
    final View                       view;

    InvoiceDeleteDialogListener(final InvoiceDeleteClickListener clickListener,
                                final View                      view) {
        this.clickListener = clickListener;
        this.view          = view;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface,
                              final int             i) {
        // Loading stays visible until DeleteInvoiceCallback hides it on success or on error.
        this.clickListener.activity.showLoading(null);
        // The tag is read at confirm time, so if the row was rebound while the dialog was open,
        // the holder yields the invoice the row shows now.
        final InvoiceAdapter.InvoiceViewHolder holder = (InvoiceAdapter.InvoiceViewHolder)this.view.getTag();
        final ApiManager            apiManager = ApiManager.getInstance();
        final Invoice               invoice    = holder.invoice;
        final DeleteInvoiceCallback callback   = new DeleteInvoiceCallback(this);
        final RequestParams         params     = ApiManager.createAuthParams();
        // The invoice id is added to the params created by ApiManager.createAuthParams.
        params.put("invoiceId", invoice.id);
        // The path is resolved by ApiManager.buildUrl, and ApiManager.executeRequest runs the
        // request with the callback attached first.
        final GetRequest request = new GetRequest<>(apiManager.context,
                                                    ApiManager.buildUrl("services/rs/invoice/delete"),
                                                    params,
                                                    BaseResponse.class);
        request.setCallback(callback);
        apiManager.executeRequest(request);
    }
}
