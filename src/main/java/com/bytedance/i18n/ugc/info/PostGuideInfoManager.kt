package com.bytedance.i18n.ugc.info

import androidx.fragment.app.FragmentActivity

/**
 * The post guide that the own profile shows, as the last ugc info from the server gave it.
 */
class PostGuideInfo(val guide: UgcInfoResponse?)

object PostGuideInfoManager {
    private var postGuideInfo: PostGuideInfo? = null

    fun getPostGuideInfo(): PostGuideInfo? =
        postGuideInfo ?: UgcInfoManager.getCachedInfo()?.let { PostGuideInfo(it.profileUgcPostGuideContent) }

    suspend fun refreshPostGuide(activity: FragmentActivity) {
        postGuideInfo = PostGuideInfo(UgcInfoManager.getPostGuideContent())
    }
}
