/*
 * Wraps one list of Invoice entries on top of BaseResponse.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Invoice;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class InvoiceManagerResponse extends BaseResponse {
    public ArrayList<Invoice> invoices;
}
