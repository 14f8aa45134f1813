/*
 * Runs the captcha dialog's two requests and reports back to the view. A refresh fetches a picture
 * on the IO pool and returns the outcome on the main thread. A verify passes the phone and typed
 * captcha to the account service's send-code call, and its callback ends the loading and then
 * confirms or shows an error.
 */
package com.ss.android.buzz.login.sendcode

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.application.social.account.IAccountLoginService
import com.ss.android.buzz.login.common.PhoneNum
import org.json.JSONObject

/**
 * Drives the picture captcha dialog: a new picture comes from `/user/login/phone/captcha`, and the
 * typed captcha goes with the phone's code request, which the account service sends.
 */
class CaptchaPresenterImpl(
    private val context: Context,
    private val fragmentContext: Context?,
    private val view: CaptchaView
) : CaptchaPresenter {
    /**
     * The refresh uses this handler to bring its result back to the main thread before touching
     * the view.
     */
    private val main = Handler(Looper.getMainLooper())

    /** The first picture comes with the dialog's arguments, so nothing is loaded here. */
    override fun start() {
    }

    override fun refreshCaptcha() {
        view.showLoading(null)
        ThreadPools.ioPool().getExecutor().execute {
            val captcha = try {
                val result = JSONObject(FrameApiClient.postFormWithParams(NetworkApiHolder.buildUrl("/user/login/phone/captcha"), null, null, emptyMap()))
                // The captcha is kept only when the response's message is "success"; any other
                // message, a missing data object or an exception yields null.
                result.optJSONObject("data")?.optString("captcha")?.takeIf { result.optString("message") == "success" }
            } catch (e: Exception) {
                null
            }
            main.post {
                view.hideLoading()
                // Both a null and an empty captcha take the error branch with code -1.
                if (captcha.isNullOrEmpty()) view.showError(null, -1) else view.showImage(captcha)
            }
        }
    }

    override fun verifyCaptcha(phoneNum: PhoneNum, captcha: String, type: Int) {
        view.showLoading(null)
        // The fragment's context is preferred when given, and the phone goes in its toString form,
        // with the country code joined to the number by a dash.
        ClassRegistry.getBinding(IAccountLoginService::class.java, 682, 1).sendCode(
            fragmentContext ?: context, phoneNum.toString(), null, type, 0, captcha,
            object : com.bytedance.sdk.account.f.b.a.f() {
                override fun d(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.h>?) {
                    view.hideLoading()
                    view.onConfirm()
                }

                override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.h>?, error: Int) {
                    view.hideLoading()
                    view.showError(null, error)
                }

                override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.h>?, message: String?) {
                    view.hideLoading()
                    view.showError(message, 0)
                }
            })
    }
}
