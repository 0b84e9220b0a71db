/*
 * Starts the recommend-activity lookup: it shows loading, stores PREF_RECOMMEND as false and posts
 * a TaskHolder event. It then sends an authenticated GET whose reply RecommendResponseCallback
 * handles.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.bus.ResultHolders.TaskHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.ActivityDetailResponse;
import com.i360r.client.util.AppUtils;
import com.i360r.network.GetRequest;

final class UserCenterRecommendListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterRecommendListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showLoading();
        AppUtils.savePrefBoolean(UserSession.getInstance().context, "PREF_RECOMMEND", false);
        EventManager.getInstance().post(new TaskHolder());

        ApiManager apiManager = ApiManager.getInstance();
        // The callback gets this listener, through which it reaches the fragment to hide loading
        // and open RecommendActivity.
        RecommendResponseCallback callback = new RecommendResponseCallback(this);
        // The response class given here is the type the callback casts the reply to.
        GetRequest request = new GetRequest<>(apiManager.context,
                ApiManager.buildUrl("services/rs/customer/activity/detail/recommend"),
                ApiManager.createAuthParams(), ActivityDetailResponse.class);
        request.setCallback(callback);
        apiManager.executeRequest(request);
    }
}
