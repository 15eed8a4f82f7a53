/*
 * Client for a polled messaging service, used in the order Builder, then init, then startPolling.
 * init sets up the application context, logging, the LitePal database and the RestClient.
 * startPolling creates a MessageSyncer and runs it on a scheduled executor. The syncer can change
 * its own period through TickListener, which re-enters startPolling. Sending, saving, clearing and
 * marking as read are forwarded to that syncer and do nothing until polling has started, while
 * queries go straight to the local store. Reception, notify and chat-uid flags are written to
 * PrefUtil.
 */
package com.ixdadex.im;

import android.content.Context;
import android.text.TextUtils;

import com.ixdadex.im.db.Conversation;
import com.ixdadex.im.db.Message;
import com.ixdadex.im.messaging.MessageSyncer;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.ixdadex.im.net.RestClient;
import com.ixdadex.im.storage.ConversationStore;
import com.ixdadex.im.storage.MessageDbStore;
import com.ixdadex.im.util.AppContext;
import com.ixdadex.im.util.LogUtil;
import com.ixdadex.im.util.PrefUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class MessageClient {

    private Context appContext;
    private RestClient restClient;
    /**
     * Null until startPolling runs; every method that forwards to it checks for that first.
     */
    private MessageSyncer pollTask;
    private final String baseUrl;
    private final Map<String, String> headers;
    private final boolean debug;

    private final ScheduledExecutorService executor;
    /**
     * Period of the current schedule in seconds, 0 before the first startPolling.
     */
    private long pollIntervalSeconds;
    private ScheduledFuture<?> pollFuture;
    private ConversationStore messageStore;
    private static Map<Integer, ScheduledFuture> scheduledTasks = new ConcurrentHashMap<>();

    private MessageClient(String baseUrl, Map<String, String> headers, boolean debug, ScheduledExecutorService executor) {
        this.baseUrl = baseUrl;
        this.headers = headers;
        this.debug = debug;
        // The store is fixed to MessageDbStore, and only the query methods use it directly.
        this.messageStore = new MessageDbStore();
        this.executor = executor;
    }

    /**
     * 初始化客户端
     */
    public void init(Context context) {
        // Only the application context is kept, so an Activity passed in is not held. init must
        // run before startPolling, because the syncer is given restClient and appContext.
        appContext = context.getApplicationContext();
        AppContext.init(appContext);
        LogUtil.getInstance().setDebug(debug);
        // The LitePal database must be initialised before any query or save through the store.
        LitePal.initialize(appContext);
        createRestClient(context);
    }

    /**
     * 创建网络请求客户端
     */
    private void createRestClient(Context context) {
        this.restClient = new RestClient(context, baseUrl, headers, debug);
    }

    /**
     * 开始轮询（间隔单位为秒）
     */
    public void startPolling(long delaySeconds) {
        // An unchanged value returns without rescheduling. Because the field starts at 0, a first
        // call with 0 schedules nothing. A negative value makes scheduleAtFixedRate throw.
        if (delaySeconds == pollIntervalSeconds) {
            return;
        }
        pollIntervalSeconds = delaySeconds;
        if (pollFuture != null) {
            // cancel(false) lets a tick that is already running finish instead of interrupting it.
            pollFuture.cancel(false);
        }
        // A fresh syncer is built for each schedule. Its TickListener calls startPolling with the
        // new interval, which cancels this schedule and starts the next one, while a tick that
        // reports the current interval returns early and changes nothing.
        pollTask = new MessageSyncer(restClient, appContext, new TickListener() {
            @Override
            public void onTick(long delaySeconds) {
                startPolling(delaySeconds);
            }
        });
        // The first run comes after one full period and then every period, so with 5 the task runs
        // at 5 s, 10 s, 15 s and so on.
        pollFuture = executor.scheduleAtFixedRate(pollTask, delaySeconds, delaySeconds, TimeUnit.SECONDS);
    }

    /**
     * 通知轮询状态改变
     *
     * @param isReception 接待状态
     */
    public void updateReceptionStatus(int isReception) {
        if (pollTask != null) {
            // Before startPolling there is no syncer, and the status is dropped.
            pollTask.pollReceivedMessages(isReception, false);
        }
    }

    /**
     * 保存状态
     *
     * @param status        接待状态
     * @param isHaveRinging 是否有呼叫
     */
    public void saveReceptionStatus(int status, boolean isHaveRinging) {
        // Both values only go to PrefUtil under fixed keys; nothing here touches the running
        // schedule.
        PrefUtil.getInstance().put("is_reception", status, true);
        PrefUtil.getInstance().put("have_ringing", isHaveRinging, true);
    }

    /**
     * 保存是否需要通知
     */
    public void saveNotifyFlag(int isNotify) {
        PrefUtil.getInstance().put("is_notify", isNotify, true);
    }

    /**
     * 保存聊天UID
     */
    public void saveChatUid(long uId) {
        PrefUtil.getInstance().put("get_chat_uid", uId, true);
    }

    public void clearAll() {
        if (pollTask != null) {
            pollTask.clearAll();
        }
    }

    /**
     * 保存消息
     */
    public void saveMessage(SendMessageParam messageParam) {
        if (pollTask != null) {
            pollTask.saveMessage(messageParam);
        }
    }

    /**
     * 发送消息
     */
    public void sendMessageWithCallback(SendMessageParam messageParam, MessageInterceptCallback callback) {
        if (pollTask != null) {
            pollTask.sendMessage(messageParam, callback);
        }
    }

    /**
     * 阅读消息
     */
    public void markMessageRead(String msgId) {
        if (pollTask != null) {
            pollTask.markMessageRead(msgId);
        }
    }

    /**
     * 阅读会话
     */
    public void markConversationRead(String fromUId) {
        if (pollTask != null) {
            // The sender id is handed to the syncer's markConversationRead, which also tells the
            // server.
            pollTask.markConversationRead(fromUId);
        }
    }

    /**
     * 查询消息
     */
    public List<Message> queryMessages(String fromUid, String localUid) {
        return messageStore.queryMessages(fromUid, localUid);
    }

    /**
     * 查询会话
     */
    public List<Conversation> queryConversations(String localUid, int page, int pageSize) {
        return messageStore.queryConversations(localUid, page, pageSize);
    }

    /**
     * 统计未读消息数量
     */
    public int countAllUnread(String localUid) {
        return messageStore.countAllUnread(localUid);
    }

    /**
     * 构造客户端
     */
    public static final class Builder {
        private String baseUrl;
        private long timeoutMs = 3 * 1000;
        private Map<String, String> headers = new HashMap<>();
        private boolean debug = false;
        /**
         * Each Builder makes its own pool with three core threads, and a rejected task runs on the
         * submitting thread under CallerRunsPolicy. There is no setter, so every client gets this
         * default.
         */
        private ScheduledExecutorService executor =
                new ScheduledThreadPoolExecutor(3, new ThreadPoolExecutor.CallerRunsPolicy());

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public MessageClient build() {
            // A null or empty base URL fails fast with IllegalStateException. Headers default to
            // an empty map and debug to false.
            if (TextUtils.isEmpty(baseUrl)) {
                throw new IllegalStateException("Base URL required.");
            }
            return new MessageClient(baseUrl, headers, debug, executor);
        }
    }

    /**
     * 轮询间隔变更回调
     */
    public interface TickListener {
        void onTick(long delaySeconds);
    }
}
