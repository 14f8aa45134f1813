/*
 * Lets a reward web page follow a user: the request runs on the IO pool, then the local follow
 * state and the page's callback are updated on the main thread.
 */
package com.ss.android.buzz.polaris.jsbridge

import com.bytedance.i18n.business.relation.follow.UserFollowHelper
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatResponseUtils
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Follows the user that the page names ("user_id") and answers "success" or "fail". */
class FollowUserBridge(private val callback: JsCallback?) : BridgeHandler {
    override fun handle(call: BridgeCall?, data: JSONObject?): Boolean {
        call ?: return false
        // optLong gives 0 when user_id is absent, so only missing params stop the call here.
        val userId = call.params?.optLong("user_id") ?: return false
        CoroutineScope(ThreadPools.io()).launch {
            // Any failure, a network error or an answer that is not JSON, becomes false instead of
            // escaping the coroutine.
            val followed = try {
                val body = JsonObject().apply { addProperty("user_id", userId) }
                val answer = FrameApiClient.postJsonString(NetworkApiHolder.getApiUrl("/user/follow"), body = body.toString())
                LuckyCatResponseUtils.isSuccess(JSONObject(answer))
            } catch (e: Exception) {
                false
            }
            withContext(ThreadPools.main()) {
                // The cached follow state is set only when the server answered success; the page
                // hears fail otherwise.
                if (followed) UserFollowHelper.getInstance().updateFollowState(userId, true, null)
                callback?.invokeCallback(call.callbackId, JSONObject().put("res", if (followed) "success" else "fail"))
            }
        }
        return false
    }
}
