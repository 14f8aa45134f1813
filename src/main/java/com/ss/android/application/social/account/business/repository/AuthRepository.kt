package com.ss.android.application.social.account.business.repository

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject

/**
 * The signed-in account's TikTok authorization, as the app server keeps it: it answers
 * {"data": {"auth_time": seconds}}.
 */
object AuthRepository {
    /** authTime is in milliseconds; null when the server gave none. */
    class AuthInfo(val authTime: Long?)

    /** Null when the request fails. */
    fun fetchAuthInfoAsync(): Deferred<AuthInfo?> = GlobalScope.async(ThreadPools.backgroundDispatcher()) {
        try {
            val data = JSONObject(FrameApiClient.getAsString(NetworkApiHolder.buildUrl("/user/tiktok/auth_info"))).optJSONObject("data")
            AuthInfo(data?.optLong("auth_time")?.takeIf { it > 0 }?.times(1000))
        } catch (e: Exception) {
            null
        }
    }
}
