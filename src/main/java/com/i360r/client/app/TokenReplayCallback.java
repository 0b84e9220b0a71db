/*
 * Receives the result of the ApiManager.regainReplayToken call made in ClientApplication.onCreate.
 * On success the token from the response is saved through ApiManager. On error nothing is saved.
 */
package com.i360r.client.app;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.ReplayTokenResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class TokenReplayCallback implements ResponseCallback<BaseResponse>{
    
    final ClientApplication application;

    TokenReplayCallback(final ClientApplication application) {
        this.application = application;
    }

    @Override
    public final void onSuccess(final BaseResponse response) {
        // The cast assumes the response is a ReplayTokenResponse. Any other BaseResponse subclass
        // would throw ClassCastException here.
        ReplayTokenResponse replayResponse = (ReplayTokenResponse) response;
        ApiManager.getInstance().saveReplayToken(replayResponse.token);
    }

    @Override
    public final void onError(final BaseException exception) {
    }
}
