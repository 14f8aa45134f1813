/*
 * Takes a TikTok auth code from its intent and logs in through AccountManager, then closes when
 * the account state changes. onCreate stores tracking values in eventParamHelper, registers this
 * activity as a listener, records the auth start and then calls login. onDestroy unregisters the
 * listener and records auth success. A missing or empty code finishes at once without a login
 * call.
 */
package com.ss.android.application.social.account.business.view.tiktok

import android.os.Build
import android.os.Bundle
import android.widget.Toast
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.application.social.account.business.model.AccountSessionManager
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.application.social.account.manager.AccountManager
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.uilib.toast.ToastUtils

/**
 * TikTok登录页
 */
class TikTokLoginActivity : BuzzAbsActivity(), AccountStateListener {

    companion object {
        const val EXTRA_KEY_CODE: String = "auth_code"
    }

    /**
     * Read once in onCreate; loginStyle falls back to "default" when the extra is absent.
     */
    private var authCode: String? = null
    private var loginType: String? = null
    private var loginStyle: String? = null

    override fun onBackPressed() {
        // Skips a second finish call when the activity is already closing.
        if (isFinishing) {
            return
        }
        finish()
    }

    override fun onDestroy() {
        AccountManager.getInstance().removeAccountStateListener(this)
        // Runs on every destroy, whatever path led to finish, including the early return with no
        // code.
        AccountSessionManager.getInstance().recordAuthSuccess()
        super.onDestroy()
    }

    /**
     * The helper keys filled here are read later by AccountEventReporter; login_platform takes the
     * "platform" extra, login_type is fixed to "tiktok", and is_native defaults to -1.
     */
    private fun logLoginParams() {
        val loginTrack = eventParamHelper
        loginTrack.putString("login_platform", intent.getStringExtra("platform"))
        loginTrack.putString("ext_json", intent.getStringExtra("ext_json"))
        loginTrack.putString("login_from", intent.getStringExtra("login_from"))
        loginTrack.putLong("login_start_time", intent.getLongExtra("login_start_time", 0L))
        loginTrack.putString("login_token_duration", intent.getStringExtra("login_token_duration"))
        loginTrack.putLong("login_start_third_auth_duration", intent.getLongExtra("login_start_third_auth_duration", 0L))
        loginTrack.putLong("login_api_start_time", System.currentTimeMillis())
        loginTrack.putString("login_type", "tiktok")
        loginTrack.putInt("is_native", intent.getIntExtra("is_native", -1))
        loginTrack.putString("show_type", intent.getStringExtra("show_type"))
        loginTrack.putInt("one_click_failed_retry", intent.getIntExtra("one_click_failed_retry", 0))
        loginTrack.putString("phone_access_result", intent.getStringExtra("phone_access_result"))
        loginTrack.putString("login_mid_from", intent.getStringExtra("login_mid_from"))
    }

    override fun onAccountStateChanged(state: AccountChangeState) {
        // A messageResId of 0 or below means there is no text, so no toast is shown.
        if (!state.success && state.messageResId > 0) {
            ToastUtils.showMessage(getString(state.messageResId), Toast.LENGTH_SHORT)
        }
        // Closes on any state change, successful or not, including an UPDATE_INFO action.
        finish()
    }

    override fun onStop() {
        super.onStop()
        // Flush pending pre-draw listeners when the crash optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (throwable: Throwable) {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authCode = intent.getStringExtra(EXTRA_KEY_CODE)
        loginType = intent.getStringExtra("login_type")
        loginStyle = intent.getStringExtra("login_style") ?: "default"
        // Runs before the code check, so tracking values are stored even when login is skipped.
        logLoginParams()
        if (authCode.isNullOrEmpty()) {
            finish()
            return
        }
        // The listener is added before login is called, so a state change that arrives during the
        // call can still reach this activity.
        AccountManager.getInstance().addAccountStateListener(this)
        AccountSessionManager.getInstance().recordAuthStart()
        AccountManager.getInstance().login(
            this,
            eventParamHelper, "tiktok",
            loginType, authCode,
            loginStyle
        )
    }
}
