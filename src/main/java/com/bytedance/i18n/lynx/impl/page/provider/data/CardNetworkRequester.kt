/*
 * Fetches card data with an HTTP GET and returns the outcome as a single Result2 value in a flow.
 * Each finished request is reported as an event with its timing. The URL is built from apiPath,
 * every key of the params JSON and an optional lynx_version. The response's "data" object is
 * tagged with a success status. After the retries run out, the failure is still emitted as
 * Success, with request_status set to "error", so callers must check that field rather than the
 * result type.
 */
package com.bytedance.i18n.lynx.impl.page.provider.data

import com.bytedance.i18n.lynx.impl.event.CardRequestEvent
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.common.result.RequestType
import com.ss.android.common.result.Result2
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import org.json.JSONObject

class CardNetworkRequester {

    suspend fun loadFromNetwork(
        apiPath: String,
        params: String,
        packageId: String,
        cardId: String,
        lynxVersion: String,
        position: String
    ): Flow<Result2<JSONObject>> {
        // Taken when loadFromNetwork is called, not when the flow is collected, so reported
        // durations include any wait before collection and all retry attempts.
        val startTime = System.currentTimeMillis()

        return flow {
            val builder = CoreUtils.UrlBuilder.newBuilder(NetworkApiHolder.buildUrl("/$apiPath"))
            if (params.isNotEmpty()) {
                // params must be a JSON object string; otherwise this throws inside the flow and
                // goes through retry and catch. For example, {"count":10,"tab":"home"} adds
                // count=10 and tab=home.
                val paramsJson = JSONObject(params)
                val iterator = paramsJson.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    builder.addParam(key, paramsJson.opt(key)?.toString() ?: "")
                }
            }
            if (lynxVersion.isNotEmpty()) {
                builder.addParam("lynx_version", lynxVersion)
            }
            val rawString = FrameApiClient.getAsString(builder.build())
            // A missing or non-object "data" field gives an empty object, which is still tagged as
            // a success.
            val json = JSONObject(rawString).optJSONObject("data") ?: JSONObject()
            json.put("request_status", "success")
            json.put("request_type", "network")
            reportEvent(packageId, cardId, apiPath, startTime, true, position)
            emit(Result2.Success(json).apply { requestType = RequestType.NETWORK })
        }.retry(2).catch {
            val json = JSONObject()
            json.put("request_status", "error")
            json.put("request_type", "network")
            reportEvent(packageId, cardId, apiPath, startTime, false, position)
            emit(Result2.Success(json).apply { requestType = RequestType.NETWORK })
        }
    }

    private fun reportEvent(
        packageId: String,
        cardId: String,
        apiPath: String,
        startTime: Long,
        isSuccess: Boolean,
        position: String
    ) {
        AsyncEventDispatcher.dispatch(
            CardRequestEvent().apply {
                setPackageId(packageId)
                setCardId(cardId)
                setApiPath(apiPath)
                // Measured from the call-time startTime, so a failed event's duration spans all
                // three attempts.
                setDuration(System.currentTimeMillis() - startTime)
                setSuccess(isSuccess)
                setPosition(position)
            }
        )
    }
}
