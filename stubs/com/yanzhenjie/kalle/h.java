/*
 * Stand-in for Kalle's request headers (Kalle is not served), under the one-letter name the code
 * imports. It only holds the values; the project's RestClient sends them.
 */
package com.yanzhenjie.kalle;

import java.util.LinkedHashMap;
import java.util.Map;

public class h {

    private final Map<String, String> values = new LinkedHashMap<>();

    /** Adds a header. */
    public void a(String key, String value) {
        values.put(key, value);
    }

    public Map<String, String> values() {
        return values;
    }
}
