/*
 * Runs a share drawer that dims the screen and slides a row of share buttons up to 160dp, then
 * shares an image to Weibo or to WeChat friends or the WeChat friend group. shareImage shows the
 * loading indicator and loads the image with a listener built from this fragment and the chosen
 * action. The static share method sends the bitmap through the hosting BaseActivity. If the
 * platform call reports success, share sends a result report chosen by shareType, then always
 * collapses the drawer and hides loading. shareType is only set by setTitleBar, so call that
 * before any share to get a report.
 */
package com.i360r.client.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.TextView;

import com.i360r.client.BaseActivity;
import com.i360r.client.R;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.manager.vo.ShareActivityResultData;
import com.i360r.client.manager.vo.ShareResultData;
import com.i360r.client.response.vo.ActivityBrief;
import com.i360r.client.util.ViewHelper;
import com.i360r.network.BaseResponse;
import com.i360r.network.PostRequest;

public class ShareFragment extends BaseFragment {

    /**
     * Type codes passed to setTitleBar and compared in share to pick which result report is sent
     * after a successful share.
     */
    public static final class ShareType {
        public static final int ORDER = 1;
        public static final int ACTIVITY = 2;
        public static final int SHARE_ONLY = 3;

        private static final int[] VALUES = new int[] { ORDER, ACTIVITY, SHARE_ONLY };

        protected ShareType() {

        }
    }

    /**
     * Action names that share matches. With any other action, nothing is shared or reported, but
     * the drawer still collapses.
     */
    private final String weiboAction = "SHARE_TO_SINAWEIBO";
    private final String weixinFriendAction = "SHARE_TO_WEIXINFRIEND";
    private final String weixinCircleAction = "SHARE_TO_WEIXINFRIENDGROUP";

    /**
     * Peak dim of the black background: 0.5 times 255 and cast to int gives alpha 127.
     */
    private final float maxAlpha = 0.5f;

    /**
     * Assigned in onActivityCreated. share dereferences it, so sharing before that point fails.
     */
    BaseActivity activity;
    View buttonContainer;
    int shareType;

    /**
     * Flipped when an expand or collapse starts, not when its animation ends.
     */
    public boolean expanded;
    public ActivityBrief shareData;

    /**
     * Pixel height of the open button container, converted from 160dp once the activity exists.
     */
    private int expandedHeight;

    // Sends the loaded image to the chosen platform and reports a successful share.
    static void share(ShareFragment fragment, String action, Bitmap bitmap) {
        // Stays false unless one of the three actions matched and the activity call returned true.
        boolean shared = false;
        String platform;
        // Both WeChat actions, and any unknown action, are reported under the WEIXIN platform.
        if (action.equals("SHARE_TO_SINAWEIBO")) {
            platform = "WEIBO";
        } else {
            platform = "WEIXIN";
        }

        if (action.equals("SHARE_TO_SINAWEIBO")) {
            // Weibo has no separate link field here, so the URL is appended to the content after a
            // space.
            shared = fragment.activity.shareWeibo(fragment.shareData.title, fragment.shareData.description,
                    fragment.shareData.content + " " + fragment.shareData.url, null, null, bitmap, null);
        } else if (action.equals("SHARE_TO_WEIXINFRIEND")) {
            // The friend and friend-group calls differ only in the int argument, 0 here and 1
            // below.
            shared = fragment.activity.shareWXUrl(fragment.shareData.title, fragment.shareData.description,
                    fragment.shareData.url, bitmap, 0, null);
        } else if (action.equals("SHARE_TO_WEIXINFRIENDGROUP")) {
            shared = fragment.activity.shareWXUrl(fragment.shareData.title, fragment.shareData.description,
                    fragment.shareData.url, bitmap, 1, null);
        }

        // A report is sent only after a successful share, and only for the three known share
        // types.
        if (shared) {
            if (fragment.shareType == ShareType.ACTIVITY) {
                ApiManager api = ApiManager.getInstance();
                ShareActivityResultData data = new ShareActivityResultData(fragment.shareData.code, platform);
                // Logged-in users report to the customer endpoint. Anonymous users report to the
                // public one.
                String path = UserSession.getInstance().isLoggedIn() ? "services/rs/customer/activity/share/marketing"
                        : "services/rs/activity/share/marketing";
                api.executeRequest(new PostRequest(api.context, ApiManager.buildSignedUrl(path), data, BaseResponse.class));
            } else if (fragment.shareType == ShareType.ORDER) {
                ApiManager api = ApiManager.getInstance();
                ShareResultData data = new ShareResultData(fragment.shareData.url, platform);
                api.executeRequest(new PostRequest(api.context,
                        ApiManager.buildSignedUrl("services/rs/customer/activity/share/order"), data,
                        BaseResponse.class));
            } else if (fragment.shareType == ShareType.SHARE_ONLY) {
                // SHARE_ONLY results go through shareRecommend rather than a request built here.
                ApiManager.getInstance().shareRecommend(new ShareResultData(fragment.shareData.url, platform));
            }
        }

        // Runs on both success and failure, so the drawer closes and the spinner clears either
        // way.
        fragment.collapse();
        fragment.hideLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts closed and fully transparent.
        this.expanded = false;
        getView().setBackgroundColor(Color.argb(0, 0, 0, 0));
        getView().setOnClickListener(new ShareToggleClickListener(this));
        // setOnClickListener makes a view clickable, so this must come after it to keep the
        // transparent root from taking touches.
        getView().setClickable(false);

        activity = (BaseActivity) getActivity();

        buttonContainer = getView().findViewById(R.id.share_buttoncontainer);
        buttonContainer.findViewById(R.id.share_weibo).setOnClickListener(new ShareWeiboClickListener(this));
        buttonContainer.findViewById(R.id.share_weixin_friend).setOnClickListener(new ShareWeixinFriendClickListener(this));
        buttonContainer.findViewById(R.id.share_weixin_friendcircle).setOnClickListener(new ShareWeixinFriendGroupClickListener(this));

        // For example, at a density of 2 this is 320px.
        expandedHeight = ViewHelper.dpToPx(getActivity(), 160);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the login button once the user has logged in. Nothing here shows it again.
        if (UserSession.getInstance().isLoggedIn()) {
            View loginBtn = getView().findViewById(R.id.share_login);
            loginBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the view to exist, because it reads views from getView. It also records the share type
     * that share later checks.
     */
    public final void setTitleBar(boolean withLogin, String title, int type) {
        shareType = type;
        TextView titleTv = (TextView) getView().findViewById(R.id.share_title);
        Button loginBtn = (Button) getView().findViewById(R.id.share_login);
        View titleLine = getView().findViewById(R.id.share_titleline);
        titleTv.setText(title);

        // The login button appears only when a title line is requested and nobody is logged in.
        if (withLogin) {
            titleLine.setVisibility(View.VISIBLE);

            if (UserSession.getInstance().isLoggedIn()) {
                loginBtn.setVisibility(View.GONE);
            } else {
                loginBtn.setVisibility(View.VISIBLE);
                loginBtn.setOnClickListener(new ShareLoginClickListener(this));
            }
        } else {
            titleLine.setVisibility(View.GONE);
            loginBtn.setVisibility(View.GONE);
        }
    }

    public final void shareImage(String action, String imageUrl) {
        showLoading();
        ImageManager.getInstance().loadImage(imageUrl, new ShareImageLoadingListener(this, action));
    }

    public final void expand() {
        // Ignored while the container is animating or already open. expanded is set first so
        // getTargetHeight returns expandedHeight.
        if (buttonContainer.getAnimation() == null && !expanded) {
            expanded = true;
            ViewGroup.LayoutParams params = buttonContainer.getLayoutParams();

            // Grows from the container's current height to the open height while the dim goes from
            // 0 to 0.5.
            ExpandAnimation anim = new ExpandAnimation(0f, maxAlpha, params.height, getTargetHeight());
            getView().startAnimation(anim);
        }
    }

    public final void collapse() {
        if (buttonContainer.getAnimation() == null && expanded) {
            // Cleared before getTargetHeight is called, so the target becomes 0 and the dim runs
            // from 0.5 back to 0.
            expanded = false;
            ViewGroup.LayoutParams params = buttonContainer.getLayoutParams();

            ExpandAnimation anim = new ExpandAnimation(maxAlpha, 0f, params.height, getTargetHeight());
            getView().startAnimation(anim);
        }
    }

    private int getTargetHeight() {
        return expanded ? expandedHeight : 0;
    }

    /**
     * On each frame, sets the button container's height and the root's black background alpha by
     * linear interpolation between the start and end values.
     */
    public final class ExpandAnimation extends Animation {

        private int startHeight;
        private float startAlpha;

        int endHeight;
        float endAlpha;

        boolean finished;

        public ExpandAnimation(float startAlpha, float endAlpha, int startHeight, int endHeight) {
            // Runs once for 300ms with no fill after.
            setDuration(300);
            setFillAfter(false);
            setRepeatCount(0);

            this.startHeight = startHeight;
            this.startAlpha = startAlpha;
            this.endAlpha = endAlpha;
            this.endHeight = endHeight;
            // While finished is false, each frame also updates the background dim.
            this.finished = false;

            // The listener gets both this animation and the fragment.
            setAnimationListener(new ShareDrawerAnimationListener(this, ShareFragment.this));
        }

        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.LayoutParams params = buttonContainer.getLayoutParams();
            int heightDelta = endHeight - startHeight;
            // The result is truncated to int. For example, going from 0 to 320 at time 0.5 gives
            // 160.
            int height = (int) (startHeight + (heightDelta * interpolatedTime));
            params.height = height;
            buttonContainer.setLayoutParams(params);

            if (!finished) {
                float alphaDelta = endAlpha - startAlpha;
                float alpha = startAlpha + (alphaDelta * interpolatedTime);
                // For example, collapsing from 0.5 to 0 at time 0.5 gives alpha 0.25, and 255
                // times 0.25 cast to int is 63.
                getView().setBackgroundColor(Color.argb((int) (255 * alpha), 0, 0, 0));
            }
        }
    }


}
