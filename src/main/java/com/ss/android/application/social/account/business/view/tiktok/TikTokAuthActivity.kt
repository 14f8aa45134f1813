/*
 * Starts a TikTok authorization request and then finishes in onCreate. The scope and state JSON
 * are chosen from the intent's auth_type. "bind_creator_profile" sends AuthParams with the
 * insights scope and names TikTokCreatorProofEntryActivity as the target class. Any other value
 * sends LoginParams built from the intent extras. For "login", an AuthStartEvent is posted before
 * the request is handed over.
 */
package com.ss.android.application.social.account.business.view.tiktok

import android.os.Build
import android.os.Bundle
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.application.social.account.business.event.AuthStartEvent
import com.ss.android.application.social.account.business.view.BaseAccountActivity
import com.ss.android.buzz.event.sendEvent
import com.ss.android.utils.GsonProvider
import world.social.group.video.share.R
import world.social.group.video.share.tiktokapi.TikTokCreatorProofEntryActivity

/**
 * TikTok鉴权页
 */
class TikTokAuthActivity : BaseAccountActivity() {

    /**
     * Returns an empty string when the intent has no extras; otherwise auth_type is serialized,
     * even if it is null.
     */
    private fun buildAuthParamsJson(): String {
        var jsonStr = ""
        if (intent.extras != null) {
            val authParam = AuthParams(
                intent.getStringExtra("auth_type")
            )
            jsonStr = GsonProvider.getDefaultGson().toJson(authParam)
        }
        return jsonStr
    }

    private fun startAuthorization() {
        // A null or unknown auth_type falls into else, which gives the same scope and login state
        // as "login".
        when (intent.getStringExtra("auth_type")) {
            "bind_creator_profile" -> authorize(
                buildAuthParamsJson(),
                "user.info.basic,user.insights",
                TikTokCreatorProofEntryActivity::class.java.name
            )
            "login" -> authorize(buildLoginParamsJson(), "user.info.basic,user.ue")
            else -> authorize(buildLoginParamsJson(), "user.info.basic,user.ue")
        }
    }

    /**
     * Returns an empty string without extras. The sixth argument is elapsed time since
     * login_token_start_time, e.g. start 1000 and now 1500 gives 500. show_type and the extras
     * read after it may be null, which the nullable LoginParams fields accept.
     */
    private fun buildLoginParamsJson(): String {
        var jsonStr = ""
        intent.extras?.run {
            val loginParam = LoginParams(
                getString("platform", ""),
                getString("ext_json", ""),
                getString("login_from", ""),
                getLong("login_start_time", 0L),
                getLong("login_token_start_time", 0L),
                System.currentTimeMillis() - getLong("login_token_start_time", 0L),
                intent.getStringExtra("login_type") ?: "login",
                intent.getStringExtra("auth_type") ?: "login",
                intent.getStringExtra("show_type"),
                intent.getStringExtra("phone_access_result"),
                intent.getIntExtra("one_click_failed_retry", 0),
                intent.getStringExtra("login_mid_from"),
                getString("login_style", "default")
            )
            jsonStr = GsonProvider.getDefaultGson().toJson(loginParam)
        }
        return jsonStr
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish is called right after the request is handed over; this activity does not wait for
        // any result.
        startAuthorization()
        finish()
    }

    override fun getLayoutId(): Int = R.layout.account_ss_authorize_activity

    override fun onStop() {
        super.onStop()
        // Flush pending pre-draw listeners when the crash optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Runs only on Lollipop and above, and any Throwable is swallowed so onStop cannot
            // fail from this call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (throwable: Throwable) {
                }
            }
        }
    }

    /**
     * state is stored in request field a and scope in d; j is set only when className is given, so
     * login requests leave it untouched.
     */
    private fun authorize(state: String, scope: String, className: String? = null) {
        val request = com.bytedance.sdk.open.tiktok.authorize.b.a_2.a_3()
        request.d = scope
        request.a = state
        if (className != null) {
            request.j = className
        }
        val tiktokOpenApi = com.bytedance.sdk.open.tiktok.a_2.a(this)
        val authType = intent.getStringExtra("auth_type")
        // Only an exact "login" posts AuthStartEvent; a null auth_type still sends login params
        // but posts no event.
        if ("login" == authType) {
            val loginFrom = intent.extras?.getString("login_from", "")
            sendEvent(
                AuthStartEvent(
                    loginFrom,
                    "tiktok",
                    authType
                )
            )
        }
        tiktokOpenApi.a(request)
    }
}
