package com.lanvirel.kongming.event;

/**
 * Posted when a pay result dialog is closed, so the pay screen behind it closes too.
 */
public class FinishWxActivity {
}
