/*
 * Binds Store items into item_store rows: icon, name, minimum order and delivery fee. Each row
 * also shows either a scheduled delivery time or the rating and comment count, plus monthly sales,
 * up to four tags and one flag. Rows are recycled through a StoreHolder kept in the row tag, and
 * every optional part is set or hidden on each bind so a reused row never shows the previous
 * store's data. ViewHelper styles the tags and the flag, using the colour from each icon.
 */
package com.i360r.client.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.i360r.client.R;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.response.vo.Store;
import com.i360r.client.util.ViewHelper;
import com.i360r.view.RatingView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class StoreListAdapter extends ArrayAdapter<Store> {

    private Activity activity;
    /**
     * A single static strike-through span is reused for every fee text that this class strikes.
     */
    private static final StrikethroughSpan strikeSpan = new StrikethroughSpan();

    public StoreListAdapter(Activity activity, List<Store> stores) {
        super(activity, 0, stores);
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        StoreHolder holder;
        if (convertView == null) {
            holder = new StoreHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_store, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_store_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_store_name);
            holder.minPriceView = (TextView) convertView.findViewById(R.id.item_store_minprice);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.item_store_comment_count);
            holder.deliveryPriceView = (TextView) convertView.findViewById(R.id.item_store_diliveryprice);
            holder.monthlySalesView = (TextView) convertView.findViewById(R.id.item_store_monthlysales);
            holder.monthlySalesLineView = (TextView) convertView.findViewById(R.id.item_store_monthlysales_line);
            holder.flagView = (TextView) convertView.findViewById(R.id.item_store_flag);
            holder.ratingView = (RatingView) convertView.findViewById(R.id.item_store_star);
            holder.commentInfoView = convertView.findViewById(R.id.item_store_commentinfo);
            holder.reserveView = convertView.findViewById(R.id.item_store_reserve);
            holder.reserveDeliveryTimeView = (TextView) convertView.findViewById(R.id.item_store_reserve_deliverytime);

            // Tag views are kept in layout order, so tag i of a store goes into the i-th view. The
            // four views cap how many tags a store can show.
            holder.tagViews = new ArrayList<TextView>();
            holder.tagViews.add((TextView) convertView.findViewById(R.id.item_store_tag01));
            holder.tagViews.add((TextView) convertView.findViewById(R.id.item_store_tag02));
            holder.tagViews.add((TextView) convertView.findViewById(R.id.item_store_tag03));
            holder.tagViews.add((TextView) convertView.findViewById(R.id.item_store_tag04));

            convertView.setTag(holder);
        } else {
            holder = (StoreHolder) convertView.getTag();
        }
        Store store = getItem(position);
        ImageManager.getInstance().displayThumbnail(store.storeIconUrl, holder.icon);
        holder.nameView.setText(store.name);
        // %.0f rounds the minimum order to a whole number; for example, 20.0 prints as 20元起送.
        holder.minPriceView.setText(String.format("%.0f元起送", store.minDeliverPrice));
        // 配送费全免时显示划掉的原配送费
        if( store.deliverFee - store.deliverFeeDiscount <= 0 && store.deliverFee != 0){
            String text = String.format("%.0f元配送费", store.deliverFee);
            SpannableString ss = new SpannableString(text);
            ss.setSpan(strikeSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            holder.deliveryPriceView.setText(ss, BufferType.SPANNABLE);
        } else {
            String text = String.format("%.0f元配送费", store.deliverFee - store.deliverFeeDiscount);
            holder.deliveryPriceView.setText(text);
        }
        
        // Scheduled stores with a delivery time hide the comment block with INVISIBLE, which keeps
        // its space, and show the time in its place. The rating and comment count are rebound only
        // in the other branch.
        if(store.scheduled && StringUtils.isNotEmpty(store.deliveryTime)){
            // 设置为预定
            holder.reserveView.setVisibility(View.VISIBLE);
            holder.commentInfoView.setVisibility(View.INVISIBLE);
            holder.reserveDeliveryTimeView.setText(store.deliveryTime + "后配送");
        } else {
            holder.reserveView.setVisibility(View.GONE);
            holder.commentInfoView.setVisibility(View.VISIBLE);
            holder.commentCountView.setText(store.commentTotalNumber + "");
            holder.ratingView.setRating(store.commentRating);
        }

        // A null monthlySales blanks both the separator and the text, so a recycled row loses the
        // old values.
        if (store.monthlySales == null) {
            holder.monthlySalesLineView.setText("");
            holder.monthlySalesView.setText("");
        } else {
            holder.monthlySalesLineView.setText("|");
            holder.monthlySalesView.setText("月销量 " + store.monthlySales);
        }
        // 店铺标签数量至多为4个
        for (TextView tv : holder.tagViews) {
            // All four tag views are hidden first, so a store with fewer tags, or none, leaves no
            // stale ones visible.
            tv.setVisibility(View.GONE);
        }
        if (store.tagIcons != null) {
            // The loop stops at the smaller of the tag count and 4, so a store with six tags shows
            // the first four. Capping at 4 keeps the index within tagViews, which has four
            // entries.
            for (int i = 0; i < store.tagIcons.size() && i < 4; i++) {
                TextView tv = holder.tagViews.get(i);
                tv.setVisibility(View.VISIBLE);
                tv.setText(store.tagIcons.get(i).text);
                // The last argument is true only for a tag whose text is exactly 免.
                ViewHelper.applyStoreTagStyle(activity, tv, store.tagIcons.get(i).color, "免".equals(store.tagIcons.get(i).text));
            }
        }
        // Only the first flag icon is shown; a null or empty flag list hides the flag view.
        if (store.flagIcons != null && store.flagIcons.size() > 0) {
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setText(store.flagIcons.get(0).text);
            ViewHelper.applyStoreFlagStyle(holder.flagView, store.flagIcons.get(0).color);
        } else {
            holder.flagView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Per-row view cache stored in the row tag. Its fields are filled once, when the row is
     * inflated.
     */
    private static final class StoreHolder {
        ImageView icon;
        TextView nameView;
        TextView minPriceView;
        TextView deliveryPriceView;
        TextView commentCountView;
        TextView monthlySalesView;
        TextView monthlySalesLineView;
        TextView flagView;
        RatingView ratingView;
        View reserveView; // 配送预定视图
        View commentInfoView; // 评论信息视图
        TextView reserveDeliveryTimeView; // 配送时间
        ArrayList<TextView> tagViews;
    }
}
