/*
 * Covers creating a delivery address from the order form. newAddress walks from the form's address
 * row through the address list to a filled-in new-address screen. place then posts on the
 * EventManager bus the result the place search would post, and the test commits. An address in the
 * located business area becomes the form's address. An address in another area brings up a dialog
 * that offers to browse stores there and opens the main screen.
 */
package com.i360r.client.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.i360r.client.AddressCreateActivity;
import com.i360r.client.AddressManagerActivity;
import com.i360r.client.ConfirmOrderActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.vo.Place;

import org.junit.Test;

public class OrderAddressTest extends OrderTestBase {

    /** From the form's address row to the new-address form (the list's footer button). */
    static AddressCreateActivity newAddress(ConfirmOrderActivity form) {
        form.findViewById(R.id.confirmorder_address).performClick();
        AddressManagerActivity list = next(form, AddressManagerActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.pulllistview);
        // The create button sits in the adapter's last row, so the view is built for count - 1 and
        // its button clicked.
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.create_button).performClick();
        AddressCreateActivity create = next(list, AddressCreateActivity.class);
        ((EditText) create.findViewById(R.id.addresscreate_consignee_editview)).setText("王五");
        ((EditText) create.findViewById(R.id.addresscreate_mobile_edittext)).setText("13900000003");
        ((EditText) create.findViewById(R.id.addresscreate_detail_edittext)).setText("3号楼101");
        ((EditText) create.findViewById(R.id.addresscreate_addressnote_editview)).setText("家");
        return create;
    }

    /** The place search's answer, as SearchPlaceItemClickListener posts it. */
    static void place(String name, int areaId, String areaName) {
        // Only the place name and the business area's id and name are filled in.
        Place p = new Place();
        p.placeName = name;
        p.businessAreaId = areaId;
        p.businessAreaName = areaName;
        ResultHolders.AckHolder h = new ResultHolders.AckHolder();
        h.value = p;
        // Called after newAddress, so the create screen is already open when the holder is posted.
        EventManager.getInstance().post(h);
    }

    @Test
    public void j30AnAddressIsCreatedForTheOrderOneInAnotherAreaOffersToBrowseThere() {
        ConfirmOrderActivity form = marketForm();
        // The located area is 1, the same as the first place's area, so that address is accepted.
        locatedIn(1, "徐家汇"); // where the app located the user

        AddressCreateActivity create = newAddress(form);
        place("港汇恒隆广场", 1, "徐家汇");
        create.findViewById(R.id.addresscreate_commit_button).performClick();
        idle();
        assertTrue(create.isFinishing());
        backToForm();
        // The row shows the place name followed by the detail text.
        assertEquals("港汇恒隆广场 3号楼101", row(form, R.id.confirmorder_address));

        create = newAddress(form);
        place("人民广场", 2, "人民广场");
        create.findViewById(R.id.addresscreate_commit_button).performClick();
        // Area 2 differs from the located area 1, so committing shows the out-of-range dialog.
        assertEquals("人民广场不在商户的配送范围", text(dialog(), R.id.dialog_cancelconfirm_title));
        confirmDialog(); // 浏览人民广场周边的商户
        // The lambda needs an effectively final variable, and create was reassigned, so a copy is
        // taken.
        AddressCreateActivity c = create;
        settle(() -> shadowOf(c).peekNextStartedActivity() != null);
        nextIntent(c, MainTabActivity.class);
        // The address is still stored on the server even though the user goes on to browse: it is
        // customer 1's third address, with the place name and detail combined.
        assertEquals("人民广场 3号楼101", server().find("customers", "id", 1).getAsJsonArray("addresses").get(2)
                .getAsJsonObject().get("detailAddress").getAsString());
    }
}
