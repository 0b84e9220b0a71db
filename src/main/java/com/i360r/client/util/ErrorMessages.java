/*
 * Turns a BaseException into a Chinese message for display, checking ranges and known codes in
 * order. Code 200006, treated as an expired login, also clears the stored login response from
 * UserSession.
 */
package com.i360r.client.util;

import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.network.BaseException;

public final class ErrorMessages {

    public static String getErrorMessage(BaseException be) {
        String errorMessage;

        // HTTP statuses are carried as CE_HTTP_ERROR plus the status, so subtracting it back shows
        // the status itself; for example, a 503 is shown as 503.
        if (be.code >= BaseException.CE_HTTP_ERROR + 500 && be.code < BaseException.CE_HTTP_ERROR + 1000) {
            errorMessage = "服务器未知错误：" + (be.code - BaseException.CE_HTTP_ERROR);
        } else if (be.code >= BaseException.CE_HTTP_ERROR && be.code < BaseException.CE_HTTP_ERROR + 1000) {
            errorMessage = "服务器未知错误：" + (be.code - BaseException.CE_HTTP_ERROR);
        } else if (be.code == BaseException.CE_DATA_FAILED) {
            errorMessage = "网络数据错误";
        } else if (be.code == BaseException.CE_JSONDECODE_FAILED) {
            errorMessage = "数据解析错误";
        } else if (be.code == BaseException.CE_NETWORK_UNAVAILABLE) {
            errorMessage = "网络不可用";
        } else if (be.code == 200006) {
            errorMessage = "登录已过期";
            UserSession.getInstance().setUserLoginResponse((UserLoginResponse) null);
        } else {
            errorMessage = be.message != null ? be.message : "出错了，" + be.code;
        }

        return errorMessage;
    }

}
