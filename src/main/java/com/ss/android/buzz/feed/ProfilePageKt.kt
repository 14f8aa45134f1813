/*
 * Keeps a profile-page flag in FeedContext extras, keyed by the IsProfilePageKey class; an absent
 * flag reads as false.
 */
package com.ss.android.buzz.feed

import com.bytedance.i18n.android.feed.FeedContext

var FeedContext.isProfilePage: Boolean
    get() = this.getExtra(IsProfilePageKey::class.java) as Boolean? ?: false
    set(value) = this.putExtra(IsProfilePageKey::class.java, value)

/**
 * Renamed for Java because both functions and the isProfilePage setter would all be
 * setProfilePage(FeedContext, boolean).
 */
@JvmName("markProfilePage")
fun FeedContext.setProfilePage(isProfile: Boolean) = setProfilePage(this, isProfile)

@JvmName("setProfilePageFlag")
fun setProfilePage(feedContext: FeedContext, isProfile: Boolean) {
    feedContext.isProfilePage = isProfile
}

class IsProfilePageKey
