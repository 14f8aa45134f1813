package com.bytedance.i18n.business.service.feed.impression

/**
 * The feed's recent impressions: the impression ids and group ids of the items shown.
 */
interface FeedImpressionService {
    fun getImprIds(): List<String>

    fun getGroupIds(): List<String>
}
