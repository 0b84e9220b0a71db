/*
 * Shows store comments in a list, filling each row with the commenter's name, the comment text,
 * the rating and the comment time. Rows share one layout, so a recycled view can be reused as it
 * is. The text line is hidden when a comment has no content. addComments appends further comments
 * to the end of the list the adapter already holds.
 */
package com.i360r.client.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.response.vo.StoreComment;
import com.i360r.view.RatingView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 餐馆评点适配器
 */
public final class StoreCommentAdapter extends ArrayAdapter<StoreComment> {

    private Activity activity;

    public StoreCommentAdapter(Activity activity, List<StoreComment> comments) {
        super(activity, 0, comments);
        this.activity = activity;
    }

    /**
     * Keeps the looked-up views of one comment row in its tag, so later binds skip findViewById.
     */
    final class CommentViewHolder {
        TextView customerView;
        TextView commentView;
        RatingView ratingView;

        TextView dateView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // A null check is enough here, because every row comes from the same layout and so always
        // carries a CommentViewHolder.
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_storedetail_comment,
                null);
            holder.customerView = (TextView) convertView
                .findViewById(R.id.storedetail_comment_item_customer);
            holder.commentView = (TextView) convertView
                .findViewById(R.id.storedetail_comment_item_comment);
            holder.ratingView = (RatingView) convertView
                .findViewById(R.id.storedetail_comment_item_ratingview);
            holder.dateView = (TextView) convertView.findViewById(R.id.storedetail_comment_item_date);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        StoreComment comment = getItem(position);

        // A null entry binds nothing, and the row keeps whatever its views already show.
        if (comment != null) {
            holder.customerView.setText(comment.userName);
            holder.commentView.setText(comment.content);
            // Visibility is set both ways because a recycled row may have hidden this view for an
            // earlier empty comment.
            if (StringUtils.isEmpty(comment.content)) {
                holder.commentView.setVisibility(View.GONE);
            } else {
                holder.commentView.setVisibility(View.VISIBLE);
            }

            holder.ratingView.setRating(comment.grade);
            holder.dateView.setText(comment.commentTime);
        }

        return convertView;
    }

    /**
     * The list must not be null. Comments are added one at a time through ArrayAdapter.add, which
     * by default notifies the list after every single item.
     */
    public void addComments(List<StoreComment> comments) {
        for (StoreComment comment : comments) {
            this.add(comment);
        }
    }
}
