/*
 * Shows up to two business-license images with their titles, taken from a License list passed as
 * JSON in the launching Intent. The list is parsed with a type token so its elements come back as
 * License objects. The first and second entries fill the two fixed image and title slots, and any
 * further entries are not shown. With no extra, or with an empty list, both slots keep their
 * layout defaults.
 */
package com.i360r.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.i360r.client.manager.ImageManager;
import com.i360r.client.response.vo.License;
import com.i360r.client.util.AppUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 营业执照认证包括两个图片
 */
public class LicenseActivity extends BaseActivity {
    private ArrayList<License> licenses;

    public static void start(Context context, ArrayList<License> licences) {
        Intent intent = new Intent(context, LicenseActivity.class);
        if (licences != null) {
            // The whole list becomes a single JSON string extra; a null list adds nothing.
            String jsonString = AppUtils.toJson(licences);
            intent.putExtra(INTENT_LICENSES, jsonString);
        }
        context.startActivity(intent);
    }

    private final static String INTENT_LICENSES = "INTENT_LICENSE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_license);

        String jsonString = getIntent().getStringExtra(INTENT_LICENSES);
        if (StringUtils.isNotEmpty(jsonString)) {
            // The generic Type from the token gives the parser the element type, which a raw
            // ArrayList class would not carry.
            licenses = (ArrayList<License>) AppUtils.parseJson(jsonString, new LicenseListTypeToken(this).getType());
        }

        initBackButton();
        initTitle("营业资质认证");

        // The slots are filled independently: one license fills only the first slot, and two or
        // more fill both.
        if (licenses != null && licenses.size() > 0) {
            ImageView image1 = (ImageView) findViewById(R.id.license_image1);
            TextView title1 = (TextView) findViewById(R.id.license_title1);

            License l1 = licenses.get(0);
            ImageManager.getInstance().displayProductDetailImage(l1.url, image1);
            title1.setText(l1.title);
        }

        if (licenses != null && licenses.size() >= 2) {
            ImageView image2 = (ImageView) findViewById(R.id.license_image2);
            TextView title2 = (TextView) findViewById(R.id.license_title2);

            License l2 = licenses.get(1);
            ImageManager.getInstance().displayProductDetailImage(l2.url, image2);
            title2.setText(l2.title);
        }
    }
}
