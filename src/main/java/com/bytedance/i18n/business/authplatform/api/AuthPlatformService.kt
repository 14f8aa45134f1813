package com.bytedance.i18n.business.authplatform.api

import android.app.Activity

/** Links an account of a third-party platform ("instagram", "youtube", "twitter", "tiktok"). */
interface AuthPlatformService {
    fun authorize(activity: Activity, platform: String, callback: AuthCallback)

    /** The platform's JSON about the user that accessToken belongs to; blocking. */
    fun fetchUserInfo(accessToken: String): String
}
