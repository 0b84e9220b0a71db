/*
 * Renders favorite-store rows with icon, name, category, area, comment count, rating, up to four
 * tags and one flag. The public editMode flag decides on each bind whether the delete button
 * shows, and every button shares one FavoriteStoreDeleteClickListener. Each holder is stored both
 * on the row and on its delete button, so the delete flow can read holder.store from the clicked
 * button.
 */
package com.i360r.client.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.i360r.client.NewFavoriteStoreActivity;
import com.i360r.client.R;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.response.vo.Store;
import com.i360r.client.util.ViewHelper;
import com.i360r.view.RatingView;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteStoreAdapter extends ArrayAdapter<Store> {
	/**
	 * Read on every bind; callers change it and then need the rows redrawn for the buttons to
	 * appear or hide.
	 */
	public boolean editMode;
	NewFavoriteStoreActivity activity;
	/**
	 * One listener serves all rows; it tells rows apart by the clicked button's tag.
	 */
	private View.OnClickListener deleteClickListener;
	
	public FavoriteStoreAdapter(NewFavoriteStoreActivity activity, List<Store> stores) {
		super(activity, 0, stores);
		
		this.activity = activity;
		
		editMode = false;
		
		deleteClickListener = new FavoriteStoreDeleteClickListener(this);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FavoriteStoreViewHolder holder = null;
		
		if( convertView == null ) {
			holder = new FavoriteStoreViewHolder();
			
			convertView = activity.getLayoutInflater().inflate(R.layout.item_favorite_store, null);
			
			holder.deleteButton = (Button) convertView.findViewById(R.id.item_favstore_delete);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.item_favstore_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_favstore_name);
			holder.categoryText = (TextView) convertView.findViewById(R.id.item_favstore_category);
			holder.areaText = (TextView) convertView.findViewById(R.id.item_favstore_area);
			holder.flagText = (TextView) convertView.findViewById(R.id.item_favstore_flag);
			holder.commentCountText = (TextView) convertView.findViewById(R.id.item_favstore_comment_count);
			holder.ratingView = (RatingView) convertView.findViewById(R.id.item_favstore_star);
			holder.tagTexts = new ArrayList<TextView>();
			holder.tagTexts.add((TextView)convertView.findViewById(R.id.item_favstore_tag01));
			holder.tagTexts.add((TextView)convertView.findViewById(R.id.item_favstore_tag02));
			holder.tagTexts.add((TextView)convertView.findViewById(R.id.item_favstore_tag03));
			holder.tagTexts.add((TextView)convertView.findViewById(R.id.item_favstore_tag04));
			
			holder.deleteButton.setOnClickListener(deleteClickListener);
			// The delete confirm listener casts the button's tag to this holder type, so the tag
			// must be the holder.
			holder.deleteButton.setTag(holder);
			
			convertView.setTag(holder);
		} else {
			holder = (FavoriteStoreViewHolder) convertView.getTag();
		}
		
		Store store = getItem(position);
		
		if( editMode ) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		
		ImageManager.getInstance().displayImage(store.storeIconUrl, holder.iconImage);
		
		// Reassigned on every bind so a recycled row's delete button targets the store now shown.
		holder.store = store;
		holder.nameText.setText(store.name);
		holder.categoryText.setText(store.storeCategoryName);
		holder.areaText.setText("所属地域：" + store.businessAreaName);
		holder.commentCountText.setText(store.commentTotalNumber + "");
		holder.ratingView.setRating(store.commentRating);
		
		// Tag texts
		for( TextView flagText : holder.tagTexts ) {
			flagText.setVisibility(View.GONE);
		}
		
		if( store.tagIcons != null ) {
			// Show at most four tags
			for( int i = 0 ; (i < store.tagIcons.size() && i < 4) ; i++ ) {
				holder.tagTexts.get(i).setVisibility(View.VISIBLE);
				holder.tagTexts.get(i).setText(store.tagIcons.get(i).text);
				
				// Tags whose text is 免 get a distinct style through the last argument.
				ViewHelper.applyStoreTagStyle(activity, holder.tagTexts.get(i), store.tagIcons.get(i).color, "免".equals(store.tagIcons.get(i).text));
			}
		}
		
		// Only the first flag icon is shown.
		if( store.flagIcons != null && store.flagIcons.size() > 0 ) {
			holder.flagText.setVisibility(View.VISIBLE);
			holder.flagText.setText(store.flagIcons.get(0).text);
			ViewHelper.applyStoreFlagStyle(holder.flagText, store.flagIcons.get(0).color);
		} else {
			holder.flagText.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	static final class FavoriteStoreViewHolder {
		Button deleteButton;
		ImageView iconImage;
		TextView nameText;
		TextView categoryText;
		TextView areaText;
		TextView commentCountText;
		RatingView ratingView;
		TextView flagText;
		ArrayList<TextView> tagTexts;
		Store store;
	}
}
