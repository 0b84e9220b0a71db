/*
 * Drives the takeaway order form end to end and checks that each choice lands both in the
 * CartManager singleton and on the form's rows. The form comes from takeawayForm, which signs in,
 * fills the cart and checks it out. The steps share that one cart, so later values depend on
 * earlier ones: the wallet amount assumes the coupon and the delivery award are already applied.
 * Each screen the form opens is finished first, and then backToForm resumes the form so its rows
 * can be read.
 */
package com.i360r.client.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.i360r.client.AddressManagerActivity;
import com.i360r.client.ConfirmOrderActivity;
import com.i360r.client.R;
import com.i360r.client.manager.CartManager;
import com.i360r.view.picker.PickerView;

import org.junit.Test;

public class ConfirmOrderTest extends OrderTestBase {

    @Test
    public void j26FormShowsTheCartTotalsAndEachChoiceChangesTheOrder() {
        ConfirmOrderActivity form = takeawayForm();
        CartManager cm = CartManager.getInstance();
        assertEquals("44.00", text(form, R.id.orderstat_product_price));
        assertEquals("3.00", text(form, R.id.orderstat_box_price)); // 2 boxes + packaging
        assertEquals("0.00", text(form, R.id.orderstat_deliver_price)); // a free-delivery award
        assertEquals("-5.00", text(form, R.id.orderstat_coupon_price)); // the best usable coupon
        // The totals add up as 44.00 + 3.00 + 0.00 - 5.00 = 42.00.
        assertEquals("42.00", text(form, R.id.cartbrief_price));
        assertEquals("漕溪北路88号 1201室", row(form, R.id.confirmorder_address));

        form.findViewById(R.id.confirmorder_address).performClick();
        AddressManagerActivity addresses = next(form, AddressManagerActivity.class);
        ((ListView) addresses.findViewById(R.id.pulllistview)).performItemClick(null, 2, 1);
        idle();
        assertTrue(addresses.isFinishing());
        backToForm();
        assertEquals("人民大道201号", row(form, R.id.confirmorder_address));

        form.findViewById(R.id.confirmorder_time).performClick();
        Dialog picker = dialog();
        PickerView pv = (PickerView) picker.findViewById(R.id.dialog_picker_pickerview);
        assertNull(picker.findViewById(R.id.dialog_confirmbtn)); // no dead buttons: the pick is taken as it settles
        // The scroll view only has a size after a measure and layout pass, and without one the
        // scroll below would not settle on a row.
        View root = picker.getWindow().getDecorView(); // laid out as on a screen, then scrolled two rows down
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // Scrolling by two item heights settles on index 2, so the pick must equal the third
        // deliverable time of the checkout response.
        pv.getPickerScrollView().scrollTo(0, 2 * pv.itemHeight);
        idle();
        String slot = cm.getCheckoutResponse().deliverableTimes.get(2);
        assertEquals(slot, cm.getDeliveryTime());
        assertEquals(slot, row(form, R.id.confirmorder_time));

        // Child view id 1 of the payment group is the online option, and the cart must then report
        // ONLINE_PAYMENT.
        form.findViewById(R.id.confirm_payment_radio_group).findViewById(1).performClick();
        assertEquals("ONLINE_PAYMENT", cm.getPaymentWay().paymentTypeCode);

        form.findViewById(R.id.confirmorder_wallet_check).performClick();
        idle();
        // The wallet covers the whole 42.00, so the payable total drops to 0.00.
        assertEquals("-42.00", text(form, R.id.orderstat_wallet_price));
        assertEquals("0.00", text(form, R.id.cartbrief_price));

        form.findViewById(R.id.confirmorder_note).performClick();
        Dialog note = dialog();
        EditText edit = (EditText) note.findViewById(R.id.dialog_note_edittext);
        // Twenty-one characters is one over the limit of 20, so confirming shows a toast and
        // leaves the dialog open.
        edit.setText("一二三四五六七八九十一二三四五六七八九十一");
        note.findViewById(R.id.dialog_confirmbtn).performClick();
        assertEquals("最多支持20个字", toast());
        assertTrue(note.isShowing());
        edit.setText("");
        note.findViewById(R.id.dialog_note_btn1).performClick(); // a quick note
        note.findViewById(R.id.dialog_confirmbtn).performClick();
        // The quick-note button's text, including its leading space, becomes the remark.
        assertEquals(" 少放辣", cm.getRemark());
        assertEquals(" 少放辣", row(form, R.id.confirmorder_note));
        // The create-address container stays hidden on a form that already has an address.
        assertEquals(View.GONE, form.findViewById(R.id.confirmorder_address_create_container).getVisibility());
    }
}
