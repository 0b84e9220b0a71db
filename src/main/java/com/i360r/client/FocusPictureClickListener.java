/*
 * Opens the target of a clicked focus picture, whose FocusPicture is stored as the view's tag. It
 * first starts the main tab screen and then acts on typeCode: LINK opens a web page, STORE opens a
 * store home and ACTIVITY opens the activity detail. Any other code opens only the main tab
 * screen.
 */
package com.i360r.client;

import android.app.Activity;
import android.view.View;

import com.i360r.client.response.vo.ActivityBrief;
import com.i360r.client.response.vo.FocusPicture;
import com.i360r.client.response.vo.Product;

final class FocusPictureClickListener implements View.OnClickListener {

    FocusPictureClickListener(final PayResultActivity activity) {
        this.activity = activity;
    }

    final PayResultActivity activity;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {
        final FocusPicture focusPicture = (FocusPicture) v.getTag();
        MainTabActivity.start(activity);
        if ("LINK".equals(focusPicture.typeCode)) {
            WebBrowserActivity.startWithActivity(activity, focusPicture.link, "示例商城");
        } else if ("STORE".equals(focusPicture.typeCode)) {
            final String storeType = focusPicture.storeBrief.storeType;
            // CLASS1 and SUPERMARKET stores both open the market home, and TAKEAWAY opens the
            // takeaway home with no product. Any other store type opens nothing beyond the main
            // tab.
            if ("CLASS1".equals(storeType)) {
                MarketHomeActivity.start(activity, focusPicture.storeBrief);
            } else if ("TAKEAWAY".equals(storeType)) {
                TakeawayHomeActivity.startWithProduct((Activity) activity, focusPicture.storeBrief, (Product) null);
            } else if ("SUPERMARKET".equals(storeType)) {
                MarketHomeActivity.start(activity, focusPicture.storeBrief);
            }
        } else if ("ACTIVITY".equals(focusPicture.typeCode)) {
            final ActivityBrief activity1 = new ActivityBrief();
            activity1.code = focusPicture.activityCode;
            ActivityDetailActivity.start(activity, activity1);
        }
    }
}
