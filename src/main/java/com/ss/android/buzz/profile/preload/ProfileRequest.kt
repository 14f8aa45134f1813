/*
 * Keys preloaded homepage results by user id alone, so two requests for the same id match
 * whichever instance asks.
 */
package com.ss.android.buzz.profile.preload

import com.bytedance.i18n.common_component.performance.request_preload.PreloadCacheKey

/** The homepage request of one user's profile. */
class ProfileRequest(val userId: String) : PreloadCacheKey("profile_homepage") {
    override fun equals(other: Any?): Boolean = other is ProfileRequest && other.userId == userId

    override fun hashCode(): Int = userId.hashCode()
}
