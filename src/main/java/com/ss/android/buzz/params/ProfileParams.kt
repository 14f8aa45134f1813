package com.ss.android.buzz.params

/** Keys of the extras that carry a profile between pages. */
object ProfileParams {
    /** The extra that holds the BuzzProfile a page opens with. */
    @JvmStatic
    fun getProfileKey(): String = "buzz_profile"
}
