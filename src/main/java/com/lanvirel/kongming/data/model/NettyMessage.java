package com.lanvirel.kongming.data.model;

/**
 * A push from the server's long connection, posted on the EventBus.
 */
public class NettyMessage {
}
