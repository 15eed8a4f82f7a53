package com.lanvirel.kongming.event;

/**
 * Posted when the other party's avatar in a chat is tapped, to open their details.
 */
public class SeeDetailEvent {
}
