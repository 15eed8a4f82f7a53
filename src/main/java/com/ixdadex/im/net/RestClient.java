/*
 * Sends each request as an HTTP POST to baseUrl plus a path on a pooled thread, then hands the
 * callback one SimpleResponse on the main thread. call sets the headers, picks a form or multipart
 * body by whether any parameter is a File, and reads the reply. It splits the reply into a parsed
 * success body or an HttpEntity failure, and any exception on the way becomes a NO_ANSWER failure
 * instead of escaping.
 */
package com.ixdadex.im.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdadex.im.util.LogUtil;
import com.yanzhenjie.kalle.Headers;
import com.yanzhenjie.kalle.Params;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts to the IM server off the main thread and answers on the main thread. Parameters go as a
 * form, or as multipart when one of them is a File; every call carries the client's headers.
 */
public class RestClient {

    /**
     * A cached pool creates threads as needed, so a slow request doesn't hold up later ones.
     * Replies can therefore arrive out of order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String baseUrl;
    private final Map<String, String> headers;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RestClient(Context context, String baseUrl, Map<String, String> headers, boolean debug) {
        this.baseUrl = baseUrl;
        this.headers = headers;
    }

    public <S> void post(String path, Params params, BaseCallback<S> callback) {
        post(path, params, new Headers(), callback);
    }

    public <S> void post(String path, Params params, Headers extraHeaders, BaseCallback<S> callback) {
        EXECUTOR.execute(() -> {
            SimpleResponse<S, HttpEntity> response = call(path, params, extraHeaders, callback);
            // call catches every Exception, so a failed request still reaches the callback as a
            // response.
            mainHandler.post(() -> callback.onResponse(response));
        });
    }

    private <S> SimpleResponse<S, HttpEntity> call(String path, Params params, Headers extraHeaders, BaseCallback<S> callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Extra headers are set after the client's, so an extra header with the same name
            // replaces the client's value for this call.
            for (Map.Entry<String, String> header : extraHeaders.values().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // The body is built before getOutputStream because form and multipart set
            // Content-Type, which must happen before the connection opens. Doing it here also
            // overrides any Content-Type header set above.
            byte[] body = hasFile(params) ? multipart(connection, params) : form(connection, params);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int httpCode = connection.getResponseCode();
            // Codes below 400 are read from the input stream and others from the error stream. The
            // error stream may be null, and read turns that into an empty string.
            String text = read(httpCode < 400 ? connection.getInputStream() : connection.getErrorStream());
            LogUtil.log(path + " -> " + httpCode + " " + text);
            // Only a 200 reply is parsed as JSON. A 200 body that isn't a JSON object, or has no
            // code, throws and ends in the catch below as NO_ANSWER.
            JsonObject json = httpCode == 200 ? JsonParser.parseString(text).getAsJsonObject() : null;
            if (json != null && HttpEntity.isSuccess(httpCode, json.get("code").getAsInt())) {
                // The whole object, envelope fields included, is parsed into the callback's type
                // argument, so S may be HttpEntity itself.
                return new SimpleResponse<>(httpCode, gson.fromJson(json, callback.getSucceed()), null);
            }
            // A 200 reply with a non-zero code keeps the server's code and msg. Any other status
            // keeps the HTTP code and the raw text, so a 500 with body oops gives HttpEntity(500,
            // "oops").
            HttpEntity failed = json != null ? gson.fromJson(json, HttpEntity.class) : new HttpEntity(httpCode, text);
            return new SimpleResponse<>(httpCode, null, failed);
        } catch (Exception e) {
            return new SimpleResponse<>(HttpEntity.NO_ANSWER, null, new HttpEntity(HttpEntity.NO_ANSWER, String.valueOf(e)));
        }
    }

    private static boolean hasFile(Params params) {
        for (Object value : params.values().values()) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    private static byte[] form(HttpURLConnection connection, Params params) {
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> param : params.values().entrySet()) {
            // Joins the pairs with & after URL-encoding both sides, so "a b"=1 and c="x&y" give
            // a+b=1&c=x%26y. A null value is sent as the text null.
            form.append(form.length() == 0 ? "" : "&").append(encode(param.getKey())).append('=')
                    .append(encode(String.valueOf(param.getValue())));
        }
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] multipart(HttpURLConnection connection, Params params) throws IOException {
        String boundary = UUID.randomUUID().toString();
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> param : params.values().entrySet()) {
            Object value = param.getValue();
            // Parameter names are written unescaped. A File part adds its file name and an
            // octet-stream type, and other values go as plain UTF-8 text.
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\""
                    + (value instanceof File ? "; filename=\"" + ((File) value).getName()
                    + "\"\r\nContent-Type: application/octet-stream" : "") + "\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            if (value instanceof File) {
                copy(new FileInputStream((File) value), out);
            } else {
                out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // The whole body, file contents included, is held in memory before it is written.
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** Copies the stream to out and closes it. */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static String encode(String value) {
        try {
            // UTF-8 is always supported, so the exception is not expected. It is rethrown
            // unchecked so that form needn't declare it.
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
