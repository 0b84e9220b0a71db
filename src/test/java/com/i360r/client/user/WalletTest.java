/*
 * Checks the wallet screen. It reads the balance and the first entry once the list loads and
 * checks the help URL. It then adds 23 entries to show that they arrive 20 per page.
 */
package com.i360r.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.i360r.client.R;
import com.i360r.client.WalletActivity;
import com.i360r.client.WebBrowserActivity;
import com.i360r.client.response.vo.Wallet;

import org.junit.Test;

/** J56: the wallet shows the balance and its entries, newest first and paged by 20; help opens its page. */
public class WalletTest extends UserTestBase {

    @Test
    public void walletShowsBalanceEntriesAndHelp() {
        login(1);
        WalletActivity wallet = openRow(startMain(), R.id.usercenter_mywallet, WalletActivity.class);
        // Customer 1 starts with two entries, and the newest has an expense of 10.
        assertEquals(2, loaded(wallet, 2).getCount());
        assertEquals("50.00元", text(wallet, R.id.wallet_amount));
        assertEquals(Double.valueOf(10), ((Wallet) rows(list(wallet)).getItem(0)).expense);

        wallet.findViewById(R.id.wallet_usehelp).performClick();
        Intent help = nextIntent(wallet, WebBrowserActivity.class);
        assertTrue(help.getStringExtra("INTENT_START_URL").endsWith("walletDirection.html"));
    }

    @Test
    public void entriesComeInPagesOfTwenty() {
        login(1);
        JsonArray details = server().find("customers", "id", 1).getAsJsonArray("walletDetails");
        // Incoming amounts run from 1 to 23 (i + 1), all on the same date.
        for (int i = 0; i < 23; i++) details.add(server().obj("incoming", i + 1, "createDate", "2015-05-01 10:00"));
        WalletActivity wallet = openRow(startMain(), R.id.usercenter_mywallet, WalletActivity.class);
        loaded(wallet, 20);
        loadMore(wallet);
        // 23 added plus the 2 existing entries make 25: 20 on the first page and 5 after the next
        // load.
        assertEquals(25, loaded(wallet, 25).getCount());
    }
}
