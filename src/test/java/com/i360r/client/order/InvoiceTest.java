/*
 * Exercises invoice titles: listing, adding, editing and deleting them from the user center, and
 * picking one for an order. The loaded helper ties each step to a server round trip. It waits
 * until the list endpoint has been hit a given number of times and the adapter holds the expected
 * rows. Its load counter therefore climbs by one with every reload the manager screen makes after
 * a change.
 */
package com.i360r.client.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.i360r.client.ConfirmOrderActivity;
import com.i360r.client.InvoiceActivity;
import com.i360r.client.InvoiceManagerActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.manager.CartManager;
import com.i360r.client.response.vo.Invoice;

import java.time.Duration;

import org.junit.Test;

public class InvoiceTest extends OrderTestBase {

    /**
     * Customer 1's invoice titles as the server holds them, read again on every call so that
     * changes show.
     */
    static JsonArray invoices() {
        return server().find("customers", "id", 1).getAsJsonArray("invoices");
    }

    /** Waits for the list's load number `load` to show n titles (besides refresh header, add button and footer), then for its header to settle. */
    static void loaded(ListView lv, int load, int n) {
        // The adapter holds three rows besides the titles, so two titles give a count of 5 and
        // three titles give 6.
        settle(() -> server().hits("services/rs/invoice/all") == load && lv.getAdapter().getCount() == n + 3);
        // Two seconds of main-looper time let the list header settle before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void j29TitlesAreListedAddedEditedAndDeletedAndAnEmptyOneIsRefused() {
        MainTabActivity main = signedIn();
        meTab(main).findViewById(R.id.usercenter_invoice).performClick();
        InvoiceManagerActivity m = next(main, InvoiceManagerActivity.class);
        ListView lv = list(m);
        // The first load shows the two seeded titles.
        loaded(lv, 1, 2);

        // Position 1 is the add-button row, between the header at 0 and the first title at 2.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.create_button).performClick();
        InvoiceActivity add = next(m, InvoiceActivity.class);
        // An empty title is refused with a toast.
        add.findViewById(R.id.invoice_commit_button).performClick();
        assertEquals("发票抬头不能为空", toast());
        ((EditText) add.findViewById(R.id.invoice_title_edittext)).setText("新公司");
        add.findViewById(R.id.invoice_commit_button).performClick();
        // Saving triggers the second load, which now holds three titles.
        loaded(lv, 2, 3);
        assertEquals("发票添加成功", toast());

        // Position 4 is the third title, the one just added.
        lv.performItemClick(null, 4, 2); // tap the new title to edit it
        InvoiceActivity edit = next(m, InvoiceActivity.class);
        EditText title = (EditText) edit.findViewById(R.id.invoice_title_edittext);
        assertEquals("新公司", title.getText().toString());
        title.setText("新公司（上海）");
        edit.findViewById(R.id.invoice_commit_button).performClick();
        settle(edit::isFinishing);
        // An edit leaves the count unchanged, so the test waits for the edited text at position 4
        // before it checks the load counter.
        settle(() -> "新公司（上海）".equals(((Invoice) lv.getAdapter().getItem(4)).title)); // the reload's reply is in (the count stays 3)
        loaded(lv, 3, 3);
        // The server's third stored title carries the new text.
        assertEquals("新公司（上海）", invoices().get(2).getAsJsonObject().get("title").getAsString());

        m.findViewById(R.id.header_rightbtn1).performClick(); // edit mode: delete buttons
        // Position 2 is the first title, the one with id 1 on the server, which the last check
        // expects to be gone.
        View first = lv.getAdapter().getView(2, null, lv);
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_invoicemanager_delete_button).getVisibility());
        first.findViewById(R.id.item_invoicemanager_delete_button).performClick();
        confirmDialog();
        // Deleting causes the fourth load, which leaves two titles.
        loaded(lv, 4, 2);
        assertNull(server().find(invoices(), "id", 1));
    }

    @Test
    public void j29OneTitleIsPickedForTheOrder() {
        ConfirmOrderActivity form = takeawayForm();
        assertEquals("编辑发票抬头", row(form, R.id.confirmorder_invoice));
        form.findViewById(R.id.confirmorder_invoice).performClick();
        InvoiceManagerActivity m = next(form, InvoiceManagerActivity.class);
        ListView lv = list(m);
        loaded(lv, 1, 2);
        // Position 3 is the second title; when the screen is opened from the form, the tap picks
        // the title instead of opening the editor.
        lv.performItemClick(null, 3, 1);
        idle();
        assertEquals("个人", CartManager.getInstance().getInvoice().title);
        backToForm();
        assertEquals("个人", row(form, R.id.confirmorder_invoice));
    }
}
