/*
 * Builds and sends every client HTTP call to the server through one shared instance. Each public
 * method assembles query parameters or a POST body, picks a URL builder, attaches the caller's
 * callback and hands the request to executeRequest. createAuthParams adds the session token to the
 * parameters, and buildUrl only prefixes the server base. buildSignedUrl and buildTokenUrl append
 * a timestamp, a token and a signature to the query string. executeRequest adds channel, source,
 * version and replay-token headers, then runs the task on a lazily created executor. The Context
 * given to the first getInstance call serves all later requests and the replay-token preference.
 */
package com.i360r.client.manager;

import android.content.Context;
import android.widget.Toast;

import com.i360r.client.bus.ServerUrls;
import com.i360r.client.manager.vo.MobileSignature;
import com.i360r.client.manager.vo.SearchPlaceData;
import com.i360r.client.manager.vo.ShareResultData;
import com.i360r.client.response.ActivitiesResponse;
import com.i360r.client.response.CallVerifyVoiceCodeResponse;
import com.i360r.client.response.CitysResponse;
import com.i360r.client.response.FavoriteStoreResponse;
import com.i360r.client.response.HisOrderResponse;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.ProductSearchResponse;
import com.i360r.client.response.ReminderOrderResponse;
import com.i360r.client.response.ReplayTokenResponse;
import com.i360r.client.response.SearchPlaceResponse;
import com.i360r.client.response.StoreSearchResponse;
import com.i360r.client.response.SubmitOrderResponse;
import com.i360r.client.response.TabStoreResponse;
import com.i360r.client.response.TokenRandomCodeResponse;
import com.i360r.client.response.TokenResponse;
import com.i360r.client.response.WalletDetailResponse;
import com.i360r.client.response.vo.Address;
import com.i360r.client.util.AppUtils;
import com.i360r.client.util.ErrorMessages;
import com.i360r.client.util.VersionUtils;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.GetRequest;
import com.i360r.network.HttpClientFactory;
import com.i360r.network.NetworkUtils;
import com.i360r.network.PostRequest;
import com.i360r.network.RequestParams;
import com.i360r.network.RequestTask;
import com.i360r.network.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.commons.lang.StringUtils;

/**
 * 访问网络接口的统一管理类
 */
public class ApiManager {

	public static final String TAG = ApiManager.class.getSimpleName();
	
	/**
	 * Runs every request task. It is created by the Context constructor and recreated by
	 * ensureExecutor whenever it is missing or shut down.
	 */
	private ExecutorService executor;
	
	/**
	 * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private volatile static ApiManager instance;

	/**
	 * Context from the first getInstance(Context) call, used for request construction, headers and
	 * preferences. It stays null if the no-argument getInstance creates the instance first.
	 */
	public Context context;
	
	private ApiManager() { }

	private ApiManager(Context context) {
		this.context = context;
		ensureExecutor();
	}

	/**
	 * Returns the shared instance, creating one without a Context if none exists. A later
	 * getInstance(Context) returns this same instance and never sets its context.
	 */
	public static ApiManager getInstance() {
		if (instance == null) {
			synchronized (ApiManager.class) {
				if (instance == null) {
					instance = new ApiManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Only the first call creates the instance with the given Context. Later calls ignore their
	 * argument and return the existing instance.
	 */
	public static ApiManager getInstance(Context context) {
		if (instance == null) {
			synchronized (ApiManager.class) {
				if (instance == null) {
					instance = new ApiManager(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Shows a long toast with the text ErrorMessages maps from the exception, and appends the
	 * error code when AppConfig reports debug mode. Returns true only when a toast was shown, so
	 * callers can fall back when the context is null or the error has no message.
	 */
	public static boolean showError(Context context, BaseException e) {
		if (context == null) {
			return false;
		}
		String message = ErrorMessages.getErrorMessage(e);
		if (message != null) {
			if (AppConfig.isDebug(context)) {
				Toast.makeText(context, message + ":" + e.code, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 刷新用户防重放token
	 */
	public final void regainReplayToken(ResponseCallback<? super ReplayTokenResponse> callback) {
		// Sent with no parameters and no session token; only the headers added by executeRequest
		// accompany it.
		GetRequest<ReplayTokenResponse> request = new GetRequest<ReplayTokenResponse>(this.context, buildUrl("services/rs/security/token/regain"), null, ReplayTokenResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	/**
	 * 获取用户钱包账目明细信息
	 * @param pageNumber
	 * @param callback
	 */
	public final void fetchWalletDetail(int pageNumber, ResponseCallback<WalletDetailResponse> callback) {
		RequestParams params = ApiManager.createAuthParams();
		params.put("pageNumber", pageNumber);
		// Wallet detail pages hold 20 entries, while the other paged lists in this class request
		// 15.
		params.put("pageSize", 20);
		GetRequest<WalletDetailResponse> request = new GetRequest<WalletDetailResponse>(context, buildUrl("services/rs/customer/wallet/detail"), params, WalletDetailResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	/**
	 * 分享成功后服务端确认该分享
	 * @param data
	 */
	public final void shareRecommend(ShareResultData data) {
		// The signed URL carries the timestamp and signature, plus the session token when logged
		// in. No callback is set, so the response is not passed to any caller.
		PostRequest<BaseResponse> request = new PostRequest<BaseResponse>(context, buildSignedUrl("services/rs/customer/activity/share/recommend"), 
				data, BaseResponse.class);
		executeRequest(request);
	}
	
	/**
	 * 获取营销活动
	 * @param pageNumber
	 * @param callback
	 */
	public final void fetchMarketingActivities(int pageNumber, ResponseCallback<ActivitiesResponse> callback) {
		RequestParams params = ApiManager.createAuthParams();
		params.put("pageSize", 15);
		params.put("pageNumber", pageNumber);
		GetRequest<ActivitiesResponse> request = new GetRequest<ActivitiesResponse>(context, buildUrl("services/rs/customer/activity/list/marketing"), 
				params, ActivitiesResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	/**
	 * 取消订单
	 * @param orderNumber
	 * @param callback
	 */
	public final void cancelOrder(String orderNumber, ResponseCallback<BaseResponse> callback) {
		RequestParams params = ApiManager.createAuthParams();
		params.put("orderNumber", orderNumber);
		GetRequest<BaseResponse> request = new GetRequest<BaseResponse>(context, buildUrl("services/rs/supermarket/order/cancel"), 
				params, BaseResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	
	/**
	 * 使用微信app支付订单
	 * @param orderNumber
	 * @param callback
	 */
	public final void payOrderWithWeixin(String orderNumber, ResponseCallback<SubmitOrderResponse> callback) {
		RequestParams params = ApiManager.createAuthParams();
		params.put("orderNumber", orderNumber);
		// Fixed source value, the same string executeRequest also sends in the shbj-source header.
		params.put("source", "ANDROID");
		GetRequest<SubmitOrderResponse> request = new GetRequest<SubmitOrderResponse>(context, buildUrl("services/rs/supermarket/order/epay/wxpay"), 
				params, SubmitOrderResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	
	/**
	 * 根据经纬度定位用户所在商圈
	 * @param longitude
	 * @param latitude
	 * @param callback
	 */
	public final void locateBusinessArea(double longitude, double latitude, ResponseCallback<LocationResponse> callback) {
		RequestParams params = ApiManager.createAuthParams();
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		GetRequest<LocationResponse> request = new GetRequest<LocationResponse>(context, buildUrl("services/rs/location/businessArea/geolocation"), 
				params, LocationResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	/**
	 * 获取历史订单
	 * @param pageNumber
	 * @param callback
	 */
	public final void fetchHistoryOrders(int pageNumber, ResponseCallback<HisOrderResponse> callback) {
		RequestParams params = ApiManager.createAuthParams();
		params.put("pageNumber", pageNumber);
		params.put("pageSize", 15);
		GetRequest<HisOrderResponse> request = new GetRequest<HisOrderResponse>(context, buildUrl("services/rs/customer/order/search/history"), 
				params, HisOrderResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	

	/**
	 * 提醒订单
	 * @param orderId
	 * @param callback
	 */
	public final void remindOrder(String orderId, ResponseCallback<ReminderOrderResponse> callback) {
		RequestParams params = ApiManager.createAuthParams();
		params.put("orderId", orderId);
		GetRequest<ReminderOrderResponse> request = new GetRequest<ReminderOrderResponse>(context, buildUrl("services/rs/reminder/remind"), 
				params, ReminderOrderResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	/**
	 * 取消外卖订单
	 * @param orderId
	 * @param callback
	 */
	public final void cancelTakeawayOrder(String orderId, ResponseCallback<BaseResponse> callback) {
		RequestParams params = ApiManager.createAuthParams();
		params.put("orderId", orderId);
		GetRequest<BaseResponse> request = new GetRequest<BaseResponse>(context, buildUrl("services/rs/takeaway/order/cancel"), 
				params, BaseResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	
	
	/**
	 * 依据商圈id、分类、排序和筛选条件，获取商铺列表
	 * @param businessAreaId
	 * @param categoryId
	 * @param sort
	 * @param filter
	 * @param pageNumber
	 * @param callback
	 */
	public final void searchTabStores(int businessAreaId, String categoryId, String sort, String filter, int pageNumber, ResponseCallback<TabStoreResponse> callback) {
		RequestParams params = ApiManager.createAuthParams();
		params.put("businessAreaId", businessAreaId);
		params.put("categoryId", categoryId);
		params.put("sort", sort);
		params.put("filter", filter);
		params.put("pageNumber", pageNumber);
		params.put("pageSize", 15);
		GetRequest<TabStoreResponse> request = new GetRequest<TabStoreResponse>(context, buildUrl("services/rs/businessarea/filter/store/search/v3_4"), params, TabStoreResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	
	/**
	 * 获取收藏的店铺
	 * @param pageNumber
	 * @param callback
	 */
	public final void fetchFavoriteStores(int pageNumber, ResponseCallback<FavoriteStoreResponse> callback) {
		RequestParams params = ApiManager.createAuthParams();
		params.put("pageNumber", pageNumber);
		params.put("pageSize", 15);
		GetRequest<FavoriteStoreResponse> request = new GetRequest<FavoriteStoreResponse>(context, buildUrl("services/rs/favorite/search"), 
				params, FavoriteStoreResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	/**
	 * 店铺添加到收藏夹
	 * @param storeId
	 * @param callback
	 */
	public final void addFavoriteStore(int storeId, ResponseCallback<BaseResponse> callback) {
		RequestParams params = ApiManager.createAuthParams();
		params.put("storeId", storeId);
		GetRequest<BaseResponse> request = new GetRequest<BaseResponse>(context, buildUrl("services/rs/favorite/create"), 
				params, BaseResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	

	/**
	 * 搜索店铺
	 * @param businessAreaId
	 * @param keywords
	 * @param pageNumber
	 * @param callback
	 */
	public final void searchStores(int businessAreaId, String keywords, int pageNumber, ResponseCallback<StoreSearchResponse> callback) {
		RequestParams params = ApiManager.createAuthParams();
		params.put("businessAreaId", businessAreaId);
		params.put("keywords", keywords);
		params.put("pageNumber", pageNumber);
		params.put("pageSize", 15);
		GetRequest<StoreSearchResponse> request = new GetRequest<StoreSearchResponse>(context, buildUrl("services/rs/takeaway/store/search"), 
				params, StoreSearchResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}

	/**
	 * 搜索商品
	 * @param businessAreaId
	 * @param keywords
	 * @param pageNumber
	 * @param callback
	 */
	public final void searchProducts(int businessAreaId, String keywords, int pageNumber, ResponseCallback<ProductSearchResponse> callback) {
		RequestParams params = ApiManager.createAuthParams();
		params.put("businessAreaId", businessAreaId);
		params.put("keywords", keywords);
		params.put("pageNumber", pageNumber);
		params.put("pageSize", 15);
		GetRequest<ProductSearchResponse> request = new GetRequest<ProductSearchResponse>(context, buildUrl("services/rs/takeaway/store/product/search"), 
				params, ProductSearchResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	/**
	 * 创建地址
	 * @param address
	 * @param callback
	 */
	public final void createAddress(Address address, ResponseCallback<BaseResponse> callback) {
		// The Address object is the POST body. Authentication travels in the signed query string
		// rather than in createAuthParams.
		PostRequest<BaseResponse>  request = new PostRequest<BaseResponse>(context, ApiManager.buildSignedUrl("services/rs/address/create"), 
				address, BaseResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	/**
	 * Passes null params, so no session token is added even when the user is logged in.
	 */
	public final void fetchCities(ResponseCallback<CitysResponse> callback) {
		//获取城市列表
		GetRequest<CitysResponse> request = new GetRequest<CitysResponse>(context, buildUrl("services/rs/location/city"), 
				null, CitysResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	/**
	 * Search criteria go in the POST body, and the signed query string supplies the timestamp,
	 * signature and, when logged in, the token.
	 */
	public final void searchPlace(SearchPlaceData data, ResponseCallback<SearchPlaceResponse> callback) {
		//搜索地点
		PostRequest<SearchPlaceResponse> request = new PostRequest<SearchPlaceResponse>(context, ApiManager.buildSignedUrl("services/rs/location/place/search"), 
				data, SearchPlaceResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	
	
	/**
	 * 使用微信app支付外卖订单
	 * @param orderId
	 * @param callback
	 */
	public final void payTakeawayWithWeixin(String orderId, ResponseCallback<SubmitOrderResponse> callback) {
		RequestParams params = ApiManager.createAuthParams();
		params.put("orderId", orderId);
		params.put("source", "ANDROID");
		GetRequest<SubmitOrderResponse> request = new GetRequest<SubmitOrderResponse>(context, buildUrl("services/rs/takeaway/order/epay/wxpay"), 
				params, SubmitOrderResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	public final void fetchRandomCode(ResponseCallback<TokenRandomCodeResponse> callback) {
		// Empty parameter set, so this request never carries the session token.
		RequestParams params = new RequestParams();
		GetRequest<TokenRandomCodeResponse> request = new GetRequest<TokenRandomCodeResponse>(context, buildUrl("services/rs/security/randomCode"), 		
				params, TokenRandomCodeResponse.class);
			request.setCallback(callback);
			executeRequest(request);
	}

	/**
	 * Signs mobile and random together, but posts only mobile, the signature and an optional
	 * validationType, so random is used only inside the signature. code becomes the query token
	 * through buildTokenUrl.
	 */
	public final void verifyMobileCode(String mobile, String random, String validationType, String code, ResponseCallback<TokenResponse> callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("random", random);
		String sign = NetworkUtils.sign(params, "YOUR_SIGN_KEY");
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("mobile", mobile);
		postParams.put("sign", sign);
		// When validationType is null, the key is left out of the body entirely rather than sent
		// empty.
		if(validationType != null){
			postParams.put("validationType", validationType);
		}
		PostRequest<TokenResponse> request = new PostRequest<TokenResponse>(context, buildTokenUrl(
				"services/rs/security/verificationCode/v3", code), 
				postParams, TokenResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	/**
	 * Uses the same signing and body layout as verifyMobileCode, but targets the voice endpoint
	 * and parses a CallVerifyVoiceCodeResponse.
	 */
	public final void verifyMobileVoiceCode(String mobile,String random, String validationType, String code,  ResponseCallback<CallVerifyVoiceCodeResponse> callback) {
		
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("random", random);
		String sign = NetworkUtils.sign(params, "YOUR_SIGN_KEY");
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("mobile", mobile);
		postParams.put("sign", sign);
		if(validationType != null){
			postParams.put("validationType", validationType);
		}
		PostRequest<CallVerifyVoiceCodeResponse> request = new PostRequest<CallVerifyVoiceCodeResponse>(context, buildTokenUrl(
				"services/rs/security/verificationCode/voice", code), 
				postParams, CallVerifyVoiceCodeResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}
	
	/**
	 * Signs mobile and random like the verification calls, then posts mobile, the signature and
	 * the captcha as a MobileSignature body. code is passed to buildTokenUrl as the query token.
	 */
	public final void resetPasswordBySms(String captcha, String mobile, String random, String code,  ResponseCallback<BaseResponse> callback) {
		
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("random", random);
		String sign = NetworkUtils.sign(params, "YOUR_SIGN_KEY");

		MobileSignature mobileSignature = new MobileSignature();
		mobileSignature.mobile = mobile;
		mobileSignature.sign = sign;
		mobileSignature.captcha = captcha;
		
		PostRequest<BaseResponse> request = new PostRequest<BaseResponse>(context, buildTokenUrl(
				"services/rs/password/verificationCode/sms/v3_6", code), 
				mobileSignature, BaseResponse.class);
		request.setCallback(callback);
		executeRequest(request);
	}

	/**
	 * Reads two UserSession fields into userId and channelId alongside the auth token. The
	 * callback is null, so the result is delivered nowhere.
	 */
	public final void updatePusherChannel() {
		RequestParams params = ApiManager.createAuthParams();
		params.put("userId", UserSession.getInstance().loginAccount);
		params.put("channelId", UserSession.getInstance().loginPassword);
		GetRequest<BaseResponse> request = new GetRequest<BaseResponse>(context,
				ApiManager.buildUrl("services/rs/pusher/update"),
				params, BaseResponse.class);
		request.setCallback(null);
		executeRequest(request);
	}
	
	/**
	 * 生成验证码页面的Url
	 * @param timeStamp
	 * @param uToken
	 * @return
	 */
	public static String buildCaptchaUrl(long timeStamp, String uToken) {
		// Appends timestamp and token as query parameters to the captcha page URL. If appendParams
		// throws a malformed-URL or encoding exception, the stack trace is printed and null is
		// returned, so callers must handle null.
		RequestParams params = new RequestParams();
		String url = null;
		params.put("timestamp", timeStamp);
		params.put("token", uToken);
		try {
			url = NetworkUtils.appendParams(ApiManager.buildUrl("security/captcha.html"), params);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}
	
	
	/**
	 * Creates a new executor when there is none or the previous one was shut down, so later
	 * requests still run after a shutdown.
	 */
	private void ensureExecutor() {
		if (executor == null || executor.isShutdown()) {
			executor = HttpClientFactory.newExecutor();
		}
	}
	
	/**
	 * 使用ExecutorService执行请求任务
	 * @param task
	 */
	public final void executeRequest(RequestTask<? extends BaseResponse> task) {
		// Headers are added here for every task, so no API method sets them itself. The channel
		// header is skipped when the channel code is null or empty; source and version are always
		// sent.
		String channelId = AppConfig.getChannelCode(context);
		String currentVersion = VersionUtils.getVersionName(context);
		if (org.apache.commons.lang.StringUtils.isNotEmpty(channelId)) {
			task.getRequest().addHeader("shbj-channel", channelId);
		}
		task.getRequest().addHeader("shbj-source", "ANDROID");
		task.getRequest().addHeader("shbj-version", currentVersion);
		// The shbj-token header appears only after saveReplayToken has stored a value.
		// getReplayToken reads the preference once for the check and again for the header.
		if(getReplayToken() != null)
		task.getRequest().addHeader("shbj-token", getReplayToken());
		// Recreates the executor when needed, which also covers an instance built by the
		// no-argument constructor, since that constructor never creates one.
		ensureExecutor();
		executor.execute(task);
	}
	
	/**
	 * Starting point for authenticated parameter sets. When the session has no token, an empty set
	 * is returned and the request goes out without a token.
	 */
	public static RequestParams createAuthParams() {
		RequestParams params = new RequestParams();
		String token = UserSession.getInstance().getToken();
		if (token != null) {
			params.put("token", token);
		}
		return params;
	}
	
	/**
	 * Concatenates BASE_URL and path with no separator or encoding, so a path such as
	 * services/rs/location/city is appended exactly as given.
	 */
	public static String buildUrl(String path) {
		String url = ServerUrls.BASE_URL + path;
		return url;
	}

	/**
	 * Signs a fresh millisecond timestamp, plus the session token when logged in, and appends both
	 * with the signature as sn. For example, logged out at ts 1000 gives
	 * path?ts=1000&sn=<signature>, and logged in puts token=<token> first. The path must not
	 * already contain a query string, because a ? is always appended.
	 */
	public static String buildSignedUrl(String path) {
		String url = null;
		String sign = null;
		// 未登录，需要签名的接口
		if (!UserSession.getInstance().isLoggedIn()) {
			long ts = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			params.put("ts", ts);
			// signUrl sees only ts here, so the signature changes on every call even for the same
			// path.
			sign = NetworkUtils.signUrl(params, "YOUR_SIGN_KEY");
			url = ServerUrls.BASE_URL + path + String.format("?ts=%s&sn=%s", ts, sign);
		} else {// 已登录，需要签名的接口
			long ts = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			params.put("ts", ts);
			params.put("token", UserSession.getInstance().getToken());
			// The token is part of the signed parameters, so the signature covers both the token
			// and the timestamp, not only the timestamp.
			sign = NetworkUtils.signUrl(params, "YOUR_SIGN_KEY");
			url = ServerUrls.BASE_URL
					+ path
					+ String.format("?token=%s&ts=%s&sn=%s", UserSession.getInstance()
							.getToken(), ts, sign);
		}
		return url;
	}
	
	/**
	 * 生成带指定token签名的Url
	 * @param path
	 * @param token
	 * @return
	 */
	public static String buildTokenUrl(String path, String token){
		String url = null;
		String sign = null;
		RequestParams params = new RequestParams();
		long ts = System.currentTimeMillis();
		params.put("ts", ts);
		params.put("token", token);
		sign = NetworkUtils.signUrl(params, "YOUR_SIGN_KEY");
		url = ServerUrls.BASE_URL
				+ path
				+ String.format("?token=%s&ts=%s&sn=%s", token, ts, sign);
		return url;
	}
	
	/**
	 * 保存用户防重放token
	 * @param token
	 */
	
	public final void saveReplayToken(String token){
		// Stored under the key that getReplayToken reads and executeRequest sends as the
		// shbj-token header.
		AppUtils.savePref(context, "PREF_REPLAY_TOKEN", token);		
	}
	
	/**
	 * Returns whatever AppUtils.getPref yields for the key. executeRequest skips the header only
	 * when this is null.
	 */
	public final String getReplayToken(){
		return AppUtils.getPref(context, "PREF_REPLAY_TOKEN");		
	}
	
}
