/*
 * Its login never calls actionBlock, so callers get no result at all.
 */
package com.ss.android.application.app.spipe

import androidx.fragment.app.FragmentActivity

class NoOpLoginInterceptor : LoginHandler {
    override fun login(context: FragmentActivity, loginFrom: String, loginLayoutStyle: String, landingFrom: String?, loginToast: String?, actionBlock: (Boolean) -> Unit) {
    }
}
