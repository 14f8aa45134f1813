package com.ss.android.application.social

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.application.social.account.signin.google.onetap.SignInStateManager
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Starts a sign-in: the login flow opens the sign-in page (BuzzSignInHintActivity). Stand-in for
 * the rest: the sign-in dialog never succeeds, and an instance runs Google One Tap for the sign-in
 * page, which Google Play services here cannot: it fails as unavailable.
 */
class SocialLoginHelper(
    private val activity: FragmentActivity? = null,
    private val callback: SignInStateManager.SignInCallback? = null,
    eventParamHelper: EventParamHelper? = null
) {
    /** The One Tap sign-in's session: its event parameters, and the platform it signs in with. */
    class BuzzSession(val eventParamHelper: EventParamHelper?) {
        fun reportResult(result: String, step: String, code: Int, msg: String) {
            eventParamHelper?.put("login_result", result)?.put("login_step", step)?.putInt("error_code", code)?.put("error_msg", msg)
        }

        fun setPlatformId(loginFrom: String, platformId: Int) {
            eventParamHelper?.put("login_from", loginFrom)?.putInt("platform_id", platformId)
        }
    }

    val buzzSession = BuzzSession(eventParamHelper)

    fun start() {
        callback?.onSignInFailure(UNAVAILABLE, "Google Play services are unavailable")
    }

    fun dismiss() {
        callback?.onSignInDismiss()
    }

    /** The result of One Tap's own page, which never opens here. */
    fun handleResult(data: Intent?) {
    }

    companion object {
        private const val UNAVAILABLE = 1

        /**
         * Opens the sign-in page for the page that asked; the callback runs once, when the sign-in
         * page closes, and reads the account state.
         */
        @JvmStatic
        fun startLogin(
            context: FragmentActivity,
            loginFrom: String,
            loginLayoutStyle: String,
            extra: Bundle?,
            position: String?,
            landingFrom: String?,
            loginToast: String?,
            callback: () -> Unit
        ) {
            object : ActivityStack.ActivityLifecycleAdapter() {
                override fun onActivityDestroyed(activity: Activity) {
                    if (activity is BuzzSignInHintActivity && !activity.isChangingConfigurations) {
                        unregister(activity.application)
                        callback()
                    }
                }
            }.register(context.application)
            context.startActivity(
                Intent(context, BuzzSignInHintActivity::class.java)
                    .putExtra("login_from", loginFrom)
                    .putExtra("layout_style", loginLayoutStyle)
                    .apply { extra?.let { putExtras(it) } }
            )
        }

        /** successBlock runs only after a sign-in, which this stand-in never makes. */
        @JvmStatic
        fun showDialog(
            activity: FragmentActivity,
            loginFrom: String,
            loginLayoutStyle: String,
            title: String,
            description: String,
            successBlock: () -> Unit
        ) {
        }
    }
}
