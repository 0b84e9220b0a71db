/*
 * Shows a list of categories with one row marked as selected, using orange text and a visible mark
 * for it and gray text with a hidden mark for the others. The selection is held as a row position:
 * setSelectedIndex redraws the list only when that position changes, and selectById turns a
 * category id into a position and passes it on.
 */
package com.i360r.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.i360r.client.R;
import com.i360r.client.response.vo.Category;
import com.i360r.view.EllipsizedTextView;

import java.util.List;

/**
 * 菜品分类列表适配器
 */
public final class CategoryAdapter extends ArrayAdapter<Category> {

    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is highlighted before any selection call.
     */
    private int selectedIndex = 0;
    private int normalTextColor;
    private int selectedTextColor;

    public CategoryAdapter(Context context, List<Category> categories) {
        super(context, 0, categories);
        this.inflater = LayoutInflater.from(context);
        this.normalTextColor = context.getResources().getColor(R.color.text_gray);
        this.selectedTextColor = context.getResources().getColor(R.color.common_orange);
    }

    public final class CategoryViewHolder {
        public EllipsizedTextView textView;
        public View markView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = inflater.inflate(R.layout.item_productcategory, null);
            convertView.setTag(holder);
            holder.textView = (EllipsizedTextView) convertView
                .findViewById(R.id.item_productcategory_text);
            holder.markView = convertView.findViewById(R.id.item_productcategory_mark);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        // Both branches set the mark and the color because a recycled row still shows the state of
        // the position it last displayed.
        if (selectedIndex == position) {
            holder.markView.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(selectedTextColor);
        } else {
            holder.markView.setVisibility(View.GONE);
            holder.textView.setTextColor(normalTextColor);
        }

        Category category = this.getItem(position);
        holder.textView.setText(category.name);
        return convertView;
    }

    public void setSelectedIndex(int index) {
        // Setting the current index again does nothing, which avoids a needless redraw of every
        // visible row.
        if (selectedIndex != index) {
            selectedIndex = index;
            this.notifyDataSetChanged();
        }
    }

    public void selectById(String id) {
        // This local hides the field; it stays 0 when no category matches, so an unknown id
        // selects the first row. The id must not be null, since equals is called on it.
        int selectedIndex = 0;

        for (int i = 0; i < this.getCount(); i++) {
            if (id.equals(this.getItem(i).id)) {
                selectedIndex = i;
                break;
            }
        }

        this.setSelectedIndex(selectedIndex);
    }

}
