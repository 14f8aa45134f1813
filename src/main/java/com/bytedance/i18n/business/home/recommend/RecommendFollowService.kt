package com.bytedance.i18n.business.home.recommend

import com.ss.android.bean.nativeprofile.RecommendFollowModel

/**
 * Fetches the users recommended to follow beside a profile; params name the profile's user
 * (to_user_id, media_id) and the channel asking (source_chnid).
 */
interface RecommendFollowService {
    fun fetchRecommendFollow(params: Map<String, Any>): RecommendFollowModel?
}
