/*
 * Polls the server for new messages, and sends, stores and marks messages read for the local user.
 * Each poll answer updates the user status and broadcasts one-to-one pushes; the first new message
 * may trigger an alert. Each message id is queued for a delivery receipt, and the messages are
 * saved through the conversation store. The last seen message id lives in a field and in
 * preferences, so polling resumes from it after a restart. Outgoing text, audio and image sends
 * are dispatched by message type, and a successful send is copied into the local store.
 */
package com.ixdadex.im.messaging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.ixdadex.im.MessageClient;
import com.ixdadex.im.R;
import com.ixdadex.im.db.Conversation;
import com.ixdadex.im.db.Message;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.PushInfo;
import com.ixdadex.im.model.ReceiveMessageBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.BaseCallback;
import com.ixdadex.im.net.HttpEntity;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.ixdadex.im.net.RestClient;
import com.ixdadex.im.storage.ConversationStore;
import com.ixdadex.im.storage.MessageDbStore;
import com.ixdadex.im.util.AppContext;
import com.ixdadex.im.util.AppSettings;
import com.ixdadex.im.util.BroadcastUtil;
import com.ixdadex.im.util.IdGenerator;
import com.ixdadex.im.util.LogUtil;
import com.ixdadex.im.util.PrefUtil;
import com.ixdadex.im.util.ThreadUtils;
import com.ixdadex.im.util.TimeUtil;
import com.yanzhenjie.kalle.Headers;
import com.yanzhenjie.kalle.Params;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageSyncer implements Runnable{

    private final RestClient restClient;
    /**
     * Ids of received messages still waiting for a delivery receipt; created lazily on the first
     * non-empty batch and drained one id at a time by sendNextReceipt.
     */
    private BlockingQueue<String> pendingMsgIds;
    private final Context context;

    /**
     * Holds the time before which no new alert may play, not the time the last alert played; see
     * playAlert.
     */
    private long lastAlertTime;
    private MessageClient.TickListener delayListener;
    private ConversationStore conversationStore;
    /**
     * Starts empty, so the first poll loads it from the "msg_id" preference; after that each
     * non-empty poll answer replaces it.
     */
    private String lastMsgId = "";

    public MessageSyncer(RestClient restClient, Context context, MessageClient.TickListener tickListener) {
        this.restClient = restClient;
        this.delayListener = tickListener;
        this.context = context;
        conversationStore = new MessageDbStore();
    }

    /**
     * 定时轮训接口
     *
     */
    @Override
    public void run() {
        try {
            // The back value comes from the "is_reception" preference, default 0, and isSendDelay
            // is true, so a scheduled poll passes the server's delay on to the tick listener.
            // Catching Throwable keeps an error in one poll from escaping run; it is only logged.
            pollReceivedMessages(PrefUtil.getInstance().getInt("is_reception", 0), true);
        } catch (Throwable throwable) {
            LogUtil.log(throwable.getMessage());
        }
    }

    /**
     * Callers choose whether the server's delay is forwarded; with isSendDelay false the poll
     * still stores and acknowledges messages but never calls the tick listener.
     */
    public void pollReceivedMessages(int back, boolean isSendDelay) {
        // Preferences are read only while the field is empty, so after the first answer the
        // in-memory id wins over the stored one.
        if (TextUtils.isEmpty(lastMsgId)) {
            lastMsgId = PrefUtil.getInstance().getString("msg_id");
        }
        LogUtil.log("轮训接口时的lastMsgId = " + lastMsgId);
        int isNotify = PrefUtil.getInstance().getInt("is_notify");
        // A stored -1 is sent to the server as 0.
        if (isNotify == -1) {
            isNotify = 0;
        }
        requestMessages(lastMsgId, back, isSendDelay, isNotify);
    }

    private void requestMessages(String lastMsgId, int back, final boolean isSendDelay, int isNotify) {
        // The request is asynchronous and its answer is handled in the callback below; "type" is 1
        // when AppSettings.isEnabled() is true and 0 otherwise.
        restClient.post("/msg/recevmsgs", Params.newBuilder()
                .add("msgId", lastMsgId)
                .add("back", back)
                .add("notify", isNotify)
                .add("type", AppSettings.isEnabled() ? 1 : 0)
                .build(), new BaseCallback<ReceiveMessageBean>() {

            @Override
            public void onResponse(SimpleResponse<ReceiveMessageBean, HttpEntity> response) {
                // A null response is ignored: nothing is logged, saved or acknowledged.
                if (response != null) {
                    if (response.isSucceed()) {
                        ReceiveMessageBean rebean = response.succeed();
                        if (rebean != null) {
                            // User status is stored and broadcast on every successful answer, even
                            // one that carries no messages.
                            PrefUtil.getInstance().put("userStatus", rebean.getUserStatus());
                            BroadcastUtil.send("im.room.intent.ReceiveUserStatusMessage", rebean.getUserStatus());
                            // 发送单聊消息
                            List<PushInfo> pushInfoList = rebean.getOneToOneMsgList();
                            // Each one-to-one push goes out as its own broadcast.
                            if (pushInfoList != null && !pushInfoList.isEmpty()) {
                                for (PushInfo pushInfo : rebean.getOneToOneMsgList()) {
                                    BroadcastUtil.send("im.room.intent.ReceiveOneToOneMessage", pushInfo);
                                }
                            }
                        }

                        if (rebean != null && rebean.getRecevMsgs() != null && !rebean.getRecevMsgs().isEmpty()) {
                            List<ReceiveMessageBean.ReceiveMessage> messageList = rebean.getRecevMsgs();
                            if (messageList != null && messageList.size() > 0) {
                                for (int i = 0; i < messageList.size(); i++) {
                                    ReceiveMessageBean.ReceiveMessage message = messageList.get(i);
                                    // Only the first message of a batch can ring or vibrate, so a
                                    // batch of five alerts at most once.
                                    if (i == 0) { //第一条消息执行播放铃声和震动操作
                                        boolean isHaveRingling = PrefUtil.getInstance().getBoolean("have_ringing", true);
                                        Map<String, String> ext = message.getExt();
                                        if (ext != null) {
                                            String isShowNotification = ext.get("isShowNotification");
                                            // A first message whose ext map has
                                            // "isShowNotification" equal to "1" plays no alert.
                                            if (!TextUtils.isEmpty(isShowNotification) && isShowNotification.equals("1")) {
                                                isHaveRingling = false;
                                            }
                                        }
                                        if (isHaveRingling) {
                                            long currentChatId = PrefUtil.getInstance().getLong("get_chat_uid");
                                            // No alert when the sender is the chat recorded under
                                            // "get_chat_uid"; -1 means no chat is recorded, so the
                                            // alert plays.
                                            if (currentChatId == -1 || currentChatId != message.getSendUserId()) {
                                                playAlert(context);
                                            }
                                        }
                                    }
                                    if (pendingMsgIds == null) {
                                        pendingMsgIds = new LinkedBlockingQueue<>();
                                    }
                                    // Ids are queued in list order, so receipts go out in the
                                    // order the server listed the messages.
                                    boolean add = pendingMsgIds.offer(message.getMsgId());
                                    LogUtil.log("收到新消息"  +  ", add msgId [" + message.getMsgId() + "] to queue " + (add ? "success" : "failure"));
                                    // The last message of the batch becomes the new lastMsgId, in
                                    // memory and in preferences, and the next poll sends it as
                                    // msgId. After the loop, receipts start draining and the whole
                                    // list is saved locally.
                                    if (i == messageList.size() - 1) {
                                        MessageSyncer.this.lastMsgId = message.getMsgId();
                                        PrefUtil.getInstance().putString("msg_id", message.getMsgId(), true); //lastMsgId 存到本地
                                    }
                                }
                                // 调用发送确认已收到消息回复接口，如果未移除到下一条
                                sendNextReceipt();
                                //保存消息到本地
                                conversationStore.saveReceivedMessages(messageList);
                            } else {
                                LogUtil.log("获取消息为null");
                            }
                        }

                        // The delay reaches the listener only when it is positive, a listener was
                        // given, and the poll asked for it.
                        if (rebean != null && rebean.getDelay() > 0 && delayListener != null && isSendDelay) {
                            delayListener.onTick(rebean.getDelay());
                        }
                    } else {
                        // A failed answer's error entity can still carry one-to-one pushes,
                        // broadcast exactly as on success.
                        HttpEntity value = response.failed();
                        if (value != null) {
                            // 发送单聊消息
                            List<PushInfo> pushInfoList = value.getOneToOneMsgList();
                            if (pushInfoList != null && !pushInfoList.isEmpty()) {
                                for (PushInfo pushInfo : pushInfoList) {
                                    BroadcastUtil.send("im.room.intent.ReceiveOneToOneMessage", pushInfo);
                                }
                            }
                        }
                        if (response.failed() != null) {
                            // The code and error text are logged only when the failure carries an
                            // error entity.
                            LogUtil.log( "轮询消息失败 code：" + response.code() + ", reason：" + response.failed().toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Takes one queued id per call; each answer calls this method again whatever its outcome, so
     * the queue drains as a chain of one request at a time. An empty queue ends the chain, and an
     * id whose receipt fails is not queued again.
     */
    private void sendNextReceipt() {
        final String msgId = pendingMsgIds.poll();
        if (msgId == null) {
            return;
        }
        restClient.post("/msg/messagereceived.json", Params.newBuilder()
                .add("msgId", msgId)
                .build(), new BaseCallback<HttpEntity>() {

            @Override
            public void onResponse(SimpleResponse<HttpEntity, HttpEntity> response) {
                // The next receipt is requested before this one is logged.
                sendNextReceipt();
                LogUtil.log( "消息已收到回执--sendMessageReceipt::--->[msgId:" + msgId + "]" + (response.isSucceed() && response.succeed() != null ? response.succeed().toString() : response.failed() != null ? response.failed().toString() : ""));
            }
        });
    }

    /**
     * Runs the local update and the server call on a background task; onSuccess only logs.
     */
    public void markConversationRead(final String fromUid) {
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<Void>() {
            @Override
            public void onSuccess(Void result) {
                LogUtil.log( "setConversationMessageStatusRead::[fromUid:" + fromUid + "]");
            }

            @Override
            public Void doInBackground() throws Throwable {
                // The local read mark is written first; the server's answer is only logged, so a
                // failed server call leaves the local state read.
                conversationStore.markConversationRead(fromUid);
                restClient.post("/msg/messageread.json", Params.newBuilder()
                        .add("remoteUid", fromUid)
                        .build(), new BaseCallback<HttpEntity>() {

                    @Override
                    public void onResponse(SimpleResponse<HttpEntity, HttpEntity> response) {
                        LogUtil.log( "conversationMessageRead::--->" + (response.isSucceed() && response.succeed() != null ? response.succeed().toString() : response.failed() != null ? response.failed().toString() : ""));
                    }
                });
                return null;
            }
        });

    }

    public void markMessageRead(String msgId) {
        // Local only: no read report is sent to the server.
        conversationStore.markMessageRead(msgId);
    }

    private void sendTextMessage(SendMessageParam params, MessageInterceptCallback callback) {
        // The conversation partner's id from getFromUserId is sent as remoteUid; fromType is
        // always "1".
        Params value = Params.newBuilder()
                .add("remoteUid", params.getFromUserId())
                .add("content", params.getContent())
                .add("fromType", "1")
                .add("type", "" + params.getType())
                .build();
        restClient.post("/msg/sendtextmessage.json", value, new BaseCallback<MessageInterceptBean>() {

            @Override
            public void onResponse(SimpleResponse<MessageInterceptBean, HttpEntity> response) {
                if (callback != null) {
                    // Success needs an HTTP success, a body, and the body's own isSuccess flag;
                    // anything else goes to reportFailure.
                    if (response.isSucceed() && response.succeed() != null && response.succeed().isSuccess()) {
                        // The message is stored locally only when getPayIntercept is 0, yet
                        // onSuccess fires either way, so an intercepted send leaves no local copy.
                        if (response.succeed().getPayIntercept()==0){
                            MessageInterceptBean bean = response.succeed();
                            params.setRewardBean(bean.getRewardBean());
                            saveMessage(params);
                        }
                        callback.onSuccess(response.succeed());
                    } else {
                        reportFailure(response, callback);
                    }
                }
            }
        });
    }

    private void sendImageMessage(final SendMessageParam params, MessageInterceptCallback callback) {
        // For images the metadata travels as headers and only the file goes in the body.
        Headers header = new Headers();
        header.add("remoteUid", params.getFromUserId());
        header.add("fromType", "1");
        header.add("type", "" + params.getType());
        Params value = Params.newBuilder()
                .add("file", params.getFile())
                .build();
        restClient.post("/msg/sendimagemessage.json", value, header, new BaseCallback<MessageInterceptBean>() {

            @Override
            public void onResponse(SimpleResponse<MessageInterceptBean, HttpEntity> response) {
                if (callback != null){
                    // Unlike text, any successful image send is saved, whatever its pay-intercept
                    // value.
                    if (response.isSucceed() && response.succeed() != null && response.succeed().isSuccess()) {
                        MessageInterceptBean bean = response.succeed();
                        params.setRewardBean(bean.getRewardBean());
                        saveMessage(params);
                        callback.onSuccess(response.succeed());

                    } else {
                        reportFailure(response, callback);
                    }
                }
            }
        });
    }

    private void sendAudioMessage(final SendMessageParam params, MessageInterceptCallback callback) {
        // Same layout as the image send, with the duration header added.
        Headers header = new Headers();
        header.add("remoteUid", params.getFromUserId());
        // Sent as whole seconds, computed the same way as in getAudioDuration.
        header.add("audioSeconds", getAudioDuration(params.getFile()));
        header.add("fromType", "1");
        header.add("type", "" + params.getType());
        Params value = Params.newBuilder()
                .add("file", params.getFile())
                .build();
        restClient.post("/msg/sendaudiomessage.json", value, header, new BaseCallback<MessageInterceptBean>() {

            @Override
            public void onResponse(SimpleResponse<MessageInterceptBean, HttpEntity> response) {
                if (callback != null){
                    // Any successful audio send is saved; saveMessage reads the file's duration
                    // again for the local copy.
                    if (response.isSucceed() && response.succeed() != null && response.succeed().isSuccess()) {
                        MessageInterceptBean bean = response.succeed();
                        params.setRewardBean(bean.getRewardBean());
                        saveMessage(params);
                        callback.onSuccess(response.succeed());
                    } else {
                        reportFailure(response, callback);
                    }
                }
            }
        });
    }

    /**
     * Hands on the server's error, or, when the server answered but the send did not succeed, the
     * HTTP code and the answer.
     */
    private static void reportFailure(SimpleResponse<MessageInterceptBean, HttpEntity> response, MessageInterceptCallback callback) {
        // For example, an HTTP 200 whose body has isSuccess false reports code 200 and the body's
        // string form as the message.
        HttpEntity error = response.failed() != null ? response.failed() : new HttpEntity(response.code(), String.valueOf(response.succeed()));
        callback.onFailure(error.getCode(), error.getMsg());
    }

    private String getAudioDuration(File audioFile) {
        // "0" is what the caller gets on any failure, including a null file, whose getPath call
        // throws into the catch below.
        String duration = "0";
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(audioFile.getPath());
            // Duration is the metadata milliseconds in whole seconds. For example, 75500 ms gives
            // 75500 / 1000 = 75, so "75". Any failure leaves "0".
            duration = String.valueOf(Long.parseLong(
                    retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
            LogUtil.log("The audio " + audioFile.getName() + ", duration: " + duration + "s");
        } catch (Exception e) {
            // The null check matters because a null file also ends up here.
            if (audioFile != null) {
                LogUtil.log( "The audio" + audioFile.getName() + "getAudioDuration exception: " + e.getMessage());
            }
        } finally {
            try {
                // Release sits in finally so the retriever is freed on success and on failure; its
                // IOException is only logged.
                retr.release();
            } catch (IOException e) {
                LogUtil.log(e.getMessage());
            }
        }
        return duration;
    }

    public void saveMessage(SendMessageParam params) {
        // Looks up the conversation by the partner id and creates it if missing; the new
        // conversation is saved first so the message below can refer to it.
        Conversation conversation = conversationStore.findConversation(params.getFromUserId());
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setFromUid(params.getFromUserId());
            conversation.setFromAvatar(params.getFromAvatar());
            conversation.setFromAccount(params.getFromAccount());
            conversation.setFromNickName(params.getFromNickName());
            conversation.setLocalUid(params.getLocalUserId());
            conversation.setCreateTime(TimeUtil.currentTime());
            conversation.save();
        }
        Message message = new Message();
        // Sent messages get a locally generated id, not one from the server.
        message.setMsgId(IdGenerator.generate());
        message.setFromUid(params.getFromUserId());
        message.setFromAvatar(params.getFromAvatar());
        message.setFromAccount(params.getFromAccount());
        message.setFromNickName(params.getFromNickName());
        message.setLocalUid(params.getLocalUserId());

        message.setQaClickStatus(params.getQaClickstatus());
        // Every locally saved sent message gets read status, flag and notice fixed at 1.
        message.setReadStatus(1);
        message.setFlag(1);
        message.setNotice(1);
        message.setContent(params.getContent());
        // The file path is stored only when the file exists; audio (type 2) and image (type 3)
        // then replace the content with a localized placeholder string.
        if (params.getFile() != null && params.getFile().exists()) {
            message.setUrl(params.getFile().getPath());
            if (params.getMessageType() == 2) {
                String duration = getAudioDuration(params.getFile());
                if (!TextUtils.isEmpty(duration)) {
                    // getAudioDuration never returns empty, as it falls back to "0", so this
                    // parses whole seconds, e.g. "75" becomes 75.
                    message.setAudioDuration(Integer.valueOf(duration));
                }
                message.setContent(AppContext.get().getResources().getString(R.string.msg_voice));
            } else if (params.getMessageType() == 3) {
                message.setContent(AppContext.get().getResources().getString(R.string.msg_photo));
            }
        }
        message.setRewardBean(params.getRewardBean());
        // A non-zero reward value sets the conversation's VIP flag to 0 and saves the conversation
        // again.
        if (params.getRewardBean() != 0){
            conversation.setIsVipMsg(0);
            conversation.save();
        }
        message.setType(params.getMessageType());
        message.setCreateTime(TimeUtil.currentTime());
        message.setConversation(conversation);
        conversationStore.saveMessage(message);
    }

    public void sendMessage(SendMessageParam params, final MessageInterceptCallback callback) {
        // Type 1 is text, 2 audio and 3 image; any other type sends nothing and the callback is
        // never called.
        switch (params.getMessageType()) {
            case 1:
                sendTextMessage(params, callback);
                break;
            case 2:
                sendAudioMessage(params, callback);
                break;
            case 3:
                sendImageMessage(params, callback);
                break;
        }
    }

    public void clearAll() {
        // Clears every conversation from the local store.
        conversationStore.deleteAllConversations();
    }

    @SuppressLint("MissingPermission")
    private void playAlert(Context context) {
        // Throttles alerts to one per two seconds: an alert at 10,000 ms sets lastAlertTime to
        // 12,000, a message at 11,500 stays silent, and one at 12,001 alerts again. Sound
        // ("is_ringing") and an 800 ms vibration ("is_shake") are toggled separately and both
        // default to on.
        long now = System.currentTimeMillis();
        if (now > this.lastAlertTime) {
            this.lastAlertTime = now + 2000;
            if (PrefUtil.getInstance().getBoolean("is_ringing", true))
                RingtoneManager.getRingtone(context, RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
            if (PrefUtil.getInstance().getBoolean("is_shake", true)) {
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(800);
            }
        }
    }
}
