/*
 * Checks how the main screen finds its business area and how LocationManager runs a fix.
 * LocationClient is given a device position or none. A fix leads to one geolocation lookup, whose
 * area is cached and shown as the Home title. With no fix there is no lookup, and the empty view
 * offers location settings or the map. A cached area shows at once with no locating, and a fix in
 * another area asks before switching. The last two tests drive the manager directly: a start
 * during a lookup is dropped, and a silent device times out.
 */
package com.i360r.client.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.baidu.location.LocationClient;
import com.i360r.client.AreaMapActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.bus.ResultHolders.LocationHolder;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.LocationManager;
import com.i360r.client.util.AppUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** J07 (locate the area on start), J08 (offer to switch to a new area) and the rules of locating. */
public class LocationTest extends LocationTestBase {

    @Test
    public void homeShowsTheAreaOfTheFix() {
        // A point in area 1; the stub answers its lookup with that area.
        LocationClient.setDevicePosition(31.188, 121.4372);
        MainTabActivity main = startMain();
        settle(() -> "徐家汇地铁站".equals(homeTitle(main)));
        assertEquals(1, cached().businessAreaId);
    }

    @Test
    public void withoutFixHomeOffersSettingsOrTheMap() {
        MainTabActivity main = startMain();
        View retry = tab(main, R.id.maintab_home).findViewById(R.id.emptyview);
        settle(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("no lookup for a 0,0 fix", 0, server().hits(GEO));
        retry.performClick();
        Dialog settings = waitDialog(null, R.id.dialog_cancelconfirm_message);
        settings.findViewById(R.id.dialog_confirmbtn).performClick();
        // Confirming the first dialog starts the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        retry.performClick();
        // The second dialog is looked for after the first, so the cancel tap goes to the new one.
        waitDialog(settings, R.id.dialog_cancelconfirm_message).findViewById(R.id.dialog_cancelbtn).performClick();
        // Runs what the cancel posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent map = nextIntent(main, AreaMapActivity.class);
        // Flag 0 is the business-area mode of the map screen, as in the map tests.
        assertEquals(0, map.getIntExtra("INTENT_NEXT_ACTIVITY_FLAG", -1));
    }

    @Test
    public void freshFixInAnotherAreaOffersTheSwitch() {
        // locatedIn caches area 2 first, so Home starts on it while a fix in area 1 comes in.
        locatedIn(2, "人民广场");
        LocationClient.setDevicePosition(31.188, 121.4372);
        MainTabActivity main = startMain();
        assertEquals("人民广场", homeTitle(main));
        Dialog ask = waitDialog(null, R.id.dialog_cancelconfirm_message);
        assertEquals("徐家汇地铁站附近", text(ask, R.id.dialog_cancelconfirm_message));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ask.findViewById(R.id.dialog_confirmbtn).performClick();
        settle(() -> cached().businessAreaId == 1);
        assertEquals("徐家汇地铁站", homeTitle(main));
        // Switching also stores the new area's city.
        assertTrue(AppUtils.getPref(main, "PREF_CITY").contains("上海"));
    }

    @Test
    public void cachedAreaIsShownWithoutLocating() {
        locatedIn(2, "人民广场");
        MainTabActivity main = startMain();
        assertEquals("人民广场", homeTitle(main));
        // With a cached area no fix is started and no lookup is made.
        assertFalse(LocationManager.getInstance().locating);
        assertEquals(0, server().hits(GEO));
    }

    @Test
    public void aPointOutsideEveryAreaIsNotCached() {
        // A point the stub puts in no area. The lookup is made once, its answer is not cached, and
        // Home stays on the empty view.
        LocationClient.setDevicePosition(31.1945, 121.3205);
        MainTabActivity main = startMain();
        View empty = tab(main, R.id.maintab_home).findViewById(R.id.emptyview);
        settle(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(1, server().hits(GEO));
        assertNull(cached());
    }

    /** Collects the location results the manager posts. */
    public static class Results {
        /**
         * Filled in posting order by onEvent, which the event bus calls with each LocationHolder
         * once the instance is registered.
         */
        public final List<LocationHolder> got = new ArrayList<>();

        public void onEvent(LocationHolder h) {
            got.add(h);
        }
    }

    @Test
    public void oneFixAtATime() {
        waitForReplies(); // the app's start call is answered: the fix below is then the only task
        LocationManager m = LocationManager.getInstance();
        // create binds the manager to the app and must come before startLocating.
        m.create(app());
        Results results = new Results();
        EventManager.getInstance().bus.register(results);
        LocationClient.setDevicePosition(31.188, 121.4372);
        m.startLocating();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the fix arrives; its area lookup is on the way
        m.startLocating();
        // The client stays stopped, so the second start was dropped rather than queued. The single
        // lookup and single result below show the same.
        assertFalse("a start while the lookup runs is ignored", m.client.isStarted());
        settle(() -> !m.locating);
        assertEquals(1, server().hits(GEO));
        assertEquals(1, results.got.size());
        // The one result carries the fix's longitude, compared with a 1e-9 tolerance since it is a
        // double.
        assertEquals(121.4372, results.got.get(0).value.longitude, 1e-9);
    }

    @Test
    public void noAnswerTimesOutAfter30Seconds() {
        LocationManager m = LocationManager.getInstance();
        m.create(app());
        Results results = new Results();
        EventManager.getInstance().bus.register(results);
        // A fresh client with no position replaces the manager's, so the start never gets a fix.
        m.client = new LocationClient(app()); // a device that never answers
        m.startLocating();
        // At 29 s the manager is still locating; 2 s more passes the 30 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(m.locating);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(m.locating);
        assertFalse(m.client.isStarted());
        assertEquals(1, results.got.size());
        // The timeout posts exactly one result, whose value is null.
        assertNull(results.got.get(0).value);
    }
}
