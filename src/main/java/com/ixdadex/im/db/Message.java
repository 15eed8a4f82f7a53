/*
 * Holds one LitePal row per chat message, whether it was made on this device or received in a
 * poll. Many of its fields share names with ReceiveMessageBean.ReceiveMessage, and conversation
 * ties the row to its Conversation. The extra fields are kept as one JSON string, because setExt
 * converts the map when it is set.
 */
package com.ixdadex.im.db;

import com.google.gson.Gson;

import org.litepal.crud.LitePalSupport;

import java.util.Map;

/**
 * One chat message, stored by LitePal. flag 1 is sent by me and 0 received; type 1 is text, 2
 * voice, 3 image and 4 a url.
 */
public class Message extends LitePalSupport {

    /**
     * Identifies the message. Messages made on this device take theirs from IdGenerator, which
     * returns a random UUID string.
     */
    private String msgId;
    private String fromUid;
    private String fromAccount;
    private String fromNickName;
    private String fromAvatar;
    /**
     * Together with fromUid, this gives the two keys that ConversationStore.queryMessages takes to
     * find a chat's messages.
     */
    private String localUid;
    private int type;
    private int flag;
    private int extendType;
    /**
     * Milliseconds since the epoch. TimeUtil gives this unit both for a parsed server date and for
     * the current time.
     */
    private long createTime;
    private int audioDuration;
    private String url;
    private String content;
    private int readStatus;
    private int withdraw;
    private String qaContent;
    private int qaClickStatus;
    private String thumbnail;
    private String giftId;
    private int notice;
    private int hostCallTag;
    private int isUrl;
    /** The extra fields as JSON. */
    private String ext;
    /**
     * Kept on each message as well as on its Conversation, where 2 marks a VIP chat.
     */
    private int isVipMsg;
    private int rewardBean;
    /**
     * The owning conversation. Conversation.messages is the other side of this link.
     */
    private Conversation conversation;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setLocalUid(String localUid) {
        this.localUid = localUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getExtendType() {
        return extendType;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
    }

    public void setQaContent(String qaContent) {
        this.qaContent = qaContent;
    }

    public int getQaClickStatus() {
        return qaClickStatus;
    }

    public void setQaClickStatus(int qaClickStatus) {
        this.qaClickStatus = qaClickStatus;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public void setHostCallTag(int hostCallTag) {
        this.hostCallTag = hostCallTag;
    }

    public void setIsUrl(int isUrl) {
        this.isUrl = isUrl;
    }

    public void setExt(Map<String, String> ext) {
        // Serializes the map with Gson into a JSON object, so a map of gift to 1 is stored as
        // {"gift":"1"}. A null map leaves ext null, not the text null.
        this.ext = ext == null ? null : new Gson().toJson(ext);
    }

    public void setIsVipMsg(int isVipMsg) {
        this.isVipMsg = isVipMsg;
    }

    public void setRewardBean(int rewardBean) {
        this.rewardBean = rewardBean;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }
}
