package com.lanvirel.kongming.event;

/**
 * Asks the screens that show the rose count to refresh it.
 */
public class RefreshRoseNumEvent {
}
