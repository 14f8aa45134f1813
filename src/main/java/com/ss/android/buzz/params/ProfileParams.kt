package com.ss.android.buzz.params

import com.ss.android.buzz.profile.ProfileConstants

/** Keys of the extras that carry a profile between pages. */
object ProfileParams {
    /** The extra that holds the BuzzProfile a page opens with. */
    @JvmStatic
    fun getProfileKey(): String = ProfileConstants.profileInfoKey
}
