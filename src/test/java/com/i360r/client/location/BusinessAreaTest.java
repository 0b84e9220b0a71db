/*
 * Covers choosing the business area on the area screen opened from the Home title. There are three
 * routes: tapping a signed-in customer's saved address, picking another city in the picker dialog
 * and searching a place there, or running a search with no result, which offers the map screen.
 * The first two end with the area screen finished, the cached location set to the chosen area, and
 * the Home title showing that address or place.
 */
package com.i360r.client.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.i360r.client.AreaMapActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;
import com.i360r.client.SelectBusinessAreaActivity;
import com.i360r.client.response.vo.Address;
import com.i360r.client.response.vo.City;
import com.i360r.client.util.AppUtils;
import com.i360r.view.picker.OptionPicker;
import com.i360r.view.picker.PickerView;

import org.junit.Test;

/** J09: choose the business area by hand on the area screen reached from the Home title. */
public class BusinessAreaTest extends LocationTestBase {

    static SelectBusinessAreaActivity openAreaScreen(MainTabActivity main) {
        tab(main, R.id.maintab_home).findViewById(R.id.header_title).performClick();
        return next(main, SelectBusinessAreaActivity.class);
    }

    /** Types the keyword into the area screen's search bar (a list header) and taps search. */
    static void search(SelectBusinessAreaActivity area, String keyword) {
        ListView list = area.findViewById(R.id.pulllistview);
        // The search bar is taken as adapter row 1 through getView, not from the screen's view
        // tree, and the text and tap go to that view.
        View header = list.getAdapter().getView(1, null, list);
        ((EditText) header.findViewById(R.id.searchbar_input)).setText(keyword);
        header.findViewById(R.id.searchbar_search).performClick();
    }

    @Test
    public void savedAddressSetsItsArea() {
        login(1);
        MainTabActivity main = startMain();
        SelectBusinessAreaActivity area = openAreaScreen(main);
        ListView list = area.findViewById(R.id.pulllistview);
        // A one-element array so the lambda can record the row it found.
        int[] row = {-1};
        // Each poll rescans the list for an Address row in business area 1. The list holds other
        // row types too, hence the instanceof check, and a later match overwrites an earlier one.
        settle(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof Address && ((Address) item).businessAreaId == 1) row[0] = i;
            }
            return row[0] >= 0;
        });
        list.performItemClick(null, row[0], list.getItemIdAtPosition(row[0]));
        assertTrue(area.isFinishing());
        settle(() -> cached() != null && cached().businessAreaId == 1);
        assertEquals("漕溪北路88号 1201室", homeTitle(main));
    }

    @Test
    public void placeSearchedInAPickedCitySetsItsArea() {
        MainTabActivity main = startMain();
        SelectBusinessAreaActivity area = openAreaScreen(main);
        // The header title doubles as the city button and shows a prompt before any city is
        // picked.
        Button city = area.findViewById(R.id.header_title);
        assertEquals("选择城市", city.getText().toString());
        city.performClick();
        Dialog picker = waitDialog(null, R.id.dialog_picker_pickerview);
        PickerView pickerView = picker.findViewById(R.id.dialog_picker_pickerview);
        OptionPicker options = pickerView.getPickerScrollView();
        // Scrolling by one item height moves the picker to its second city. The title follows the
        // scroll alone, before the tap confirms it.
        options.scrollTo(0, pickerView.itemHeight);
        assertEquals("北京", city.getText().toString());
        // Tapping the picker closes the dialog.
        options.performClick();
        assertTrue(!picker.isShowing());
        search(area, "中关村");
        ListView places = area.findViewById(R.id.select_businessarea_search_place_listview);
        // The stub holds one place for this keyword in the picked city.
        settle(() -> places.getCount() == 1);
        places.performItemClick(null, 0, 0);
        assertTrue(area.isFinishing());
        // Area 3 is the one the stub gives the place found.
        settle(() -> cached() != null && cached().businessAreaId == 3);
        assertEquals("中关村大街", homeTitle(main));
    }

    @Test
    public void searchWithoutResultOffersTheMap() {
        // Only id and name are set, since this test stops at the map intent and needs no centre.
        City shanghai = new City();
        shanghai.cityId = 1;
        shanghai.cityName = "上海";
        AppUtils.savePref(app(), "PREF_CITY", AppUtils.toJson(shanghai));
        MainTabActivity main = startMain();
        SelectBusinessAreaActivity area = openAreaScreen(main);
        search(area, "火星");
        Dialog none = waitDialog(null, R.id.dialog_cancelconfirm_message);
        none.findViewById(R.id.dialog_confirmbtn).performClick();
        // Only the intent asking for the map screen is checked.
        nextIntent(area, AreaMapActivity.class);
    }
}
