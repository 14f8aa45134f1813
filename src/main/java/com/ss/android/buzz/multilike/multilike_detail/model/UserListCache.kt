/*
 * Process-wide map from random string ids to user list models. Every read, write and removal holds
 * the same lock. A caller takes an id from newRandomId, stores a model under it and later reads it
 * back by that id. Entries stay until removeCache drops them.
 */
package com.ss.android.buzz.multilike.multilike_detail.model

import java.util.HashMap
import java.util.UUID

/**
 * 可安全存储点赞用户列表的缓存
 */
object UserListCache {
    /**
     * A plain HashMap, so it must only be touched inside synchronized(lock).
     */
    private val cache = HashMap<String, UserListModel>()
    private val lock = Any()

    /**
     * 返回一个新的[String]类型的RandomId
     */
    fun newRandomId(): String = UUID.randomUUID().toString()

    /**
     * 返回给定[randomId]在缓存中的状态，若找不到返回null
     */
    fun getCache(randomId: String) : UserListModel? {
        synchronized(lock) {
            return cache[randomId]
        }
    }

    /**
     * 缓存给定[randomId]对应的列表模型[userListModel]
     */
    fun putCache(randomId: String, userListModel: UserListModel) {
        synchronized(lock) {
            cache[randomId] = userListModel
        }
    }

    /**
     * 删除给定[randomId]对应的模型
     */
    fun removeCache(randomId: String?) {
        // A null id is ignored without taking the lock.
        if (randomId != null) {
            synchronized(lock) {
                cache.remove(randomId)
            }
        }
    }
}
