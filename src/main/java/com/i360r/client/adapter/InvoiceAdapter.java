/*
 * Lists invoices by title in the item_invoicemanager layout, with a per-row delete button that is
 * shown only in edit mode. The constructor builds one InvoiceDeleteClickListener, and every row
 * uses it. Each delete button's tag holds its row's InvoiceViewHolder, whose invoice field getView
 * refreshes on each bind. This way the dialog listener later reads the invoice the row currently
 * shows.
 */
package com.i360r.client.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.i360r.client.InvoiceManagerActivity;
import com.i360r.client.R;
import com.i360r.client.response.vo.Invoice;

import java.util.List;

public final class InvoiceAdapter extends ArrayAdapter<Invoice> {

    /**
     * Tagged on both the row view and its delete button, so either one can recover the bound
     * invoice.
     */
    final static class InvoiceViewHolder {
        Invoice invoice;
        TextView titleView;
        Button deleteButton;
    }

    /**
     * Public flag read on every getView call. A change takes effect on the next redraw, for
     * example after notifyDataSetChanged.
     */
    public           boolean                 editMode = false;

    private               InvoiceManagerActivity activity;
    
    private               View.OnClickListener   deleteListener;

    public InvoiceAdapter(final InvoiceManagerActivity activity,
                          final List<Invoice>          invoices)  {
        super(activity, 0, invoices);
        this.activity       = activity;
        this.deleteListener = new InvoiceDeleteClickListener(this, activity);
    }

    @Override
    public final View getView(final int     position,
                              final View    convertView,
                              final ViewGroup parent) {
        InvoiceViewHolder holder;
        View              view;
        if (convertView == null) {
            holder                     = new InvoiceViewHolder();
            view                       = this.activity.getLayoutInflater().inflate(R.layout.item_invoicemanager, null);
            holder.titleView           = (TextView)view.findViewById(R.id.item_invoicemanager_title);
            holder.deleteButton        = (Button)view.findViewById(R.id.item_invoicemanager_delete_button);
            // The shared listener is attached only to newly inflated rows. The holder tag set
            // below is how it finds the row.
            holder.deleteButton.setOnClickListener(this.deleteListener);
            holder.deleteButton.setTag(holder);
            view.setTag(holder);
        }
        else {
            view   = convertView;
            holder = (InvoiceViewHolder)view.getTag();
        }
        final Invoice invoice = this.getItem(position);
        holder.invoice = invoice;
        // In edit mode the button is shown and made clickable. Otherwise it is GONE, so it takes
        // no space in the row.
        if (this.editMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setClickable(true);
        }
        else
            holder.deleteButton.setVisibility(View.GONE);
        holder.titleView.setText(invoice.title);
        return view;
    }
}
