/*
 * List adapter that binds each TagIcon to a promotion row layout, setting its tag text, tag style
 * and description.
 */
package com.i360r.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.response.vo.TagIcon;
import com.i360r.client.util.ViewHelper;

import java.util.List;

/**
 * Rows of a store's promotion tags: the coloured tag text and its description.
 */
public final class PromotionAdapter extends ArrayAdapter<TagIcon> {

    public PromotionAdapter(Context context, List<TagIcon> icons) {
        // Resource 0 is passed because getView inflates its own row layout and does not use the
        // base resource.
        super(context, 0, icons);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and its tag text, style and description are all set
        // again below, so no text from an earlier item is left.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_storedetail_promotion, null);
        }
        TagIcon icon = getItem(position);
        TextView tagView = (TextView) convertView.findViewById(R.id.storedetail_promotion_item_icon);
        tagView.setText(icon.text);
        ViewHelper.applyStoreTagStyle(getContext(), tagView, icon.color, false);
        ((TextView) convertView.findViewById(R.id.storedetail_promotion_item_text)).setText(icon.description);
        return convertView;
    }
}
