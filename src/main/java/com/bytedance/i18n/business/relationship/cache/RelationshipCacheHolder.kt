package com.bytedance.i18n.business.relationship.cache

import com.ss.android.application.article.follow.FollowStatusCache
import com.ss.android.application.relation.RelationshipCache

/** Hands out the cache of the signed-in user's follow relations. */
object RelationshipCacheHolder {
    @JvmStatic
    fun getCache(): RelationshipCache = FollowStatusCache
}
