package com.bytedance.i18n.business.authplatform.impl

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import org.json.JSONObject

/** The server's side of linking an outside account; each call blocks, run it off the main thread. */
object AuthApi {
    /** Binds the TikTok account that the authorization code stands for; null when the request fails. */
    fun bindTikTokAccount(authCode: String?): JSONObject? = try {
        JSONObject(post("/user/auth/tiktok/bind", mapOf("auth_code" to authCode.orEmpty())))
    } catch (e: Exception) {
        null
    }

    /** Trades Instagram's authorization code for an access token and the user's id. */
    fun requestInstagramToken(code: String): JSONObject =
        JSONObject(post("/user/auth/instagram/token", mapOf("code" to code)))

    private fun post(path: String, form: Map<String, String>): String =
        FrameApiClient.postFormWithParams(NetworkApiHolder.buildUrl(path), null, null, form)
}
