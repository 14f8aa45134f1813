package com.bytedance.i18n.im.model;

import com.bytedance.i18n.im.userinfo.SimpleUserInfoEntity;

/**
 * Content of the card that introduces a user who is not yet a friend.
 */
public class StrangerUserModel extends BaseContentModel {
    public SimpleUserInfoEntity mUserInfo;

    public SimpleUserInfoEntity getEntity() {
        return mUserInfo;
    }

    public void setUserInfo(SimpleUserInfoEntity userInfo) {
        mUserInfo = userInfo;
    }
}
