/*
 * Tests the map screen that picks a position, reached two ways. From the business area screen, a
 * drag moves the map centre, and confirming caches the area and retitles Home. From the address
 * form, a failed place search leads to the map, and confirming writes the centre's coordinates
 * back into the form. Each position lookup hits GEO on the stub server, and settle(count, confirm)
 * waits on that count and the confirm button before a step goes on.
 */
package com.i360r.client.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.i360r.client.AddressCreateActivity;
import com.i360r.client.AreaMapActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.SearchPlaceActivity;
import com.i360r.client.SelectBusinessAreaActivity;
import com.i360r.client.response.vo.City;
import com.i360r.client.util.AppUtils;

import org.junit.Test;

/** J10: pick the position on the map, for the business area (mode 0) or for the address form (mode 2). */
public class AreaMapTest extends LocationTestBase {

    /**
     * A city with only the fields these tests use. With no drag its centre comes back in the
     * address form as 31.230400N 121.473700E.
     */
    static City shanghai() {
        City c = new City();
        c.cityId = 1;
        c.cityName = "上海";
        c.centerPointLatitude = 31.2304;
        c.centerPointLongitude = 121.4737;
        return c;
    }

    /** Waits until the map's lookups so far (count) are answered and the confirm button is on again. */
    static void settle(int count, Button confirm) {
        // Waiting for an exact hit count ties each step to the lookups it is expected to cause.
        // Waiting on the button alone is not enough.
        settle(() -> server().hits(GEO) == count && confirm.isEnabled());
        waitForReplies(); // an earlier lookup's reply may have turned the button on
    }

    /** A finger drag over the map by dx, dy pixels. */
    static void drag(View map, float dx, float dy) {
        // Three events sharing one down time: down at (200, 200), then a single move and the up at
        // the offset point, 50 and 100 ms later.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
    }

    @Test
    public void movedCentreSetsTheArea() {
        // The city is saved as the current one before the main screen starts.
        AppUtils.savePref(app(), "PREF_CITY", AppUtils.toJson(shanghai()));
        MainTabActivity main = startMain();
        tab(main, R.id.maintab_home).findViewById(R.id.header_title).performClick();
        SelectBusinessAreaActivity area = next(main, SelectBusinessAreaActivity.class);
        area.findViewById(R.id.header_rightbtn1).performClick();
        AreaMapActivity map = next(area, AreaMapActivity.class);
        Button confirm = map.findViewById(R.id.areamap_locconfirm);
        // Two lookups are expected once the map is up, before any drag.
        settle(2, confirm);
        // from 人民广场 (the city centre) about 5 km south-west, into 徐家汇 (at the map's zoom 14)
        drag(map.findViewById(R.id.areamap_map), 433, -488);
        // The drag's new centre causes the third lookup.
        settle(3, confirm);
        confirm.performClick();
        // In this mode confirming returns to the main screen, and the area is then cached and
        // shown as the Home title.
        nextIntent(map, MainTabActivity.class);
        settle(() -> cached() != null && cached().businessAreaId == 1);
        assertEquals("徐家汇地铁站", homeTitle(main));
        assertTrue(AppUtils.getPref(map, "PREF_CITY").contains("上海"));
    }

    @Test
    public void placeOnTheMapGoesBackToTheAddressForm() {
        login(1);
        Intent form = new Intent(app(), AddressCreateActivity.class)
                .putExtra("INTENT_CITY", AppUtils.toJson(shanghai())).putExtra("IS_CREATE_NEW_ADDRESS", true);
        AddressCreateActivity address = open(AddressCreateActivity.class, form);
        EditText areaEdit = address.findViewById(R.id.addresscreate_businessareaname_textview);
        areaEdit.performClick();
        SearchPlaceActivity search = next(address, SearchPlaceActivity.class);
        View bar = search.findViewById(R.id.searchplace_seacherbar);
        ((EditText) bar.findViewById(R.id.searchbar_input)).setText("火星");
        bar.findViewById(R.id.searchbar_search).performClick();
        // The stub has no place for this keyword, so a dialog offers the map. Its confirm button
        // opens the map and finishes the search screen.
        waitDialog(null, R.id.dialog_cancelconfirm_message).findViewById(R.id.dialog_confirmbtn).performClick();
        AreaMapActivity map = next(search, AreaMapActivity.class);
        assertTrue(search.isFinishing());
        Button confirm = map.findViewById(R.id.areamap_locconfirm);
        settle(2, confirm);
        // Without a drag the centre stays on the city's, which the form receives as latitude and
        // longitude to six decimals with N and E.
        confirm.performClick();
        assertTrue(map.isFinishing());
        assertEquals("31.230400N 121.473700E", areaEdit.getText().toString());
    }
}
