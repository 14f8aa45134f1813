/*
 * Returns the FollowStatusCache object itself as the RelationshipCache, so every caller shares one
 * cache.
 */
package com.bytedance.i18n.business.follow.relation

import com.ss.android.application.article.follow.FollowStatusCache
import com.ss.android.application.relation.RelationshipCache

/** Hands out the app's follow-relation cache. */
object RelationshipServiceProvider {
    fun getRelationshipService(): RelationshipCache = FollowStatusCache
}
