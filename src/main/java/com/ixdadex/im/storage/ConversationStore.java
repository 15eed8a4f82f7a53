/*
 * Declares the local storage of conversations and messages, keyed by the remote fromUid and, where
 * given, the signed-in localUid. Conversations are read in pages, and received poll messages are
 * saved as one list.
 */
package com.ixdadex.im.storage;

import com.ixdadex.im.db.Conversation;
import com.ixdadex.im.db.Message;
import com.ixdadex.im.model.ReceiveMessageBean;

import java.util.List;

/**
 * The local store of messages and conversations.
 */
public interface ConversationStore {

    void markConversationRead(String fromUid);

    void markMessageRead(String msgId);

    void deleteAllConversations();

    void saveMessage(Message message);

    List<Conversation> queryConversations(String localUid, int page, int pageSize);

    List<Message> queryMessages(String fromUid, String localUid);

    void saveReceivedMessages(List<ReceiveMessageBean.ReceiveMessage> messages);

    Conversation findConversation(String fromUid);

    int countAllUnread(String localUid);
}
