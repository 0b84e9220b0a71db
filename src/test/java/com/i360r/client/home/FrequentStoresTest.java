/*
 * Checks the home page's third list tab, which lists the stores the customer has ordered from in
 * the current area. The tab needs a login: it either logs in, or falls back to the first tab when
 * the login is left. The frequent endpoint's hit count on the test server shows whether the list
 * was requested at all.
 */
package com.i360r.client.home;

import static org.junit.Assert.assertEquals;

import com.i360r.client.LoginActivity;
import com.i360r.client.R;
import com.i360r.view.AnimationTabBar;

import org.junit.Test;

public class FrequentStoresTest extends HomeTestBase {

    /**
     * The tab bar is looked up inside the home header's always-in-front container.
     */
    static AnimationTabBar tabs() {
        return (AnimationTabBar) HomeFeedTest.home.findViewById(R.id.maintab_home_listtabalwaysfront)
                .findViewById(R.id.maintab_home_listtab_tabbar);
    }

    @Test
    public void oftenOrderedAsksToLogInThenListsTheStoresOrderedFrom() {
        HomeFeedTest.openHome();
        // The third tab needs a login; loginThrough completes it as customer 2.
        tabs().tabs.get(2).performClick();
        loginThrough(HomeFeedTest.main, 2);
        // customer 2 ordered twice from 老王面馆 and once from 快客便利 here (and once in another area)
        settle(() -> names(HomeFeedTest.list).equals("老王面馆 快客便利"));
    }

    @Test
    public void leavingTheLoginWithoutLoggingInFallsBackToRecommended() {
        HomeFeedTest.openHome();
        tabs().tabs.get(2).performClick();
        nextIntent(HomeFeedTest.main, LoginActivity.class);
        // Pausing and resuming the login screen stands for leaving it without logging in.
        lastScreen.pause().resume();
        assertEquals(0, tabs().getCurTabIndex());
        assertEquals("老王面馆 快客便利 汉堡工坊 鲜果园", names(HomeFeedTest.list));
        // The frequent list was never requested.
        assertEquals(0, server().hits("services/rs/businessarea/frequent"));
    }

    @Test
    public void aCustomerWithoutOrdersHereGetsAnEmptyList() {
        login(1);
        HomeFeedTest.openHome();
        tabs().tabs.get(2).performClick();
        // Already logged in, the tab requests the list once and shows no rows.
        settle(() -> server().hits("services/rs/businessarea/frequent") == 1 && rows(HomeFeedTest.list).getCount() == 0);
    }
}
