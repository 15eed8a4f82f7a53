package com.lanvirel.kongming.event;

/**
 * Posted when a payment fails and the session marks the user's first payment as failed.
 */
public class FirstPayFaildEvent {
}
