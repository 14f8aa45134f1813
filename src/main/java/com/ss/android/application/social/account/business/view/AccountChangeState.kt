package com.ss.android.application.social.account.business.view

import com.ss.android.application.social.account.business.model.AccountInfo

/**
 * 社交客户端登录状态
 */
open class AccountChangeState(
    // 状态改变是否成功
    val success: Boolean,
    // 提示Toast文案
    val messageResId: Int,
    // 当前登录账户信息
    val user: AccountInfo?,
    // 是否是新账户
    val isNewUser: Boolean,
    val action: AccountChangeAction
) {
    // 账户真的变了：成功的登录、登出或切换，资料更新不算
    val isChanged: Boolean
        get() = success && action != AccountChangeAction.UPDATE_INFO
}
