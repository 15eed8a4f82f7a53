/*
 * Each public method names a server path, the type to read and, for the gift list, the JSON field
 * holding it, and hands them to post. post runs on a shared pool, sends the pairs as a URL-encoded
 * form with the session's userId header, and posts one callback to the main thread. Some methods
 * wrap the caller's callback to store what the answer carries before passing it on: the diamond
 * packages, the counts and VIP flag, and host prices.
 */
package com.lanvirel.kongming.data.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanvirel.kongming.common.GsonUtils;
import com.lanvirel.kongming.config.AppConfig;
import com.lanvirel.kongming.data.local.CountsStore;
import com.lanvirel.kongming.data.local.PriceCache;
import com.lanvirel.kongming.data.model.BaseModel;
import com.lanvirel.kongming.data.model.BaseResult;
import com.lanvirel.kongming.data.model.BlockBean;
import com.lanvirel.kongming.data.model.Gift;
import com.lanvirel.kongming.data.model.MyInfo;
import com.lanvirel.kongming.data.model.PayWay;
import com.lanvirel.kongming.data.model.UserDetail;
import com.lanvirel.kongming.data.model.UserDetailforOther;
import com.lanvirel.kongming.data.preference.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's requests to its server: a form POST off the main thread, signed with the session's
 * user, answered on the main thread. An answer with code 0 goes to onResult, any other to onError
 * with the server's message; a request that got no answer goes to onError as a local error.
 */
public final class UserApi {

    /**
     * Shared by all requests; a cached pool adds threads as needed, so one slow request doesn't
     * hold up the next.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UserApi() {
    }

    /**
     * The packages of a pay-way category: "1" diamonds, "3" roses. The diamond packages are cached
     * for the purchase dialog. The callback may be null.
     */
    public static void getPayWay(final String category, final ResultCallback<PayWay> callback) {
        post("/user/payways", PayWay.class, null, new ResultCallback<PayWay>() {
            @Override
            public void onResult(PayWay result, boolean isLocal) {
                // Only category "1" stores the packages, serialized back to JSON, in CountsStore,
                // and each successful diamond call refreshes that copy; any other category just
                // passes the answer through.
                if ("1".equals(category)) {
                    CountsStore.setPayWayJson(GsonUtils.getGson().toJson(result));
                }
                // A null callback is allowed; the app's start uses this to fill the cache alone.
                if (callback != null) {
                    callback.onResult(result, isLocal);
                }
            }

            @Override
            public void onError(String errorMsg, boolean isLocal) {
                if (callback != null) {
                    callback.onError(errorMsg, isLocal);
                }
            }
        }, "category", category);
    }

    public static void getMyInfo(ResultCallback<MyInfo> callback) {
        post("/user/myinfo", MyInfo.class, null, callback);
    }

    /** Reloads my info and stores the counts it carries; VIP days turn the VIP flag on. */
    public static void fetchUserInfo() {
        getMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo result, boolean isLocal) {
                UserDetail detail = result.getUserDetail();
                CountsStore.setCounts(detail.getUserBean().getCounts());
                // Any vipDays other than "0", null included, sets the flag; e.g. "30" turns VIP
                // on, while "0" leaves the stored flag as it was rather than turning it off.
                if (!"0".equals(detail.getVipDays())) {
                    UserSession.setVip(true);
                }
            }

            // Failures are dropped; the stored counts and VIP flag keep their last values.
            @Override
            public void onError(String errorMsg, boolean isLocal) {
            }
        });
    }

    /** Another user's detail; the host prices it carries are cached for when the server can't answer. */
    public static void getUserInfo(String userId, final ResultCallback<UserDetailforOther> callback) {
        post("/user/info", UserDetailforOther.class, null, new ResultCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther result, boolean isLocal) {
                // Saves only when both the detail and its host info are present; the caller's
                // callback gets the result either way.
                if (result.getUserDetail() != null && result.getUserDetail().getHostInfo() != null) {
                    PriceCache.save(result.getUserDetail().getHostInfo());
                }
                // Unlike in getPayWay, the callback is called without a null check.
                callback.onResult(result, isLocal);
            }

            @Override
            public void onError(String errorMsg, boolean isLocal) {
                callback.onError(errorMsg, isLocal);
            }
        }, "userId", userId);
    }

    public static void getBlockStatus(String userId, ResultCallback<BlockBean> callback) {
        post("/user/blockstatus", BlockBean.class, null, callback, "userId", userId);
    }

    public static void blockUser(String userId, ResultCallback<BaseModel> callback) {
        post("/user/block", BaseModel.class, null, callback, "userId", userId);
    }

    public static void unblockUser(String userId, ResultCallback<BaseModel> callback) {
        post("/user/unblock", BaseModel.class, null, callback, "userId", userId);
    }

    /** Greets the users, given as comma-separated ids. */
    public static void sayHelloBatch(String userIds, ResultCallback<BaseModel> callback) {
        post("/user/sayhello", BaseModel.class, null, callback, "userIds", userIds);
    }

    public static void getGiftList(ResultCallback<List<Gift>> callback) {
        // The gifts sit under the answer's "giftList" key; the TypeToken keeps List<Gift> as the
        // target type, which a plain class literal would lose to erasure.
        post("/gift/list", new TypeToken<List<Gift>>() { }.getType(), "giftList", callback);
    }

    /** Sends num gifts from userId to roomId; the server takes their price in diamonds. */
    public static void sendGift(long userId, String giftId, int num, long roomId, ResultCallback<BaseResult> callback) {
        post("/gift/send", BaseResult.class, null, callback, "userId", String.valueOf(userId), "giftId", giftId,
                "num", String.valueOf(num), "roomId", String.valueOf(roomId));
    }

    /** Posts the name-value pairs; the answer, or its field when one is named, is parsed as type. */
    private static <T> void post(String path, Type type, String field, ResultCallback<T> callback, String... params) {
        // Everything runs on the pool; any exception, from connecting to parsing, ends in the
        // catch below as a local error.
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.getServerUrl() + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // The session's userId is read at each request, so a change of user applies from
                // the next call on.
                connection.setRequestProperty("userId", UserSession.getUserId());
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                StringBuilder form = new StringBuilder();
                // params alternates name and value; names go in as given and only values are
                // encoded, e.g. ("userId", "a b") gives "userId=a+b". An odd count fails at
                // params[i + 1] and reaches onError as a local error.
                for (int i = 0; i < params.length; i += 2) {
                    form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                            .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                int httpCode = connection.getResponseCode();
                String body = read(httpCode < 400 ? connection.getInputStream() : connection.getErrorStream());
                // Any status but 200, 201 included, goes to onError as a server error whose text
                // is the status then the body; e.g. a 404 with an empty body gives "404 ".
                if (httpCode != 200) {
                    MAIN.post(() -> callback.onError(httpCode + " " + body, false));
                    return;
                }
                // A 200 body that isn't a JSON object, an empty one included, throws here and
                // reaches onError with isLocal true.
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                BaseModel envelope = GsonUtils.getGson().fromJson(json, BaseModel.class);
                if (envelope.getCode() != 0) {
                    MAIN.post(() -> callback.onError(envelope.getMsg(), false));
                    return;
                }
                // With no field the whole answer is parsed as type; a named field that is absent
                // gives a null element, which Gson reads as a null result passed to onResult.
                JsonElement answer = field == null ? json : json.get(field);
                T result = GsonUtils.getGson().fromJson(answer, type);
                MAIN.post(() -> callback.onResult(result, false));
            } catch (Exception e) {
                MAIN.post(() -> callback.onError(String.valueOf(e), true));
            }
        });
    }

    /**
     * Drains the stream as UTF-8 and closes it; null, which getErrorStream can return, gives an
     * empty text.
     */
    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
