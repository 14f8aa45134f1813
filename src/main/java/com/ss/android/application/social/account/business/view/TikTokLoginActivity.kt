/*
 * Finishes the login started in BdEntryActivity using the auth code passed in the intent. onCreate
 * records the start parameters in eventParamHelper and then takes one of three paths. An empty
 * code finishes at once. Delete-account auth builds a JSON payload for LoginSession and closes.
 * Otherwise the activity registers itself as LoginCallback, marks the session started and calls
 * AccountDependManager.login, and onLoginResult closes it. onDestroy always unregisters the
 * callback and releases the session.
 */
package com.ss.android.application.social.account.business.view

import android.os.Bundle
import com.ss.android.application.social.account.business.model.LoginResult
import com.ss.android.application.social.account.business.model.LoginSession
import com.ss.android.application.social.account.depend.AccountDependManager
import com.ss.android.buzz.base.BuzzAbsActivity
import org.json.JSONObject

class TikTokLoginActivity : BuzzAbsActivity(), LoginCallback {

    companion object {
        private const val AUTH_CODE = "auth_code"
        private const val LOGIN_TYPE = "login_type"
        private const val LOGIN_STYLE = "login_style"
    }

    private lateinit var loginStyle: String

    private var authCode: String? = null
    private var loginType: String? = null

    /**
     * Returns early if already finishing; the delete-account path calls this to close the screen.
     */
    override fun onBackPressed() {
        if (isFinishing) {
            return
        }
        finish()
    }

    private fun isDeleteAccountAuth(): Boolean {
        return "delete_account" == intent.getStringExtra("auth_type")
    }

    /**
     * Runs on every exit path, so cleanup also happens when login never started.
     */
    override fun onDestroy() {
        AccountDependManager.getInstance().removeLoginCallback(this)
        LoginSession.getInstance().release()
        super.onDestroy()
    }

    /**
     * Finishes regardless of success, status or result.
     */
    override fun onLoginResult(success: Boolean, status: Int, loginResult: LoginResult?) {
        finish()
    }

    private fun reportLoginStart() {
        eventParamHelper.apply {
            put("login_platform", intent.getStringExtra("platform"))
            put("ext_json", intent.getStringExtra("ext_json"))
            put("login_from", intent.getStringExtra("login_from"))
            put("login_start_time", intent.getLongExtra("login_start_time", 0))
            put("login_token_duration", intent.getLongExtra("login_token_duration", 0))
            put("login_api_start_time", System.currentTimeMillis())
            put("login_type", "tiktok")
            // -1 marks a launch without is_native; BdEntryActivity always sends 1 or 0.
            put("is_native", intent.getIntExtra("is_native", -1))
            put("show_type", intent.getStringExtra("show_type"))
            put("one_click_failed_retry", intent.getIntExtra("one_click_failed_retry", 0))
            put("phone_access_result", intent.getStringExtra("phone_access_result"))
            put("login_mid_from", intent.getStringExtra("login_mid_from"))
        }
    }

    /**
     * Returns false only for an empty map; a non-empty map without the key gives (true, ""), so an
     * empty platform_app_id is still sent.
     */
    private fun lookupPlatformAppId(platform: String): Pair<Boolean, String> {
        return AccountDependManager.getInstance().getAccountSdkAppPlatformMap().let {
            when {
                it.isNotEmpty() -> true to (it[platform] ?: "")
                else -> false to ""
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authCode = intent.getStringExtra(AUTH_CODE)
        loginType = intent.getStringExtra(LOGIN_TYPE)
        loginStyle = intent.getStringExtra(LOGIN_STYLE) ?: "default"
        reportLoginStart()
        // BdEntryActivity's failure paths arrive here with an empty code, after the start event is
        // recorded.
        if (authCode.isNullOrEmpty()) {
            finish()
        } else if (isDeleteAccountAuth()) {
            val authParams = JSONObject()
            try {
                val (flag, appId) = lookupPlatformAppId("tiktok")
                if (flag) {
                    authParams.put("platform_app_id", appId)
                }
                authParams.put("platform", "tiktok")
                authParams.put("code", authCode)
            } catch (e: Exception) {
            }
            LoginSession.getInstance().onDeleteAccountAuth(authParams)
            onBackPressed()
        } else {
            // Registered before login starts so that onLoginResult can close this screen.
            AccountDependManager.getInstance().addLoginCallback(this)
            LoginSession.getInstance().onLoginStart()
            AccountDependManager.getInstance().login(
                this,
                eventParamHelper,
                "tiktok",
                loginType,
                authCode,
                loginStyle
            )

        }
    }
}
