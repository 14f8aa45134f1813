package com.ss.android.buzz.profile.more

/** The names that the user gave to other users, by user id; pages show them in place of the profile name. */
object RemarkNameCache {
    val remarkNames = HashMap<Long?, String>()
}
