/*
 * Tests rating a finished order as customer 2. openRating opens the order's detail and moves to
 * the rating screen. It waits for the courier's like count to load, then sets four stars. One test
 * sends a dislike with a reason and text, then checks what the server stored and the points left.
 * The other shows that text over 500 characters never reaches the comment endpoint.
 */
package com.i360r.client.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.i360r.client.NewOrderCommentActivity;
import com.i360r.client.OrderDetailActivity;
import com.i360r.client.R;

import org.junit.Test;

/** J41: stars, the courier's like or dislike with a reason, text of at most 500 characters. */
public class OrderCommentTest extends OrdersTestBase {

    private NewOrderCommentActivity openRating() {
        login(2);
        OrderDetailActivity d = detail("T2015053100002", "TAKEAWAY");
        d.findViewById(R.id.order_detail_cmtbtn).performClick();
        NewOrderCommentActivity c = open(NewOrderCommentActivity.class, nextStarted(d));
        // The like count comes from a server reply, so the screen is only used once it shows 120.
        waitFor(() -> "120".contentEquals(((TextView) c.findViewById(R.id.ordercmt_like)).getText()));
        ((RatingBar) c.findViewById(R.id.ordercmt_rating)).setRating(4);
        return c;
    }

    @Test
    public void ratingSendsStarsCourierDislikeWithReasonAndText() {
        NewOrderCommentActivity c = openRating();
        assertEquals("很好", text(c, R.id.ordercmt_rating_text));
        c.findViewById(R.id.ordercmt_dislikecontainer).performClick();
        Dialog reasons = dialog();
        ((RadioGroup) reasons.findViewById(R.id.dialog_commentreason_radiogroup)).check(1);
        reasons.findViewById(R.id.dialog_commentreason_button).performClick();
        // Confirming the reason changes the shown dislike count to 3.
        assertEquals("3", text(c, R.id.ordercmt_dislike));
        ((EditText) c.findViewById(R.id.ordercmt_cmtcontent)).setText("送餐员态度需要改进");
        c.findViewById(R.id.header_rightbtn1).performClick();
        // The header's right button sends the rating, and the screen finishes once the server has
        // answered.
        waitFor(() -> c.isFinishing());
        JsonObject sent = order("T2015053100002").getAsJsonObject("comment");
        assertEquals("SAT", sent.get("overallCommentStr").getAsString());
        assertEquals("BAD", sent.get("commentTypeCode").getAsString());
        assertEquals("RUDE", sent.get("commentDetailCode").getAsString());
        assertEquals("送餐员态度需要改进", sent.get("comment").getAsString());
        // After the comment is accepted, customer 2 has 10 remaining points.
        assertEquals(10, server().find("customers", "id", 2).get("remainingPoints").getAsInt());
    }

    @Test
    public void textOver500CharactersIsNotSent() {
        NewOrderCommentActivity c = openRating();
        c.findViewById(R.id.ordercmt_likecontainer).performClick();
        StringBuilder text = new StringBuilder();
        // 501 characters is one over the limit.
        for (int i = 0; i < 501; i++) {
            text.append('好');
        }
        ((EditText) c.findViewById(R.id.ordercmt_cmtcontent)).setText(text);
        c.findViewById(R.id.header_rightbtn1).performClick();
        // Idling the main looper is enough for the toast, because the check needs no server call.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("评价内容不能超过500字", toast());
        // Zero hits on the submit endpoint and no comment on the order show that the limit is
        // checked before any request.
        assertEquals(0, server().hits("services/rs/customer/comment/submit"));
        assertFalse(order("T2015053100002").has("comment"));
    }
}
