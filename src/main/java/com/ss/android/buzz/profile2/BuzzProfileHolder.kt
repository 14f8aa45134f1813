package com.ss.android.buzz.profile2

import com.ss.android.buzz.profile.data.BuzzProfile

/**
 * One result of loading a profile: the profile, when there is one, and what the page is to do with
 * it.
 */
data class BuzzProfileHolder(
    val profile: BuzzProfile? = null,
    val status: Status = Status.FULL_REFRESH
) {
    enum class Status {
        FULL_REFRESH,
        JUST_MODIFY_HEADER,
        JUST_MODIFY_FEED,
        NET_ERROR,
        NET_CANCEL,
        ACCOUNT_CANCEL,
        NO_NETWORK
    }
}
