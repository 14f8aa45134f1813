/*
 * Posts a vote for one item's chosen option to the /vote/do endpoint inside a coroutine on the
 * background dispatcher. It then hands either the parsed VoteResult or the caught exception to the
 * callback. The JSON body carries vote_id, an option_ids array holding the item's optionId or
 * nothing, and vote_type 1. Each call launches in a fresh CoroutineScope, and the callback runs
 * from inside that coroutine.
 */
package com.bytedance.i18n.business.trends.videovote.util

import android.net.Uri
import com.bytedance.i18n.business.trends.videovote.model.BuzzVideoVoteItemModel
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.ModuleInfo
import com.ss.android.buzz.VoteResult
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

object BuzzVideoVoteRequester {
    /**
     * The builder is made once, when the object is first used, and its toString gives the full
     * vote URL for every request.
     */
    private val voteUriBuilder: Uri.Builder = Uri.parse(NetworkApiHolder.buildUrl("/vote/do")).buildUpon()

    fun requestVote(model: BuzzVideoVoteItemModel, moduleInfo: ModuleInfo?, callback: VoteRequestCallback) {
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val params = JSONObject()
            val optionIds = JSONArray()
            model.voteModule?.optionId?.let { optionIds.put(it) }
            // If voteModule is null, org.json drops vote_id from the body instead of sending null.
            params.put("vote_id", model.voteModule?.voteId)
            params.put("option_ids", optionIds)
            params.put("vote_type", 1)
            try {
                val responseBody = FrameApiClient.postJsonString(voteUriBuilder.toString(), body = params.toString())
                val resp: BaseResp<VoteResult> = GsonProvider.getDefaultGson()
                    .fromJson(responseBody, object : TypeToken<BaseResp<VoteResult>>() {}.type)
                // This is checked before isSuccess, so a 403 permission status surfaces as
                // ForbiddenException rather than as a generic server error.
                if (resp.permissionStatus == 403) {
                    throw ForbiddenException(resp.permissionStatus)
                }
                if (!resp.isSuccess) {
                    // The raw body is parsed again so the exception carries the server's full JSON
                    // along with its error code.
                    throw ServerRespException(resp.errorCode, response = JsonParser().parse(responseBody))
                }
                // A successful response with null data throws here and, like the exceptions above,
                // ends in onError.
                callback.onSuccess(resp.data!!)
            } catch (e: Exception) {
                callback.onError(e)
            }
        }
    }
}
