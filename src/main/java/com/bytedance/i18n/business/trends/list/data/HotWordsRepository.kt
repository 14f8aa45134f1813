/*
 * Loads the trends list from the /hot_word/trend endpoint as a cold flow of Result2 values tagged
 * as network requests. Each attempt builds the URL, fetches the raw body, parses it with Gson,
 * throws on forbidden or unsuccessful responses, then maps the data with toTrendsList and emits
 * it. Failures are retried, and a failure that outlasts the retries becomes one error result.
 * Timings and outcome are recorded in a TrendsLogEvent.
 */
package com.bytedance.i18n.business.trends.list.data

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.trends.list.event.ErrorLogEvent
import com.bytedance.i18n.business.trends.list.event.TrendsLogEvent
import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.bytedance.i18n.business.trends.service.TrendsListService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.bytedance.ttnet_wrapper.apiclient.frame.toHeaderMap
import com.ss.android.buzz.event.sendEvent
import com.ss.android.common.result.RequestType
import com.ss.android.common.result.Result2
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

@ServiceBinding(TrendsListService::class)
class HotWordsRepository : TrendsListService {

    /**
     * cacheSave only receives data with at least one trend or real-time item; extraParams, when
     * not null, is sent as the extra_params query parameter.
     */
    override suspend fun getTrendsList(position: String, cacheSave: ((BuzzHotWordsDataV2) -> Unit)?, extraParams: String?): Flow<Result2<List<TrendsBaseModel>>> {
        val networkStartTime: Long = System.currentTimeMillis()
        // Kept outside the flow so it survives retries: each attempt increments it, so count runs
        // 1 to 3. networkStartTime likewise spans all attempts, while start resets per attempt.
        var requestCount: Int = 0
        return flow<Result2<List<TrendsBaseModel>>> {
            val start = System.currentTimeMillis()
            val eventLog = TrendsLogEvent().apply {
                action = "refresh"
                this.position = position
                count = ++requestCount
            }
            val url = CoreUtils.UrlBuilder.withUrl(NetworkApiHolder.api.buildUrl("/hot_word/trend")).apply {
                val param = extraParams
                if (param != null) {
                    addParam("extra_params", param)
                }
            }.build()
            val networkResp = FrameApiClient.getAsRawResponse2(url)
            val now = System.currentTimeMillis()
            eventLog.requestDuration = now - start
            val respBody = networkResp.body() as String
            val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzHotWordsDataV2>>(respBody, BaseRespTypeToken().type)
            // Permission is checked first, so a 403 surfaces as ForbiddenException even when
            // isSuccess is also false.
            if (resp.permissionStatus == HttpURLConnection.HTTP_FORBIDDEN) {
                throw ForbiddenException(resp.permissionStatus)
            }
            if (!resp.isSuccess) {
                throw ServerRespException(resp.errorCode, null, com.google.gson.JsonParser().parse(respBody))
            }
            // A success without data throws here and is retried like any other failure.
            val data = resp.data!!

            val trendsList = data.toTrendsList()
            eventLog.parseDuration = System.currentTimeMillis() - now

            // Pinned items alone still count as empty here: the response is logged with its log id
            // and the current user id, and the cache is left untouched.
            if (data.trends.isNullOrEmpty() && data.realTimes.isNullOrEmpty()) {
                AsyncEventDispatcher.dispatch(ErrorLogEvent(
                        toHeaderMap(networkResp.headers())["X-Tt-Logid"],
                        ClassRegistry.require(AccountService::class.java, 299, 1).currentUserId().toString()
                ))
                eventLog.result = "success_empty"
            } else {
                cacheSave?.invoke(data)
                eventLog.result = "success"
            }

            emit(Result2.Success(trendsList).apply { requestType = RequestType.NETWORK })
            eventLog.duration = System.currentTimeMillis() - start
            eventLog.totalDuration = System.currentTimeMillis() - networkStartTime
            eventLog.networkAvailable = 1
            sendEvent(eventLog)
        }.retry(2).catch { ex ->
            emit(Result2.Error(Exception(ex)).apply { requestType = RequestType.NETWORK })
            sendEvent(TrendsLogEvent().apply {
                action = "refresh"
                this.position = position
                count = requestCount
                result = "fail"
                duration = System.currentTimeMillis() - networkStartTime
                totalDuration = System.currentTimeMillis() - networkStartTime
                networkAvailable = if (CoreUtils.networkState.isAvailable()) 1 else 0
                errorMessage = ex.message
            })
        }
    }

}
