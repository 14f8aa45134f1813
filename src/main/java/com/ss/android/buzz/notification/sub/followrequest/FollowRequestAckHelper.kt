/*
 * Sends an accept or decline answer for a follow request to the server on the IO dispatcher and
 * returns a Deferred that completes with true only when the response's "message" field equals
 * "success".
 */
package com.ss.android.buzz.notification.sub.followrequest

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject

object FollowRequestAckHelper {
    private const val URL = "/community/permission/request_ack"

    fun requestPermissionAck(isAgree: Boolean, userId: Long): Deferred<Boolean> {
        // Launched in GlobalScope, so the request runs on even if the caller stops waiting;
        // callers receive the result through await.
        val deferred = GlobalScope.async(ThreadPools.ioDispatcher()) {
            val builder = UrlBuilder(NetworkApiHolder.getFullUrl(URL))
            val jsonObject = JSONObject()
            jsonObject.put("from_id", userId)
            // Agreeing is sent as option 1, declining as option 0.
            jsonObject.put("option", if (isAgree) 1 else 0)
            // Any exception in building the URL, posting or parsing the reply, including a missing
            // "message" key, yields false instead of propagating.
            try {
                val sss = builder.build()
                val ppp = FrameApiClient.postJsonString(sss, body = jsonObject.toString())
                JSONObject(ppp).getString("message").equals("success")
            } catch (e: Exception) {
                false
            }
        }
        return deferred
    }

}
