/*
 * Shows a list of point records, each with its type name, time and a signed point change colored
 * by direction.
 */
package com.i360r.client.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.response.vo.Credit;

import java.util.List;

public final class CreditAdapter extends ArrayAdapter<Credit> {

	private Activity activity;

	public CreditAdapter(Activity activity, List<Credit> credits) {
		super(activity, 0, credits);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CreditViewHolder holder = null;

		// Rows are inflated once and their views cached in a holder in the tag; later binds reuse
		// them.
		if (convertView == null) {
			holder = new CreditViewHolder();

			convertView = activity.getLayoutInflater().inflate(R.layout.item_credit, null);

			holder.typeText = (TextView) convertView.findViewById(R.id.item_credit_type);
			holder.timeText = (TextView) convertView.findViewById(R.id.item_credit_time);
			holder.changeStatusText = (TextView) convertView.findViewById(R.id.item_credit_change_status);

			convertView.setTag(holder);
		} else {
			holder = (CreditViewHolder) convertView.getTag();
		}

		Credit credit = getItem(position);

		// A zero gainedPoints counts as spending: gained 0 and used 30 shows -30 in green, while
		// gained 10 shows +10 in orange and usedPoints is not shown.
		if (credit.gainedPoints == 0) {
			holder.changeStatusText.setText("-" + credit.usedPoints);
			holder.changeStatusText.setTextColor(getContext().getResources().getColor(R.color.common_green));
		} else {
			holder.changeStatusText.setText("+" + credit.gainedPoints);
			holder.changeStatusText.setTextColor(getContext().getResources().getColor(R.color.common_orange));
		}

		holder.typeText.setText(credit.typeName);

		holder.timeText.setText(credit.createTimeStr);

		return convertView;
	}

	private static final class CreditViewHolder {
		TextView typeText;
		TextView timeText;
		TextView changeStatusText;
	}
}
