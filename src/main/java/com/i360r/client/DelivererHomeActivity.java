/*
 * Shows a deliverer's profile page from a DelivererHomeResponse handed over in the launching
 * Intent. start serializes the response to JSON under a fixed extra key, and onCreate parses it
 * back. If the extra is missing or empty, only the title and back button are set up and the rest
 * of the layout keeps its defaults. Otherwise the avatar, name, area address, order counts,
 * delivery days, mileage and comment counts are written into their views. The
 * laps-around-the-earth figure is also shown, and it drives a round progress bar as well.
 */
package com.i360r.client;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.i360r.client.manager.ImageManager;
import com.i360r.client.response.DelivererHomeResponse;
import com.i360r.client.util.AppUtils;
import com.i360r.client.view.RoundProgressBar;

import org.apache.commons.lang.StringUtils;

/**
 * 配送员主页
 */
public class DelivererHomeActivity extends BaseActivity {

    /**
     * Extra key shared by start and onCreate; both must use it for the response to arrive.
     */
    private static String INTENT_EXTRA_KEY = "INTENT_DELIVERER_HOME_RESPONSE";

    public static void start(BaseActivity activity, DelivererHomeResponse response) {
        Intent intent = new Intent(activity, DelivererHomeActivity.class);
        // A null response adds no extra, which onCreate then treats as having no data.
        if (response != null) {
            // The response travels as a JSON string so it fits into a plain Intent string extra.
            String json = AppUtils.toJson(response);
            intent.putExtra(INTENT_EXTRA_KEY, json);
        }
        activity.startActivity(intent);
    }

    private DelivererHomeResponse delivererHomeResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliverer_home);

        String jsonString = getIntent().getStringExtra(INTENT_EXTRA_KEY);
        // isNotEmpty is false both for a missing extra (null) and for an empty string, so parsing
        // is skipped in either case and the field stays null.
        if (StringUtils.isNotEmpty(jsonString)) {
            delivererHomeResponse = (DelivererHomeResponse) AppUtils.parseJson(jsonString, DelivererHomeResponse.class);
        }

        initBackButton();
        initTitle("配送员主页");
        // Every view update below is skipped when no response arrived.
        if (delivererHomeResponse != null) {
            ImageView imageView = (ImageView) findViewById(R.id.delivererhome_image);
            TextView nameView = (TextView) findViewById(R.id.delivererhome_name);
            TextView addressView = (TextView) findViewById(R.id.delivererhome_areaaddress);

            ImageManager imageManager = ImageManager.getInstance();
            // Passes a default deliverer avatar drawable as the placeholder for this image.
            imageManager.displayWithPlaceholder(delivererHomeResponse.avatar,
                    imageView,
                    R.drawable.default_deliverer_awatar);

            nameView.setText(delivererHomeResponse.name);
            addressView.setText(delivererHomeResponse.address);

            TextView delivered4MeView = (TextView) findViewById(R.id.delivererhome_delivered4me);
            TextView deliveredCountView = (TextView) findViewById(R.id.delivererhome_deliveredcount);
            TextView deliveredDayView = (TextView) findViewById(R.id.delivererhome_deliveredday);
            TextView deliveredMealeageView = (TextView) findViewById(R.id.delivererhome_delivered_mileage);
            TextView deliveredCoilView = (TextView) findViewById(R.id.delivererhome_delivered_coil);
            RoundProgressBar progressBar = (RoundProgressBar) findViewById(R.id.delivererhome_progress);
            // The unit is appended after the number; for example, a count of 12 is shown as "12单".
            delivered4MeView.setText(String.format("%d单", delivererHomeResponse.myOrderCount));
            deliveredCountView.setText(String.format("%d单", delivererHomeResponse.totalOrderCount));
            deliveredDayView.setText(String.format("%d天", delivererHomeResponse.totalDeliveryDays));
            deliveredMealeageView.setText(delivererHomeResponse.totalDeliveryMileages+"");

            // A value of exactly zero is shown as "0" rather than "0.00"; any other value keeps
            // two decimals, so 1.234 becomes "1.23".
            String format = delivererHomeResponse.coilNumberAroundEarth == 0 ?
                    "%.0f" : "%.2f";
            deliveredCoilView.setText(String.format(format, delivererHomeResponse.coilNumberAroundEarth));
            // The same lap count feeds the progress bar unchanged.
            progressBar.setProgress(delivererHomeResponse.coilNumberAroundEarth);

            TextView likeCountView = (TextView) findViewById(R.id.delivererhome_delivered_like);
            TextView dislikeCountView = (TextView) findViewById(R.id.delivererhome_delivered_dislike);
            // Appending "" turns the numbers into strings, so setText shows them as text.
            likeCountView.setText(delivererHomeResponse.totalGoodComments + "");
            dislikeCountView.setText(delivererHomeResponse.totalBadComments + "");
        }
    }
}
