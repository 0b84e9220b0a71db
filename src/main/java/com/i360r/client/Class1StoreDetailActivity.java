/*
 * Shows one store's details. launch serializes an optional StoreBrief to JSON under the extra
 * "INTENT_STOREBRIEF", and onCreate parses it back and uses its name as the title. onCreate then
 * binds the icon, hours, delivery fee, rating and promotion list views. Only when a brief arrived
 * does it send an authenticated GET for the store detail, keyed by the brief's id, with a
 * StoreDetailListener holding this activity as the callback.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i360r.client.adapter.PromotionAdapter;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.StoreDetailResponse;
import com.i360r.client.response.vo.StoreBrief;
import com.i360r.client.util.AppUtils;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;
import com.i360r.view.RatingView;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class Class1StoreDetailActivity extends BaseActivity {

    private StoreBrief storeBrief;
    ImageView storeIcon;
    TextView hourTextView;
    TextView deliverFeeTextView;
    RatingView ratingView;
    private ListView promotionListView;
    PromotionAdapter promotionAdapter;

    /**
     * A null brief is allowed: the intent then carries no extra, so onCreate keeps the default
     * title and sends no detail request.
     */
    public static void launch(Activity activity, StoreBrief storeBrief) {
        Intent intent = new Intent(activity, Class1StoreDetailActivity.class);
        if (storeBrief != null) {
            String storeInfoStr = AppUtils.toJson(storeBrief);
            intent.putExtra("INTENT_STOREBRIEF", storeInfoStr);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_class1_storedetail);

        String storeInfoStr = getIntent().getStringExtra("INTENT_STOREBRIEF");
        // Parsing runs only for a non-empty string, so storeBrief stays null when the extra is
        // missing or empty.
        if (StringUtils.isNotEmpty(storeInfoStr)) {
            storeBrief = (StoreBrief) AppUtils.parseJson(storeInfoStr, StoreBrief.class);
        }

        // Fallback title for the case where no brief was passed or it failed to parse.
        String title = "店铺详情";
        if (storeBrief != null) title = storeBrief.name;
        initTitle(title);
        initBackButton();

        storeIcon = (ImageView) findViewById(R.id.storedetail_icon);

        hourTextView = (TextView) findViewById(R.id.storedetail_hour_textview);
        deliverFeeTextView = (TextView) findViewById(R.id.storedetail_deliver_fee_textview);
        ratingView = (RatingView) findViewById(R.id.storedetail_ratingview);

        promotionListView = (ListView) findViewById(R.id.storedetail_promotion_listview);
        // The adapter starts empty and is attached before the request is sent, so the list exists
        // while the detail is loading.
        promotionAdapter = new PromotionAdapter(this, new ArrayList<>());
        promotionListView.setAdapter(promotionAdapter);

        //获取详情
        if (storeBrief != null) {
            // The loading indicator is shown before the request is queued; nothing in this method
            // hides it again.
            showLoading(null);
            ApiManager networkManager = ApiManager.getInstance();
            // The brief's id is sent as storeBusinessAreaId, so a brief with id 42 yields the
            // parameter storeBusinessAreaId=42 on the auth params.
            int storeBusinessAreaId = storeBrief.id;
            StoreDetailListener responseListener = new StoreDetailListener(this);
            RequestParams params = ApiManager.createAuthParams();
            params.put("storeBusinessAreaId", storeBusinessAreaId);
            GetRequest<StoreDetailResponse> productTypesRequest = new GetRequest<>(networkManager.context,
                    ApiManager.buildUrl("services/rs/class1/store/detail"),
                    params, StoreDetailResponse.class);

            productTypesRequest.setCallback(responseListener);
            networkManager.executeRequest(productTypesRequest);
        }

    }

}
