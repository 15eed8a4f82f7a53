package com.lanvirel.kongming.data.model;

/**
 * One of a user's photos, by the address of its smallest size.
 */
public class UserPhoto {

    private String fileUrlMinimum;

    public String getFileUrlMinimum() {
        return fileUrlMinimum;
    }

    public void setFileUrlMinimum(String fileUrlMinimum) {
        this.fileUrlMinimum = fileUrlMinimum;
    }
}
