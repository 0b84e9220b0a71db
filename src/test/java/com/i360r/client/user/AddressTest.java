/*
 * Tests the address book for customer 1. Addresses are listed, and a new one is created through
 * the form, whose landmark comes from a place search. Deleting one removes it on the server. A
 * form with an empty or malformed field is refused before any request. The server's copy of the
 * customer's addresses is read back to check what was saved. The form and the search screen are
 * reached by clicking and taking the next started activity.
 */
package com.i360r.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.i360r.client.AddressCreateActivity;
import com.i360r.client.AddressManagerActivity;
import com.i360r.client.R;
import com.i360r.client.SearchPlaceActivity;
import com.i360r.client.response.vo.Address;

import org.junit.Test;

/** J55: addresses are listed, one is created through the form (landmark by place search) and one is deleted. */
public class AddressTest extends UserTestBase {

    /**
     * Reads the live addresses array on the server's record for customer 1.
     */
    static JsonArray saved() {
        return server().find("customers", "id", 1).getAsJsonArray("addresses");
    }

    static AddressCreateActivity openForm(AddressManagerActivity list) {
        list.findViewById(R.id.create_button).performClick();
        return next(list, AddressCreateActivity.class);
    }

    static void type(AddressCreateActivity form, String consignee, String mobile, String detail) {
        ((EditText) form.findViewById(R.id.addresscreate_consignee_editview)).setText(consignee);
        ((EditText) form.findViewById(R.id.addresscreate_mobile_edittext)).setText(mobile);
        ((EditText) form.findViewById(R.id.addresscreate_detail_edittext)).setText(detail);
    }

    /** Customer 1's address list, loaded. */
    static AddressManagerActivity addresses() {
        login(1);
        AddressManagerActivity list = openRow(startMain(), R.id.usercenter_address, AddressManagerActivity.class);
        loaded(list, 2);
        return list;
    }

    @Test
    public void addressesAreListedCreatedAndDeleted() {
        AddressManagerActivity list = addresses();
        AddressCreateActivity form = openForm(list);
        type(form, "李四", "13900000002", "3号楼101");
        form.findViewById(R.id.addresscreate_businessareaname_textview).performClick();
        SearchPlaceActivity search = next(form, SearchPlaceActivity.class);
        android.widget.Button city = search.findViewById(R.id.header_title);
        city.performClick();
        // The header button picks the city. Its text changes from the placeholder once a city is
        // set, and the dialog it leaves open is then dismissed.
        settle(() -> !"选择城市".equals(city.getText().toString()));
        dialog().dismiss();
        View bar = search.findViewById(R.id.searchplace_seacherbar);
        ((EditText) bar.findViewById(R.id.searchbar_input)).setText("港汇");
        bar.findViewById(R.id.searchbar_search).performClick();
        ListView places = search.findViewById(R.id.searchplace_listview);
        settle(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        // Choosing the first result fills the form's landmark field and returns to the form.
        places.performItemClick(null, 0, 0);
        assertEquals("港汇恒隆广场", ((EditText) form.findViewById(R.id.addresscreate_businessareaname_textview)).getText().toString());
        form.findViewById(R.id.addresscreate_commit_button).performClick();
        settle(() -> form.isFinishing());
        // Saving finishes the form, and the list reloads to three rows.
        loaded(list, 3);
        JsonObject made = saved().get(2).getAsJsonObject();
        // The saved detail address joins the landmark name and the typed detail with a space. The
        // business area id comes from the chosen place.
        assertEquals("港汇恒隆广场 3号楼101", made.get("detailAddress").getAsString());
        assertEquals(1, made.get("businessAreaId").getAsInt());

        // The header button is pressed before the delete control of the first row is used.
        list.findViewById(R.id.header_rightbtn1).performClick();
        ListView rows = list(list);
        // The first data row sits after the list's header views, so its position is the header
        // count.
        View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        first.findViewById(R.id.item_addressmanager_delete).performClick();
        confirmDialog();
        loaded(list, 2);
        assertEquals(2, saved().size());
        // The remaining first row is no longer the address with id 1, so the deleted row was the
        // first one.
        assertFalse(((Address) rows(rows).getItem(0)).id == 1);
    }

    @Test
    public void formWithEmptyOrMalformedFieldIsRefused() {
        AddressCreateActivity form = openForm(addresses());
        // The detail field is left empty while every other field is filled.
        type(form, "李四", "13900000002", "");
        ((EditText) form.findViewById(R.id.addresscreate_businessareaname_textview)).setText("港汇恒隆广场");
        form.findViewById(R.id.addresscreate_commit_button).performClick();
        assertEquals("请输入楼号、门牌号等详细信息", toast());
        // A seven-digit mobile number is malformed, and the toast only needs to say something.
        type(form, "李四", "1390000", "3号楼101");
        form.findViewById(R.id.addresscreate_commit_button).performClick();
        assertTrue(toast().length() > 0);
        assertFalse(form.isFinishing());
        // Neither refusal sent a create request.
        assertEquals(0, server().hits("services/rs/address/create"));
    }
}
