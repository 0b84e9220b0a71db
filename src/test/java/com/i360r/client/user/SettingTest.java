/*
 * Checks the settings screen. Each notification switch adds or removes its push tag. The image
 * switch turns image loading off and is stored. A fresh settings screen shows the kept switches
 * and the disk-cache size, and clearing the cache brings the size to zero.
 */
package com.i360r.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.i360r.client.MainTabActivity;
import com.i360r.client.NewSettingActivity;
import com.i360r.client.R;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/** J64: notification switches set push tags and are kept; the image setting is kept and read; clearing empties the cache. */
public class SettingTest extends UserTestBase {

    static NewSettingActivity open(MainTabActivity main) {
        return openRow(main, R.id.usercenter_setting, NewSettingActivity.class);
    }

    @Test
    public void switchesAreKeptAndCacheIsCleared() throws Exception {
        login(1);
        MainTabActivity main = startMain();
        NewSettingActivity settings = open(main);
        CheckBox promotion = settings.findViewById(R.id.setting_promotion_checkbox);
        // Promotion notifications are on for a new user, so one click turns them off.
        assertTrue(promotion.isChecked());
        promotion.performClick();
        assertFalse(PushManager.getTags().contains("NOTIFICATION_PROMOTION"));
        ((CheckBox) settings.findViewById(R.id.setting_orderstatus_checkbox)).performClick();
        ((CheckBox) settings.findViewById(R.id.setting_orderstatus_checkbox)).performClick();
        // Two clicks turn order-status notices off and on again, which must leave its tag set.
        assertTrue(PushManager.getTags().contains("NOTIFICATION_ORDERSTATUS"));
        ((CheckBox) settings.findViewById(R.id.setting_imageloading_checkbox)).performClick();
        assertFalse(ImageManager.getInstance().isImageLoadEnabled());
        // The image choice is stored under pref_image_setting_config; the default of true only
        // applies if nothing was written.
        assertFalse(AppUtils.getPrefBoolean(settings, "pref_image_setting_config", true));

        File cache = ImageManager.getInstance().imageLoader.getDiskCache().getDirectory();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "x"))) {
            // Writes 3 × 1024 × 1024 = 3,145,728 bytes into the image disk cache, so the next
            // screen reports about 3.0 MB.
            out.write(new byte[3 * 1024 * 1024]);
        }
        // A second settings screen reads the switches and cache size afresh, showing the choices
        // were kept rather than just held in the first screen.
        NewSettingActivity again = open(NewSettingActivity.class, null);
        assertFalse(((CheckBox) again.findViewById(R.id.setting_promotion_checkbox)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.setting_orderstatus_checkbox)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.setting_imageloading_checkbox)).isChecked());
        TextView size = again.findViewById(R.id.setting_cache_size);
        // Only the leading "3.0" is checked (formatted in the same default locale as the app), so
        // small extra cache files do not break the check.
        assertTrue(size.getText().toString().startsWith(String.format("%.1f", 3f)));
        again.findViewById(R.id.setting_clear_cache).performClick();
        confirmDialog();
        // Confirming the clear must rewrite the same size view to 0.00MB.
        assertEquals(String.format("%.2fMB", 0f), size.getText().toString());
    }
}
