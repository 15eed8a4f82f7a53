/*
 * Holds one LitePal row for a chat between the signed-in user (localUid) and a remote user
 * (fromUid). The row also keeps the remote user's account, avatar and nickname, a creation time,
 * the VIP mark and an unread count kept as text. Its messages list and each Message's conversation
 * field are the two sides of the link LitePal stores between a conversation and its messages.
 */
package com.ixdadex.im.db;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat with one user, stored by LitePal, with its messages. An empty or unset unReadMsgCount
 * means nothing unread; isVipMsg 2 marks a VIP chat.
 */
public class Conversation extends LitePalSupport {

    private String fromUid;
    private String fromAccount;
    private String fromAvatar;
    private String fromNickName;
    private String localUid;
    private long createTime;
    private int isVipMsg;
    private String unReadMsgCount;
    /**
     * Starts empty rather than null, so a new object's messages can be iterated at once.
     * getMessages hands out this same list, not a copy.
     */
    private List<Message> messages = new ArrayList<>();

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getLocalUid() {
        return localUid;
    }

    public void setLocalUid(String localUid) {
        this.localUid = localUid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIsVipMsg(int isVipMsg) {
        this.isVipMsg = isVipMsg;
    }

    public String getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(String unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
