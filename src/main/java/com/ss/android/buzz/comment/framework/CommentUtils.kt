package com.ss.android.buzz.comment.framework

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.buzz.comment.Comment

object CommentUtils {
    /** Whether the signed-in user wrote [comment]; nobody's comment is their own when signed out. */
    fun isSelfComment(comment: Comment): Boolean {
        val account = ServiceManager.getService(AccountService::class.java, 299, 1)
        return account.isLogin() && account.isCurrentUser(comment.userId)
    }
}
