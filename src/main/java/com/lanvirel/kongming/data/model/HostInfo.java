package com.lanvirel.kongming.data.model;

/**
 * A host's prices a minute, in diamonds: video and voice calls.
 */
public class HostInfo {

    private double price;
    private int audioPrice;

    public double getPrice() {
        return price;
    }

    public int getAudioPrice() {
        return audioPrice;
    }
}
