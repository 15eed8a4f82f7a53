package com.lanvirel.kongming.data.model;

/**
 * Whether I have blocked a user: isBlock 1, else 0.
 */
public class BlockBean extends BaseModel {

    private int isBlock;

    public int getIsBlock() {
        return isBlock;
    }
}
