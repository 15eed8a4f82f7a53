/*
 * Stand-in for Kalle's request parameters (Kalle is not served), under the one-letter name the
 * code imports. It only holds the values; the project's RestClient sends them.
 */
package com.yanzhenjie.kalle;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class m {

    private final Map<String, Object> values;

    private m(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    /** Starts a builder. */
    public static Builder a() {
        return new Builder();
    }

    /** The values in the order they were added: String, Integer or File. */
    public Map<String, Object> values() {
        return values;
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder a(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Builder a(String key, int value) {
            values.put(key, value);
            return this;
        }

        public Builder a(String key, File value) {
            values.put(key, value);
            return this;
        }

        /** Builds the parameters. */
        public m a() {
            return new m(new LinkedHashMap<>(values));
        }
    }
}
