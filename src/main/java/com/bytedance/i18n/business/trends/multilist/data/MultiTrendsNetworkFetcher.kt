/*
 * Builds a cold flow that requests the trend endpoint, parses the body into
 * BaseResp<MultiTrendsModel> and emits a success tagged NETWORK. Each attempt also sends a
 * TrendsLogEvent. Any exception thrown inside the block makes retry run it again, up to two more
 * times; this includes a 403 permission status, an unsuccessful response, a null data field and
 * parse errors. After the last failure, catch emits one Error and logs a failure event. The
 * optional cacheSave callback runs only when the response has tabs or trends. queryCount and
 * networkStartTime are created once per fetchNetworkFlow call and shared by all attempts.
 */
package com.bytedance.i18n.business.trends.multilist.data

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.trends.list.event.TrendsLogEvent
import com.bytedance.i18n.business.trends.list.event.TrendsRequestLogEvent
import com.bytedance.i18n.business.trends.multilist.MultiTrendsModel
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.bytedance.ttnet_wrapper.apiclient.frame.HeaderUtils as FrameHeaderUtils
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.event.sendEvent
import com.ss.android.common.result.RequestType
import com.ss.android.common.result.Result2
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.utils.GsonProvider
import com.bytedance.i18n.sdk.core.utils.json.forEachEntry
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import org.json.JSONObject

class MultiTrendsNetworkFetcher {
    suspend fun fetchNetworkFlow(
        eventPosition: String,
        cacheSave: ((MultiTrendsModel) -> Unit)? = null,
        queryParams: JSONObject? = null
    ): Flow<Result2<MultiTrendsModel>> {
        // The counter is captured by the flow block and incremented on each attempt, so it reads
        // 1, then 2 and 3 on retries. The failure event reports its last value.
        var queryCount = 0
        // This is set when fetchNetworkFlow is called, not when the flow is collected.
        // totalDuration therefore covers any wait before collection and every failed attempt.
        val networkStartTime = System.currentTimeMillis()
        return flow<Result2<MultiTrendsModel>> {
            val requestStartTime = System.currentTimeMillis()
            val logEvent = TrendsLogEvent()
            logEvent.refreshType = "refresh"
            logEvent.position = eventPosition
            logEvent.queryCount = ++queryCount
            val urlBuilder = CoreUtils.UrlBuilder.newBuilder(
                NetworkApiHolder.buildApiUrl("/hot_word/trend_v2")
            )
            // Only Int, Long and String values become URL parameters; values of any other type are
            // ignored.
            queryParams?.also {
                it.forEachEntry { name, value ->
                    when (value) {
                        is Int -> urlBuilder.addParam(name, value)
                        is Long -> urlBuilder.addParam(name, value)
                        is String -> urlBuilder.addParam(name, value)
                    }
                }
            }
            val rawResp = FrameApiClient.getAsRawResponse2(urlBuilder.build())
            // requestDuration covers only the HTTP call, before parsing.
            logEvent.requestDuration = System.currentTimeMillis() - requestStartTime
            val bodyStr: String = rawResp.body()
            val resp: BaseResp<MultiTrendsModel> = GsonProvider.getDefaultGson().fromJson(
                bodyStr,
                object : TypeToken<BaseResp<MultiTrendsModel>>() {}.type
            )
            // The permission check runs before the success check, so a 403 is raised as
            // ForbiddenException whatever isSuccess says.
            if (resp.permissionStatus == 403) {
                throw ForbiddenException(resp.permissionStatus)
            }
            if (!resp.isSuccess) {
                throw ServerRespException(resp.errorCode, response = JsonParser().parse(bodyStr))
            }
            // A successful response with null data throws here, which also triggers a retry.
            val trendsData = resp.data!!
            val hasTab = !trendsData.tabList.isNullOrEmpty()
            val hasContent = !trendsData.trends.isNullOrEmpty()
            // A response with neither tabs nor trends is still emitted as a success. It is logged
            // with the X-Tt-Logid header and the user id, and cacheSave is skipped so the cache
            // keeps its previous content.
            if (!hasTab && !hasContent) {
                val logId = FrameHeaderUtils.toHeaderMap(rawResp.headers())["X-Tt-Logid"]
                AsyncEventDispatcher.dispatch(
                    TrendsRequestLogEvent(
                        logId,
                        ClassRegistry.require(AccountService::class.java, 299, 1).userId
                            .toString()
                    )
                )
                logEvent.result = "success_empty"
            } else {
                cacheSave?.also { save -> save(trendsData) }
                logEvent.result = "success"
            }
            emit(
                Result2.Success(trendsData).apply {
                    requestType = RequestType.NETWORK
                }
            )
            // These durations are taken after emit returns, so they include the time the collector
            // spent handling the value.
            logEvent.duration = System.currentTimeMillis() - requestStartTime
            logEvent.totalDuration = System.currentTimeMillis() - networkStartTime
            logEvent.networkStatus = 1
            sendEvent(logEvent)
        }.retry(2).catch { e ->
            // Reached only after the retries are used up.
            emit(
                Result2.Error(Exception(e)).apply {
                    requestType = RequestType.NETWORK
                }
            )
            // A new event is built here because the per-attempt event is not in scope. Both
            // durations are measured from networkStartTime, so they cover all attempts.
            val logEvent = TrendsLogEvent()
            logEvent.refreshType = "refresh"
            logEvent.position = eventPosition
            logEvent.queryCount = queryCount
            logEvent.result = "fail"
            logEvent.duration = System.currentTimeMillis() - networkStartTime
            logEvent.totalDuration = System.currentTimeMillis() - networkStartTime
            // Unlike the success path, which always records 1, this records whether the network is
            // reachable at the time of failure.
            logEvent.networkStatus = if (CoreUtils.networkUtils.isNetworkAvailable()) 1 else 0
            logEvent.errorMessage = e.message
            sendEvent(logEvent)
        }
    }

}
