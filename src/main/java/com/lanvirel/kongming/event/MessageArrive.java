package com.lanvirel.kongming.event;

/**
 * A message to the user was sent, so that user's chat can refresh.
 */
public class MessageArrive {

    private final String userId;

    public MessageArrive(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
