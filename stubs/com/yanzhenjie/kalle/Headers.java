/*
 * Stand-in for Kalle's request headers (Kalle is not served). It only holds the values; the
 * project's RestClient sends them.
 */
package com.yanzhenjie.kalle;

import java.util.LinkedHashMap;
import java.util.Map;

public class Headers {

    private final Map<String, String> values = new LinkedHashMap<>();

    /** Adds a header. */
    public void add(String key, String value) {
        values.put(key, value);
    }

    public Map<String, String> values() {
        return values;
    }
}
