package com.lanvirel.kongming.data.model;

/**
 * A user found by a search; the field names are the server's.
 */
public class SearchUser {

    private long uesrId;
    private String iconUrlMininum;

    public long getUesrId() {
        return uesrId;
    }

    public String getIconUrlMininum() {
        return iconUrlMininum;
    }
}
