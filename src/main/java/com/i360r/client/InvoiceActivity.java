/*
 * Creates or edits one invoice title. start packs an optional Invoice as JSON plus two flags, edit
 * and select-create, into the Intent, and onCreate restores them, falling back to a blank Invoice.
 * On submit, submitInvoice follows one of three paths. In edit mode it posts the invoice to the
 * update endpoint. In select-create mode it stores the invoice in the checkout state, posts a
 * SessionHolder event and closes the screen. Otherwise it posts the invoice to the create
 * endpoint. Both network paths show a loading indicator and hand the result to their own callback.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.response.vo.Invoice;
import com.i360r.client.util.AppUtils;
import com.i360r.client.util.KeyboardUtils;
import com.i360r.client.order.validation.Validator;
import com.i360r.network.BaseResponse;
import com.i360r.network.PostRequest;

/**
 * 发票
 */
public class InvoiceActivity extends BaseActivity {

    /**
     * 提交发票抬头：编辑模式更新，选择创建模式直接选中，否则新建
     */
    static void submitInvoice(InvoiceActivity activity) {
        KeyboardUtils.hideKeyboard(activity, activity.titleEditText);
        String title = activity.titleEditText.getText().toString();
        // An edit that leaves the title unchanged, for example "ABC" submitted again as "ABC",
        // stops here with a no-change message and sends no request.
        if (activity.editMode && title.equals(activity.invoice.title)) {
            activity.showText(R.string.invoice_no_edit);
        } else {
            int errorRes = Validator.validateInvoiceTitle(title);
            // The title is written into the invoice before the error check, so the invoice holds
            // the typed text even when validation fails.
            activity.invoice.title = title;
            // A non-zero result is passed to showText as the message to display.
            if (errorRes != 0) {
                activity.showText(errorRes);
            } else if (activity.editMode) {
                activity.showLoading(null);
                ApiManager apiManager = ApiManager.getInstance();
                Invoice invoice = activity.invoice;
                InvoiceEditCallback callback = new InvoiceEditCallback(activity);
                // The Invoice object itself is the POST body, and the URL comes from
                // buildSignedUrl rather than buildUrl.
                PostRequest<BaseResponse> request = new PostRequest<BaseResponse>(apiManager.context,
                        ApiManager.buildSignedUrl("services/rs/invoice/update"), invoice, BaseResponse.class);
                request.setCallback(callback);
                apiManager.executeRequest(request);
            } else if (activity.selectCreate) {
                // No server call happens on this path. The invoice is only placed into the
                // checkout state, and the SessionHolder event lets InvoiceManagerActivity close or
                // refresh.
                CheckoutManager.create(activity).setInvoice(activity.invoice);
                EventManager.getInstance().post(new ResultHolders.SessionHolder());
                activity.finish();
            } else {
                activity.showLoading(null);
                ApiManager apiManager = ApiManager.getInstance();
                Invoice invoice = activity.invoice;
                InvoiceAddCallback callback = new InvoiceAddCallback(activity);
                PostRequest<BaseResponse> request = new PostRequest<BaseResponse>(apiManager.context,
                        ApiManager.buildSignedUrl("services/rs/invoice/create"), invoice, BaseResponse.class);
                request.setCallback(callback);
                apiManager.executeRequest(request);
            }
        }
    }

    /**
     * iv may be null; then no JSON extra is added, and onCreate starts from a new Invoice.
     */
    public static void start(Activity activity, Invoice iv, boolean isEdit, boolean isSelectCreate) {
        Intent intent = new Intent();
        intent.setClass(activity, InvoiceActivity.class);
        if (iv != null) {
            String json = AppUtils.toJson(iv);
            intent.putExtra(InvoiceActivity.INTENT_INVOICE_KEY, json);
        }
        intent.putExtra(INTENT_INVOICE_EDIT_KEY, isEdit);
        intent.putExtra(INTENT_INVOICE_SELECT_CREATE, isSelectCreate);
        activity.startActivity(intent);
    }

    final static String INTENT_INVOICE_KEY = "intent_invoice";
    final static String INTENT_INVOICE_EDIT_KEY = "INTENT_INVOICE_EDIT";
    final static String INTENT_INVOICE_SELECT_CREATE = "INTENT_INVOICE_SELECT_CREATE";

    Invoice invoice;
    EditText titleEditText;
    boolean editMode;
    boolean selectCreate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);

        String jsonString = getIntent().getStringExtra(INTENT_INVOICE_KEY);
        invoice = (Invoice) AppUtils.parseJson(jsonString, Invoice.class);
        // A null parse result is replaced with an empty Invoice, so invoice is non-null for the
        // rest of the screen.
        if (invoice == null) {
            invoice = new Invoice();
        }

        // Both flags default to false when their extras are missing.
        editMode = getIntent().getBooleanExtra(INTENT_INVOICE_EDIT_KEY, false);
        selectCreate = getIntent().getBooleanExtra(INTENT_INVOICE_SELECT_CREATE, false);

        Button commitButton = (Button) findViewById(R.id.invoice_commit_button);
        commitButton.setOnClickListener(new InvoiceClickListener(this));

        titleEditText = (EditText) findViewById(R.id.invoice_title_edittext);
        titleEditText.setOnEditorActionListener(new InvoiceEditorActionListener(this));

        initBackButton();
        if (editMode) {
            initTitle(R.string.edit_invoice);
            // Only edit mode prefills the field; submitInvoice compares the submitted title
            // against this original title.
            titleEditText.setText(invoice.title);
        } else {
            initTitle(R.string.create_invoice);
        }
    }
}
