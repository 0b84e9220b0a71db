/*
 * Tests the start sequence against the stub server: how the splash routes by the stored version
 * code and a cached ad, that startup is reported only once, the guide's button, the main tabs, the
 * absence of an update dialog, and the debug screen that changes the base URL. launch builds the
 * splash, runs two seconds of looper time and returns the intent the splash started; each test
 * then opens that screen or asserts on it. guideSeen writes the preference the guide's button
 * leaves behind, so the splash routes past the guide.
 */
package com.i360r.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.AppConfig;
import com.i360r.client.manager.SplashAdManager;
import com.i360r.client.util.AppUtils;
import com.i360r.client.util.VersionUtils;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;

import stubserver.StubServer;

/** The program's start: splash, guide, splash ad, main tabs, update check and the debug base-URL screen. */
public class StartTest extends AppTest {

    /**
     * The server path whose hits count the startup reports.
     */
    static final String STARTUP = "services/rs/security/startup";

    /** Launches the splash and returns the screen that it routes to. */
    static Intent launch() {
        Activity splash = open(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Fails when the splash has not finished routing within two seconds of looper time.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** What the guide's button leaves behind: this version's code. */
    static void guideSeen() {
        // Stores the running version code, which is what the tests that skip the guide rely on.
        AppUtils.savePref(app(), "PREF_VERSIONCODE", String.valueOf(VersionUtils.getVersionCode(app())));
    }

    @Test
    public void firstLaunchReportsStartupOnceAndOpensTheGuide() throws Exception {
        assertScreen(GuidePageActivity.class, launch());
        // Waits until the first startup reply has been handled, shown by ApiManager holding a
        // replay token.
        waitFor(() -> server().hits(STARTUP) == 1 && ApiManager.getInstance().getReplayToken() != null);
        // A second launch in the same process must not report startup again; this is checked once
        // all replies are in.
        launch();
        waitForReplies();
        assertEquals(1, server().hits(STARTUP));
    }

    @Test
    public void guideButtonOpensTheTabsAndTheNextLaunchSkipsTheGuide() {
        GuidePageActivity guide = open(GuidePageActivity.class, launch());
        // The button starts hidden and is shown on the fourth page, index 3.
        assertEquals(View.GONE, guide.findViewById(R.id.guidepage_gonext).getVisibility());
        guide.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View go = guide.findViewById(R.id.guidepage_gonext); // at the bottom, where the hidden dots were
        // Below the middle of its parent, so the button sits at the bottom of the screen.
        assertTrue(go.getTop() > ((View) go.getParent()).getHeight() / 2);
        go.performClick();
        assertScreen(MainTabActivity.class, shadowOf(guide).getNextStartedActivity());
        // After the button has been pressed, the next launch goes straight to the tabs.
        assertScreen(MainTabActivity.class, launch());
    }

    @Test
    public void cachedServerAdShowsThenTheTabs() {
        guideSeen();
        assertScreen(MainTabActivity.class, launch());
        // With the guide seen, the first launch opens the tabs while the ad is fetched; the test
        // waits until the ad is cached.
        waitFor(() -> SplashAdManager.getInstance().isAdCached());
        assertTrue(SplashAdManager.getInstance().getCachedAd().imageUrl.contains("splash_480x800"));
        // Once the ad is cached, the next launch routes to the ad screen, which stays open at
        // first.
        SplashAdActivity ad = open(SplashAdActivity.class, launch());
        assertFalse(ad.isFinishing());
        // After three seconds of looper time the ad screen finishes and starts the tabs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ad.isFinishing());
        assertScreen(MainTabActivity.class, shadowOf(ad).getNextStartedActivity());
        assertScreen(MainTabActivity.class, launch());
    }

    @Test
    public void tabsSwitchOrdersAskForLoginTutorialClosesAndBackTwiceLeaves() {
        MainTabActivity main = open(MainTabActivity.class, launch());
        View course = main.findViewById(R.id.maintab_course);
        assertEquals(View.VISIBLE, course.getVisibility());
        // Tapping the tutorial overlay hides it and records that it should not be shown again.
        course.performClick();
        assertEquals(View.GONE, course.getVisibility());
        assertTrue(AppUtils.getPrefBoolean(main, "PREF_IS_NOT_SHOW_COURSE", false));

        main.findViewById(R.id.maintab_radio_store).performClick();
        assertEquals(1, main.tabHost.getCurrentTab());
        main.findViewById(R.id.maintab_radio_me).performClick();
        assertEquals(3, main.tabHost.getCurrentTab());
        main.findViewById(R.id.maintab_radio_order).performClick();
        // Orders needs a login: the current tab stays at 3, and the login screen is started
        // instead.
        assertEquals(3, main.tabHost.getCurrentTab());
        assertScreen(LoginActivity.class, shadowOf(main).getNextStartedActivity());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press starts nothing. The second starts the home screen and sets
        // PREF_IS_PLAY_SPLASHACTIVITY.
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(AppUtils.getPrefBoolean(main, "PREF_IS_PLAY_SPLASHACTIVITY", false));
    }

    @Test
    public void updateCheckOffersNothing() {
        guideSeen();
        open(MainTabActivity.class, launch());
        // Only one idle pass runs before the check; replies still in flight are not waited for.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog());
    }

    @Test
    public void debugBuildAsksForTheBaseUrlAndTheNextRequestGoesThere() throws Exception {
        // Marks the package's metadata as debug, then clears AppConfig's cached debugMode by
        // reflection so that the next read sees the flag.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putBoolean("METADATA_ISDEBUG", true);
        Field debug = AppConfig.class.getDeclaredField("debugMode");
        debug.setAccessible(true);
        debug.set(null, null);
        guideSeen();
        GlobalSettingActivity settings = open(GlobalSettingActivity.class, launch());
        EditText url = settings.findViewById(R.id.globalsetting_edittext);
        // The field starts out holding the base URL currently in use.
        assertEquals(AppConfig.getBaseUrl(settings), url.getText().toString());

        // A second stub server on port 0 is given a free port, which shows where requests go after
        // the change.
        StubServer other = StubServer.start(0);
        try {
            url.setText("http://127.0.0.1:" + other.port() + "/");
            settings.findViewById(R.id.globalsetting_confirm).performClick();
            assertScreen(MainTabActivity.class, shadowOf(settings).getNextStartedActivity());
            // The startup-page request must reach the new server and never the one the application
            // started.
            waitFor(() -> other.hits("services/rs/app/startup/page") == 1);
            assertEquals(0, server().hits("services/rs/app/startup/page"));
        } finally {
            other.stop();
        }
    }
}
