/*
 * Exposes the LoginInterceptor singleton as a LoginHandler binding, forwarding every argument
 * unchanged.
 */
package com.ss.android.application.app.spipe

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(LoginHandler::class)
class LoginInterceptorProxy : LoginHandler {

    /**
     * All instances share the one singleton, so there is no per-proxy state.
     */
    private val interceptor = LoginInterceptor

    override fun login(context: FragmentActivity, loginFrom: String, loginLayoutStyle: String, landingFrom: String?, loginToast: String?, actionBlock: (Boolean) -> Unit) {
        interceptor.login(context, loginFrom, loginLayoutStyle, landingFrom, loginToast, actionBlock)
    }
}
