/*
 * Base for the location tests. Each test starts with no device position and notes how many dialogs
 * were already shown, so dialog lookups see only its own. Helpers read the Home title and the
 * cached location, and waitDialog waits until a matching dialog shows.
 */
package com.i360r.client.location;

import android.app.Dialog;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.i360r.client.AppTest;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.manager.LocationManager;
import com.i360r.client.response.LocationResponse;

import java.util.List;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the location tests: the main screen, its Home tab, dialogs and the screens it opens. */
abstract class LocationTestBase extends AppTest {

    static final String GEO = "services/rs/location/businessArea/geolocation";

    /**
     * Index in the shown dialogs list where this test's dialogs begin.
     */
    static int firstDialog;

    @Before
    public void noDevicePosition() {
        LocationClient.clearDevicePosition();
        firstDialog = ShadowDialog.getShownDialogs().size();
    }

    static String homeTitle(MainTabActivity main) {
        return ((TextView) tab(main, R.id.maintab_home).findViewById(R.id.header_title)).getText().toString();
    }

    static LocationResponse cached() {
        return LocationManager.getInstance().getCachedLocation();
    }

    /** The last dialog shown in this test after the given one (any when null), still showing and holding the view id. */
    static Dialog newDialog(Dialog before, int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog found = null;
        // indexOf gives -1 when before is null or absent, so the search starts at 0 and never
        // below firstDialog. The last match wins: with dialogs A then B both showing the id, B is
        // returned.
        for (int i = Math.max(firstDialog, shown.indexOf(before) + 1); i < shown.size(); i++) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(viewId) != null) found = d;
        }
        return found;
    }

    static Dialog waitDialog(Dialog before, int viewId) {
        settle(() -> newDialog(before, viewId) != null);
        return newDialog(before, viewId);
    }
}
