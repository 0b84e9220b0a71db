/*
 * Groups small mutable result containers, one per kind of result, all built on the generic
 * ValueHolder, whose single public value field carries the payload. The subclasses declare no
 * members of their own, so they differ only in their class and type argument. Most hold Object,
 * while LocationHolder, UserLoginHolder, ShareResultHolder, PointHolder, PushEventHolder,
 * CodeHolder, CountHolder and SelectionHolder fix a concrete type. ShareResult gathers what comes
 * back from a Weibo or WeChat share into one object that ShareResultHolder can carry.
 */
package com.i360r.client.bus;

import android.graphics.Point;

import com.i360r.client.push.PushMessageReceiver;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.UserLoginResponse;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class ResultHolders {

    public static final class SessionHolder extends ValueHolder<Object> {

    }

    public static final class DetailHolder extends ValueHolder<Object> {

    }

    public static final class LocationHolder extends ValueHolder<LocationResponse> {

    }

    public static final class ListHolder extends ValueHolder<Object> {

    }

    public static final class ShareResultHolder extends ValueHolder<ShareResult> {

    }

    public static final class UserLoginHolder extends ValueHolder<UserLoginResponse> {

    }

    public static final class TokenHolder extends ValueHolder<Object> {

    }

    public static final class ExtraHolder extends ValueHolder<Object> {

    }

    public static final class PayloadHolder extends ValueHolder<Object> {

    }

    public static final class StatusHolder extends ValueHolder<Object> {

    }

    public static final class TaskHolder extends ValueHolder<Object> {

    }

    public static final class FlagHolder extends ValueHolder<Object> {

    }

    public static final class AckHolder extends ValueHolder<Object> {

    }

    public static final class ItemHolder extends ValueHolder<Object> {

    }

    public static final class CodeHolder extends ValueHolder<Integer> {

    }

    public static class OrderHolder extends ValueHolder<Object> {

    }

    public static final class VoidHolder extends ValueHolder<Object> {

    }

    public static final class CountHolder extends ValueHolder<Integer> {

    }

    /**
     * MODE_NONE, MODE_SINGLE and MODE_MULTI are the plain numbers 0, 1 and 2, kept beside the
     * Integer value.
     */
    public static class SelectionHolder extends ValueHolder<Integer> {
        public static int MODE_NONE = 0;
        public static int MODE_SINGLE = 1;
        public static int MODE_MULTI = 2;
    }

    public static final class PushEventHolder extends ValueHolder<PushMessageReceiver.OrderTarget> {

    }

    /**
     * value starts as null and has no synchronization. For the Integer holders, reading it into an
     * int before anything is set throws NullPointerException.
     */
    public static class ValueHolder<T> {
        public T value;
    }

    public static class BaseHolder extends ValueHolder<Object> {

    }

    public static final class PointHolder extends ValueHolder<Point> {

    }

    /**
     * Keeps each SDK's own response type, BaseResponse for Weibo and BaseResp for WeChat, next to
     * the sharer name and an error text.
     */
    public static final class ShareResult {
        /** Which platform answered: "WEIBO" or "WEIXIN". */
        public String sharer;
        public String errorMessage;
        public BaseResponse weiboResp;
        public BaseResp wechatResp;
    }
}
