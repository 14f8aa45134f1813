package com.bytedance.i18n.ugc.smart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Fetches topics recommended for the media of a post and tracks each stage of it by traceId.
 */
interface SmartRecommendEvent {
    suspend fun fetchSmartTopic(param: SmartMediaItem): MutableLiveData<SmartTopicOutcome>

    suspend fun fetchSmartTopic(param: SmartMediaItem, duration: Long?): MutableLiveData<SmartTopicOutcome>

    /** Asks for the topics of the media of a request. */
    suspend fun recommend(param: SmartMediaItem): MutableLiveData<SmartTopicOutcome> = fetchSmartTopic(param)

    /** The music recommended for media of the given length: [SmartStateIdle], then [SmartStateSuccess] or [SmartFail]. */
    suspend fun fetch(param: SmartMediaItem, duration: Long?): LiveData<SmartTopicOutcome>

    fun onMediaAttached(traceId: String)

    fun onTopicShown(traceId: String, isFirstTime: Boolean)

    fun setEnteredPublishPage(bool: Boolean)

    fun onMediaCleared(traceId: String)

    fun onPublishPageExited(traceId: String)

    fun onTraceFinished(traceId: String)
}
