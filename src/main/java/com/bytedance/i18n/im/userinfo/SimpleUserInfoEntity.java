package com.bytedance.i18n.im.userinfo;

/**
 * One row of the user_info table: a user id, its name and its profile (the bean column).
 */
public class SimpleUserInfoEntity implements java.io.Serializable {
    private final long userID;
    private final String name;
    public final SimpleUserInfo mSimpleUserInfo;

    public SimpleUserInfoEntity(long userID, String name, SimpleUserInfo bean) {
        this.userID = userID;
        this.name = name;
        this.mSimpleUserInfo = bean;
    }

    public long getUserId() {
        return userID;
    }

    public long getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public SimpleUserInfo getBean() {
        return mSimpleUserInfo;
    }

    public SimpleUserInfo getUserInfo() {
        return mSimpleUserInfo;
    }
}
