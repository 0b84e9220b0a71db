/*
 * Gson type token that captures List<String>, so the search history's element type is kept at
 * runtime despite erasure.
 */
package com.i360r.client;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SearchHistoryTypeToken extends TypeToken<List<String>> {
    
    final NewSearchActivity activity;
    
    SearchHistoryTypeToken(NewSearchActivity activity) {
        super();
        this.activity = activity;
    }

}
