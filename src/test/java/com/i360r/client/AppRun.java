/*
 * Drives the app from its launcher intent through at most six screens under Robolectric. Each turn
 * prints the screen and advances the main looper by three seconds. It then closes the tutorial
 * overlay if it is showing, presses the guide's button, and builds whichever activity the current
 * one started. The walk ends when no intent with a component follows. The run then pumps the
 * looper once, prints the cached location and the home tab's title when the main tabs were
 * reached, and draws the final window into a PNG. AppTest supplies the runner and the teardown
 * after the run.
 */
package com.i360r.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.i360r.client.manager.LocationManager;
import com.i360r.client.response.LocationResponse;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as Android does (ClientApplication, then the launcher intent), follows each screen that the app
 * itself opens, taps the guide's button as a first-time user would, prints every screen reached (and on the main
 * screen the home feed's area) and saves a screenshot of the last one to target/last-screen.png. Run it with the
 * README's command (not part of the tests).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppTest {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The cap of six ends the walk even if screens keep starting one another.
        for (int step = 0; step < 6 && activity != null; step++) {
            System.out.println("screen: " + activity.getClass().getSimpleName());
            // Three seconds of looper time lets timed transitions, such as the splash and the
            // splash ad, fire before the next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            View course = activity.findViewById(R.id.maintab_course);
            if (course != null && course.getVisibility() == View.VISIBLE) {
                course.performClick();
            }
            if (activity instanceof GuidePageActivity) {
                ((GuidePageActivity) activity).gonextButton.performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component, such as an implicit one that goes home, ends the
            // walk, because no class can be built from it.
            if (next == null || next.getComponent() == null) {
                break;
            }
            // Turns the started component's class name into an activity class, so it can be built
            // with the same intent.
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(c, next).setup().get();
        }
        // A condition that already holds runs exactly one idle pass of the main looper, so replies
        // posted by then are handled.
        waitFor(() -> true);
        if (activity instanceof MainTabActivity) {
            LocationResponse at = LocationManager.getInstance().getCachedLocation();
            System.out.println("home feed: " + (at == null ? "no position" : at.businessAreaName + " (" + at.cityName + ")")
                    + ", title " + text(tab((MainTabActivity) activity, R.id.maintab_home), R.id.header_title));
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        java.io.File file = new java.io.File("target/last-screen.png");
        // Creates target when it does not exist yet, so the file can be opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen: " + activity.getClass().getSimpleName() + " -> target/last-screen.png");
    }
}
