/*
 * Keeps per-category counters in the companion object, shared by all instances, and clears them on
 * logout or when the reported user id differs from the last one seen. run reads the current user
 * id on the IO dispatcher before subscribing, so the first change notification is compared against
 * the logged-in user rather than 0.
 */
package com.bytedance.i18n.business_impl.init

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.lego.init.model.InitTask
import com.ss.android.application.social.UserChangeListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FeedStreamInitTask : InitTask() {
    private var userId: Long = 0
    companion object {
        var contextName = "FeedStreamUserContext"
        private val categoryCounters = ConcurrentHashMap<String, AtomicInteger>()

        /**
         * getOrPut on the concurrent map creates a counter at 0 on first use, so the first call
         * for a new category returns 1 and the next returns 2.
         */
        fun incrementCategory(category: String): Int {
            val counter = categoryCounters.getOrPut(category) { AtomicInteger(0) }.incrementAndGet()
            CoreUtils.logger.trace()
            return counter
        }

        /**
         * Reading a category that has not been seen also inserts a zero counter and returns 0.
         */
        fun getCategoryCount(category: String): Int {
            return categoryCounters.getOrPut(category) { AtomicInteger(0) }.get()
        }
    }

    override fun run() {
        CoroutineScope(ThreadPools.ioDispatcher()).launch {
            userId = ClassRegistry.require(AccountService::class.java, 299, 1).getUserId()
            subscribeUserChanges()
        }
    }

    private fun subscribeUserChanges() {
        ClassRegistry.require(AccountService::class.java, 299, 1).addUserChangeListener(object : UserChangeListener {
            override fun onLogout() {
                CoreUtils.logger.trace()
                categoryCounters.clear()
            }

            override fun onUserIdChanged(userId: Long) {
                CoreUtils.logger.trace()
                // A repeated id keeps the counters. For example, with 42 stored, an incoming 42
                // changes nothing, while an incoming 43 clears all counts and stores 43.
                if (userId != this@FeedStreamInitTask.userId) {
                    CoreUtils.logger.trace()
                    categoryCounters.clear()
                    this@FeedStreamInitTask.userId = userId
                }
            }
        })
    }
}
