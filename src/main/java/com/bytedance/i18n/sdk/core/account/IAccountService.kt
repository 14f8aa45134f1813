package com.bytedance.i18n.sdk.core.account

/** The account as the IM client sees it: whether it is ready for messaging. */
interface IAccountService {
    fun isReady(): Boolean
}
