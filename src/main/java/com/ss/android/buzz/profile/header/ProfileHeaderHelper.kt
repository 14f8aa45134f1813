package com.ss.android.buzz.profile.header

import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.profile.data.BuzzProfile

/**
 * The profile header's own-profile parts (edit icon, own buttons, own counts) show only on the
 * signed-in user's profile.
 */
object ProfileHeaderHelper {
    /** True only while someone is signed in and the profile is theirs. */
    fun isSelf(profile: BuzzProfile): Boolean = AccountUtils.isSelf(profile.userId)
}
