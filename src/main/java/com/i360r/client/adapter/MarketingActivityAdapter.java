/*
 * Shows marketing activity entries in a list, each row being an icon plus a label that appears
 * only for entries marked ended. Rows reuse a small view holder, and appendItems adds further
 * entries to the end of the existing list.
 */
package com.i360r.client.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.i360r.client.BaseActivity;
import com.i360r.client.R;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.response.vo.ActivityBrief;
import com.i360r.network.NetworkUtils;

import java.util.List;

public final class MarketingActivityAdapter extends ArrayAdapter<ActivityBrief> {
    private BaseActivity activity;

    /**
     * Resource id 0 is passed because getView inflates its own layout and never uses
     * ArrayAdapter's default row.
     */
    public MarketingActivityAdapter(BaseActivity ctx, List<ActivityBrief> items) {
        super(ctx, 0, items);
        this.activity = ctx;
    }

    @Override
    public final View getView(final int position, View convertView,
            ViewGroup parent) {
        MarketingActivityViewHolder holder;
        final ActivityBrief item;

        // A new row is inflated only when none is recycled; the holder stored as its tag saves
        // repeated findViewById lookups.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.item_marketingactivity, null);
            holder = new MarketingActivityViewHolder();
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.activity_image);
            holder.endedLabel = (TextView) convertView
                    .findViewById(R.id.activity_ended);
            convertView.setTag(holder);
        } else {
            holder = (MarketingActivityViewHolder) convertView.getTag();
        }

        item = getItem(position);
        ImageManager imageManager = ImageManager.getInstance();
        // load the icon only when allowed by the setting or the network state
        if (imageManager.imageLoadEnabled
                || NetworkUtils.isWifi(imageManager.context)) {
            imageManager.imageLoader.displayImage(item.iconUrl, holder.icon,
                    imageManager.listItemOptions);
        }
        // Visibility is set in both branches because a recycled row may still show the label from
        // an ended entry.
        if (item.ended) {
            holder.endedLabel.setVisibility(View.VISIBLE);
        } else {
            holder.endedLabel.setVisibility(View.GONE);
        }
        return convertView;
    }

    public final void appendItems(List<ActivityBrief> activities) {
        // A null list is ignored. ArrayAdapter.add notifies observers after each item unless
        // notify-on-change has been turned off.
        if (activities == null) {
            return;
        }
        int n = activities.size();
        for (int i = 0; i < n; ++i) {
            add(activities.get(i));
        }
    }

    final class MarketingActivityViewHolder {
        ImageView icon;
        TextView endedLabel;
    }
}
