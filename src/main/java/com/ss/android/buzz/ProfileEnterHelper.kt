package com.ss.android.buzz

/** Told when the user starts moving from a page to the profile page beside it. Bound with ServiceBinding. */
interface ProfileEnterHelper {
    fun onEnterProfile()
}
