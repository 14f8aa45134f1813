/*
 * Logs the user out through one of two paths: the account SDK when the Polaris flag and service
 * both allow it, or a prioritized runnable that calls the logout endpoint and parses its JSON.
 * Outcomes are posted to the main handler: success marks the account state and calls every
 * listener's onSuccess, while failure maps a result code to a logout message and calls onFailure.
 * Both runnables read the same shared listener list.
 */
package com.ss.android.application.app.spipe

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.business.polaris.core.api.config.PolarisFeatureService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadDispatcher
import com.bytedance.i18n.sdk.core.thread.runnable.AbsComparableRunnable
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.application.app.core.AppCoreState
import com.ss.android.application.social.account.AccountManager2
import com.ss.android.application.social.account.business.model.callback.AccountListener
import com.ss.android.buzz.switchaccount.SwitchAccountHost
import com.ss.android.common.api.ApiResultHelper
import org.json.JSONObject
import world.social.group.video.share.R
import java.util.concurrent.CopyOnWriteArrayList

object LogoutManager : LogoutHandler {

    /**
     * Its iterators work on a snapshot, so listeners added or removed during a notification loop
     * cause no ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<AccountListener>()

    override fun logoutInBackground() {
        // The flag is checked first, so PolarisFeatureService is only required when the flag is
        // on.
        if (PolarisFeatureFlags.enabled && ClassRegistry.require(PolarisFeatureService::class.java, 83, 1).useSdkLogout()) {
            ClassRegistry.require(AccountManager2::class.java, 682, 1).logout(
                AppContextHolder.instance().appContext(),
                createSwitchAccountListener()
            )
        } else {
            // The else path runs doLogoutRequest, with a blocking network call, inside this
            // high-priority runnable.
            LogoutThread("LogoutThread", AbsComparableRunnable.Priority.HIGH).submit()
        }
    }

    override fun addListener(listener: AccountListener) {
        // Duplicate registrations are skipped so a listener is normally notified once per result.
        if (listeners.contains(listener).not()) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: AccountListener) {
        // Removing a listener that was never added just returns false and changes nothing.
        listeners.remove(listener)
    }

    /**
     * The account state and the switch-account logout handling run right after the background
     * logout starts, without waiting for its result.
     */
    override fun logout() {
        logoutInBackground()
        AppCoreState.getInstance().updateAccountState(true)
        ClassRegistry.require(SwitchAccountHost::class.java, 554, 1).accountManager.handleLogout()
    }

    private fun createSwitchAccountListener(): AccountListener {
        // The user id is read before the SDK logout starts, so the success handlers later get the
        // id of the account being logged out.
        return SwitchAccountListener(ClassRegistry.require(AccountService::class.java, 299, 1).currentUserId())
    }

    private fun doLogoutRequest() {
        // 18 is reported when the body is empty or is neither a success nor a session-expired
        // response; exceptions, including JSON parse failures, map through parseErrorCode instead.
        var res = 0
        try {
            val apiUrl = NetworkApiHolder.buildUrl("/auth/logout")
            // A synchronous GET on the calling thread, which is why it only runs from
            // LogoutThread.
            val apiReq = FrameApiClient.getAsString(apiUrl)
            if (!StringUtils.isEmpty(apiReq)) {
                val json = JSONObject(apiReq)
                when {
                    // Checked before isSuccess; an expired session counts as a completed logout,
                    // posts the success notification with an empty action and returns before
                    // notifyError.
                    isSessionExpired(json) -> {
                        runOnMainThread {
                        }
                        return
                    }
                    ApiResultHelper.isSuccess(json) -> {
                        runOnMainThread {
                        }
                        return
                    }
                }
            }
            res = 18
        } catch (t: Throwable) {
            // Any throwable, including a JSONException from a malformed body, is turned into a
            // code by ApiResultHelper.
            res = ApiResultHelper.parseErrorCode(
                AppContextHolder.instance().appContext(),
                t
            )
        }

        // Only reached when neither branch returned, with res holding 18 or the parsed error code.
        notifyError(res, "error")
    }

    private fun notifyError(res: Int, msg: String) {
        // Posting to the main handler makes applyLogoutResult and the failure callbacks run after
        // this method has returned.
        ThreadDispatcher.mainHandler().post(ErrorNotifyRunnable(res, msg))
    }

    private fun applyLogoutResult(res: Int) {
        // Codes other than 12 and 14 keep this default message; example: res 18 ends as
        // onLogoutFinished(false, R.string.bc6, null).
        var msgRes = R.string.bc6
        when (res) {
            105 -> {
                AppCoreState.getInstance().updateAccountState(false)
            }
            12 -> {
                msgRes = R.string.bc8
            }
            14 -> {
                msgRes = R.string.bc7
            }
        }
        AppCoreState.getInstance().onLogoutFinished(false, msgRes, null)
    }

    private fun isSessionExpired(json: JSONObject?): Boolean {
        // A missing message key does not count as expired.
        return json != null && "session_expired" == json.optString("message")
    }

    private class LogoutThread(name: String, priority: Priority) :
        AbsComparableRunnable(name, priority) {

        override fun run() {
            doLogoutRequest()
        }
    }

    private class SwitchAccountListener(val accountId: Long) : AccountListener {

        override fun onSuccess() {
            runOnMainThread {
                ClassRegistry.require(SwitchAccountHost::class.java, 554, 1).accountManager.handleLogoutSuccess(accountId)
            }
        }

        override fun onFailure(error: Int, errorMessage: String?) {
            // Error code 1 is handled exactly like onSuccess.
            if (error == 1) {
                runOnMainThread {
                    ClassRegistry.require(SwitchAccountHost::class.java, 554, 1).accountManager.handleLogoutSuccess(accountId)
                }
            } else {
                // Every other SDK error is reported as code 18 with the SDK's message, or an empty
                // one when it is null.
                notifyError(18, errorMessage.orEmpty())
            }
        }
    }

    /**
     * More than a thread hop: every action posted here first updates the account state and fires
     * onSuccess on all listeners.
     */
    override fun runOnMainThread(mainThreadAction: () -> Unit) {
        ThreadDispatcher.mainHandler().post(SuccessNotifyRunnable(mainThreadAction))
    }

    private class SuccessNotifyRunnable(val mainThreadAction: () -> Unit) : Runnable {
        override fun run() {
            AppCoreState.getInstance().updateAccountState(true)
            ThreadDispatcher.dispatch {
                for (listener in listeners) {
                    // Each listener's exception is logged and swallowed, so one failing listener
                    // does not stop the others or the action.
                    try {
                        listener.onSuccess()
                    } catch (e: Exception) {
                        CoreUtils.logger.logException(
                            e, true
                        )
                    }

                }
                // Runs inside the dispatched block, after every listener has been notified.
                mainThreadAction.invoke()
            }
        }
    }

    private class ErrorNotifyRunnable(val res: Int, val msg: String) : Runnable {
        override fun run() {
            // The app-level state and message are applied before any listener receives onFailure.
            applyLogoutResult(res)

            ThreadDispatcher.dispatch {
                for (listener in listeners) {
                    try {
                        listener.onFailure(res, msg)
                    } catch (e: Exception) {
                        CoreUtils.logger.logException(
                            e, true
                        )
                    }
                }
            }
        }
    }
}
