package com.bytedance.i18n.im.userinfo.model

import com.bytedance.i18n.im.userinfo.SimpleUserInfo

/** One request for users' info: the ids asked for, the users the server returned, and its failure if any. */
class UserInfoSession(val userIds: List<Long>) {
    var users: List<SimpleUserInfo> = emptyList()
    var exception: Exception? = null
}
