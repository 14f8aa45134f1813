/*
 * Pairs the profile homepage request with a ProfileRequest cache key, so the preload framework can
 * store its result under the user id.
 */
package com.ss.android.buzz.profile.preload

import com.bytedance.i18n.common_component.performance.request_preload.PreloadCacheKey
import com.bytedance.i18n.common_component.performance.request_preload.PreloadRequest
import com.ss.android.buzz.profile2.BuzzProfileRepository

/** Preloads the homepage request of userId's profile, which BuzzProfileRepository then takes. */
class ProfileHeaderPreloadRequest(val userId: String) : PreloadRequest {
    override val cacheKey: PreloadCacheKey = ProfileRequest(userId)

    /**
     * toLong throws on a non-numeric userId.
     */
    override suspend fun request(): Any? = BuzzProfileRepository().getHomepageUrl(userId.toLong())
}
