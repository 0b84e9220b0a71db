/*
 * User-center tab that shows one of two panels depending on whether UserSession reports a
 * logged-in user. onActivityCreated fills every menu row from a shared row layout (icon, name,
 * optional note, red dot) and attaches a click listener to each. It then calls refreshLoginState,
 * which runs again on every onResume and on each UserLoginHolder event. refreshLoginState swaps
 * the panels, shows the name and a masked mobile number, and for logged-in users calls
 * refreshRedCircles. refreshRedCircles sets the order, feedback, activity and recommend dots from
 * UserSession and the coupon dot from a stored preference, and it also runs on each TaskHolder
 * event. The view fields are null until onActivityCreated assigns them, so both refresh methods
 * depend on that method having run.
 */
package com.i360r.client.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.util.AppUtils;

/**
 * Only the order, activity, recommend, coupon and feedback rows keep a reference to their red dot;
 * the other rows have no dot handling here.
 */
public class TabUserCenterFragment extends BaseFragment {
    ResultHolders.CodeHolder userEvent;

    private TextView username;
    private ImageView avatar;

    private View loginView;
    private View unloginView;
    private TextView mobile;

    private View orderRedCircle;
    private View activityRedCircle;
    private View recommendRedCircle;
    private View couponRedCircle;
    private View feedbackRedCircle;

    /**
     * A public no-argument constructor, which the Android framework needs to recreate the
     * fragment.
     */
    public TabUserCenterFragment() {
        this.userEvent = new ResultHolders.CodeHolder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maintab_usercenter,
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title goes through the base header helper, so the layout must contain header_title.
        this.setTitle(this.getResources().getString(R.string.usercenter_title));
        View view = this.getView();
        Resources resources = this.getResources();

        /* 登录状态 */
        loginView = (View) view.findViewById(R.id.usercenter_login_view);

        // The two panels are mutually exclusive: refreshLoginState always makes one visible and
        // the other gone.
        unloginView = (View) view.findViewById(R.id.usercenter_unlogin_view);

        username = (TextView) view.findViewById(R.id.usercenter_username);
        mobile = (TextView) view.findViewById(R.id.usercenter_mobile);

        avatar = (ImageView) view.findViewById(R.id.usercenter_image);

        /* account info */
        View accountInfo = view.findViewById(R.id.usercenter_userinfo);
        // The account-info area opens AccountInfoClickListener; it sits in the logged-in panel
        // alongside username and avatar.
        accountInfo.setOnClickListener(new AccountInfoClickListener(this));

        /* 活动中心 */
        View activityView = view.findViewById(R.id.usercenter_myactivity);
        // Every row reuses the same child ids, so each lookup is scoped to that row's view;
        // searching from the root would find only the first row's children.
        this.activityRedCircle = activityView
                .findViewById(R.id.usercenter_item_redcircle);
        ImageView imageActivity = (ImageView) activityView
                .findViewById(R.id.usercenter_item_icon);
        imageActivity.setImageResource(R.drawable.icon_activity);
        TextView activityName = (TextView) activityView
                .findViewById(R.id.usercenter_item_textview_name);
        activityName.setText(resources.getString(R.string.my_activity));
        // Each row gets its own listener class built with this fragment, so the rows are not told
        // apart by view id inside a shared listener.
        activityView.setOnClickListener(new UserCenterActivitiesListener(this));

        /* 推荐好友 */
        View recommendView = view.findViewById(R.id.usercenter_recommend);
        // The recommend row's dot reflects isRecommendEnabled rather than new content; see
        // refreshRedCircles.
        this.recommendRedCircle = recommendView
                .findViewById(R.id.usercenter_item_redcircle);
        ImageView imageRecommend = (ImageView) recommendView
                .findViewById(R.id.usercenter_item_icon);
        imageRecommend.setImageResource(R.drawable.icon_recommend);
        TextView recommendName = (TextView) recommendView
                .findViewById(R.id.usercenter_item_textview_name);
        recommendName.setText(resources.getString(R.string.recommend));
        recommendView.setOnClickListener(new UserCenterRecommendListener(this));

        /* 我的订单 */
        View orderView = view.findViewById(R.id.usercenter_myorder);
        // The order row keeps its red dot reference for refreshRedCircles, which shows it when
        // hasNewOrderInfo is true.
        this.orderRedCircle = orderView
                .findViewById(R.id.usercenter_item_redcircle);

        ImageView imageOrder = (ImageView) orderView
                .findViewById(R.id.usercenter_item_icon);
        imageOrder.setImageResource(R.drawable.icon_order_manage);
        TextView orderName = (TextView) orderView
                .findViewById(R.id.usercenter_item_textview_name);
        orderName.setText(resources.getString(R.string.my_order));
        orderView.setOnClickListener(new UserCenterOrderListener(this));

        /* 我的收藏 */
        View favoriteStoreView = view.findViewById(R.id.usercenter_myfavoritestore);
        // The favorites row has no red dot reference, so nothing in this class changes its dot.
        ImageView imageStore = (ImageView) favoriteStoreView
                .findViewById(R.id.usercenter_item_icon);
        imageStore.setImageResource(R.drawable.icon_favorite);
        TextView storeName = (TextView) favoriteStoreView
                .findViewById(R.id.usercenter_item_textview_name);
        storeName.setText(resources.getString(R.string.my_collection_text));
        favoriteStoreView.setOnClickListener(new UserCenterFavoriteStoreListener(this));

        /* 地址管理 */
        View addressView = view.findViewById(R.id.usercenter_address);
        // Address and invoice rows follow the same pattern: set the icon, set the name from
        // resources, attach the listener.
        ImageView imageAddress = (ImageView) addressView
                .findViewById(R.id.usercenter_item_icon);
        imageAddress.setImageResource(R.drawable.icon_address);
        TextView addressName = (TextView) addressView
                .findViewById(R.id.usercenter_item_textview_name);
        addressName.setText(resources.getString(R.string.address_management));
        addressView.setOnClickListener(new UserCenterAddressListener(this));

        /* 发票管理 */
        View invoiceView = view.findViewById(R.id.usercenter_invoice);
        ImageView imageInvoice = (ImageView) invoiceView
                .findViewById(R.id.usercenter_item_icon);
        imageInvoice.setImageResource(R.drawable.icon_invoice_manage);
        TextView invoiceName = (TextView) invoiceView
                .findViewById(R.id.usercenter_item_textview_name);
        invoiceName.setText(resources.getString(R.string.invoice_management));
        // The invoice row attaches UserCenterInvoiceListener and, like the address row, keeps no
        // red dot reference.
        invoiceView.setOnClickListener(new UserCenterInvoiceListener(this));

        /* 我的钱包 */
        View walletView = view.findViewById(R.id.usercenter_mywallet);
        ImageView imageWallet = (ImageView) walletView
                .findViewById(R.id.usercenter_item_icon);
        imageWallet.setImageResource(R.drawable.icon_wallet);
        TextView walletName = (TextView) walletView
                .findViewById(R.id.usercenter_item_textview_name);
        // Unlike the other rows, the wallet name is a literal in the code rather than a string
        // resource.
        walletName.setText("我的钱包");
        walletView.setOnClickListener(new UserCenterWalletListener(this));

        /* 我的优惠券 */
        View couponView = view.findViewById(R.id.usercenter_mycoupon);
        // The coupon dot is driven by the PREF_HAS_NEW_COUPON preference instead of a UserSession
        // method.
        this.couponRedCircle = couponView
                .findViewById(R.id.usercenter_item_redcircle);
        ImageView imageCoupon = (ImageView) couponView
                .findViewById(R.id.usercenter_item_icon);
        imageCoupon.setImageResource(R.drawable.icon_coupon_manage);
        TextView couponName = (TextView) couponView
                .findViewById(R.id.usercenter_item_textview_name);
        couponName.setText(resources.getString(R.string.my_coupon));
        couponView.setOnClickListener(new UserCenterCouponListener(this));

        /* 信用管理 */
        View creditView = view.findViewById(R.id.usercenter_credit);
        // The credit and delivery-reward rows keep no red dot reference, so their dots are never
        // changed here.
        ImageView imageCredit = (ImageView) creditView
                .findViewById(R.id.usercenter_item_icon);
        imageCredit.setImageResource(R.drawable.icon_credit);
        TextView creditName = (TextView) creditView
                .findViewById(R.id.usercenter_item_textview_name);
        creditName.setText(resources.getString(R.string.credit_management));
        creditView.setOnClickListener(new UserCenterCreditListener(this));

        /* 配送费奖励 */
        View rewardView = view.findViewById(R.id.usercenter_deliveryreward);
        ImageView imageReward = (ImageView) rewardView
                .findViewById(R.id.usercenter_item_icon);
        imageReward.setImageResource(R.drawable.icon_delivery_reward);
        TextView rewardName = (TextView) rewardView
                .findViewById(R.id.usercenter_item_textview_name);
        rewardName.setText(resources
                .getString(R.string.deliver_reward_management));
        rewardView.setOnClickListener(new UserCenterAwardListener(this));

        /* 意见反馈 */
        View feedbackView = view.findViewById(R.id.usercenter_feedback);
        // The logged-in feedback row has a dot and uses UserCenterFeedbackListener, while the
        // logged-out feedback row below uses a different listener and no dot.
        this.feedbackRedCircle = feedbackView
                .findViewById(R.id.usercenter_item_redcircle);
        ImageView imageFeedback = (ImageView) feedbackView
                .findViewById(R.id.usercenter_item_icon);
        imageFeedback.setImageResource(R.drawable.icon_feedback);
        TextView feedbackName = (TextView) feedbackView
                .findViewById(R.id.usercenter_item_textview_name);
        feedbackName.setText(resources.getString(R.string.feedback));
        feedbackView.setOnClickListener(new UserCenterFeedbackListener(this));

        /* 设置管理 */
        View settingView = view.findViewById(R.id.usercenter_setting);
        ImageView imageSetting = (ImageView) settingView
                .findViewById(R.id.usercenter_item_icon);
        imageSetting.setImageResource(R.drawable.icon_setting);
        TextView settingName = (TextView) settingView
                .findViewById(R.id.usercenter_item_textview_name);
        settingName.setText(resources.getString(R.string.setting_management));
        settingView.setOnClickListener(new UserCenterSettingListener(this));

        /* 关于 */
        View about = view.findViewById(R.id.usercenter_about);
        ImageView iconAbout = (ImageView) about
                .findViewById(R.id.usercenter_item_icon);
        iconAbout.setImageResource(R.drawable.icon_about_us);
        TextView aboutName = (TextView) about
                .findViewById(R.id.usercenter_item_textview_name);
        aboutName.setText(resources.getString(R.string.about_i360r));
        // The logged-in about row uses about_i360r and UserCenterAboutListener; the logged-out row
        // uses R.string.about and UserCenterAboutAltListener.
        about.setOnClickListener(new UserCenterAboutListener(this));


        /* 未登录下的登陆按钮 */
        View unloginLoginView = view.findViewById(R.id.usercenter_unlogin_login);
        ImageView imageLogin = (ImageView) unloginLoginView
                .findViewById(R.id.usercenter_item_icon);
        imageLogin.setImageResource(R.drawable.icon_user);
        TextView textLogin = (TextView) unloginLoginView
                .findViewById(R.id.usercenter_item_textview_name);
        textLogin.setText(resources.getString(R.string.login_register_title));
        TextView noteLogin = (TextView) unloginLoginView
                .findViewById(R.id.usercenter_item_note);
        noteLogin.setText(resources.getString(R.string.login_delivery_reward));
        // Only the login row makes its note visible; the other rows leave the note as the layout
        // defines it.
        noteLogin.setVisibility(View.VISIBLE);
        unloginLoginView.setOnClickListener(new UserCenterLoginListener(this));

        /* 未登录下的意见反馈 */
        View unLoginFeedback = view.findViewById(R.id.usercenter_unlogin_feedback);
        ImageView feedbackLogin = (ImageView) unLoginFeedback
                .findViewById(R.id.usercenter_item_icon);
        feedbackLogin.setImageResource(R.drawable.icon_feedback);
        TextView textFeedback = (TextView) unLoginFeedback
                .findViewById(R.id.usercenter_item_textview_name);
        textFeedback.setText(resources.getString(R.string.feedback));
        // The logged-out panel's feedback entry goes to UserCenterFeedbackAgentListener, separate
        // from the logged-in one.
        unLoginFeedback.setOnClickListener(new UserCenterFeedbackAgentListener(this));

        /* 未登录下的关于 */
        View aboutLogin = view.findViewById(R.id.usercenter_unlogin_about);
        ImageView imageAboutLogin = (ImageView) aboutLogin
                .findViewById(R.id.usercenter_item_icon);
        imageAboutLogin.setImageResource(R.drawable.icon_about_us);
        TextView textAboutLogin = (TextView) aboutLogin
                .findViewById(R.id.usercenter_item_textview_name);
        textAboutLogin.setText(resources.getString(R.string.about));
        aboutLogin.setOnClickListener(new UserCenterAboutAltListener(this));

        // The first refresh runs after every field above is assigned, because refreshLoginState
        // and refreshRedCircles use them without null checks.
        refreshLoginState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume picks up a login or logout that happened on another screen while
        // this tab was not in the foreground.
        this.refreshLoginState();
    }

    public void onEvent(ResultHolders.UserLoginHolder holder) {
        this.refreshLoginState();
    }

    public void onEvent(ResultHolders.TaskHolder holder) {
        // Refreshes only the dots, not the panels or user details, and does so even when the user
        // is logged out.
        this.refreshRedCircles();
    }

    private void refreshLoginState() {
        UserSession session = UserSession.getInstance();
        if (session.isLoggedIn()) {
            loginView.setVisibility(View.VISIBLE);
            unloginView.setVisibility(View.GONE);
            UserLoginResponse loginResponse = session.getUserLoginResponse();
            // A logged-in session without a response or customer clears the name and number texts
            // instead of failing.
            if (loginResponse != null && loginResponse.customer != null) {
                username.setText(loginResponse.customer.name);

                String n = loginResponse.customer.mobile;

                // Masks the middle four digits: 13812345678 becomes 138 + **** + 5678 =
                // 138****5678. Only the first 11 characters are used, so a longer value drops its
                // tail, and a null or shorter value hides the field.
                if (n != null && n.length() >= 11) {
                    n = n.substring(0, 3) + "****" + n.substring(7, 11);
                    mobile.setVisibility(View.VISIBLE);
                    mobile.setText(n);
                } else {
                    mobile.setVisibility(View.GONE);
                }
            } else {
                username.setText("");
                mobile.setText("");
            }
            // The dots are refreshed only on the logged-in path; logging out leaves them as they
            // were.
            this.refreshRedCircles();
        } else {
            loginView.setVisibility(View.GONE);
            unloginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each dot is either shown or set to GONE, so repeated calls settle to the current flags with
     * no leftover state.
     */
    private void refreshRedCircles() {
        UserSession session = UserSession.getInstance();
        if (session.hasNewOrderInfo()) {
            orderRedCircle.setVisibility(View.VISIBLE);
        } else {
            orderRedCircle.setVisibility(View.GONE);
        }

        if (session.hasNewFeedback()) {
            feedbackRedCircle.setVisibility(View.VISIBLE);
        } else {
            feedbackRedCircle.setVisibility(View.GONE);
        }

        if (session.hasNewActivity()) {
            activityRedCircle.setVisibility(View.VISIBLE);
        } else {
            activityRedCircle.setVisibility(View.GONE);
        }

        if (session.isRecommendEnabled()) {
            recommendRedCircle.setVisibility(View.VISIBLE);
        } else {
            recommendRedCircle.setVisibility(View.GONE);
        }

        // The coupon dot reads the boolean preference PREF_HAS_NEW_COUPON through session.context,
        // defaulting to false when it was never stored.
        if (AppUtils.getPrefBoolean(session.context,
                "PREF_HAS_NEW_COUPON", false)) {
            couponRedCircle.setVisibility(View.VISIBLE);
        } else {
            couponRedCircle.setVisibility(View.GONE);
        }
    }

}
