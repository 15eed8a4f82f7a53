/*
 * Tests MessageClient against the StubServer. Each client is built with the server URL and a
 * header naming its user, is initialised with the application and polls on its own interval. One
 * client's send lands in a server inbox; the receiving client's poll stores it as Message and
 * Conversation rows, which the tests then query. Every client made by client() is tracked so that
 * @After can stop its polling and reset the server's poll delay. Send results arrive through a
 * Result callback, which the tests wait on.
 */
package com.ixdadex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Env.await;

import android.app.Application;
import android.media.MediaMetadataRetriever;

import com.ixdadex.im.db.Conversation;
import com.ixdadex.im.db.Message;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.ixdadex.im.util.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Env;

@RunWith(RobolectricTestRunner.class)
public class MessageClientTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = Env.server();
    /**
     * Tracks every client so that stopClients can end each one's polling after the test.
     */
    private final List<MessageClient> clients = new ArrayList<>();

    /** A client as the app builds it: the server address and the user as header. */
    private MessageClient client(String userId, long pollSeconds) {
        // The StubServer.CALLER_HEADER header tells the server which user is making each request.
        MessageClient client = new MessageClient.Builder().setBaseUrl(server.url())
                .setHeaders(Map.of(StubServer.CALLER_HEADER, userId)).build();
        Env.installSounds(app);
        client.init(app);
        // Tests that rely on polling to deliver incoming messages pass 1 second; the rest pass
        // 600.
        client.startPolling(pollSeconds);
        clients.add(client);
        return client;
    }

    @After
    public void stopClients() {
        for (MessageClient client : clients) {
            Env.stopPolling(client);
        }
        // positiveServerDelayReschedules sets the delay to 4 on the server that all tests share,
        // so it goes back to 0 here.
        server.settings.pollDelay = 0;
    }

    /**
     * Reads a private field by reflection; getDeclaredField looks only at the owner's own class,
     * not its superclasses.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Sends a message to the server as a VIP user would and waits for the answer. */
    private static Result send(MessageClient from, String to, String fromId, String text, int type, File file) {
        // The tests use type 1 for text, 2 for a voice file and 3 for an image file; the receiver
        // id fills both of the first two arguments.
        SendMessageParam param = new SendMessageParam(to, to, "Nick " + to, "", fromId, text, type, 2);
        param.setFile(file);
        Result result = new Result();
        from.sendMessageWithCallback(param, result);
        // Waits until either callback has set the volatile done flag.
        await(() -> result.done);
        return result;
    }

    /** Lets sender send a text to receiver and waits until the receiver has stored it. */
    private List<Message> receive(String sender, MessageClient receiver, String receiverId) {
        // The sender must be VIP on the server, because a send from a non-VIP user is intercepted
        // (see sentTextIsStoredUnlessIntercepted).
        server.setVip(sender, true);
        send(client(sender, 600), receiverId, sender, "hello", 1, null);
        // Waits until the receiver's own polling has stored exactly one message in its first
        // conversation, so callers must create the receiver with a short interval.
        await(() -> !receiver.queryConversations(receiverId, 1, 20).isEmpty()
                && receiver.queryConversations(receiverId, 1, 20).get(0).getMessages().size() == 1);
        return receiver.queryMessages(sender, receiverId);
    }

    @Test
    public void buildNeedsBaseUrl() {
        // Both a base URL that was never set and an empty one make build() throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new MessageClient.Builder().build());
        assertThrows(IllegalStateException.class, () -> new MessageClient.Builder().setBaseUrl("").build());
    }

    @Test
    public void messageFromAnotherUserArrives() {
        MessageClient me = client("1002", 1);
        Message message = receive("1001", me, "1002").get(0);

        assertEquals("hello", message.getContent());
        // A received message carries flag 0, while a message the user sent carries flag 1 (see
        // sentTextIsStoredUnlessIntercepted).
        assertEquals(0, message.getFlag());
        assertEquals(1, message.getType());
        List<Conversation> conversations = me.queryConversations("1002", 1, 20);
        assertEquals("1001", conversations.get(0).getFromUid());
        // The unread count is kept as text: "1" here, and "" once the conversation is read.
        assertEquals("1", conversations.get(0).getUnReadMsgCount());
        assertEquals(1, conversations.get(0).getMessages().size());
        assertEquals(1, me.countAllUnread("1002"));
        // The inbox empties only once the client has acknowledged the message, and the last
        // message id is then stored under "msg_id".
        await(() -> server.user("1002").inbox.isEmpty());
        assertEquals(message.getMsgId(), PrefUtil.getInstance().getString("msg_id"));
        // The broadcast carries the sender's id as its "data" extra.
        await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(intent ->
                "im.room.intent.ReceiveNewMessage".equals(intent.getAction())
                        && "1001".equals(intent.getStringExtra("data"))));
    }

    @Test
    public void laterLargerBatchIsAcknowledgedInFull() {
        MessageClient sender = client("2001", 600);
        server.setVip("2001", true);
        MessageClient me = client("2002", 600);
        send(sender, "2002", "2001", "one", 1, null);
        // The first acknowledgment covers one message; the later one must cover both "two" and
        // "three", leaving 3 messages stored and the inbox empty.
        me.updateReceptionStatus(1);
        await(() -> server.user("2002").inbox.isEmpty());
        send(sender, "2002", "2001", "two", 1, null);
        send(sender, "2002", "2001", "three", 1, null);
        me.updateReceptionStatus(1);
        await(() -> me.queryMessages("2001", "2002").size() == 3 && server.user("2002").inbox.isEmpty());
    }

    @Test
    public void sentTextIsStoredUnlessIntercepted() {
        MessageClient vip = client("1101", 600);
        server.setVip("1101", true);
        // A VIP send reports payIntercept 0 and is stored locally with flag 1.
        assertEquals(0, send(vip, "1102", "1101", "hi", 1, null).bean.getPayIntercept());
        assertEquals(1, vip.queryMessages("1102", "1101").get(0).getFlag());

        MessageClient plain = client("1103", 600);
        // A non-VIP send reports payIntercept 1; it is neither stored locally nor delivered to the
        // inbox of 1104.
        assertEquals(1, send(plain, "1104", "1103", "hi", 1, null).bean.getPayIntercept());
        assertTrue(plain.queryMessages("1104", "1103").isEmpty());
        assertTrue(server.user("1104").inbox.isEmpty());
    }

    @Test
    public void voiceAndImageReachTheServer() throws Exception {
        MessageClient vip = client("1201", 600);
        server.setVip("1201", true);
        File voice = File.createTempFile("voice", ".wav");
        Files.write(voice.toPath(), new byte[]{'R', 'I', 'F', 'F', 1, 2, 3});
        // Robolectric's metadata shadow reports a duration of 63500 ms for this path, so no real
        // audio decoding is needed.
        ShadowMediaMetadataRetriever.addMetadata(voice.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "63500");
        File image = File.createTempFile("image", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});

        assertTrue(send(vip, "1202", "1201", null, 2, voice).bean.isSuccess());
        assertTrue(send(vip, "1202", "1201", null, 3, image).bean.isSuccess());

        List<Map<String, Object>> inbox = server.user("1202").inbox;
        assertEquals(2, inbox.get(0).get("baseType"));
        // 63500 ms becomes 63 seconds; the half second is dropped.
        assertEquals(63, inbox.get(0).get("audioSeconds"));
        assertEquals(3, inbox.get(1).get("baseType"));
        List<Message> stored = vip.queryMessages("1202", "1201");
        assertEquals(2, stored.get(0).getType());
        // Voice and image messages are stored with localized placeholder texts, and an image keeps
        // its local file path as its url.
        assertEquals(app.getString(R.string.msg_voice), stored.get(0).getContent());
        assertEquals(app.getString(R.string.msg_photo), stored.get(1).getContent());
        assertEquals(63, stored.get(0).getAudioDuration());
        assertEquals(image.getPath(), stored.get(1).getUrl());
    }

    @Test
    public void failingSendReportsServerCode() {
        // The server rejects empty text with code 1002 and message "empty message", and both reach
        // onFailure unchanged.
        Result result = send(client("1301", 600), "1302", "1301", "", 1, null);
        assertEquals(1002, result.code);
        assertEquals("empty message", result.msg);
    }

    @Test
    public void saveMessageStoresLocallyWithConversation() {
        MessageClient me = client("1401", 600);
        // saveMessage stores the message and creates a conversation with the other party, 1402,
        // without sending anything.
        me.saveMessage(new SendMessageParam("1402", "1402", "Nick", "", "1401", "local", 1, 2));
        assertEquals("local", me.queryMessages("1402", "1401").get(0).getContent());
        assertEquals("1402", me.queryConversations("1401", 1, 20).get(0).getFromUid());
    }

    @Test
    public void markReadChangesQueries() {
        MessageClient me = client("1502", 1);
        Message message = receive("1501", me, "1502").get(0);

        // Marking one message read sets its qaClickStatus to 1 but leaves the unread count at 1.
        me.markMessageRead(message.getMsgId());
        assertEquals(1, me.queryMessages("1501", "1502").get(0).getQaClickStatus());
        assertEquals(1, me.countAllUnread("1502"));

        // Marking the conversation read brings the unread count to 0 and is reported to the
        // server, which records 1501 in readFrom.
        me.markConversationRead("1501");
        await(() -> me.countAllUnread("1502") == 0 && server.user("1502").readFrom.contains("1501"));
        assertEquals("", me.queryConversations("1502", 1, 20).get(0).getUnReadMsgCount());
    }

    @Test
    public void clearAllClearsConversations() {
        MessageClient me = client("1601", 600);
        me.saveMessage(new SendMessageParam("1602", "1602", "Nick", "", "1601", "x", 1, 2));
        me.clearAll();
        assertTrue(me.queryConversations("1601", 1, 20).isEmpty());
    }

    @Test
    public void receptionStatusAndSavedFlagsReachThePoll() {
        MessageClient me = client("1701", 600);
        // The status reaches the server right away, without waiting for the 600-second poll.
        me.updateReceptionStatus(3);
        await(() -> server.user("1701").receptionStatus == 3);

        // These calls only store the values; restarting polling at 1 second carries status 2 and
        // notify "1" in the next poll.
        me.saveReceptionStatus(2, false);
        me.saveNotifyFlag(1);
        me.startPolling(1);
        await(() -> server.user("1701").receptionStatus == 2);
        assertEquals("1", server.user("1701").lastPoll.get("notify"));
    }

    @Test
    public void positiveServerDelayReschedules() throws Exception {
        // When the server answers a poll with a delay of 4, the client's polling interval changes
        // from 1 to 4.
        server.settings.pollDelay = 4;
        MessageClient me = client("1801", 1);
        await(() -> {
            try {
                // The cast unboxes the value read by reflection as a long.
                return (long) field(me, "pollIntervalSeconds") == 4;
            } catch (Exception e) {
                // Checked reflection exceptions can't leave the lambda, so they are wrapped in an
                // AssertionError.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void conversationsSortAndPage() {
        MessageClient me = client("1900", 600);
        // Each argument list is uid, unread text, VIP value and time. The expected order puts
        // 10000 first even though its time of 5 is the oldest. Next come the VIP rows, with 2
        // (unread) ahead of 3 (read, though newer), then 4 (unread). The rest follow by time,
        // newest first: 5, 1, 6. Pages of 3 give 10000,2,3 / 4,5,1 / 6.
        conversation("1", "", 0, 50);
        conversation("2", "3", 2, 10);
        conversation("3", "", 2, 40);
        conversation("4", "1", 0, 30);
        conversation("10000", "", 0, 5);
        conversation("5", "", 0, 60);
        conversation("6", "", 0, 20);
        List<String> order = new ArrayList<>();
        for (int page = 1; page <= 3; page++) {
            for (Conversation c : me.queryConversations("1900", page, 3)) {
                order.add(c.getFromUid());
            }
        }
        assertEquals(List.of("10000", "2", "3", "4", "5", "1", "6"), order);
    }

    /**
     * Writes a conversation row straight into local storage for user 1900, without going through
     * the server.
     */
    private static void conversation(String fromUid, String unread, int vip, long time) {
        Conversation conversation = new Conversation();
        conversation.setFromUid(fromUid);
        conversation.setLocalUid("1900");
        conversation.setUnReadMsgCount(unread);
        conversation.setIsVipMsg(vip);
        conversation.setCreateTime(time);
        conversation.save();
    }

    /**
     * Records whichever callback fires. Each callback sets done last, and done is volatile, so a
     * thread that sees done also sees the fields written before it.
     */
    private static class Result implements MessageInterceptCallback {
        volatile boolean done;
        MessageInterceptBean bean;
        int code;
        String msg;

        @Override
        public void onSuccess(MessageInterceptBean bean) {
            this.bean = bean;
            done = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }
    }
}
