/*
 * Gives the shape of a poll answer: the user's status, the received messages, one-to-one pushes
 * and the next delay. No field has a setter, so values arrive only by reflection such as Gson's,
 * which matches JSON keys to field names. A key missing from the JSON leaves a list null and a
 * number 0.
 */
package com.ixdadex.im.model;

import java.util.List;
import java.util.Map;

/**
 * The answer of a poll: the user's status, the messages received after the cursor, one-to-one
 * pushes and the next poll delay in seconds (0 keeps the current one).
 */
public class ReceiveMessageBean {

    private int userStatus;
    private List<PushInfo> oneToOneMsgList;
    /**
     * The field is spelled recevMsgs to match its key. If it is filled by name, renaming the field
     * would leave the list null.
     */
    private List<ReceiveMessage> recevMsgs;
    /**
     * Seconds until the next poll. Because 0 keeps the current delay, a missing key also changes
     * nothing.
     */
    private int delay;

    public int getUserStatus() {
        return userStatus;
    }

    public List<PushInfo> getOneToOneMsgList() {
        return oneToOneMsgList;
    }

    public List<ReceiveMessage> getRecevMsgs() {
        return recevMsgs;
    }

    public int getDelay() {
        return delay;
    }

    /**
     * One received message. baseType is 1 text, 2 voice, 3 image; sendTime reads
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static class ReceiveMessage {
        private String msgId;
        /**
         * This id is numeric here, while Message.fromUid is a String, so storing a message needs a
         * conversion such as String.valueOf(sendUserId).
         */
        private long sendUserId;
        private int sendUserType;
        private int sendUserVIP;
        private String sendUserName;
        private String sendUserAccount;
        private String sendUserIcon;
        private long recvUserId;
        private String content;
        private String url;
        private int audioSeconds;
        private int isUrl;
        /**
         * This is a long, while Message.type is an int, so the 1, 2 and 3 values must be narrowed
         * when copied.
         */
        private long baseType;
        private int extendType;
        /**
         * The time comes as text, not a number. TimeUtil.toTime turns it into milliseconds and
         * falls back to the current time when it does not parse.
         */
        private String sendTime;
        private int withdraw;
        private String qaContent;
        private String thumbnail;
        private String giftId;
        private int notice;
        private int hostCallTag;
        private int isVipMsg;
        /**
         * The map form of Message.ext. Message.setExt takes this type directly and stores it as
         * JSON.
         */
        private Map<String, String> ext;

        public String getMsgId() {
            return msgId;
        }

        public long getSendUserId() {
            return sendUserId;
        }

        public int getSendUserType() {
            return sendUserType;
        }

        public int getSendUserVIP() {
            return sendUserVIP;
        }

        public String getSendUserName() {
            return sendUserName;
        }

        public String getSendUserAccount() {
            return sendUserAccount;
        }

        public String getSendUserIcon() {
            return sendUserIcon;
        }

        public long getRecvUserId() {
            return recvUserId;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public int getAudioSeconds() {
            return audioSeconds;
        }

        public int getIsUrl() {
            return isUrl;
        }

        public long getBaseType() {
            return baseType;
        }

        public int getExtendType() {
            return extendType;
        }

        public String getSendTime() {
            return sendTime;
        }

        public int getWithdraw() {
            return withdraw;
        }

        public String getQaContent() {
            return qaContent;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getGiftId() {
            return giftId;
        }

        public int getNotice() {
            return notice;
        }

        public int getHostCallTag() {
            return hostCallTag;
        }

        public int getIsVipMsg() {
            return isVipMsg;
        }

        public Map<String, String> getExt() {
            return ext;
        }
    }
}
