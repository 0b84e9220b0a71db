/*
 * Shows wallet records as a signed amount and a creation date, orange for income and green for
 * expense.
 */
package com.i360r.client.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.response.vo.Wallet;

import java.util.ArrayList;
import java.util.List;

public final class WalletAdapter extends ArrayAdapter<Wallet> {
	private Activity activity;

	public WalletAdapter(Activity activity, List<Wallet> wallets) {
		super(activity, 0, wallets);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		WalletViewHolder holder = null;

		if (convertView == null) {
			holder = new WalletViewHolder();

			convertView = activity.getLayoutInflater().inflate(R.layout.item_wallet, null);

			holder.amountText = (TextView) convertView.findViewById(R.id.item_wallet_amount);
			holder.timeText = (TextView) convertView.findViewById(R.id.item_wallet_time);

			convertView.setTag(holder);
		} else {
			holder = (WalletViewHolder) convertView.getTag();
		}

		Wallet wallet = getItem(position);
		
		// A null or zero amount is skipped, so 12.5 incoming shows +12.50; a record with both
		// nonzero ends up showing the expense, checked second.
		if( wallet.incoming !=null && wallet.incoming.doubleValue() !=0){
			holder.amountText.setText( String.format("+%.2f",wallet.incoming ));
			holder.amountText.setTextColor( getContext().getResources().getColor(R.color.common_orange));
		}
		
		// If both amounts are null or zero, the amount text is not set in this bind.
		if( wallet.expense !=null && wallet.expense.doubleValue() !=0){
			holder.amountText.setText( String.format("-%.2f",wallet.expense));
			holder.amountText.setTextColor( getContext().getResources().getColor(R.color.common_green));
		}
		
		holder.timeText.setText(wallet.createDate);

		return convertView;
	}

	/**
	 * Adds one record at a time; each ArrayAdapter.add notifies observers when notifyOnChange is
	 * on, its default.
	 */
	public final void addWallets(ArrayList<Wallet> wallets) {
		for (Wallet wallet : wallets) {
			add(wallet);
		}
	}

	private static final class WalletViewHolder {
		TextView amountText;
		TextView timeText;
	}
}
