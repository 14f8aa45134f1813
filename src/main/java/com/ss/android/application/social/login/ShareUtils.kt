/*
 * Helpers for platform authorization results and login. shareAppAfterAuth marks an item as shared
 * and fires a low-priority background request. isConnectSwitchCallback and handleAuthCallback read
 * the same result intent. Both need a nonzero request code and a "callback" extra whose URI scheme
 * starts with "snssdk". The first detects a connect_switch error, and the second binds the account
 * when a session key is present or toasts the error description. performPlatformLogin resolves the
 * platform id and login style, and logs in only when the style config permits.
 */
package com.ss.android.application.social.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.bytedance.i18n.business.framework.base.account.login.LoginStyleConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.runnable.AbsComparableRunnable
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.spipe.PlatformAccount
import com.ss.android.application.social.account.AccountManager2
import com.ss.android.coremodel.PlatformItem
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils

/**
 * Asks the server to post the app share message for the item's platform upon auth.
 */
fun shareAppAfterAuth(context: Context, item: PlatformItem) {
    // The flag and share state are updated before the request runs, so they stay set even if the
    // request fails.
    item.appShared = true
    AppCore.get().refreshShareState()
    val host = NetworkApiHolder.host()
    val url = "https://$host/2/data/v2/app_share/?platform=${item.platform}"
    object : AbsComparableRunnable("ShareAppUponAuth", AbsComparableRunnable.Priority.LOW) {
        override fun run() {
            // Any failure is swallowed, and the response body is not used.
            try {
                FrameApiClient.getAsString(url)
            } catch (e: Throwable) {
            }
        }
    }.execute()
}

fun isConnectSwitchCallback(requestCode: Int, intent: Intent?): Boolean {
    // A request code of 0 is treated as carrying no auth result.
    if (requestCode == 0) {
        return false
    }
    val extras: Bundle = intent?.extras ?: return false
    if (!extras.containsKey("callback")) {
        return false
    }
    val callback = extras.getString("callback")
    try {
        val uri = Uri.parse(callback)
        // A null scheme yields null, which is not equal to true, so URIs without a scheme are
        // rejected.
        if (uri.scheme?.startsWith("snssdk") == true) {
            val errorName = uri.getQueryParameter("error_name")
            // Putting the literal first keeps the comparison false when the parameter is missing.
            if ("connect_switch" == errorName) {
                return true
            }
        }
    } catch (ignored: Exception) {
    }
    return false
}

fun handleAuthCallback(context: Context, requestCode: Int, intent: Intent?): Boolean {
    if (requestCode == 0) {
        return false
    }
    val extras: Bundle = intent?.extras ?: return false
    if (!extras.containsKey("callback")) {
        return false
    }
    val callback = extras.getString("callback")
    val platform = extras.getString("platform")
    try {
        val uri = Uri.parse(callback)
        if (uri.scheme?.startsWith("snssdk") == true) {
            val sessionKey = uri.getQueryParameter("session_key");
            // A missing or empty session key falls through to the error-description branch.
            if (sessionKey?.isNotEmpty() == true) {
                // Only the exact string "1" counts as a new platform; any other value or absence
                // means false.
                val newPlatform = "1" == uri.getQueryParameter("new_platform")
                // If the "platform" extra is missing, the !! throws, the catch below absorbs it,
                // and the method returns false.
                val platformId = ClassRegistry.get(PlatformAccount::class.java, 318, 2).platformId(newPlatform, platform!!)
                AppCore.get().bindAccount(context, platformId)
                return true
            }
            val error = uri.getQueryParameter("error_description")
            if (error != null) {
                ToastUtils.showMessage(error, Toast.LENGTH_SHORT)
            }
        }
    } catch (ignored: Exception) {

    }
    return false
}

fun performPlatformLogin(context: Context, helper: EventParamHelper, platform: String, type: String, code: String, loginStyle: String) {
    val platformId = ClassRegistry.get(PlatformAccount::class.java, 318, 2).platformId(true, platform)
    val loginStyleConfig = ClassRegistry.get(LoginStyleConfig::class.java, 83, 1).resolveLoginStyle(platform)
    // first decides whether login proceeds; second is passed to loginWithPlatform as the resolved
    // style.
    if (loginStyleConfig.first) {
        ClassRegistry.get(AccountManager2::class.java, 682, 1).loginWithPlatform(context, helper, loginStyleConfig.second, platform, code, platformId, type, AppCore.get().sessionFlag, loginStyle)
    }
}
