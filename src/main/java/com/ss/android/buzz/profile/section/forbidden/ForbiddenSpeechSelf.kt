/*
 * True only when userId is non-null and equals AccountUtils.getUserId().
 */
package com.ss.android.buzz.profile.section.forbidden

import com.ss.android.buzz.account.AccountUtils

fun ProfileForbiddenSpeechData.isSelf(): Boolean {
    val selfUserId = AccountUtils.getUserId()
    return userId != null && selfUserId == userId
}
