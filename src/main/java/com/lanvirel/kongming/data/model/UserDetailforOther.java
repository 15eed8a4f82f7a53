package com.lanvirel.kongming.data.model;

/**
 * Another user's detail, as the server answers it; the same shape as MyInfo.
 */
public class UserDetailforOther extends MyInfo {
}
