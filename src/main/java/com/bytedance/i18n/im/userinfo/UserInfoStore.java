/*
 * Contract for a store identified by a string key that caches a batch of user info entities.
 */
package com.bytedance.i18n.im.userinfo;

import java.util.List;

public interface UserInfoStore {
    String getKey();

    void cacheUsers(List<SimpleUserInfoEntity> list);
}
