/*
 * Sends each order as a JSON POST on a shared background pool and hands the sorted answer back
 * through the main looper. createOrderRequest takes the body type from the callback's class, post
 * sorts the answer into a body or a failure envelope, and read drains the stream. The header map
 * is iterated at every request, so a map whose entries change sends the current values.
 */
package com.ixdadex.payment.net;

import android.os.Handler;
import android.os.Looper;

import com.ixdadex.payment.model.BaseEntity;
import com.ixdadex.payment.util.JsonUtils;
import com.ixdadex.payment.util.Logger;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The payment module's HTTP client: posts JSON to the server off the main thread and answers on it.
 */
public class RestClient {

    /** The code of a failure that got no answer from the server. */
    public static final int NO_ANSWER = -1;

    /**
     * Shared by every instance; a cached pool reuses idle threads and adds one when all are busy,
     * so requests don't queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String baseUrl;
    private final Map<String, String> headers;

    /**
     * @param headers sent with every request, read at each one
     */
    public RestClient(final String baseUrl, final Map<String, String> headers) {
        this.baseUrl = baseUrl;
        this.headers = headers;
    }

    /**
     * Posts the order JSON to the path and hands the answer to the callback on the main thread.
     */
    public <S> void createOrderRequest(final String path, final String orderData, final BaseCallback<S> callback) {
        // The callback's class must directly extend BaseCallback with a concrete argument, as new
        // BaseCallback<WXPayEntity>() {} does; otherwise this cast fails on the caller's thread,
        // before anything is sent.
        final Type bodyType = ((ParameterizedType) callback.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        EXECUTOR.execute(() -> {
            final SimpleResponse<S, BaseEntity> response = post(path, orderData, bodyType);
            mainHandler.post(() -> callback.onResponse(response));
        });
    }

    private <S> SimpleResponse<S, BaseEntity> post(final String path, final String body, final Type bodyType) {
        // Stays NO_ANSWER when the failure comes before a status arrives, such as a refused
        // connection.
        int httpCode = NO_ANSWER;
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(15_000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            httpCode = connection.getResponseCode();
            // Status 400 and above reads the error stream, which can be null; read turns null into
            // an empty text.
            final String text = read(httpCode < 400 ? connection.getInputStream() : connection.getErrorStream());
            connection.disconnect();
            Logger.log("POST " + path + " " + body + " -> " + httpCode + " " + text);
            // Empty or unparsable text gives null, so the failure carries the HTTP code and the
            // raw text; e.g. an empty 502 answer gives code 502 and an empty message.
            final BaseEntity envelope = JsonUtils.fromJson(text, BaseEntity.class);
            if (envelope == null) {
                return new SimpleResponse<>(httpCode, null, new BaseEntity(httpCode, text));
            }
            if (!envelope.isOk()) {
                return new SimpleResponse<>(httpCode, null, envelope);
            }
            // The whole answer text, not just its data field, is parsed as S, so S's fields match
            // the envelope's top-level keys.
            final S succeed = JsonUtils.fromJson(text, bodyType);
            return new SimpleResponse<>(httpCode, succeed, null);
        } catch (IOException e) {
            Logger.log("POST " + path + " failed: " + e);
            // Only I/O failures land here; the envelope's code is NO_ANSWER, while the response
            // keeps the HTTP code if one arrived.
            return new SimpleResponse<>(httpCode, null, new BaseEntity(NO_ANSWER, String.valueOf(e)));
        }
    }

    /**
     * Reads to the end as UTF-8 and closes the stream; a null stream gives an empty text.
     */
    private static String read(final InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
