package com.lanvirel.kongming.data.model;

/**
 * My own detail, as the server answers it.
 */
public class MyInfo extends BaseModel {

    private UserDetail userDetail;

    public UserDetail getUserDetail() {
        return userDetail;
    }
}
