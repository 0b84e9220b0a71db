/*
 * Lists the user's invoice titles in a pull-to-refresh list with an "add" header row and load-more
 * turned off. In select mode, set by the launching Intent, tapping an item stores it in the
 * checkout state and closes the screen. Otherwise tapping opens InvoiceActivity to edit the item,
 * and an edit toggle button is shown. loadInvoices sends an authenticated GET whose result goes to
 * InvoiceManagerListCallback, and addInvoices appends a batch of invoices to the adapter. A
 * SessionHolder event closes the screen in select mode; otherwise it starts a fresh pull-refresh.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.i360r.client.adapter.InvoiceAdapter;
import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.response.InvoiceManagerResponse;
import com.i360r.client.response.vo.Invoice;
import com.i360r.network.GetRequest;
import com.i360r.view.pulllistview.PullListView;
import com.i360r.view.pulllistview.PullListViewBinder;

import java.util.ArrayList;

/**
 * 发票管理
 */
public class InvoiceManagerActivity extends BaseActivity {

    /**
     * 选择模式下选中发票并关闭，否则打开发票编辑
     */
    static void onInvoiceItemClick(InvoiceManagerActivity activity, AdapterView<?> view, int position, long id) {
        if (id >= 0L) {
            Invoice invoice = (Invoice) view.getItemAtPosition(position);
            if (activity.selectMode) {
                CheckoutManager.create(activity).setInvoice(invoice);
                activity.finish();
            } else {
                // This branch runs only outside select mode, so selectMode is false here and the
                // editor opens as a plain edit.
                InvoiceActivity.start(activity, invoice, true, activity.selectMode);
            }
        }
    }

    /**
     * Appends in order without clearing, so existing items stay; a refresh that should replace the
     * list needs the adapter emptied first.
     */
    static void addInvoices(InvoiceManagerActivity activity, ArrayList<Invoice> invoices) {
        for (Invoice invoice : invoices) {
            activity.invoiceAdapter.add(invoice);
        }
    }

    /**
     * Sends no paging parameters, only the auth params; the result arrives through
     * InvoiceManagerListCallback and is not returned here.
     */
    static void loadInvoices(InvoiceManagerActivity activity) {
        ApiManager apiManager = ApiManager.getInstance();
        InvoiceManagerListCallback callback = new InvoiceManagerListCallback(activity);
        GetRequest<InvoiceManagerResponse> request = new GetRequest<InvoiceManagerResponse>(apiManager.context,
                ApiManager.buildUrl("services/rs/invoice/all"), ApiManager.createAuthParams(),
                InvoiceManagerResponse.class);
        request.setCallback(callback);
        apiManager.executeRequest(request);
    }

    public static void start(Activity activity, boolean isChoiceInvoice) {
        Intent intent = new Intent();
        intent.setClass(activity, InvoiceManagerActivity.class);
        intent.putExtra(INTENT_ISCHOICE_INVOICE_KEY, isChoiceInvoice);
        activity.startActivity(intent);
    }

    final static String INTENT_ISCHOICE_INVOICE_KEY = "INTENT_ISCHOICE_INVOICE";
    PullListView listView;
    boolean selectMode; //选择模式
    private View listContainer;

    InvoiceAdapter invoiceAdapter;
    View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_manager);
        selectMode = getIntent().getBooleanExtra(INTENT_ISCHOICE_INVOICE_KEY, false);

        initBackButton();
        // Select mode creates no edit button, so the edit toggle exists only in management mode.
        if (selectMode) {
            initTitle(R.string.select_invoice);
        } else {
            initTitle(R.string.invoice_management);
            Button editB1 = initRightButton1(R.drawable.button_edit_bg, null);
            editB1.setOnClickListener(new InvoiceManagerEditToggleListener(this, editB1));
        }

        emptyView = initEmptyView("您还没有发票哦");
        // Hidden at start; it shows the no-invoices message, and tapping it is wired to a retry
        // listener.
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new InvoiceManagerRetryClickListener(this));

        listContainer = findViewById(R.id.pulllistview_container);
        listView = PullListViewBinder.bindPullListView(this, listContainer);
        listView.setRefreshListener(new InvoiceManagerRefreshListener(this));
        // Load-more is disabled, matching loadInvoices, which requests the list without paging.
        listView.setMoreEnable(false);
        invoiceAdapter = new InvoiceAdapter(this, new ArrayList<Invoice>());
        listView.setOnItemClickListener(new InvoiceManagerItemClickListener(this));

        LayoutInflater inflater = LayoutInflater.from(this);

        View addItem = inflater.inflate(R.layout.header_create_button, null);
        Button addButton = (Button) addItem.findViewById(R.id.create_button);
        addButton.setText(R.string.add_invoice);
        addButton.setOnClickListener(new InvoiceManagerAddClickListener(this));
        // The header's false flag marks it as not selectable in the list.
        listView.addHeaderView(addItem, null, false);

        listView.setAdapter(invoiceAdapter);
        listView.rollbackToRefresh();
    }

    /**
     * Posted by InvoiceActivity after a select-create submit: in select mode this screen closes as
     * well, and otherwise the list reloads to show changes.
     */
    public void onEvent(ResultHolders.SessionHolder data) {
        if (selectMode) {
            this.finish();
        } else {
            listView.rollbackToRefresh();
        }
    }
}
