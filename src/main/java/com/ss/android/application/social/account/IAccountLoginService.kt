/*
 * Declares the login page's account calls, each answering through a callback instead of a return
 * value, except getBindIntent, which returns its intent at once. The bound implementation answers
 * phone and mobile calls on the main thread after a server request. It answers platform and
 * one-click calls before returning.
 */
package com.ss.android.application.social.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ss.android.application.social.account.business.model.callback.AccountListener
import com.ss.android.application.social.account.business.model.callback.PlatformLoginListener
import com.ss.android.framework.statistic.params.EventParamHelper

/** The account requests of the login page: codes, phone sign-in, bindings and platform sign-in. */
interface IAccountLoginService {
    /**
     * captcha may be null; the bound implementation sends it as empty text.
     */
    fun sendCode(
        context: Context,
        mobile: String,
        oldMobile: String?,
        codeType: Int,
        unbindExist: Int,
        captcha: String?,
        callback: com.bytedance.sdk.account.f.b.a.f
    )

    fun sendVoiceCode(
        context: Context,
        mobile: String,
        oldMobile: String?,
        codeType: Int,
        unbindExist: Int,
        callback: com.bytedance.sdk.account.f.b.a.f
    )

    /**
     * In the bound implementation, a failure still hands the callback the reply's sign-in data
     * alongside the error code.
     */
    fun quickLogin(
        context: Context,
        mobile: String,
        code: String,
        captcha: String?,
        callback: com.bytedance.sdk.account.f.b.a.d
    )

    /** Goes on with a phone sign-in that a new user's age gate held back, by its token. */
    fun continueLogin(context: Context, mobile: String?, token: String?, callback: com.bytedance.sdk.account.f.b.a.c)

    /**
     * In the bound implementation this always fails with code -1 before returning.
     */
    fun oneClickLogin(
        context: Context,
        eventParamHelper: EventParamHelper,
        isPhone: Boolean,
        callback: com.bytedance.sdk.account.f.b.a.e
    )

    fun verifyCode(
        context: Context,
        code: String,
        codeType: Int,
        checkFlag: Boolean,
        callback: com.bytedance.sdk.account.f.b.a.g
    )

    fun bindMobile(
        context: Context,
        mobile: String,
        code: String,
        captcha: String?,
        ticket: String,
        callback: com.bytedance.sdk.account.f.b.a.b
    )

    fun changeMobile(context: Context, mobile: String, code: String, callback: com.bytedance.sdk.account.f.b.a.a_2)

    fun bindPlatform(context: Context, platform: String, callback: AccountListener)

    /**
     * The bound implementation returns an intent whose action is the platform name plus .BIND, for
     * example google.BIND.
     */
    fun getBindIntent(context: Context, platform: String): Intent

    fun startPlatformLogin(context: Context, platform: String, extras: Bundle, listener: PlatformLoginListener)
}
