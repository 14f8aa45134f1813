// Plain stand-in for the open platform's authorization (a sign-in service): it grants no app
// access and answers every request as unavailable.
package com.ss.android.openplatform

import android.app.Activity

object ActivityInfo2 {
    fun authorize(
        activity: Activity,
        clientKey: String,
        scope: String,
        redirectUri: String,
        state: String,
        callback: (isSuccess: Boolean, errorCode: Int, errorTip: String) -> Unit
    ) {
        callback(false, 10005, "authorization is unavailable")
    }
}
