package com.ixdadex.im.model;

import java.io.File;

/**
 * A message to send. Despite the "from" names, the from fields describe the remote user the
 * message goes to; localUserId is the sender. messageType picks text (1), voice (2) or image (3);
 * type is sent to the server as is.
 */
public class SendMessageParam {

    private final String fromUserId;
    private final String fromAccount;
    private final String fromNickName;
    private final String fromAvatar;
    private final String localUserId;
    private final String content;
    private final int messageType;
    private final int type;
    private File file;
    private int qaClickstatus;
    private int rewardBean;

    public SendMessageParam(String fromUserId, String fromAccount, String fromNickName, String fromAvatar,
                            String localUserId, String content, int messageType, int type) {
        this.fromUserId = fromUserId;
        this.fromAccount = fromAccount;
        this.fromNickName = fromNickName;
        this.fromAvatar = fromAvatar;
        this.localUserId = localUserId;
        this.content = content;
        this.messageType = messageType;
        this.type = type;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getLocalUserId() {
        return localUserId;
    }

    public String getContent() {
        return content;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getType() {
        return type;
    }

    /** The voice or image file of a voice or image message. */
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getQaClickstatus() {
        return qaClickstatus;
    }

    public int getRewardBean() {
        return rewardBean;
    }

    public void setRewardBean(int rewardBean) {
        this.rewardBean = rewardBean;
    }
}
