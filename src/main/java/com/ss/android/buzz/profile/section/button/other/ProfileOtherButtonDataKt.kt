/*
 * Tells whether the button data is the logged-in user's own; a null userId gives false.
 */
package com.ss.android.buzz.profile.section.button.other

import com.ss.android.buzz.account.AccountUtils

fun ProfileOtherButtonData.isSelf(): Boolean {
    // 判断是否是自己首页
    val currentUid = AccountUtils.getUserId()
    return userId?.let { currentUid == it } ?: false
}
