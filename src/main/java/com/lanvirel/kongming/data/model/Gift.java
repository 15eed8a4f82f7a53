package com.lanvirel.kongming.data.model;

/**
 * A gift on sale: its name, price in diamonds, icon and animation file addresses.
 */
public class Gift {

    private String giftId;
    private String giftName;
    private int price;
    private String icon;
    private String svga;

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getPrice() {
        return price;
    }

    public String getIcon() {
        return icon;
    }

    public String getSvga() {
        return svga;
    }
}
