/*
 * Renders one tab row per item in a mixed list of store categories, sort types and filters. A
 * category also shows its store count beside its name. A row is orange when its name or label
 * equals selectedName and gray otherwise. Rows are recycled through a view holder kept in the
 * row's tag.
 */
package com.i360r.client.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.response.vo.StoreCategory;
import com.i360r.client.response.vo.StoreFilter;
import com.i360r.client.response.vo.StoreSortType;

import java.util.List;

public final class AreaTabAdapter extends ArrayAdapter<Object> {
	private Activity activity;
	/**
	 * Compared with equals against each row's name or label on every bind, so it must not be null.
	 */
	public String selectedName = "";

	public AreaTabAdapter(Activity activity, List<Object> categories) {
		super(activity, 0, categories);
		this.activity = activity;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AreaTabViewHolder holder = null;
		if (convertView == null) {
			holder = new AreaTabViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_store_area_tab, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_store_tab_name);
			holder.labelText = (TextView) convertView
					.findViewById(R.id.item_store_tab_label);
			convertView.setTag(holder);
		} else {
			holder = (AreaTabViewHolder) convertView.getTag();
		}
		Object obj = getItem(position);
		// Gray is reset on every bind so a recycled row does not keep an earlier orange highlight;
		// items of any other type get only this color.
		int selectionColor = activity.getResources().getColor(R.color.text_gray);
		if( obj instanceof StoreCategory ) {
			StoreCategory category = (StoreCategory) obj;
			holder.labelText.setVisibility(View.VISIBLE);
			holder.nameText.setText(category.name);
			// Appending an empty string turns the count into text; passing the number itself would
			// pick setText's resource-id overload.
			holder.labelText.setText(category.storeNumber + "");
			if( selectedName.equals(category.name) ) {
				selectionColor = activity.getResources().getColor(R.color.common_orange);
			}
		} else if( obj instanceof StoreSortType ) {
			StoreSortType sort = (StoreSortType) obj;
			holder.labelText.setVisibility(View.GONE);
			holder.nameText.setText(sort.label);
			if( selectedName.equals(sort.label) ) {
				selectionColor = activity.getResources().getColor(R.color.common_orange);
			}
		} else if( obj instanceof StoreFilter  ) {
			StoreFilter filter = (StoreFilter) obj;
			holder.labelText.setVisibility(View.GONE);
			holder.nameText.setText(filter.label);
			if( selectedName.equals(filter.label) ) {
				selectionColor = activity.getResources().getColor(R.color.common_orange);
			}
		} 
		
		holder.nameText.setTextColor(selectionColor);	
		return convertView;
	}
	
	private static final class AreaTabViewHolder {
		TextView nameText;
		TextView labelText;
	}
}
