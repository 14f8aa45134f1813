package com.bytedance.i18n.ugc.smart

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.search.ugc.topic.TopicRepository
import com.bytedance.i18n.ugc.music_common.datafetch.MusicFetcher
import com.bytedance.i18n.ugc.music_common.datafetch.bean.HotMusicParam
import com.bytedance.i18n.ugc.settings.UgcSettings
import kotlinx.coroutines.withContext

/**
 * Asks the topic prediction of the search server for the topics that fit the text of a post, and
 * tracks each stage of it through [SmartProcedureTracker]. The returned LiveData holds
 * [SmartOnGoing] until the answer comes, then a [SmartTopicResult] or a [SmartFail].
 */
@ServiceBinding(SmartRecommendEvent::class)
class SmartRecommendEventImpl : SmartRecommendEvent {
    private val repository = TopicRepository()

    override suspend fun fetchSmartTopic(param: SmartMediaItem): MutableLiveData<SmartTopicOutcome> =
        fetchSmartTopic(param, null)

    override suspend fun fetchSmartTopic(param: SmartMediaItem, duration: Long?): MutableLiveData<SmartTopicOutcome> {
        val result = MutableLiveData<SmartTopicOutcome>(SmartOnGoing)
        SmartProcedureTracker.onDataStatusChanged(param, DataStatus.ITEM_PREPARATION)
        SmartProcedureTracker.onDataStatusChanged(param, DataStatus.TOPIC_FETCH_START)
        val predicted = withContext(ThreadPools.io()) {
            repository.predictTopics(param.clickBy, null, UgcSettings.smartMVListPageSize, param.text, param.publishType)
        }
        result.value = if (predicted.success == true) {
            SmartProcedureTracker.onDataStatusChanged(param, DataStatus.TOPIC_FETCH_SUCCESS)
            // Each answer is a batch of its own, so the list reports its shows again.
            SmartTopicResult(SmartTopic(listOf(SmartTopicGroup(SystemClock.elapsedRealtime().toString(), predicted.topics))), null)
        } else {
            SmartFail(predicted.error?.toString() ?: "predict_topic failed")
        }
        return result
    }

    override suspend fun fetch(param: SmartMediaItem, duration: Long?): LiveData<SmartTopicOutcome> {
        val result = MutableLiveData<SmartTopicOutcome>(SmartStateIdle)
        val music = MusicFetcher.fetchAiMusicByRequest(HotMusicParam(contentDurationInMs = duration))
        result.postValue(if (music != null) SmartStateSuccess(music.musicList) else SmartFail("fetching ai music failed"))
        return result
    }

    /** The text that a request carries: the typed text, or a text-only request's key. */
    private val SmartMediaItem.text: String
        get() = when (this) {
            is SmartMultiMediaItem -> text
            is SmartEmptyMedia -> key
            else -> ""
        }

    override fun onMediaAttached(traceId: String) =
        SmartProcedureTracker.onPublishPageStatusChanged(traceId, PublishPageStatus.ATTACHED_MEDIA_TO_PUBLISH_PAGE)

    override fun onTopicShown(traceId: String, isFirstTime: Boolean) = SmartProcedureTracker.onTopicShown(traceId, isFirstTime)

    override fun setEnteredPublishPage(bool: Boolean) = SmartProcedureTracker.setEnteredPublishPage(bool)

    override fun onMediaCleared(traceId: String) =
        SmartProcedureTracker.onPublishPageStatusChanged(traceId, PublishPageStatus.CLEAR_MEDIA_IN_PUBLISH_PAGE)

    override fun onPublishPageExited(traceId: String) =
        SmartProcedureTracker.onPublishPageStatusChanged(traceId, PublishPageStatus.EXIT_PUBLISH_PAGE)

    override fun onTraceFinished(traceId: String) =
        SmartProcedureTracker.onPublishPageStatusChanged(traceId, PublishPageStatus.EXIT_PUBLISH_PAGE)
}
