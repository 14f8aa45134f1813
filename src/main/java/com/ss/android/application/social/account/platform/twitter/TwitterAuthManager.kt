/*
 * Bridges the Twitter SDK bound in ClassRegistry to the shared social-auth callbacks. authorize
 * starts that SDK's login and turns its session into a SocialAuthResult. onActivityResult is
 * reached as the bound SocialActivityResultHandler and passes the login screen's result on to the
 * SDK so its login can finish.
 */
package com.ss.android.application.social.account.platform.twitter

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.social.SocialActivityResultHandler
import com.bytedance.i18n.sdk.social.SocialAuthCallback
import com.bytedance.i18n.sdk.social.SocialAuthResult
import com.bytedance.i18n.sdk.twitter.TwitterAuth
import com.bytedance.i18n.sdk.twitter.TwitterLoginListener
import com.bytedance.i18n.sdk.twitter.TwitterSession

/** Authorizes a Twitter account through the Twitter sign-in, and hands that sign-in its screen's result. */
@ServiceBinding(SocialActivityResultHandler::class)
class TwitterAuthManager : SocialActivityResultHandler {
    fun authorize(activity: Activity, callback: SocialAuthCallback) {
        ClassRegistry.require(TwitterAuth::class.java).login(activity, object : TwitterLoginListener {
            override fun onSuccess(session: TwitterSession?) {
                // A null session reaches the callback as a null result rather than as a failure. A
                // missing user name becomes an empty string.
                callback.onSuccess(session?.let { SocialAuthResult(it.userName.orEmpty(), it.userId, it.token) })
            }

            override fun onFailure(msg: String, throwable: Throwable?) {
                // The message and the cause are passed on unchanged.
                callback.onFailure(msg, throwable)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The TwitterAuth binding is looked up afresh on each call, as in authorize.
        ClassRegistry.require(TwitterAuth::class.java).onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private val instance = TwitterAuthManager()

        fun getInstance(): TwitterAuthManager = instance
    }
}
