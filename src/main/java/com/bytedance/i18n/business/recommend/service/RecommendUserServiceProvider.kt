package com.bytedance.i18n.business.recommend.service

import java.util.concurrent.ConcurrentHashMap

/**
 * The users that recommendations have brought, by id, with the follow count that came with them.
 */
class RecommendUserService {
    class RecommendUser(val uid: Long, val name: String?, val avatarUrl: String?)

    private val users = ConcurrentHashMap<Long, RecommendUser>()

    @Volatile
    var followCount: Long = 0L
        private set

    fun addUser(uid: Long, name: String?, avatarUrl: String?) {
        users[uid] = RecommendUser(uid, name, avatarUrl)
    }

    fun updateFollowCount(count: Long) {
        followCount = count
    }
}

object RecommendUserServiceProvider {
    private val service = RecommendUserService()

    fun get(): RecommendUserService = service
}
