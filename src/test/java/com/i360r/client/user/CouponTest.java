/*
 * Checks the coupon screen. Coupons are added to customer 1's server data and the new-coupon flag
 * is raised before the screen opens. The test then checks the usable coupons first, then the
 * unusable ones with their reasons, then the help button's URL, and then the paging of the
 * unusable part.
 */
package com.i360r.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.i360r.client.NewCouponActivity;
import com.i360r.client.R;
import com.i360r.client.WebBrowserActivity;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.vo.Coupon;
import com.i360r.client.util.AppUtils;

import java.time.LocalDate;

import org.junit.Test;

/** J58: usable coupons first (soonest expiry first), then the unusable ones with their reason; help opens its page. */
public class CouponTest extends UserTestBase {

    /**
     * Builds a coupon row as the server keeps it; only id, status and expiry vary, and amount 3
     * with trigger price 0 stays the same for every coupon.
     */
    static JsonObject coupon(int id, String status, String expires) {
        return server().obj("id", id, "channel", "活动赠送", "number", "T" + id, "amount", 3, "triggerPrice", 0,
                "expiredDate", expires, "status", status, "availableDay", "YYYYYYY");
    }

    @Test
    public void couponsListedInOrderAndHelpOpens() {
        login(1);
        JsonArray coupons = server().find("customers", "id", 1).getAsJsonArray("coupons");
        // Coupon 7 expires three days from today, so it is still usable and comes before customer
        // 1's other usable coupons when ordered by soonest expiry.
        coupons.add(coupon(7, "UNUSED", LocalDate.now().plusDays(3).toString()));
        coupons.add(coupon(8, "USED", "2099-01-01"));
        UserSession.getInstance().setHasNewCoupon(true);
        NewCouponActivity screen = openRow(startMain(), R.id.usercenter_mycoupon, NewCouponActivity.class);
        // Opening the screen must have cleared the stored new-coupon preference that
        // setHasNewCoupon raised.
        assertFalse(AppUtils.getPrefBoolean(screen, "PREF_HAS_NEW_COUPON", false));
        // Five rows means customer 1 already held three coupons: two usable ones and one expired
        // one.
        ListAdapter rows = loaded(screen, 5);
        assertEquals(7, ((Coupon) rows.getItem(0)).id);
        assertTrue(((Coupon) rows.getItem(1)).available && ((Coupon) rows.getItem(2)).available);
        assertEquals("已过期", ((Coupon) rows.getItem(3)).unavailableReason);
        // Row 4 is coupon 8, whose USED status gives the used reason even though it expires in
        // 2099.
        assertEquals("已使用", ((Coupon) rows.getItem(4)).unavailableReason);

        screen.findViewById(R.id.header_rightbtn1).performClick();
        String url = nextIntent(screen, WebBrowserActivity.class).getStringExtra("INTENT_START_URL");
        assertEquals("http://127.0.0.1:" + server().port() + "/coupon/help.html", url);
    }

    @Test
    public void unusableCouponsArePaged() {
        login(1);
        JsonArray coupons = server().find("customers", "id", 1).getAsJsonArray("coupons");
        for (int i = 0; i < 16; i++) coupons.add(coupon(20 + i, "USED", "2099-01-01"));
        NewCouponActivity screen = openRow(startMain(), R.id.usercenter_mycoupon, NewCouponActivity.class);
        // Customer 1's 2 usable coupons are followed by only 15 of the 17 unusable ones (16 added
        // plus the expired one), so the first load shows 17 rows and the next load adds the last
        // 2, giving 19.
        loaded(screen, 2 + 15);
        loadMore(screen);
        assertEquals(19, loaded(screen, 19).getCount());
    }
}
