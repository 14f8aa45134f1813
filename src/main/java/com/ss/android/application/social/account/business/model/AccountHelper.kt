package com.ss.android.application.social.account.business.model

import android.content.Context

/**
 * The account SDK's account actions. Stand-in: the account SDK restores no deleted account on
 * this host, so a restore fails.
 */
class AccountHelper {
    fun restoreCanceledAccount(context: Context, token: String?, callback: com.bytedance.sdk.account.a.b.b) {
        callback.a(null, -1)
    }

    companion object {
        @JvmStatic
        fun init(context: Context) {
        }
    }
}
