/*
 * The IM endpoints of the stand-in server (see StubServer): polling, receipts, read marks and
 * sending text, image and voice messages. A message to a user waits in that user's inbox until a
 * receipt removes it. A sender who isn't VIP is intercepted: the answer says payIntercept 1 and
 * nothing is delivered.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class ImEndpoints {

    private final StubServer server;
    private final AtomicLong lastMsgId = new AtomicLong();
    private final AtomicLong lastFileId = new AtomicLong();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    ImEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("/msg/recevmsgs", this::poll);
        server.on("/msg/messagereceived.json", this::receipt);
        server.on("/msg/messageread.json", this::read);
        server.on("/msg/sendtextmessage.json", request -> send(request, 1, request.param("remoteUid"),
                request.param("content"), null, 0));
        server.on("/msg/sendimagemessage.json", request -> send(request, 3, request.header("remoteUid"),
                "", request.files.get("file"), 0));
        server.on("/msg/sendaudiomessage.json", request -> send(request, 2, request.header("remoteUid"),
                "", request.files.get("file"), Integer.parseInt(String.valueOf(request.header("audioSeconds")))));
        server.onBytes("/files/", files::get);
    }

    /** Answers the caller's waiting messages after the msgId cursor, with the poll delay setting. */
    private Object poll(StubServer.Request request) {
        if (request.caller() == null) {
            return StubServer.fail(401, "unknown user");
        }
        StubServer.User user = server.user(request.caller());
        user.lastPoll = new HashMap<>(request.params);
        user.receptionStatus = Integer.parseInt(request.param("back"));
        String cursor = request.param("msgId");
        long after = cursor == null || cursor.isEmpty() ? 0 : Long.parseLong(cursor);
        List<Map<String, Object>> messages = new ArrayList<>();
        synchronized (user.inbox) {
            for (Map<String, Object> message : user.inbox) {
                if (Long.parseLong((String) message.get("msgId")) > after) {
                    messages.add(message);
                }
            }
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("userStatus", user.receptionStatus);
        answer.put("delay", server.settings.pollDelay);
        answer.put("recevMsgs", messages);
        answer.put("oneToOneMsgList", new ArrayList<>());
        return StubServer.ok(answer);
    }

    /** A receipt: the message leaves the caller's inbox. */
    private Object receipt(StubServer.Request request) {
        StubServer.User user = server.user(request.caller());
        synchronized (user.inbox) {
            user.inbox.removeIf(message -> message.get("msgId").equals(request.param("msgId")));
        }
        return StubServer.ok(new HashMap<>());
    }

    /** The caller has read the chat with remoteUid. */
    private Object read(StubServer.Request request) {
        StubServer.User user = server.user(request.caller());
        synchronized (user.readFrom) {
            user.readFrom.add(request.param("remoteUid"));
        }
        return StubServer.ok(new HashMap<>());
    }

    private Object send(StubServer.Request request, int baseType, String remoteUid, String content, byte[] file,
                        int audioSeconds) {
        if (request.caller() == null || remoteUid == null || remoteUid.isEmpty()) {
            return StubServer.fail(1001, "unknown user");
        }
        if (baseType == 1 ? content == null || content.isEmpty() : file == null) {
            return StubServer.fail(1002, baseType == 1 ? "empty message" : "no file");
        }
        StubServer.User sender = server.user(request.caller());
        Map<String, Object> answer = new HashMap<>();
        answer.put("success", true);
        answer.put("rewardBean", 0);
        answer.put("payIntercept", sender.vip ? 0 : 1);
        if (sender.vip) {
            String url = "";
            if (file != null) {
                String name = String.valueOf(lastFileId.incrementAndGet());
                files.put(name, file);
                url = server.url() + "/files/" + name;
            }
            deliver(sender, remoteUid, baseType, content, url, audioSeconds);
        }
        return StubServer.ok(answer);
    }

    /** Puts a message from sender into the receiver's inbox. */
    void deliver(StubServer.User sender, String receiverId, int baseType, String content, String url, int audioSeconds) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("msgId", String.valueOf(lastMsgId.incrementAndGet()));
        message.put("sendUserId", Long.parseLong(sender.id));
        message.put("sendUserType", 1);
        message.put("sendUserVIP", sender.vip ? 1 : 0);
        message.put("sendUserName", sender.name);
        message.put("sendUserAccount", sender.id);
        message.put("sendUserIcon", "");
        message.put("recvUserId", Long.parseLong(receiverId));
        message.put("content", content);
        message.put("url", url);
        message.put("audioSeconds", audioSeconds);
        message.put("baseType", baseType);
        message.put("isVipMsg", sender.vip ? 2 : 0);
        message.put("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        StubServer.User receiver = server.user(receiverId);
        synchronized (receiver.inbox) {
            receiver.inbox.add(message);
        }
    }
}
