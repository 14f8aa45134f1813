package com.bytedance.i18n.sdk.twitter

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.util.concurrent.ExecutorService

/**
 * Twitter sign-in and posting, as the app uses them; the Twitter Kit implementation is bound to it.
 */
interface TwitterAuth {
    fun getRequestCode(): Int

    fun hasSession(): Boolean

    fun getSession(): TwitterSession

    fun login(activity: Activity, callback: TwitterLoginListener)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun postStatus(session: TwitterSession, status: String, callback: TwitterStatusListener)

    fun initialize(context: Context, consumerKey: String?, consumerSecret: String?, service: ExecutorService, debug: Boolean)
}
