/*
 * Tells whether header data belongs to the currently signed-in account.
 */
package com.ss.android.buzz.profile.section.header

import com.ss.android.buzz.account.AccountUtils

fun ProfileHeaderData.isSelf(): Boolean {
    return AccountUtils.getCurrentUserId() == this.userId
}
