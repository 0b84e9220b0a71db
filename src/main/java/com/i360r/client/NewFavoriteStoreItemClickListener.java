/*
 * Handles a tap on a favorite store. An online store in the cached location's business area opens
 * its takeaway page. An online store elsewhere triggers a dialog asking whether to switch area,
 * and the confirm button goes to NewFavoriteStoreSwitchAreaListener. An offline store shows a
 * notice.
 */
package com.i360r.client;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.i360r.client.manager.LocationManager;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.vo.Product;
import com.i360r.client.response.vo.Store;
import com.i360r.client.response.vo.StoreBrief;

final class NewFavoriteStoreItemClickListener implements AdapterView.OnItemClickListener {

	final NewFavoriteStoreActivity activity;

	NewFavoriteStoreItemClickListener(final NewFavoriteStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows with a negative id, such as ListView header and footer rows, are ignored.
		if (id >= 0) {
			Object obj = parent.getItemAtPosition(position);
			Store store = (Store) obj;
			if (store.online) {
				LocationResponse location = LocationManager.getInstance().getCachedLocation();
				// With no cached location the check fails, so the user is asked to switch area
				// instead.
				if (location != null && store.businessAreaId == location.businessAreaId) {
					TakeawayHomeActivity.startWithProduct((Activity) activity,
							(StoreBrief) store, (Product) null);
				} else {
					activity.showCancelConfirmDialog("提示",
							"您当前的位置不在该餐厅的可配送范围内，是否切换到餐厅所在区域？", "取消", "切换", null,
							new NewFavoriteStoreSwitchAreaListener(this, store));
				}

			} else {
				activity.showText("抱歉，商家已下线不能提供服务");
			}
		}
	}
}
