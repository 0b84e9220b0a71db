/*
 * Handles a tap on the home location prompt. With no location, it hides the list, starts locating
 * and shows a two-button dialog. Cancel, back or an outside touch opens the area map, and confirm
 * opens system location settings. With a business area name known but no home data, it shows the
 * list and asks the pull list to refresh.
 */
package com.i360r.client.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.manager.LocationManager;

final class TabHomeLocationClickListener implements View.OnClickListener {

	final TabHomeFragment fragment;
	TabHomeLocationClickListener(TabHomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		//request locating
		if(fragment.location == null) {
			fragment.alwaysFrontTabView.setVisibility(View.GONE);
			fragment.pullListContainer.setVisibility(View.GONE);
			LocationManager.getInstance().startLocating();
			final LocationDialogCancelListener cancelListener = new LocationDialogCancelListener(this);
			final LocationSettingsClickListener locationListener = new LocationSettingsClickListener(this);
			//show location service dialog
			final Dialog dialog = new Dialog(fragment.getActivity(), R.style.dialog_cancelconfirm);
			final View dialogContent = fragment.inflater.inflate(R.layout.dialog_cancelconfirm, null);

			((TextView) dialogContent.findViewById(R.id.dialog_cancelconfirm_title)).setText("定位服务未开启");
			((TextView) dialogContent.findViewById(R.id.dialog_cancelconfirm_message)).setText("请在系统设置中开启定位服务并允许悦享到家使用定位权限");

			String btn1Text = "我知道了";
			String btn2Text = "去设置";
			// Both button texts are constants here, so both checks pass and both labels are set.
			if (!TextUtils.isEmpty(btn1Text)) {
				((Button) dialogContent.findViewById(R.id.dialog_cancelbtn)).setText(btn1Text);
			}
			if (!TextUtils.isEmpty(btn2Text)) {
				((Button) dialogContent.findViewById(R.id.dialog_confirmbtn)).setText(btn2Text);
			}
			final Button cancelButton = (Button) dialogContent.findViewById(R.id.dialog_cancelbtn);
			final Button confirmButton = (Button) dialogContent.findViewById(R.id.dialog_confirmbtn);
			cancelButton.setOnClickListener(new DialogCancelClickListener(fragment, dialog));
			// Confirm goes through DialogConfirmClickListener, which dismisses the dialog, so the
			// area-map cancel listener does not also run.
			confirmButton.setOnClickListener(new DialogConfirmClickListener(fragment, locationListener, dialog));
			// An outside touch and back both count as cancel and reach
			// LocationDialogCancelListener, just as the cancel button does.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setOnCancelListener(cancelListener);
			dialog.setCancelable(true);
			dialog.setContentView(dialogContent);
			dialog.show();
		} else if(fragment.location.businessAreaName != null && fragment.homeData == null) {
			fragment.emptyView.setVisibility(View.GONE);
			fragment.pullListContainer.setVisibility(View.VISIBLE);
			fragment.pullListView.rollbackToRefresh();
		}
	}
	
}
