package com.ixdadex.payment.util;

import com.google.gson.JsonParseException;
import com.lanvirel.kongming.common.GsonUtils;

import java.lang.reflect.Type;

/**
 * JSON reading for the payment module.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Reads JSON as the given type (a class or a generic type); null when it is empty or malformed.
     */
    public static <T> T fromJson(final String json, final Type type) {
        try {
            return GsonUtils.getGson().fromJson(json, type);
        } catch (JsonParseException e) {
            Logger.log("not JSON of " + type + ": " + json);
            return null;
        }
    }
}
