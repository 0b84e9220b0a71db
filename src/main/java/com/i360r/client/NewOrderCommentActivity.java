/*
 * Lets a customer give a delivered order and its delivery staff member a star rating, a written
 * comment and an optional bad-comment reason, then posts them. onCreate reads the order number,
 * staff id and order type from the launching intent and wires the views to listener objects. It
 * then requests the staff member's comment info, handing the response type
 * OrderCmtDeliverymanResponse to OrderCommentDataCallback. showBadCommentReasonDialog and
 * submitComment both read deliverymanCommentInfo, and submitComment also reads badCommentDetail,
 * so that info must be present before either runs.
 */
package com.i360r.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.AppConfig;
import com.i360r.client.manager.vo.CommentOrderData;
import com.i360r.client.response.OrderCmtDeliverymanResponse;
import com.i360r.client.response.vo.BadCommentDetail;
import com.i360r.client.util.KeyboardUtils;
import com.i360r.network.BaseResponse;
import com.i360r.network.GetRequest;
import com.i360r.network.PostRequest;
import com.i360r.network.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class NewOrderCommentActivity extends BaseActivity {
    int deliverymanId;
    EditText commentContent;
    String orderNumber;
    RadioButton likeButton;
    RadioButton dislikeButton;
    Button submitButton;
    TextView ratingText;
    String orderTypeCode;
    RatingBar ratingBar;

    /**
     * Ordered from lowest to highest, so a star count minus one is the index; ratingLabels maps
     * each level to the text shown for it.
     */
    static final String[] ratingLevels = { "VERY_DIS_SAT",
                                           "DIS_SAT",
                                           "AVERAGE",
                                           "SAT",
                                           "VERY_SAT" };
    static final Map<String, String> ratingLabels;

    OrderCmtDeliverymanResponse deliverymanCommentInfo;
    BadCommentDetail badCommentDetail;
    String selectedReasonCode;

    static {
        ratingLabels = new HashMap<String, String>(5);
        ratingLabels.put(ratingLevels[0], "差");
        ratingLabels.put(ratingLevels[1], "一般");
        ratingLabels.put(ratingLevels[2], "好");
        ratingLabels.put(ratingLevels[3], "很好");
        ratingLabels.put(ratingLevels[4], "非常棒");
    }

    /**
     * Hides the keyboard, then validates in order: zero stars shows a prompt, and trimmed text
     * over 500 characters shows a message. Only input that passes both builds and posts the
     * comment.
     */
    static void submitComment(NewOrderCommentActivity activity) {
        KeyboardUtils.hideKeyboard(activity, activity.commentContent);
        // The cast drops any fraction, so 3.5 stars becomes 3, then index 2, which is "AVERAGE".
        int rating = (int) activity.ratingBar.getRating();
        if (rating <= 0) {
            activity.showText("请做总体评价！");
        } else {
            String content = activity.commentContent.getText().toString().trim();
            if (content.length() > 500) {
                activity.showText(R.string.comment_need_content);
            } else {
                CommentOrderData data = new CommentOrderData();
                // rating 1..5 maps onto ratingLevels 0..4
                data.overallCommentStr = ratingLevels[Math.max(0, Math.min(4, rating - 1))];
                data.comment = content;
                data.orderNumber = activity.orderNumber;
                data.orderTypeCode = activity.orderTypeCode;
                data.deliveryStaffId = activity.deliverymanId;
                // A non-null badCommentDetail means a reason is held from the dialog, so the
                // bad-comment type code plus that reason's code is sent. Otherwise the
                // good-comment type code is sent with no detail code.
                if (activity.badCommentDetail != null) {
                    data.commentTypeCode = activity.deliverymanCommentInfo.badCommentCode;
                    data.commentDetailCode = activity.badCommentDetail.code;
                } else {
                    data.commentTypeCode = activity.deliverymanCommentInfo.goodCommentCode;
                    data.commentDetailCode = null;
                }
                // The request URL is signed with buildSignedUrl. The info fetch in onCreate
                // instead uses buildUrl with auth params. OrderCommentSubmitCallback receives the
                // reply.
                activity.showLoading(null);
                ApiManager mgr = ApiManager.getInstance();
                OrderCommentSubmitCallback callback = new OrderCommentSubmitCallback(activity);
                PostRequest request = new PostRequest<>(mgr.context,
                        ApiManager.buildSignedUrl("services/rs/customer/comment/submit"), data, BaseResponse.class);
                request.setCallback(callback);
                mgr.executeRequest(request);
            }
        }
    }

    /**
     * Clears any previous reason first, so badCommentDetail stays null unless the dialog's
     * listeners set it. The confirm button starts unclickable and is handed to the radio listener.
     * One radio button plus a divider is added per entry in badCommentsDetails.
     */
    static void showBadCommentReasonDialog(NewOrderCommentActivity activity) {
        activity.badCommentDetail = null;
        Dialog dialog = new Dialog(activity, R.style.dialog_cancelconfirm);
        int dividerHeight = activity.getResources().getDimensionPixelSize(R.dimen.divider_height);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.common_padding);
        View view = View.inflate(activity, R.layout.dialog_comment_reason, null);
        Button confirmButton = (Button) view.findViewById(R.id.dialog_commentreason_button);
        confirmButton.setOnClickListener(new BadCommentConfirmClickListener(activity, dialog));
        confirmButton.setClickable(false);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.dialog_commentreason_radiogroup);
        group.setOnCheckedChangeListener(new BadCommentRadioListener(activity, confirmButton));
        for (int i = 0; i < activity.deliverymanCommentInfo.badCommentsDetails.size(); i++) {
            BadCommentDetail detail = activity.deliverymanCommentInfo.badCommentsDetails.get(i);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            RadioButton reasonButton = new RadioButton(activity);
            // the index doubles as the view id
            reasonButton.setId(i);
            reasonButton.setLayoutParams(params);
            reasonButton.setPadding(padding, padding, padding, padding);
            reasonButton.setButtonDrawable(R.drawable.radiobutton_bg);
            reasonButton.setText(detail.description);
            // Pre-checks the reason whose code equals selectedReasonCode; when that is null,
            // equals returns false and none is checked.
            reasonButton.setChecked(detail.code.equals(activity.selectedReasonCode));
            group.addView(reasonButton);
            View divider = new View(activity);
            divider.setBackgroundResource(R.color.divider_gray);
            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
            LinearLayout dividerContainer = new LinearLayout(activity);
            dividerContainer.setPadding(0, 0, 0, 0);
            dividerContainer.addView(divider);
            group.addView(dividerContainer);
        }
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Puts the same three extras under the keys that onCreate reads back.
     */
    public static void launch(Activity a, String orderNumber, int deliverymanId, String orderTypeCode) {
        Intent i = new Intent(a, NewOrderCommentActivity.class);
        i.putExtra("INTENT_ORDERNUMBER", orderNumber);
        i.putExtra("INTENT_DELIVERYMAN_ID", deliverymanId);
        i.putExtra("INTENT_ORDERTYPECODE", orderTypeCode);
        a.startActivity(i);
    }

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The method
     * also sets the global AppConfig.useLocalUrl to false before launching, which affects anything
     * that reads that flag later.
     */
    public static void launchNewTask(Context c, String orderNumber, int deliverymanId, String orderTypeCode) {
        AppConfig.useLocalUrl = false;
        Intent i = new Intent(c, NewOrderCommentActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("INTENT_ORDERNUMBER", orderNumber);
        i.putExtra("INTENT_DELIVERYMAN_ID", deliverymanId);
        i.putExtra("INTENT_ORDERTYPECODE", orderTypeCode);
        c.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordercmt);

        orderNumber = getIntent().getStringExtra("INTENT_ORDERNUMBER");
        // If the extra is absent, the id falls back to 0, and that value is what gets sent as
        // deliveryStaffId.
        deliverymanId = getIntent().getIntExtra("INTENT_DELIVERYMAN_ID", 0);
        orderTypeCode = getIntent().getStringExtra("INTENT_ORDERTYPECODE");

        initTitle(R.string.comment_title_text);
        initBackButton();

        ratingBar = (RatingBar) findViewById(R.id.ordercmt_rating);
        ratingBar.setOnRatingBarChangeListener(new OrderCommentRatingListener(this));
        initAutoScrollView(R.id.findpwd_auto_scrollview);

        View.OnFocusChangeListener focusChangeListener = new OrderCommentFocusListener(this);

        ratingText = (TextView) findViewById(R.id.ordercmt_rating_text);
        initAutoScrollView(R.id.ordercmt_auto_scrollview);
        commentContent = (EditText) findViewById(R.id.ordercmt_cmtcontent);
        commentContent.setOnFocusChangeListener(focusChangeListener);
        commentContent.setOnEditorActionListener(new OrderCommentEditorActionListener(this));

        likeButton = (RadioButton) findViewById(R.id.ordercmt_like);
        dislikeButton = (RadioButton) findViewById(R.id.ordercmt_dislike);

        final View likeContainer = findViewById(R.id.ordercmt_likecontainer);
        final View dislikeContainer = findViewById(R.id.ordercmt_dislikecontainer);
        likeContainer.setOnClickListener(new GoodCommentToggleListener(this));
        dislikeContainer.setOnClickListener(new BadCommentToggleListener(this));

        submitButton = initRightButton1(R.drawable.button_edit_finish_bg,
                new OrderCommentSubmitClickListener(this));
        // Submit starts disabled, so a comment cannot be sent from this screen until something
        // enables the button.
        submitButton.setEnabled(false);
        
        // Shows loading and fetches the staff comment info by GET, using auth params plus
        // deliveryStaffId. OrderCommentDataCallback receives the response along with this
        // activity.
        showLoading(null);
        ApiManager mgr = ApiManager.getInstance();
        OrderCommentDataCallback callback = new OrderCommentDataCallback(this);
        RequestParams params = ApiManager.createAuthParams();
        params.put("deliveryStaffId", deliverymanId);
        GetRequest request = new GetRequest<>(mgr.context,
                ApiManager.buildUrl("services/rs/delivery/staff/comment/info"), params,
                OrderCmtDeliverymanResponse.class);
        request.setCallback(callback);
        mgr.executeRequest(request);
    }
}
