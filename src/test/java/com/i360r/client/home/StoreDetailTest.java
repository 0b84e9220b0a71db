/*
 * Opens the store detail screen straight from the main screen for a store id and type. It waits
 * for the comment count header, then reads the header texts and the paged comment list. One test
 * adds comments on the stub server to check paging and the licence screen. Another removes a
 * store's licences to see the licence button and heart hide. The last checks that the heart asks
 * for login first and creates the favourite only once.
 */
package com.i360r.client.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.i360r.client.LicenseActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.StoreDetailActivity;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.vo.StoreComment;

import org.junit.Test;

import stubserver.Req;

public class StoreDetailTest extends HomeTestBase {

    static StoreDetailActivity detail;

    /**
     * The screen starts from brief(id, type). Loading counts as done once the comment count text
     * begins with its fixed prefix.
     */
    static void openDetail(int id, String type) {
        MainTabActivity main = startMain();
        StoreDetailActivity.start(main, brief(id, type));
        detail = next(main, StoreDetailActivity.class);
        settle(() -> text(R.id.storedetail_comment_countview).startsWith("全部评论"));
    }

    static String text(int id) {
        // Searches under the pull list view, where the detail's header texts live, rather than in
        // the whole activity.
        return ((TextView) detail.findViewById(R.id.pulllistview).findViewById(id)).getText().toString();
    }

    static ListView list() {
        return list(detail.findViewById(R.id.pulllistview_container));
    }

    @Test
    public void detailShowsTheStoreItsCommentsPagedAndItsLicences() {
        // Seventeen copies of comment 1, with ids 100 to 116 and times whose minute runs from 10
        // to 26. The header then counts 20, so three comments were already on the server.
        for (int i = 0; i < 17; i++) {
            JsonObject c = Req.copy(server().find("comments", "id", 1));
            c.addProperty("id", 100 + i);
            c.addProperty("commentTime", "2015-04-01 10:" + (10 + i));
            server().list("comments").add(c);
        }
        openDetail(101, "TAKEAWAY");
        assertEquals("00:00 - 23:59", text(R.id.storedetail_hour_textview));
        assertEquals("20元起送  5元配送费", text(R.id.storedetail_deliver_fee_textview));
        assertEquals("上海市徐汇区漕溪北路100号", text(R.id.storedetail_addressview));
        assertEquals("全部评论（20）", text(R.id.storedetail_comment_countview));
        // The first page holds 15 of the 20. Scrolling to the second-to-last row loads the other
        // 5.
        assertEquals(15, rows(list()).getCount());
        assertEquals("赵**", ((StoreComment) rows(list()).getItem(0)).userName);
        rest();
        list().setSelection(list().getCount() - 2);
        settle(() -> rows(list()).getCount() == 20);
        // The last of the 20 rows is the added copy with the earliest time, minute 10.
        assertEquals("2015-04-01 10:10", ((StoreComment) rows(list()).getItem(19)).commentTime);

        detail.findViewById(R.id.storedetail_license).performClick();
        LicenseActivity license = next(detail, LicenseActivity.class);
        assertEquals("营业执照", text(license, R.id.license_title1));
        assertEquals("餐饮服务许可证", text(license, R.id.license_title2));
    }

    @Test
    public void aStoreWithoutLicencesHidesTheButtonAndHasNoHeart() {
        // The licences come off the stub server's store 104 before the screen opens, so the detail
        // is built without them.
        server().find("stores", "id", 104).remove("licenses");
        openDetail(104, "SUPERMARKET");
        assertEquals(View.GONE, detail.findViewById(R.id.storedetail_license).getVisibility());
        // The header's right button is the favourite heart; it is hidden too for this supermarket
        // store.
        assertEquals(View.GONE, detail.findViewById(R.id.header_rightbtn1).getVisibility());
    }

    @Test
    public void theHeartAddsTheStoreToTheFavouritesAfterLogin() {
        openDetail(102, "TAKEAWAY");
        detail.findViewById(R.id.header_rightbtn1).performClick();
        // The first tap only sends the visitor to log in as customer 2. No favourite request has
        // been made, so the heart must be tapped again after signing in.
        loginThrough(detail, 2);
        assertEquals(0, server().hits("services/rs/favorite/create"));
        detail.findViewById(R.id.header_rightbtn1).performClick();
        settle(() -> "收藏成功".equals(toast()));
        assertTrue(server().find("customers", "id", 2).getAsJsonArray("favoriteStoreIds").toString().equals("[102]"));
        assertTrue(UserSession.getInstance().getUserLoginResponse().favoriteStoreIds.contains(102));
        // Tapping an already favoured store only shows a toast, and the create service stays at
        // one hit.
        detail.findViewById(R.id.header_rightbtn1).performClick();
        assertEquals("已收藏该商家", toast());
        assertEquals(1, server().hits("services/rs/favorite/create"));
    }
}
