/*
 * Holds two independent string lists, keywords and names, with nothing pairing their entries.
 */
package com.i360r.client.response;

import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class SearchKeywordResponse extends BaseResponse {

    public ArrayList<String> keywords;
    public ArrayList<String> names;
}
