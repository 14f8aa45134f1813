package com.bytedance.i18n.sdk.social

import android.content.Intent

/** Hands the result of a sign-in screen, which an activity receives, on to the social SDKs. */
interface SocialActivityResultHandler {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
