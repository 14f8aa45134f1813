/*
 * Loads a topic through either a request preloader or a remote fetcher pipeline and exposes it as
 * LiveData of Resource. loadTopicLiveData first emits LOADING with the last successful topic. It
 * then runs loadTopic on a background dispatcher and posts the outcome. loadTopic adds a
 * rebranding query flag when that setting is on, fetches through the DataProcessor and turns any
 * exception into an ERROR Resource. Each query reports start, then success or fail, through
 * TopicQueryEvent.
 */
package com.bytedance.i18n.business.topic.framework.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.topic.framework.event.TopicQueryDurationEvent
import com.bytedance.i18n.business.topic.framework.event.TopicQueryEvent
import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.model.TopicQueryStrategy
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.exception.TopicQueryException
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.remote.TopicRemoteFetcher
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.remote.TopicResponseTransformer
import com.bytedance.i18n.common.data.provider.DataProviderFactory
import com.bytedance.i18n.common_component.performance.request_preload.RequestPreloader
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.google.gson.JsonObject
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.dataprovider.provider.DataProcessor
import com.ss.android.dynamic.supertopic.topicdetail.preload.TopicResponsePreloadJob
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TopicDataRepository {

    /**
     * The DataProcessor has a remote fetcher as its secondary fetcher and a transformer as its
     * data writer. fetchResult hands back a result or an exception, which loadTopic unpacks.
     */
    private val fetcher: DataProcessor<TopicQueryParams, JsonObject, BaseResp<BuzzTopic>, TopicQueryStrategy> =
        DataProviderFactory.newBuilder<TopicQueryParams, JsonObject, BaseResp<BuzzTopic>, TopicQueryStrategy>().apply {
            secondaryFetcher(TopicRemoteFetcher())
            dataWriter(TopicResponseTransformer())
        }.build()

    /**
     * Holds the data from the last SUCCESS load, and the next LOADING emission shows it as stale
     * content.
     */
    private var latestTopic: BuzzTopic? = null

    fun loadTopicLiveData(params: TopicQueryParams): LiveData<Resource<BuzzTopic>> {
        val liveData = MutableLiveData<Resource<BuzzTopic>>()
        // setValue must run on the main thread, so this method is called from there; the
        // background result arrives later through postValue.
        liveData.value = Resource(Status.LOADING, latestTopic, null)

        CoroutineScope(ThreadPools.dispatcher()).launch {
            val topic = ClassRegistry.require(BuzzSettings3::class.java, 513, 2).isRequestPreloadEnabled().let {
                if (!it) {
                    loadTopic(params)
                } else {
                    // 性能优化接入，失败了就直接请求，保证业务不中断
                    try {
                        val preloadJob = TopicResponsePreloadJob(params.id.toString())
                        RequestPreloader.requestForResult(preloadJob) { loadTopic(params) }
                    } catch (e: Exception) {
                        CoreUtils.logger.logException(e)
                        loadTopic(params)
                    }
                }
            }

            // Only a success replaces latestTopic, so after an error the next LOADING state still
            // shows the previous topic; a SUCCESS with null data clears it.
            if (topic.status == Status.SUCCESS) {
                latestTopic = topic.data
            }

            liveData.postValue(topic)
        }

        return liveData
    }

    suspend fun loadTopic(param: TopicQueryParams): Resource<BuzzTopic> {
        reportResult("start", null)
        val startTime = System.currentTimeMillis()
        return try {
            val params = if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isRebrandingEnabled()) {
                // Appends rather than replaces: a null extraQuery becomes [(is_rebranding, 1)],
                // and [(a, b)] becomes [(a, b), (is_rebranding, 1)].
                param.copy(extraQuery = (param.extraQuery ?: emptyList()) + Pair("is_rebranding", "1"))
            } else {
                param
            }
            val topic = fetcher.fetchResult(params, TopicQueryStrategy()).let {
                // The elvis operator binds inside throw: a null result throws the fetcher's
                // exception, or a -5 TopicQueryException if that is null too. The catch below
                // turns either into ERROR.
                it.result ?: throw it.exception
                ?: TopicQueryException(-5, "query suc but data is null", null)
            }
            (topic.data?.creatorInfo?.founderUserInfo)?.let {
                // Whenever the topic carries founder user info, its name, avatar and user id are
                // passed to the account service.
                AccountService.getInstance().updateAccount(it.name, it.avatarUrl, it.userId)
            }
            reportResult("success", null)
            // Measured from just after the start event, and sent only on the success path.
            sendEvent(TopicQueryDurationEvent(System.currentTimeMillis() - startTime))
            Resource(Status.SUCCESS, topic.data, null)
        } catch (e: Exception) {
            // Checks the cause, not e itself, so the flag is set only when the caught exception
            // wraps a TopicQueryException with code -4.
            val isNetworkError = (e.cause as? TopicQueryException)?.errorCode == -4
            CoreUtils.logger.logException(e, isNetworkError)
            reportResult("fail", e)
            Resource(Status.ERROR, null, e)
        }
    }

    private fun reportResult(status: String, e: Exception?) {
        AppContextHolder.getInstance().getContext()
        // The detail field is the error code for a TopicQueryException, else the message, else "no
        // message". For example, start and success send "no message", and a directly thrown -5
        // failure sends "-5". The last field is 1 in debug builds.
        val event = TopicQueryEvent(
            status,
            (e as? TopicQueryException)?.errorCode?.toString() ?: e?.message ?: "no message",
            if (CoreUtils.appInfo.isDebug()) 1 else 0
        )
        sendEvent(event)
    }
}
