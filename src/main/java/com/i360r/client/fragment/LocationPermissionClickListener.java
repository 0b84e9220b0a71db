/*
 * Handles a click on the store tab that depends on location state. With no location it hides the
 * store list, starts locating and shows a two-button dialog. Cancelling that dialog leads to the
 * area map, and confirming it opens the system location settings. With a business area but no
 * store data it shows the list and rolls the pull list back to refresh. In every case it then
 * calls loadStores().
 */
package com.i360r.client.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.manager.LocationManager;

/* package */ final class LocationPermissionClickListener implements View.OnClickListener {
    /* package */ LocationPermissionClickListener(TabStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A null location means no position is known yet, so the list stays hidden until one
        // arrives.
        if (fragment.location == null) {
            fragment.listContainer.setVisibility(View.GONE);
            // Locating starts before the dialog is shown, so it runs whether the user cancels or
            // goes to settings.
            LocationManager.getInstance().startLocating();
            TabStoreFragment f = fragment;
            LocationDialogCancelListener2 cancelListener = new LocationDialogCancelListener2(this);
            LocationSettingsClickListener2 settingsListener = new LocationSettingsClickListener2(this);
            Dialog dialog = new Dialog(f.getActivity(), R.style.dialog_cancelconfirm);
            View content = f.inflater.inflate(R.layout.dialog_cancelconfirm, null);
            ((TextView)content.findViewById(R.id.dialog_cancelconfirm_title))
                    .setText("定位服务为开启");
            ((TextView)content.findViewById(R.id.dialog_cancelconfirm_message))
                    .setText("请在系统设置中开启定位服务并允许优邻到家使用定位权限");
            if (!TextUtils.isEmpty("我知道了")) {
                ((Button)content.findViewById(R.id.dialog_cancelbtn)).setText("我知道了");
            }
            if (!TextUtils.isEmpty("去设置")) {
                ((Button)content.findViewById(R.id.dialog_confirmbtn)).setText("去设置");
            }
            Button cancelButton = (Button)content.findViewById(R.id.dialog_cancelbtn);
            Button confirmButton = (Button)content.findViewById(R.id.dialog_confirmbtn);
            // The cancel button calls dialog.cancel(), which fires cancelListener below. A button
            // press and a touch outside therefore both lead to the area map.
            cancelButton.setOnClickListener(new DialogCancelClickListener2(f, dialog));
            // The confirm path dismisses the dialog instead of cancelling it, so only the settings
            // screen opens, not the area map.
            confirmButton.setOnClickListener(new DialogConfirmClickListener2(f, settingsListener, dialog));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(cancelListener);
            dialog.setCancelable(true);
            dialog.setContentView(content);
            dialog.show();
        } else if (fragment.location.businessAreaName != null
                    && fragment.storeResponse == null) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.listContainer.setVisibility(View.VISIBLE);
            fragment.pullListView.rollbackToRefresh();
        }
        // This is outside both branches, so it also runs when neither applies, for example when
        // stores are already loaded.
        fragment.loadStores();
    }

    /* package */ final TabStoreFragment fragment;
}
