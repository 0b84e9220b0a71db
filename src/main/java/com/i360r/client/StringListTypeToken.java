/*
 * Subclassing TypeToken keeps ArrayList<String> in the class signature. Gson reads the element
 * type from there, which erasure would otherwise lose.
 */
package com.i360r.client;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token for reading the saved market search history as an ArrayList<String>.
 */
final class StringListTypeToken extends TypeToken<ArrayList<String>> {

    final MarketSearchActivity activity;

    StringListTypeToken(MarketSearchActivity activity) {
        super();
        this.activity = activity;
    }
}
