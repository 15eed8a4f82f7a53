package com.lanvirel.kongming.data.model;

/**
 * A user's detail: counts, VIP days left ("0" for none) and the prices of a call as host.
 */
public class UserDetail {

    private UserBean userBean;
    private String vipDays;
    private HostInfo hostInfo;

    public UserBean getUserBean() {
        return userBean;
    }

    public String getVipDays() {
        return vipDays;
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }
}
