/*
 * Store detail screen. The store brief is read as JSON from the intent, and a header shows the
 * store's details above a pull list of comments. requestStoreDetail sends the brief's id, and
 * requestComments pages comments 15 at a time, taking the store id from detailResponse, so
 * detailResponse must be set before comments load. Favoriting sends a request only when the brief
 * is not already marked as a favorite.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i360r.client.adapter.StoreCommentAdapter;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.StoreDetailCommentResponse;
import com.i360r.client.response.StoreDetailResponse;
import com.i360r.client.response.vo.StoreBrief;
import com.i360r.client.response.vo.TagIcon;
import com.i360r.client.util.AppUtils;
import com.i360r.client.util.ViewHelper;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;
import com.i360r.view.RatingView;
import com.i360r.view.pulllistview.PullListView2;
import com.i360r.view.pulllistview.PullListViewBinder;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class StoreDetailActivity extends BaseActivity {
	ImageView iconView;
	TextView hourTextView;
	TextView deliverFeeTextView;
	RatingView ratingView;
	TextView ratingSizeTextView;
	Button licenseButton;
	TextView addressTextView;
	TextView commentCountTextView;
	LinearLayout promotionLayout;
	
	Button favButton;
	PullListView2 pullListView;
	private View pullListContainer;
	StoreCommentAdapter adapter;
	
	/**
	 * Parsed from the intent extra. It is null when start() was called without a brief.
	 */
	StoreBrief storeBrief;
	StoreDetailResponse detailResponse;
	
	void addToFavorites() {
		// Already a favorite: the filled icon is set again and a message is shown, with no
		// request.
		if (storeBrief.isFav) {
			favButton.setBackgroundResource(R.drawable.icon_faved2);
			showText(R.string.store_has_collected);
		} else {
			ApiManager.getInstance().addFavoriteStore(storeBrief.id, new StoreDetailFavoriteCallback(this));
		}
	}
	
	// 添加一条促销信息
	void addPromotionView(TagIcon icon) {
		// Each call appends one row and keeps the rows already in promotionLayout.
		View view = View.inflate(this, R.layout.item_storedetail_promotion, null);
		TextView tagView = (TextView) view.findViewById(R.id.storedetail_promotion_item_icon);
		tagView.setText(icon.text);
		ViewHelper.applyStoreTagStyle(this, tagView, icon.color, false);
		((TextView) view.findViewById(R.id.storedetail_promotion_item_text)).setText(icon.description);
		promotionLayout.addView(view);
	}
	
	void requestStoreDetail() {
		if (storeBrief != null) {
			ApiManager apiManager = ApiManager.getInstance();
			// The first detail request sends storeBrief.id as storeBusinessAreaId. Comment
			// requests later send the detail's storeId under the same key.
			int id = storeBrief.id;
			String storeType = storeBrief.storeType;
			StoreDetailResponseCallback callback = new StoreDetailResponseCallback(this);
			RequestParams params = ApiManager.createAuthParams();
			params.put("storeBusinessAreaId", id);
			params.put("pageSize", 15);
			params.put("storeTypeCode", storeType);
			GetRequest request = new GetRequest<>(apiManager.context,
					ApiManager.buildUrl("services/rs/businessarea/store/detail"), params, StoreDetailResponse.class);
			request.setCallback(callback);
			apiManager.executeRequest(request);
		}
	}
	
	// 加载下一页评论，每页15条
	void requestComments() {
		// Integer division assumes every earlier page held 15 comments. Example: 30 loaded gives
		// 30/15+1 = page 3.
		int pageNumber = adapter.getCount() / 15 + 1;
		ApiManager apiManager = ApiManager.getInstance();
		int storeId = detailResponse.businessAreaStoreDetail.storeId;
		String storeType = storeBrief.storeType;
		StoreDetailCommentCallback callback = new StoreDetailCommentCallback(this);
		RequestParams params = ApiManager.createAuthParams();
		params.put("storeBusinessAreaId", storeId);
		params.put("pageNumber", pageNumber);
		params.put("pageSize", 15);
		params.put("storeTypeCode", storeType);
		GetRequest request = new GetRequest<>(apiManager.context,
				ApiManager.buildUrl("services/rs/businessarea/store/comment"), params, StoreDetailCommentResponse.class);
		request.setCallback(callback);
		apiManager.executeRequest(request);
	}
	
	public static void start(Activity activity, StoreBrief storeBrief){
		Intent intent = new Intent();
    	intent.setClass(activity, StoreDetailActivity.class);
		if(storeBrief != null)
			intent.putExtra("INTENT_STOREBRIEF ", AppUtils.toJson(storeBrief));
		activity.startActivity(intent);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storedetail);
        
        Intent intent = getIntent();
		String storeBriefStr = intent.getStringExtra("INTENT_STOREBRIEF ");
		if(storeBriefStr != null){
			this.storeBrief = (StoreBrief) AppUtils.parseJson(storeBriefStr,
					StoreBrief.class);
		}
		
		initBackButton();
		initTitle(StringUtils.isEmpty(storeBrief.name) ? this.getString(R.string.store_detail)
				: storeBrief.name);
		
		// The favorite button exists only for the "TAKEAWAY" store type. Otherwise favButton stays
		// null.
		if("TAKEAWAY".equals(this.storeBrief.storeType))
			favButton = initRightButton1(storeBrief != null && storeBrief.isFav ? R.drawable.icon_faved2
				: R.drawable.header_fav_button, new StoreDetailFavoriteClickListener(this));

		this.pullListContainer = findViewById(R.id.pulllistview_container);
		this.pullListView = PullListViewBinder.bindPullListView2(this, pullListContainer);
		
		this.pullListView.setRefreshListener(new StoreDetailRefreshListener(this));
		this.pullListView.setMoreListener(new StoreDetailLoadMoreListener(this));
        // The checker tells the list whether load-more should fire.
        this.pullListView.setHasMoreListener(new StoreDetailHasMoreChecker(this));
        View header = getLayoutInflater().inflate(R.layout.header_storedetail, null);
        iconView = (ImageView) header.findViewById(R.id.storedetail_icon);
        hourTextView = (TextView) header.findViewById(R.id.storedetail_hour_textview);
        deliverFeeTextView = (TextView) header.findViewById(R.id.storedetail_deliver_fee_textview);
        ratingView = (RatingView) header.findViewById(R.id.storedetail_ratingview);
        addressTextView = (TextView) header.findViewById(R.id.storedetail_addressview);
        promotionLayout = (LinearLayout) header.findViewById(R.id.storedetail_promotionview);
        ratingSizeTextView =(TextView) header.findViewById(R.id.storedetail_ratingsizeview);
        commentCountTextView = (TextView) header.findViewById(R.id.storedetail_comment_countview);
        licenseButton = (Button) header.findViewById(R.id.storedetail_license);
        licenseButton.setOnClickListener(new StoreDetailLicenseClickListener(this));
        this.pullListView.addHeaderView(header);
        
        adapter = new StoreCommentAdapter(this, new ArrayList<>());
        this.pullListView.setAdapter(adapter);
        // This starts the first load through the refresh listener.
        this.pullListView.rollbackToRefresh();
    }
}
