/*
 * Runs one third-party account authorization for the platform key named in the launching intent,
 * then finishes. onCreate stores the key and calls startAuth, which branches by platform: TikTok
 * goes through a separate activity plus a global action observer, Twitter through a callback
 * manager, Instagram through a web page whose returned code is exchanged for a token, and YouTube
 * through an external browser whose answer arrives in onNewIntent. Outcomes are passed to
 * AuthManager as success, fail or cancel and logged through AsyncEventDispatcher. onDestroy resets
 * AuthManager, so each attempt lasts as long as the activity does.
 */
package com.bytedance.i18n.business.authplatform.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.authplatform.model.AuthAccount
import com.bytedance.i18n.business.authplatform.model.AuthProfile
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlForResult
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2
import com.bytedance.i18n.sdk.social.SocialActivityResultHandler
import com.bytedance.i18n.sdk.social.SocialAuthCallback
import com.bytedance.i18n.sdk.social.SocialAuthResult
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.application.social.account.business.view.tiktok.TikTokAuthActivity
import com.ss.android.application.social.account.platform.twitter.TwitterAuthManager
import com.ss.android.buzz.action.TikTokAuthAction
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException

class AuthPlatformActivity : BuzzAbsActivity() {
    /**
     * Read from the "platform" extra, falling back to "empty". A value matching no constant makes
     * startAuth send only the start event, and the activity stays open.
     */
    var platform: String = "empty"
        private set
    /**
     * Set when the REQUEST_YOUTUBE result arrives and cleared by onNewIntent. onResume treats a
     * browser return with no new intent as a cancel.
     */
    private var browserReturned = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowStyle(Window.FEATURE_ACTION_MODE_OVERLAY)
        setContentView(world.social.group.video.share.R.layout.auth_activity_auth)
        platform = intent.getStringExtra("platform") ?: "empty"
        AsyncEventDispatcher.dispatch(PlatformOpenEvent(platform))
        startAuth()
    }

    private fun startAuth() {
        AsyncEventDispatcher.dispatch(AuthStartEvent(platform))
        when (platform) {
            PLATFORM_TIKTOK -> {
                // The observer is registered before TikTokAuthActivity starts, so the action it
                // posts when it finishes reaches this activity.
                observeAuthAction()
                val intent = Intent(this, TikTokAuthActivity::class.java)
                intent.putExtra("auth_type", "bind_creator_profile")
                startActivity(intent)
            }
            PLATFORM_TWITTER -> {
                TwitterAuthManager.getInstance().authorize(this, object : SocialAuthCallback {
                    override fun onSuccess(result: SocialAuthResult?) {
                        // A null result still sends the success event and finishes, but
                        // AuthManager gets no account.
                        if (result != null) {
                            AuthManager.onAuthSuccess(
                                AuthAccount(
                                    result.userName,
                                    result.userId.toString(),
                                    result.accessToken
                                )
                            )
                        }
                        AsyncEventDispatcher.dispatch(AuthResultEvent(platform, "success"))
                        finish()
                    }
                    override fun onFailure(errorMsg: String, error: Throwable?) {
                        AuthManager.onAuthFail(errorMsg)
                        AsyncEventDispatcher.dispatch(AuthResultEvent(platform, "fail", errorMsg))
                        finish()
                    }
                })
            }
            PLATFORM_INSTAGRAM -> {
                val url = "https://api.instagram.com/oauth/authorize\n" +
                    "?client_id=${PolarisFeatureFlags.INSTAGRAM_CLIENT_ID}\n" +
                    "&scope=user_profile,user_media\n" +
                    "&response_type=code\n" +
                    "&redirect_uri=https://login.example/auth/ins/result/"
                // The returned code comes back through onActivityResult under
                // REQUEST_CODE_INTERNATIONAL. The block adds use_web_result to the bundle passed
                // with the URL.
                openUrlForResult(this, url, REQUEST_CODE_INTERNATIONAL) {
                    putBoolean("use_web_result", true)
                }
            }
            PLATFORM_YOUTUBE -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://login.example/auth/getAuthRedirect" +
                            "?platform=google" +
                            "&scope=youtuber" +
                            "&redirect_url=https%3A%2F%2Fpages.example%2Fhybrid%2Fcreator-ability-proof%2Fonelink%3Fapp_aid%3D3817%26source%3Dyoutube%26redirect_url%3Dsnssdk3817%3A%2F%2Fauth%2Fplatform"
                    )
                )
                // With flags 0, this lists every activity able to handle the view intent. If the
                // list is empty, the attempt is reported as a cancel with BrowserMissingEvent, and
                // the intent is never started, which would otherwise throw
                // ActivityNotFoundException.
                val resolves = packageManager.queryIntentActivities(intent, 0)
                if (resolves.size > 0) {
                    startActivityForResult(intent, REQUEST_YOUTUBE)
                } else {
                    AuthManager.onAuthCancel()
                    AsyncEventDispatcher.dispatch(BrowserMissingEvent(platform))
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On returning from the browser, onActivityResult runs before onResume, so the flag is
        // already set. A deep-link return goes through onNewIntent first, which clears the flag,
        // so only a plain return lands here as a cancel.
        if (browserReturned) {
            AuthManager.onAuthCancel()
            AsyncEventDispatcher.dispatch(AuthResultEvent(PLATFORM_YOUTUBE, "cancel"))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears AuthManager state for the attempt whenever the activity is destroyed, whatever
        // the outcome.
        AuthManager.reset()
        AsyncEventDispatcher.dispatch(PageCloseEvent(platform))
    }

    override fun onStop() {
        super.onStop()
        // Flush pending pre-draw callbacks so a stopped enter transition cannot crash
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Any throwable from the forced pre-draw is swallowed, so onStop always completes.
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Cleared before handling the intent so the onResume that follows does not also report a
        // cancel.
        browserReturned = false
        handleYoutubeUser(intent)
    }

    private fun observeAuthAction() {
        GlobalActions.observe(this, TikTokAuthAction::class.java, object :
            ActionConsumer<TikTokAuthAction>() {
            override fun onAction(action: TikTokAuthAction) {
                when {
                    // Any status other than "success", including ones not listed in
                    // handleAuthFailure, is routed there.
                    action.status == "success" -> {
                        bindTikTokAccountWithAuthCode(action)
                    }
                    else -> {
                        handleAuthFailure(action)
                    }
                }
            }
        })
    }

    private fun handleAuthFailure(action: TikTokAuthAction) {
        // Only "cancel" and "get_auth_code_fail" notify AuthManager. Any other status still sends
        // a result event carrying the raw status, then finishes.
        when (action.status) {
            "cancel" -> AuthManager.onAuthCancel()
            "get_auth_code_fail" -> AuthManager.onAuthFail(action.errorMsg ?: "")
        }
        AsyncEventDispatcher.dispatch(AuthResultEvent(PLATFORM_TIKTOK, action.status))
        finish()
    }

    private fun bindTikTokAccountWithAuthCode(action: TikTokAuthAction) {
        // The bind request runs on the background dispatcher. lifecycleScope cancels it if the
        // activity is destroyed first.
        lifecycleScope.launch(ThreadPools.backgroundDispatcher()) {
            val resp = AuthApi.bindTikTokAccount(action.authCode)
            val jsonObject = resp?.optJSONObject("data")
            if (jsonObject != null) {
                // A missing status_code defaults to 1, which the success group below accepts. For
                // example, data of {"account":"a"} gives errorCode 1 and a success with empty link
                // and name.
                val errorCode = jsonObject.optInt("status_code", 1)
                val heloName = jsonObject.optString("account", "")
                val heloLink = jsonObject.optString("profile_deep_link", "")
                val tiktokName = jsonObject.optString("tiktok_name", "")
                withContext(ThreadPools.mainDispatcher()) {
                    when (errorCode) {
                        // Codes 0, 1 and 3 all count as bound, and the code itself is kept in
                        // AuthProfile with the deep link and account name. The AuthAccount has an
                        // empty id and token.
                        0, 1, 3 -> {
                            val authProfile = AuthProfile(errorCode, heloLink, heloName)
                            AuthManager.onAuthSuccess(AuthAccount(tiktokName, "", "", authProfile))
                            AsyncEventDispatcher.dispatch(
                                AuthResultEvent(
                                    PLATFORM_TIKTOK, "success"
                                )
                            )
                        }
                        else -> {
                            AuthManager.onAuthFail("bind error")
                            AsyncEventDispatcher.dispatch(AuthResultEvent(PLATFORM_TIKTOK, "fail"))
                        }
                    }
                }
            } else {
                // A null response or one without a "data" object is reported as a bind failure.
                withContext(ThreadPools.mainDispatcher()) {
                    AuthManager.onAuthFail("bind error")
                }
                AsyncEventDispatcher.dispatch(AuthResultEvent(PLATFORM_TIKTOK, "fail"))
            }
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is first forwarded to the registered SocialActivityResultHandler, before
        // the request-code handling below.
        ClassRegistry.get(SocialActivityResultHandler::class.java, 710, 2).onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_INTERNATIONAL -> {
                if (resultCode == Activity.RESULT_OK) {
                    val code = data?.getStringExtra("code")
                    if (code == null) {
                        AuthManager.onAuthFail("instagram: code is null")
                        AsyncEventDispatcher.dispatch(AuthResultEvent(PLATFORM_INSTAGRAM, "fail", "code is null"))
                        finish()
                        return
                    }
                    // The exchange runs in a new CoroutineScope rather than lifecycleScope, so
                    // destroying the activity does not cancel it.
                    CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
                        try {
                            val resp = AuthApi.requestInstagramToken(code)
                            val accessToken = resp.optString("access_token")
                            val userId = resp.optLong("user_id")
                            // optString gives "" and optLong gives 0 for missing keys, so a
                            // response lacking either field fails. For example,
                            // {"error_message":"x"} sends "token is empty" and passes "x" to
                            // onAuthFail.
                            if (accessToken.isEmpty() || userId == 0L) {
                                AsyncEventDispatcher.dispatch(
                                    AuthResultEvent(
                                        PLATFORM_INSTAGRAM, "fail", "token is empty"
                                    )
                                )
                                val errorMsg = resp.optString("error_message")
                                AuthManager.onAuthFail(errorMsg)
                            } else {
                                withContext(ThreadPools.mainDispatcher()) {
                                    AuthManager.onAuthSuccess(AuthAccount("", userId.toString(), accessToken))
                                }
                                AsyncEventDispatcher.dispatch(AuthResultEvent(PLATFORM_INSTAGRAM, "success"))
                            }
                        } catch (e: Exception) {
                            AsyncEventDispatcher.dispatch(
                                AuthResultEvent(
                                    PLATFORM_INSTAGRAM, "fail", "get token exception"
                                )
                            )
                            CoreUtils.errorReporter.logException(e)
                            AuthManager.onAuthFail(e.message ?: "")
                        }
                        finish()
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    AuthManager.onAuthCancel()
                    AsyncEventDispatcher.dispatch(AuthResultEvent(PLATFORM_INSTAGRAM, "cancel"))
                    finish()
                }
            }
            REQUEST_YOUTUBE -> {
                // Only marks the return. Whether it counts as a cancel is decided in onResume,
                // unless onNewIntent clears the flag first.
                browserReturned = true
            }
        }
    }

    /**
     * Expects the "youtube_user" extra as a JSON string with "name" and "id". Missing fields
     * become empty strings through optString. The finally block finishes the activity on every
     * path, including the early return when the extra is absent. onNewIntent calls this for any
     * new intent, whatever its contents.
     */
    private fun handleYoutubeUser(intent: Intent?) {
        try {
            val youtubeUser = intent?.getStringExtra("youtube_user")
            val json =
                if (youtubeUser != null) {
                    StringUtils2.toJsonObject(youtubeUser)
                } else {
                    AsyncEventDispatcher.dispatch(AuthResultEvent(PLATFORM_YOUTUBE, "fail", "get youtube user failed"))
                    AuthManager.onAuthFail("get youtube user failed")
                    return
                }
            val username = json.optString("name")
            val userId = json.optString("id")
            AuthManager.onAuthSuccess(AuthAccount(username, userId, ""))
            AsyncEventDispatcher.dispatch(AuthResultEvent(PLATFORM_YOUTUBE, "success"))
        } catch (e: JSONException) {
            AsyncEventDispatcher.dispatch(AuthResultEvent(PLATFORM_YOUTUBE, "fail", "get youtube user exception"))
            AuthManager.onAuthFail(e.message ?: "")
        } finally {
            finish()
        }
    }

    companion object {
        private const val PLATFORM_TIKTOK = "tiktok"
        private const val PLATFORM_TWITTER = "twitter"
        private const val PLATFORM_INSTAGRAM = "instagram"
        private const val PLATFORM_YOUTUBE = "youtube"
        /**
         * The two request codes must differ so onActivityResult can tell the Instagram web result
         * apart from the YouTube browser return.
         */
        private const val REQUEST_CODE_INTERNATIONAL = 10011
        private const val REQUEST_YOUTUBE = 10012
    }
}
