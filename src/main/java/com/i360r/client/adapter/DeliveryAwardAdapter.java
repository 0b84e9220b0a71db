/*
 * Shows delivery award records: total, used and remaining counts, the validity range, and a status
 * line that reads days left, expired, or used up.
 */
package com.i360r.client.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.response.vo.DeliveryAward;

import java.util.List;

public final class DeliveryAwardAdapter extends ArrayAdapter<DeliveryAward> {

	private Activity activity;

	public DeliveryAwardAdapter(Activity activity, List<DeliveryAward> deliveryAwards) {
		super(activity, 0, deliveryAwards);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DeliveryAwardViewHolder holder = null;

		// A holder in the row's tag caches the five text views for recycled rows.
		if (convertView == null) {
			holder = new DeliveryAwardViewHolder();

			convertView = activity.getLayoutInflater().inflate(R.layout.item_award, null);

			holder.totalText = (TextView) convertView.findViewById(R.id.item_award_total_text);
			holder.usedText = (TextView) convertView.findViewById(R.id.item_award_used_text);
			holder.remainingText = (TextView) convertView.findViewById(R.id.item_award_remain_text);
			holder.dateText = (TextView) convertView.findViewById(R.id.item_award_date_text);
			holder.statusText = (TextView) convertView.findViewById(R.id.item_award_status_text);

			convertView.setTag(holder);
		} else {
			holder = (DeliveryAwardViewHolder) convertView.getTag();
		}

		DeliveryAward deliveryAward = getItem(position);

		// Counts are joined with an empty string to become text, since setText with an int would
		// be read as a resource id.
		holder.totalText.setText(deliveryAward.totalCount + "");
		holder.usedText.setText(deliveryAward.usedCount + "");
		holder.remainingText.setText(deliveryAward.remainingCount + "");
		holder.dateText.setText(deliveryAward.createTimeStr + " - " + deliveryAward.expireDateStr);	
		// A remainDay of 3 shows 还有3天过期; zero or below shows 已过期.
		if( deliveryAward.remainDay > 0) {
			holder.statusText.setText("还有" + deliveryAward.remainDay + "天过期");
		} else {
			holder.statusText.setText("已过期");
		}
		
		// Checked last so a fully used award reads 已使用 even when it has also expired.
		if( deliveryAward.remainingCount  == 0 ){
			holder.statusText.setText("已使用");
		}

		return convertView;
	}

	private static final class DeliveryAwardViewHolder {
		TextView totalText;
		TextView usedText;
		TextView remainingText;
		TextView dateText;
		TextView statusText;
	}
}
