/*
 * Receives the authorization callback from the open-platform SDK and turns it into a launch of
 * TikTokLoginActivity. onCreate passes the intent to tikTokOpenApi.a(intent, this), which calls
 * back into one of the a(...) overrides. A successful response forwards the auth code and decoded
 * LoginParams. A failed or cancelled one is reported to the session manager and logged as a failed
 * login_result. TikTokLoginActivity is then still started, but with an empty code, so it finishes
 * at once. Every path ends by finishing this activity.
 */
package com.ss.android.application.social.account.business.view

import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory
import com.ss.android.application.social.account.AccountService
import com.ss.android.application.social.account.business.model.AccountSessionManager as LoginSession
import com.ss.android.application.social.account.business.view.tiktok.LoginParams
import com.ss.android.application.social.account.business.view.tiktok.TikTokLoginActivity
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.uilib.toast.Toaster
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.kit.Logger
import world.social.group.video.share.R

class BdEntryActivity : BuzzAbsActivity(), com.bytedance.sdk.open.aweme.b.a.a {

    private lateinit var tikTokOpenApi: com.bytedance.sdk.open.tiktok.a.a

    companion object {
    }

    /**
     * Malformed JSON falls back to a default LoginParams instead of throwing.
     */
    private fun parseLoginParams(value: String?): LoginParams {
        return try {
            GsonProvider.getDefaultGson().fromJson<LoginParams>(value, LoginParams::class.java)
        } catch (ex: Exception) {
            LoginParams()
        }
    }

    override fun a(request: com.bytedance.sdk.open.aweme.b.b.a?) {
        Logger.log("BdEntryActivity", request?.g.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before the dispatch below, because the handlers and trackLoginResult
        // call its a().
        tikTokOpenApi = TikTokOpenApiFactory.create(this)
        tikTokOpenApi.a(intent, this)
    }

    /**
     * Shows the error toast and starts TikTokLoginActivity with the default empty code and no
     * params, which that activity finishes on.
     */
    override fun a(intent: Intent?) {
        Toaster.show(getString(R.string.a2n), 1)
        startTikTokLogin()
    }

    override fun a(response: com.bytedance.sdk.open.aweme.b.b.b?) {
        // The as? cast leaves authResponse null for other response types, so every field read goes
        // through ?. and success rests on response.c() alone.
        val authResponse = response as? com.bytedance.sdk.open.aweme.authorize.b.a.b
        if (response != null && response.c()) {
            startTikTokLogin(
                authResponse?.a,
                parseLoginParams(authResponse?.b)
            )
        } else {
            // When b() is true, the failure is reported with code d and message e (empty if null)
            // plus a toast; otherwise it counts as a cancel with no toast.
            if (authResponse != null && authResponse.b()) {
                LoginSession.getInstance().onThirdPartyAuthFailed(authResponse.d, authResponse.e ?: "")
                Toaster.show(getString(R.string.a2n), 1)
            } else {
                LoginSession.getInstance().onThirdPartyAuthCancel()
            }
            trackLoginResult(false, parseLoginParams(authResponse?.b), authResponse?.e, authResponse?.d)
            startTikTokLogin()
        }
    }

    private fun startTikTokLogin(
        code: String? = "",
        loginParams: LoginParams? = null
    ) {
        Intent(this, TikTokLoginActivity::class.java).apply {
            putExtra("auth_code", code)
            // Extras are added only when params exist; the error paths pass none, so only
            // auth_code is sent.
            loginParams?.let {
                putExtra("platform", it.platform)
                putExtra("ext_json", it.extJson)
                putExtra("login_from", it.loginFrom)
                putExtra("login_start_time", it.loginStartTime)
                // Example: a loginTokenStartTime of 10,000 with the clock at 13,500 gives 3,500
                // ms.
                putExtra("login_token_duration", System.currentTimeMillis() - it.loginTokenStartTime)
                putExtra("login_api_start_time", System.currentTimeMillis())
                putExtra("login_type", it.loginType)
                putExtra("is_native", if (tikTokOpenApi.a()) 1 else 0)
                putExtra("auth_type", it.authType)
                putExtra("show_type", it.showType)
                putExtra("one_click_failed_retry", it.oneClickFailedRetry)
                putExtra("phone_access_result", it.phoneAccessResult)
                putExtra("login_mid_from", it.loginMidFrom)
                putExtra("login_style", it.loginStyle)
            }
            startActivity(this)
        }
        finish()
    }

    private fun trackLoginResult(
        isSuccess: Boolean,
        loginParams: LoginParams?,
        errorString: String?,
        errorCode: Int?
    ) {

        // Values are non-null Any, so each missing input becomes "" or 0; the only caller is the
        // failure branch above.
        val map = mutableMapOf<String, Any>().also {
            it["login_from"] = loginParams?.loginFrom ?: ""
            it["login_type"] = "tiktok"
            it["result"] = if (isSuccess) "success" else "failed"
            it["error_step"] = "token"
            it["error_string"] = errorString ?: ""
            it["error_code"] = errorCode ?: 0
            it["is_native"] = if (tikTokOpenApi.a()) 1 else 0
            it["show_type"] = loginParams?.showType ?: ""
            it["one_click_failed_retry"] = loginParams?.oneClickFailedRetry ?: 0
            it["phone_access_result"] = loginParams?.phoneAccessResult ?: ""
            it["login_mid_from"] = loginParams?.loginMidFrom ?: ""
        }

        ServiceLocator.getServiceOrNull(AccountService::class.java)?.logEvent("login_result", map, null)
    }
}
