/*
 * Stand-in for Kalle's request parameters (Kalle is not served). It only holds the values; the
 * project's RestClient sends them.
 */
package com.yanzhenjie.kalle;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Params {

    private final Map<String, Object> values;

    private Params(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The values in the order they were added: String, Integer or File. */
    public Map<String, Object> values() {
        return values;
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder add(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Builder add(String key, int value) {
            values.put(key, value);
            return this;
        }

        public Builder add(String key, File value) {
            values.put(key, value);
            return this;
        }

        public Params build() {
            return new Params(new LinkedHashMap<>(values));
        }
    }
}
