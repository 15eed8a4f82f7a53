package com.lanvirel.kongming.data.model;

/**
 * A gift sent in chat, carried as JSON in a text message.
 */
public class PicInfo {

    private String picIcon;
    private int picNum;
    private String picName;

    public String getPicIcon() {
        return picIcon;
    }

    public int getPicNum() {
        return picNum;
    }

    public String getPicName() {
        return picName;
    }
}
