package com.lanvirel.kongming.event;

/**
 * The unread message count should be loaded again.
 */
public class RefreshUnreadMsgEvent {
}
