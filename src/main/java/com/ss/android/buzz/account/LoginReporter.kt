/*
 * Builds a fixed-shape login_result payload that marks a failure at the token step and sends it
 * through the registered AccountEventTracker.
 */
package com.ss.android.buzz.account

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.social.account.AccountEventTracker

object LoginReporter {
    @JvmStatic
    fun reportLoginFailure(platform: String, errorCode: Int, errorStr: String) {
        val params = hashMapOf<String, Any>(
            "login_type" to platform,
            "result" to "failed",
            "error_code" to errorCode,
            "error_string" to errorStr,
            "error_step" to "token",
            "install_login_app_status" to 0
        )
        // If this lookup returns null, the safe call skips sending, so the failure goes unreported
        // without any error.
        ClassRegistry.getOrNull(AccountEventTracker::class.java, 308, 1)?.sendEvent(
            "login_result",
            params,
            null
        )
    }
}
