/*
 * Phone and mobile calls all go through request. request posts a form on the io pool, turns the
 * reply into an error code and answers on the main thread through the shared handler. On success
 * the callback's d gets a new d whose k holds a result built from the reply's data, using
 * loginResult and user for sign-ins. On failure the callback's a gets the code. The one-click and
 * platform calls send nothing and answer on the caller's thread before they return.
 */
package com.ss.android.application.social.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.sdk.account.a.a.d
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.application.social.account.business.model.callback.AccountListener
import com.ss.android.application.social.account.business.model.callback.PlatformLoginListener
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/**
 * The login page's account requests, sent to the app server: a phone's verification code, the
 * phone sign-in and its continuation, and binding or changing the mobile number. Each answers
 * {"message": "success", "data": {...}}, or its error_code when it fails. The third-party and
 * one-key sign-ins need the platforms' SDKs, which are stand-ins here: they fail as unavailable.
 */
@ServiceBinding(IAccountLoginService::class)
class AccountLoginServiceImpl : IAccountLoginService {
    /**
     * A null captcha is sent as empty text, and the code type is sent as decimal text.
     */
    override fun sendCode(
        context: Context,
        mobile: String,
        oldMobile: String?,
        codeType: Int,
        unbindExist: Int,
        captcha: String?,
        callback: com.bytedance.sdk.account.f.b.a.f
    ) = request("/user/login/phone/send_code", mapOf("mobile" to mobile, "type" to codeType.toString(), "captcha" to captcha.orEmpty()),
        { callback.d(response(com.bytedance.sdk.account.f.a.h())) }, { code, _ -> callback.a(null, code) })

    override fun sendVoiceCode(
        context: Context,
        mobile: String,
        oldMobile: String?,
        codeType: Int,
        unbindExist: Int,
        callback: com.bytedance.sdk.account.f.b.a.f
    ) = request("/user/login/phone/send_voice_code", mapOf("mobile" to mobile, "type" to codeType.toString()),
        { callback.d(response(com.bytedance.sdk.account.f.a.h())) }, { code, _ -> callback.a(null, code) })

    /**
     * Both paths build a login result from the reply's data. So a failed sign-in still passes its
     * token, user and block_token, where present, to the callback's a along with the error code.
     */
    override fun quickLogin(
        context: Context,
        mobile: String,
        code: String,
        captcha: String?,
        callback: com.bytedance.sdk.account.f.b.a.d
    ) = request("/user/login/phone/login", mapOf("mobile" to mobile, "code" to code, "captcha" to captcha.orEmpty()),
        { callback.d(response(loginResult(it))) }, { error, data -> callback.a(response(loginResult(data)), error) })

    /**
     * A null mobile or token is sent as an empty string.
     */
    override fun continueLogin(context: Context, mobile: String?, token: String?, callback: com.bytedance.sdk.account.f.b.a.c) =
        request("/user/login/phone/continue", mapOf("mobile" to mobile.orEmpty(), "token" to token.orEmpty()),
            { callback.d(response(com.bytedance.sdk.account.f.a.f().apply { d = user(it) })) }, { code, _ -> callback.a(null, code) })

    override fun oneClickLogin(
        context: Context,
        eventParamHelper: EventParamHelper,
        isPhone: Boolean,
        callback: com.bytedance.sdk.account.f.b.a.e
    ) {
        // The callback's a gets a new e with g set to unavailable, and code -1.
        callback.a(com.bytedance.sdk.account.a.a.e().apply { g = UNAVAILABLE }, ERROR_UNAVAILABLE)
    }

    /** The verification callback reports nothing, so the code is only sent to be checked. */
    override fun verifyCode(context: Context, code: String, codeType: Int, checkFlag: Boolean, callback: com.bytedance.sdk.account.f.b.a.g) =
        request("/user/mobile/verify_code", mapOf("code" to code, "type" to codeType.toString()), {}, { _, _ -> })

    /**
     * The result's a echoes the mobile that was sent, not a value from the reply.
     */
    override fun bindMobile(
        context: Context,
        mobile: String,
        code: String,
        captcha: String?,
        ticket: String,
        callback: com.bytedance.sdk.account.f.b.a.b
    ) = request("/user/mobile/bind", mapOf("mobile" to mobile, "code" to code, "captcha" to captcha.orEmpty(), "ticket" to ticket),
        { callback.d(response(com.bytedance.sdk.account.f.a.b().apply { a = mobile })) }, { error, _ -> callback.a(null, error) })

    override fun changeMobile(context: Context, mobile: String, code: String, callback: com.bytedance.sdk.account.f.b.a.a_2) =
        request("/user/mobile/change", mapOf("mobile" to mobile, "code" to code),
            { callback.d(response(com.bytedance.sdk.account.f.a.a_2().apply { a = mobile })) }, { error, _ -> callback.a(null, error) })

    override fun bindPlatform(context: Context, platform: String, callback: AccountListener) {
        callback.onFailure(ERROR_UNAVAILABLE, UNAVAILABLE)
    }

    /** The platform's own binding page, which no SDK here answers. */
    override fun getBindIntent(context: Context, platform: String): Intent =
        Intent("$platform.BIND").putExtra("platform", platform)

    override fun startPlatformLogin(context: Context, platform: String, extras: Bundle, listener: PlatformLoginListener) {
        listener.onError(ERROR_UNAVAILABLE, UNAVAILABLE)
    }

    /**
     * Wraps any result in a new d with its k set.
     */
    private fun <T> response(result: T) = d<T>().apply { k = result }

    private fun loginResult(data: JSONObject?) = com.bytedance.sdk.account.f.a.g().apply {
        // optString gives an empty string for a missing key, and ifEmpty turns that into null, so
        // a missing token and an empty token both leave d null.
        d = data?.optString("token")?.ifEmpty { null }
        e = data?.optJSONObject("user")?.let { user(it) }
        m = data?.optString("block_token")?.ifEmpty { null }
    }

    /**
     * Reads either {"user": {...}} or the user fields themselves: {"user_id":7} and
     * {"user":{"user_id":7}} both give a = 7. A missing user_id or new_user gives 0, and missing
     * strings give empty text. Null data leaves a and e at 0 and the strings null.
     */
    private fun user(data: JSONObject?) = com.bytedance.sdk.account.j.a_2().apply {
        val user = data?.optJSONObject("user") ?: data
        a = user?.optLong("user_id") ?: 0L
        b = user?.optString("name")
        c = user?.optString("avatar_url")
        d = user?.optString("mobile")
        e = user?.optInt("new_user") ?: 0
        f = user?.optString("session_key")
    }

    /** Posts the form off the main thread and answers on it: data on success, else the error. */
    private fun request(
        path: String,
        form: Map<String, String>,
        onSuccess: (JSONObject?) -> Unit,
        onError: (Int, JSONObject?) -> Unit
    ) {
        // The call returns at once; every callback runs later, from the main handler.
        ThreadPools.ioPool().getExecutor().execute {
            val result = try {
                // A network exception, or a body that is not a JSON object, leaves result null.
                JSONObject(FrameApiClient.postFormWithParams(NetworkApiHolder.buildUrl(path), null, null, form))
            } catch (e: Exception) {
                null
            }
            // For example, no reply gives -2, {"message":"success"} gives 0,
            // {"message":"fail","error_code":1201} gives 1201, and a failure without error_code
            // gives -1.
            val error = when {
                result == null -> ERROR_NETWORK
                result.optString("message") == "success" -> 0
                else -> result.optInt("error_code", ERROR_UNAVAILABLE)
            }
            // Both paths get the reply's data object, which is null when the reply has none.
            main.post {
                if (error == 0) onSuccess(result?.optJSONObject("data")) else onError(error, result?.optJSONObject("data"))
            }
        }
    }

    /**
     * -2 and -1 are local codes; any other nonzero code is the server's error_code. The handler is
     * made once and shared by all requests.
     */
    companion object {
        private const val ERROR_NETWORK = -2
        private const val ERROR_UNAVAILABLE = -1
        private const val UNAVAILABLE = "unavailable"
        private val main = Handler(Looper.getMainLooper())
    }
}
