/*
 * Loads one page of the accounts the user follows from the profile following endpoint and returns
 * it as a FollowingResult. The raw JSON is parsed into a BaseResp through FollowingResponseType,
 * and every call sends a FollowingTrackEvent with timings. Errors never reach the caller: a 403
 * status, a failed response, a success with no data or any exception in fetching or parsing ends
 * in a FollowingResult that carries the exception.
 */
package com.bytedance.i18n.im.newchat.network

import com.bytedance.i18n.im.event.FollowingTrackEvent
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.subscribelist.model.FollowingResult
import com.ss.android.utils.ExceptionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

class FollowingFetcher {
    suspend fun fetchFollowing(cursor: Long, count: Int): FollowingResult {
        var result: FollowingResult
        val url = NetworkApiHolder.buildApiUrl("/user/profile/following")
            .let { UrlBuilder.from(it) }
            .addParam("cursor", cursor)
            .addParam("count", count)
            .addParam("enter_from", "im")
            .build()
        val startTime = System.currentTimeMillis()
        try {
            val responseStr = FrameApiClient.getAsString(url)
            val responseTime = System.currentTimeMillis()
            val responseType = FollowingResponseType()
            val response = GsonProvider.getDefaultGson().fromJson<BaseResp<FollowingResult>>(responseStr, responseType.type)
            // The 403 check comes before isSuccess, and the exception it throws is caught below
            // like any other failure.
            if (response.permissionStatus == 403) {
                throw ForbiddenException(response.permissionStatus)
            }
            if (response.isSuccess) {
                // A success with null data makes !! throw, which also lands in the catch block.
                result = response.data!!
                val duration = System.currentTimeMillis() - startTime
                // If the request starts at 1000 ms, the response arrives at 1300 ms and parsing
                // ends at 1350 ms, the event reports 300 ms for the request and 350 ms in total.
                FollowingTrackEvent(status = "success", requestDuration = responseTime - startTime, totalDuration = duration)
                    .sendEvent()
            } else {
                // The body is parsed again as a JSON tree, so the exception keeps the server's
                // reply.
                throw ServerRespException(
                    response.errorCode,
                    response = JsonParser().parse(responseStr)
                )
            }
        } catch (e: Exception) {
            val duration = System.currentTimeMillis() - startTime
            // Failure events report 0 for the request time and the time since the start as the
            // total.
            FollowingTrackEvent(
                ExceptionUtils.getStackTraceString(e),
                e.message,
                e.toString(),
                "fail",
                0L,
                duration
            ).sendEvent()
            result = FollowingResult(exception = e)
        }
        return result
    }
}
