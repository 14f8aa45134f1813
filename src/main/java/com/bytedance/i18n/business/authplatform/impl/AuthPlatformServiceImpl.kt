/*
 * Starts the authorization page for a platform after handing AuthManager the callback, and reads
 * the Instagram user behind a token.
 */
package com.bytedance.i18n.business.authplatform.impl

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.business.authplatform.api.AuthCallback
import com.bytedance.i18n.business.authplatform.api.AuthPlatformService
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient

/** Runs an authorization in AuthPlatformActivity, which reports its outcome to AuthManager. */
@ServiceBinding(AuthPlatformService::class)
class AuthPlatformServiceImpl : AuthPlatformService {
    override fun authorize(activity: Activity, platform: String, callback: AuthCallback) {
        // Stored before the page starts so its outcome finds it; a second authorize replaces the
        // first callback, which is then never told.
        AuthManager.start(callback)
        activity.startActivity(Intent(activity, AuthPlatformActivity::class.java).putExtra("platform", platform))
    }

    /**
     * Blocking GET to Instagram's graph endpoint; returns the response body with the user's id and
     * username.
     */
    override fun fetchUserInfo(accessToken: String): String =
        FrameApiClient.getAsString("https://graph.instagram.com/me?fields=id,username&access_token=$accessToken")
}
