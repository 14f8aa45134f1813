/*
 * Requests a short url for a landing page from the server's short_url/create endpoint and records
 * the request and its outcome as statistics events. The work runs in GlobalScope on the IO pool
 * and comes back as a Deferred. It yields the short url, or null when the url is missing, the
 * response is rejected, an exception is caught, or 5 seconds pass.
 */
package com.ss.android.application.social.impl

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.application.article.share.refactor.event.ShareUrlEvents
import com.ss.android.application.social.ShareStatisticsHelper
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

class ShortUrlRequester {

    companion object {}

    private val timeoutMillis = 5000L

    fun requestShortUrlAsync(config: LandingPageInfo) = GlobalScope.async(ThreadPools.io()) {
        val url = config.url
        val urlSource = config.withAppLink
        var shortUrl: String? = null
        var errMessage: String = ""
        val helper = ShareStatisticsHelper()
        helper.track { ShareUrlEvents.RequestShareShortUrlEvent() }
        // On timeout the block is abandoned, so no result event is recorded and the Deferred gives
        // null.
        withTimeoutOrNull(timeoutMillis) {
            if (url != null) {
                val params = mutableMapOf<String, Any>()
                params["app_id"] = AppContextHolder.get().appId
                params["url"] = url
                if (urlSource) {
                    params["url_source"] = "al"
                }
                val paramsJson = GsonProvider.get().toJson(params)
                try {
                    val response = FrameApiClient.postJsonString("${NetworkApiHolder.get()}/short_url/create", body = paramsJson)
                    val json = JSONObject(response)
                    // Only a response whose message is exactly success and whose data holds a
                    // non-empty short_url counts. Anything else leaves shortUrl null.
                    if (json.optString("message") == "success") {
                        val shortUrlCreated = json.getJSONObject("data").optString("short_url", null)
                        if (!shortUrlCreated.isNullOrEmpty()) {
                            shortUrl = shortUrlCreated
                        }
                    }
                } catch (ex: Exception) {
                    errMessage = ex.message ?: ""
                }
            }

            helper.track(if (shortUrl.isNullOrBlank()) "fail" else "success",
                    errMessage,
                    { eventFactory -> ShareUrlEvents.RequestShareShortUrlResultEvent(eventFactory) })
            shortUrl
        }
    }
}
