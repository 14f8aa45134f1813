/*
 * Treats each key as present only while less time than its lifetime has passed since its last put.
 * It uses a concurrent map, so threads can share one cache.
 */
package com.ss.android.article.ugc.common.cache

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Keys that count as present for [duration] after they were put in.
 */
class TimedCache<K>(duration: Long, unit: TimeUnit) {
    private val lifetimeMillis = unit.toMillis(duration)
    private val putAt = ConcurrentHashMap<K, Long>()

    fun contains(key: K): Boolean {
        val time = putAt[key] ?: return false
        // Expired keys are removed lazily here. For example, with a 5 s lifetime, a key put at
        // 1000 ms answers true until 5999 ms and false from 6000 ms.
        if (System.currentTimeMillis() - time < lifetimeMillis) return true
        putAt.remove(key)
        return false
    }

    fun put(key: K) {
        putAt[key] = System.currentTimeMillis()
    }

    fun remove(key: K) {
        putAt.remove(key)
    }
}
