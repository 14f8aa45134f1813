/*
 * Runs the sign-in request off the main thread and applies its result on the main thread. The IO
 * pool posts the form and parses the reply into a user object or null, then hands it to the main
 * handler. Null leads to a failure notice. A user sets the platform session first and then
 * replaces the profile through IAccountService.
 */
package com.ss.android.application.social.account.manager

import android.app.Activity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadDispatcher
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.application.social.account.IAccountService
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.application.social.account.config.url.UrlConfig
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/**
 * Sign-in with a third-party platform's token or auth code: the app server's sign-in address
 * ([UrlConfig.getAuthUrl]) takes them and answers {"message": "success", "data": {"user": {...}}},
 * whose user becomes the signed-in account. A failed sign-in is told to the account's listeners.
 * The platforms' own sign-in SDKs are stand-ins here, so no platform counts as signed in.
 */
class AccountManagerFacade private constructor() {
    fun loginWithPlatform(
        activity: Activity,
        eventParamHelper: EventParamHelper,
        platform: String,
        token: String?,
        secret: String?,
        code: String?,
        openId: String,
        expiresIn: String?,
        source: Int,
        extra: Map<String, String>?,
        loginStyle: String
    ) {
        // A null token or code is sent as an empty string, so a code-only sign-in sends
        // access_token="" along with its code.
        val form = mapOf("platform" to platform, "access_token" to token.orEmpty(), "code" to code.orEmpty(), "open_id" to openId)
        ThreadPools.ioPool().getExecutor().execute {
            val user = try {
                val url = NetworkApiHolder.buildUrl(ClassRegistry.require(UrlConfig::class.java).getAuthUrl())
                // Yields null unless the reply's message is exactly "success" and it holds
                // data.user.
                JSONObject(FrameApiClient.postFormWithParams(url, null, null, form))
                    .takeIf { it.optString("message") == "success" }?.optJSONObject("data")?.optJSONObject("user")
            } catch (e: Exception) {
                // Any exception from the request or the JSON parsing also yields null, so both
                // cases end in the failure notice.
                null
            }
            // Listeners and the profile are touched only here on the main thread, after the
            // network work is done.
            ThreadDispatcher.mainHandler().post {
                if (user == null) {
                    // No profile or platform is changed on failure.
                    AccountService.getInstance().notifyLoginFailed()
                    return@post
                }
                val profile = ClassRegistry.require(IAccountService::class.java)
                // optString gives an empty string when session_key is missing. The session is
                // stored before the profile update.
                profile.setPlatform(activity, platform, user.optString("session_key"))
                // Starts from a fresh AccountInfo, so fields not read here, such as description
                // and mobile, stay at their defaults.
                profile.updateProfile(AccountInfo().apply {
                    // A missing user_id gives 0, which AccountInfo treats as a guest.
                    userId = user.optLong("user_id")
                    userName = user.optString("name")
                    // The screen name copies the name, so both are empty when the reply has no
                    // name.
                    screenName = userName
                    avatarUrl = user.optString("avatar_url")
                    newUser = user.optInt("new_user")
                })
            }
        }
    }

    fun isLoggedIn(platform: String): Boolean = false

    companion object {
        private val instance = AccountManagerFacade()

        @JvmStatic
        fun getInstance(): AccountManagerFacade = instance
    }
}
