/*
 * LitePal-backed ConversationStore that keeps Message rows plus one Conversation row per sender.
 * Incoming messages go through saveReceivedMessages on a background thread. Each kept message is
 * stored, its sender's Conversation is rebuilt with the latest message and unread count and
 * upserted by fromUid, and then broadcasts announce the change. Read state lives in two places,
 * readStatus on Message and the unReadMsgCount string on Conversation, and markConversationRead
 * clears both. Queries filter on localUid, the receiving user.
 */
package com.ixdadex.im.storage;

import android.content.ContentValues;

import com.ixdadex.im.db.Conversation;
import com.ixdadex.im.db.Message;
import com.ixdadex.im.model.ReceiveMessageBean;
import com.ixdadex.im.util.BroadcastUtil;
import com.ixdadex.im.util.LogUtil;
import com.ixdadex.im.util.ThreadUtils;
import com.ixdadex.im.util.TimeUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;

public class MessageDbStore implements ConversationStore {

    @Override
    public void markConversationRead(String fromUId) {
        // The conversation counter is cleared first, then every message from that sender gets
        // readStatus 1. This update has no localUid filter, so it applies to all local users.
        resetUnReadCount(fromUId);
        ContentValues values = new ContentValues();
        values.put("readStatus", 1);
        int updateAll = LitePal.updateAll(Message.class, values, "fromUid = ?", fromUId);
        LogUtil.d("setConversationMessageStatusRead::--->[fromUid:" + fromUId + ",updateCount:" + updateAll + "]");
    }

    @Override
    public void markMessageRead(String msgId) {
        ContentValues values = new ContentValues();
        // Only qaClickStatus is set and readStatus is left alone, so unread counts do not change.
        values.put("qaClickStatus", 1);
        int updateCount = LitePal.updateAll(Message.class, values, "msgId = ?", msgId);
        LogUtil.d("setMessageRead::--->[msgId:" + msgId + ",updateCount:" + updateCount + "]");
    }

    @Override
    public void deleteAllConversations() {
        // Every Conversation row is removed while Message rows remain.
        int deleteCount = LitePal.deleteAll(Conversation.class);
        LogUtil.d("deleteConversation::--->[情况数据库,deleteCount:" + deleteCount + "]");
    }

    @Override
    public void saveMessage(Message message) {
        message.save();
        LogUtil.d("saveMessage::--->" + message.toString());
    }

    @Override
    public List<Conversation> queryConversations(String localUid, int page, int pageSize) {
        // The sort rank puts fromUid 10000 first, then VIP rows (isVipMsg 2) with unread messages,
        // VIP rows without, non-VIP rows with unread, then the rest, with the newest first inside
        // each rank. Unread means a non-empty unReadMsgCount, and in SQL a NULL count also fails
        // the != '' test. page is 1-based, so page 3 with pageSize 20 gives offset 40. The true
        // loads associated messages eagerly.
        return LitePal.where("localUid = ?", localUid)
                .order("CASE WHEN fromUid=10000 THEN 0 WHEN unReadMsgCount!='' AND isVipMsg=2 THEN 1 WHEN isVipMsg=2 THEN 2 WHEN unReadMsgCount!='' THEN 3 ELSE 4 END, createTime desc")
                .limit(pageSize)
                .offset((page - 1) * pageSize)
                .find(Conversation.class, true);
    }

    @Override
    public List<Message> queryMessages(String fromUid, String localUid) {
        return LitePal.where("fromUid = ? and localUid = ?", fromUid, localUid).find(Message.class);
    }

    @Override
    public void saveReceivedMessages(final List<ReceiveMessageBean.ReceiveMessage> messages) {
        final long startTime = System.currentTimeMillis();
        ThreadUtils.BackgroundTask<Void> backgroundTask = new ThreadUtils.BackgroundTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                // A set collects senders so each gets one ReceiveNewMessage broadcast however many
                // messages it sent.
                Set<String> set = new HashSet<>(messages.size());
                for (ReceiveMessageBean.ReceiveMessage bean : messages) {
                    // A message is stored only when sendUserType or sendUserVIP is non-zero. One
                    // with both at 0 is dropped without a log.
                    if (bean.getSendUserType() != 0 || bean.getSendUserVIP() != 0) {
                        saveReceivedMessage(bean);
                        set.add(bean.getSendUserId() + "");
                    }
                }
                //发送全局广播
                BroadcastUtil.send("im.room.intent.MsgBoxUpdate");
                for (String senderId : set) {
                    BroadcastUtil.send("im.room.intent.ReceiveNewMessage", senderId);
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                // Integer division gives whole seconds, so 1,999 ms is logged as 0s and 2,500 ms
                // as 2s.
                long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
                LogUtil.i("saveReceivedMessage::onSuccess elapsed time--[" + elapsedTime + "s]");
            }
        };
        ThreadUtils.execute(backgroundTask);
    }

    @Override
    public Conversation findConversation(String fromUid) {
        // Returns the first match by fromUid alone, with associations loaded, or null when there
        // is none.
        List<Conversation> list = LitePal.where("fromUid = ?", fromUid).find(Conversation.class, true);
        if (null != list && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public int countUnread(String fromUid, String localUid) {
        // Counts one sender's messages still at readStatus 0 for one receiver; saveReceivedMessage
        // uses it to fill the conversation counter.
        return LitePal.where("fromUid = ? and readStatus = ? and localUid = ?", fromUid, "0", localUid)
                .count(Message.class);
    }

    @Override
    public int countAllUnread(String localUid) {
        return LitePal.where("readStatus = ? and localUid = ?", "0", localUid)
                .count(Message.class);
    }

    private void resetUnReadCount(String fromUid) {
        ContentValues values = new ContentValues();
        // An empty string, not 0, marks a conversation as having nothing unread, and
        // queryConversations ranks on that.
        values.put("unReadMsgCount", "");
        int updateCount = LitePal.updateAll(Conversation.class, values, "fromUid = ?", fromUid);
        LogUtil.d("setConversationUnReadMessageCountReset--->[fromUid:" + fromUid + ", updateAll:" + updateCount + "]");
    }

    private void saveReceivedMessage(ReceiveMessageBean.ReceiveMessage bean) {
        LogUtil.i("保存数据====用户昵称=" + bean.getSendUserName() + "---" + bean.getContent());
        Message message = new Message();
        message.setFlag(0);
        message.setReadStatus(0);
        message.setFromUid(bean.getSendUserId() + "");
        message.setFromAccount(bean.getSendUserAccount());
        message.setFromNickName(bean.getSendUserName());
        message.setFromAvatar(bean.getSendUserIcon());
        message.setExtendType(bean.getExtendType());
        message.setCreateTime(TimeUtil.toTime(bean.getSendTime()));
        message.setMsgId(bean.getMsgId());
        message.setContent(bean.getContent());
        message.setUrl(bean.getUrl());
        message.setAudioDuration(bean.getAudioSeconds());
        boolean isUrl = bean.getIsUrl() == 1;
        // isUrl 1 overrides the base type: isUrl 1 with baseType 2 stores type 4, while isUrl 0
        // keeps baseType cast to int.
        int type = isUrl ? 4 : (int) bean.getBaseType();
        message.setType(type);
        message.setLocalUid(bean.getRecvUserId() + "");
        message.setWithdraw(bean.getWithdraw());
        message.setQaContent(bean.getQaContent());
        message.setQaClickStatus(0);
        message.setThumbnail(bean.getThumbnail());
        message.setGiftId(bean.getGiftId());
        message.setNotice(bean.getNotice());
        message.setHostCallTag(bean.getHostCallTag());
        message.setIsUrl(bean.getIsUrl());
        message.setExt(bean.getExt());
        message.setIsVipMsg(bean.getIsVipMsg());
        // The message is saved before the conversation is built so that the lookup and count below
        // include it.
        message.save();
        //聊天列表数据
        Conversation conversation = new Conversation();
        conversation.setFromUid(bean.getSendUserId() + "");
        conversation.setFromAccount(bean.getSendUserAccount());
        conversation.setFromAvatar(bean.getSendUserIcon());
        conversation.setFromNickName(bean.getSendUserName());
        conversation.setLocalUid(bean.getRecvUserId() + "");
        conversation.setCreateTime(TimeUtil.toTime(bean.getSendTime()));
        conversation.setIsVipMsg(bean.getIsVipMsg());
        //设置最后一条消息
        Message lastMessage = LitePal.where("fromUid = ?", bean.getSendUserId() + "").findLast(Message.class);
        conversation.getMessages().add(lastMessage);
        //获得未阅读的消息数量
        int unCount = countUnread(conversation.getFromUid(), conversation.getLocalUid());
        // With no unread messages the counter is left unset on the new object.
        if (unCount != 0) {
            conversation.setUnReadMsgCount(unCount + "");
        }
        //按 fromUid 保存或更新会话
        conversation.saveOrUpdate("fromUid = ?", bean.getSendUserId() + "");
    }

}
