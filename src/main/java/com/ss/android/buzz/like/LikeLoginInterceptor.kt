package com.ss.android.buzz.like

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding

/**
 * Decides whether a like waits for a login. A guest's like is intercepted; intercept returns true
 * only when it takes the like over itself, and otherwise the caller likes once the login is done.
 */
interface LikeLoginInterceptor {
    fun record(isUp: Boolean, commentId: Long)

    fun shouldIntercept(isUp: Boolean): Boolean

    fun intercept(isUp: Boolean, onLogin: () -> Unit): Boolean
}

@ServiceBinding(LikeLoginInterceptor::class)
class GuestLikeLoginInterceptor : LikeLoginInterceptor {
    /** The comment that the last like was for, -1 after an unlike. */
    var pendingCommentId = -1L
        private set

    override fun record(isUp: Boolean, commentId: Long) {
        pendingCommentId = if (isUp) commentId else -1L
    }

    override fun shouldIntercept(isUp: Boolean): Boolean =
        isUp && !ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin()

    override fun intercept(isUp: Boolean, onLogin: () -> Unit): Boolean = false
}
