package com.bytedance.i18n.business.relation.follow

import com.ss.android.application.article.follow.FollowStatusCache
import com.ss.android.application.relation.RelationshipCache

/** Where the follow relationships that the app knows of are kept. */
object FollowStatusCenter {
    fun getRepository(): RelationshipCache = FollowStatusCache
}
