/*
 * Checks the delivery-fee award list. Fifteen awards are added to customer 1's data on the stub
 * server, and the screen is opened from the user centre. The test then checks the first page's
 * order and days left, then asks for the next page.
 */
package com.i360r.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.i360r.client.NewAwardActivity;
import com.i360r.client.R;
import com.i360r.client.response.vo.DeliveryAward;

import org.junit.Test;

/** J59: delivery-fee awards are listed newest first, with days left counted by the server, paged by 15. */
public class AwardTest extends UserTestBase {

    @Test
    public void awardsListedAndPaged() {
        login(1);
        JsonArray awards = server().find("customers", "id", 1).getAsJsonArray("deliveryAwards");
        for (int i = 0; i < 15; i++) {
            // Creation dates cycle from 2014-01-01 to 2014-01-09 (i % 9 + 1, so i = 10 gives
            // 2014-01-02), so none is newer than the 2015-04-01 award expected on top.
            awards.add(server().obj("remainingCount", 1, "usedCount", 0, "totalCount", 1, "createTimeStr", "2014-01-0" + (i % 9 + 1),
                    "effectiveDateStr", "2014-01-01", "expireDateStr", "2014-02-01"));
        }
        NewAwardActivity screen = openRow(startMain(), R.id.usercenter_deliveryreward, NewAwardActivity.class);
        // loaded waits for exactly 15 rows, so the first page stops at 15 even though more awards
        // exist.
        DeliveryAward first = (DeliveryAward) loaded(screen, 15).getItem(0);
        assertEquals("2015-04-01", first.createTimeStr);
        assertTrue(first.remainDay > 0);
        assertEquals(0, ((DeliveryAward) rows(list(screen)).getItem(1)).remainDay);

        // The 15 added awards fill the first page, so 17 rows after the next load means customer 1
        // already held two awards.
        loadMore(screen);
        assertEquals(17, loaded(screen, 17).getCount());
    }
}
