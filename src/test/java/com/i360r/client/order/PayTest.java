/*
 * Tests a failed online payment and the recovery from the result screen, plus the screen shown
 * after a cash order. unpaid chooses the online option and submits through SubmitTest. It then
 * waits until the result screen has hit the given pay-result endpoint and shows the failure. The
 * order stays WAITING_PAYMENT on the server, and later steps act on that same order object.
 */
package com.i360r.client.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.i360r.client.ConfirmOrderActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.PayResultActivity;
import com.i360r.client.R;
import com.i360r.client.TakeawayHomeActivity;

import org.junit.Test;

public class PayTest extends OrderTestBase {

    /** The form with WeChat pay chosen, submitted: the stand-in has no WeChat app, so the payment fails. */
    static PayResultActivity unpaid(ConfirmOrderActivity form, String path) {
        // Child id 1 of the payment group is the online option.
        form.findViewById(R.id.confirm_payment_radio_group).findViewById(1).performClick();
        // The expected confirm message is built from the form's own total, so the helper works for
        // either cart.
        JsonObject o = SubmitTest.submit(form, "当前订单共" + text(form, R.id.cartbrief_price) + "元，您确认要提交当前订单吗？");
        assertEquals("WAITING_PAYMENT", o.get("orderStatusCode").getAsString());
        assertEquals("您的手机没有安装微信，您可以切换为货到付款", toast());
        PayResultActivity r = SubmitTest.result(form);
        // Waits for the first hit on the pay-result path together with the failure title.
        settle(() -> server().hits(path) == 1 && "付款失败".equals(text(r, R.id.payresult_title)));
        // The failed payment leaves the order's status unchanged.
        assertEquals("WAITING_PAYMENT", o.get("orderStatusCode").getAsString());
        assertEquals("下单15分钟内未付款，系统将自动取消订单", text(r, R.id.payresult_payinmins));
        return r;
    }

    @Test
    public void j32WechatPayAnswersUnpaidAndTheResultScreenReportsTheFailure() {
        PayResultActivity r = unpaid(takeawayForm(), "services/rs/takeaway/order/epay/result/v3");
        assertEquals(View.VISIBLE, r.findViewById(R.id.payresult_repay).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.payresult_change).getVisibility());
    }

    @Test
    public void j33PayingAgainAsksAgainAndCashOnDeliveryChangesTheOrder() {
        PayResultActivity r = unpaid(marketForm(), "services/rs/supermarket/order/epay/result");
        // The newest order on the server is the one just made, and it is kept for the checks after
        // the switch to cash.
        JsonObject o = server().list("orders").get(server().list("orders").size() - 1).getAsJsonObject();
        r.findViewById(R.id.payresult_repay).performClick();
        // Paying again calls the wxpay endpoint once and opens a fresh result screen that carries
        // the payment response.
        settle(() -> server().hits("services/rs/supermarket/order/epay/wxpay") == 1 && shadowOf(r).peekNextStartedActivity() != null);
        Intent again = nextIntent(r, PayResultActivity.class);
        assertNotNull(again.getStringExtra("INTENT_PAYRESP"));

        r.findViewById(R.id.payresult_change).performClick();
        // Switching to cash on delivery makes the order PENDING with the cash payment type and
        // hides the repay button.
        settle(() -> "下单成功".equals(text(r, R.id.payresult_title)));
        assertEquals("PENDING", o.get("orderStatusCode").getAsString());
        assertEquals("CASH_ON_DELIVERY", o.getAsJsonObject("paymentWay").get("paymentTypeCode").getAsString());
        assertEquals(View.GONE, r.findViewById(R.id.payresult_repay).getVisibility());
    }

    @Test
    public void j34ACashOrderShowsItsBannerAndTheRedEnvelopeOffer() {
        ConfirmOrderActivity form = takeawayForm();
        // No payment option is tapped, so the form's default is used and the result is treated as
        // a cash order of 42.00.
        SubmitTest.submit(form, "当前订单共42.00元，您确认要提交当前订单吗？");
        PayResultActivity r = SubmitTest.result(form);
        // The banner container shows only after the screen opens, so the test waits for it.
        settle(() -> r.findViewById(R.id.payresult_focuspicture_container).getVisibility() == View.VISIBLE);
        assertEquals("下单成功", text(r, R.id.payresult_title));
        assertEquals(View.VISIBLE, r.findViewById(R.id.payresult_share).getVisibility());
        assertEquals("发红包啦", text(dialog(), R.id.dialog_cancelconfirm_title));
        // Confirming the offer expands the share fragment.
        confirmDialog(); // 发红包: the share panel opens
        assertTrue(((com.i360r.client.fragment.ShareFragment) r.getSupportFragmentManager().findFragmentById(R.id.payresult_sharefragment)).expanded);

        // The banner starts store 101's page as well as the main screen, and both are read as
        // started intents.
        r.findViewById(R.id.payresult_focuspicture).performClick(); // the banner: store 101
        nextIntent(r, TakeawayHomeActivity.class);
        nextIntent(r, MainTabActivity.class);
    }
}
