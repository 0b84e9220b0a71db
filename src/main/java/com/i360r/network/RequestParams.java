/*
 * Collects request parameters as strings for signing and query building. put skips null values,
 * and a repeated key replaces the value but keeps its first position.
 */
package com.i360r.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named request parameters kept as text in the order they were put; null values are left out.
 */
public class RequestParams {

    final Map<String, String> map = new LinkedHashMap<String, String>();

    public void put(String key, Object value) {
        if (value != null) {
            map.put(key, String.valueOf(value));
        }
    }
}
