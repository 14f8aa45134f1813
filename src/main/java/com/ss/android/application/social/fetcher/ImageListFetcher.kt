/*
 * Posts a request body to the image download-list endpoint on the network dispatcher and parses
 * the reply into ImageDownloadInfo entries. Start and result events are reported through a
 * ShareTracker. fetchDownloadList lets callers that pass an explicit Continuation use the suspend
 * fetch. Every exception, including forbidden or unsuccessful replies, is caught and turned into
 * an empty list, so callers see failure only as an empty result.
 */
package com.ss.android.application.social.fetcher

import com.bytedance.i18n.network.NetworkApiHolder
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.application.article.share.event.ShareEvents
import com.ss.android.application.social.ShareTracker
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object ImageListFetcher : ShareDownloadFetcher {
    /**
     * Runs fetchImageList with no interceptor. It returns the list at once when nothing suspends;
     * otherwise it returns the suspension marker and resumes the given continuation later.
     */
    override fun fetchDownloadList(
        body: String,
        position: String,
        continuation: Continuation<in List<ImageDownloadInfo>>
    ): Any? = suspend { fetchImageList(body, position) }.startCoroutineUninterceptedOrReturn(continuation)

    suspend fun fetchImageList(body: String, position: String): List<ImageDownloadInfo> =
        withContext(ThreadPoolHelper.networkDispatcher()) {
            val eventHelper = EventParamHelper(null, "WaterMarkGifFetcher")
            eventHelper.putValue("position", position)
            eventHelper.putValue("url", body)
            val tracker = ShareTracker(eventHelper)
            // The start event goes out before the network call, and the result event below is sent
            // on both the success and the failure path.
            tracker.start { helper -> ShareEvents.GifFetchStart(helper) }
            var list: List<ImageDownloadInfo>
            var errorMsg: String
            try {
                val params = HashMap<String, String>()
                params["image_uri"] = body
                val response = FrameApiClient.postJsonString(
                    NetworkApiHolder.buildApiUrl("/image/get_download_list"),
                    body = body
                )
                // The anonymous TypeToken keeps the generic BaseResp<ShareDownloadResponse> type,
                // which a plain class literal would lose to erasure.
                val resp: BaseResp<ShareDownloadResponse> = GsonProvider.getDefaultGson()
                    .fromJson(response, object : TypeToken<BaseResp<ShareDownloadResponse>>() {}.type)
                // A 403 permission status is checked before isSuccess, so it surfaces as
                // ForbiddenException; both exceptions are caught below and their text becomes
                // errorMsg.
                if (resp.permissionStatus == 403) {
                    throw ForbiddenException(resp.permissionStatus)
                }
                if (!resp.isSuccess) {
                    throw ServerRespException(resp.errorCode, response = com.google.gson.JsonParser().parse(response))
                }
                // If data is null, the !! throws and the catch turns this into an empty list.
                list = resp.data!!.downloadList
                errorMsg = ""
            } catch (e: Exception) {
                errorMsg = e.toString()
                list = emptyList()
            }
            // An empty list counts as "fail" even when the server reported success; errorMsg is ""
            // in that case.
            tracker.end(if (list.isNullOrEmpty()) "fail" else "success", errorMsg) { helper ->
                ShareEvents.GifFetchResult(helper)
            }
            list
        }
}
