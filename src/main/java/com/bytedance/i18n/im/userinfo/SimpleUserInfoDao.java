/*
 * Declares storage access for user info rows: a batch insert, and an observable lookup by a list
 * of user ids.
 */
package com.bytedance.i18n.im.userinfo;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface SimpleUserInfoDao {
    void insertUsers(List<SimpleUserInfoEntity> list);

    LiveData<List<SimpleUserInfoEntity>> queryByIds(List<Long> list);
}
