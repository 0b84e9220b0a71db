/*
 * Binds Address items into rows of the item_addressmanager layout, and reuses recycled rows
 * through an AddressHolder kept in each row's tag. The constructor decides once whether the host
 * is an AddressManagerActivity, which sets the remark colour. It also creates one delete listener
 * that every row shares. On each bind, the public editable flag decides whether the delete button
 * shows, so callers set it and then need the list to redraw.
 */
package com.i360r.client.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.i360r.client.AddressManagerActivity;
import com.i360r.client.BaseActivity;
import com.i360r.client.R;
import com.i360r.client.response.vo.Address;

import java.util.ArrayList;

public final class AddressListAdapter extends ArrayAdapter<Address> {

    private int orangeColor;
    private int grayColor;
    private BaseActivity activity;
    private boolean isAddressManager;
    private OnClickListener deleteListener;
    /**
     * Starts false, so delete buttons stay hidden until a caller sets it. It is read only inside
     * getView, so a change shows up on each row when that row is next bound.
     */
    public boolean editable;

    public AddressListAdapter(BaseActivity activity, ArrayList<Address> addresses) {
        super(activity, 0, addresses);
        this.activity = activity;
        editable = false;
        // Both colours are resolved from resources once here, not on every bind.
        Resources res = activity.getResources();
        orangeColor = res.getColor(R.color.common_orange);
        grayColor = res.getColor(R.color.text_gray);
        if (activity instanceof AddressManagerActivity) {
            this.isAddressManager = true;
        } else {
            this.isAddressManager = false; // 在其它界面显示地址列表
        }
        // One listener instance is shared by all rows. The only thing that tells rows apart is the
        // holder set as the button's tag in getView.
        deleteListener = new AddressDeleteClickListener(this, activity);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AddressHolder holder;
        if (null == convertView) {
            holder = new AddressHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_addressmanager, null);
            holder.consigneeView = (TextView) convertView.findViewById(R.id.item_addressmanager_consignee);
            holder.remarkView = (TextView) convertView.findViewById(R.id.item_addressmanager_remark);
            holder.phoneView = (TextView) convertView.findViewById(R.id.item_addressmanager_phone);
            holder.detailAddressView = (TextView) convertView.findViewById(R.id.item_addressmanager_addressdetail);
            holder.deleteButton = (Button) convertView.findViewById(R.id.item_addressmanager_delete);
            holder.deleteButton.setOnClickListener(deleteListener);
            // The button carries its holder so the shared listener can reach the row.
            // holder.address is refreshed on every bind below, so after recycling it still names
            // the address now shown.
            holder.deleteButton.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }
        Address ad = getItem(position);
        holder.consigneeView.setText(ad.consignee);
        holder.remarkView.setText(ad.remark);
        holder.detailAddressView.setText(ad.detailAddress);
        holder.phoneView.setText(ad.mobile);
        holder.address = ad;

        if (isAddressManager) {
            holder.remarkView.setTextColor(orangeColor);
        } else {
            holder.remarkView.setTextColor(grayColor);
        }

        // Both branches set visibility because a recycled row would otherwise keep whatever the
        // previous address left.
        if (editable) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    static final class AddressHolder {
        TextView consigneeView;
        TextView remarkView;
        TextView phoneView;
        TextView detailAddressView;
        Button deleteButton;
        Address address;
    }
}
