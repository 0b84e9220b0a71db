/*
 * Applies the image-loading setting when the check box changes. It sets ImageManager's
 * imageLoadEnabled flag and saves it to preferences under pref_image_setting_config, so the
 * setting lasts across launches.
 */
package com.i360r.client;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.i360r.client.manager.ImageManager;
import com.i360r.client.util.AppUtils;

final class ImageSettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    final NewSettingActivity    activity;
    final CheckBox              checkBox;
    
    ImageSettingCheckListener(NewSettingActivity activity, CheckBox checkBox) {
        super();
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ImageManager manager = ImageManager.getInstance();
        // The flag is read from the stored check box, not from the isChecked argument, so it
        // follows the box this listener was built with.
        manager.imageLoadEnabled = checkBox.isChecked();
        
        AppUtils.savePrefBoolean(manager.context,
                                 "pref_image_setting_config",
                                 manager.imageLoadEnabled.booleanValue());
    }
    
}
