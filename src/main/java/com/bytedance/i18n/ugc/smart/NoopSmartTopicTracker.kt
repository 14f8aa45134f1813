package com.bytedance.i18n.ugc.smart

import androidx.lifecycle.MutableLiveData

/**
 * Every fetch returns a new empty MutableLiveData and every callback does nothing, so nothing is tracked.
 */
class NoopSmartTopicTracker : SmartRecommendEvent {

    /**
     * No topic is ever delivered through the returned MutableLiveData.
     */
    override suspend fun fetchSmartTopic(param: SmartMediaItem): MutableLiveData<SmartTopicOutcome> {
        return MutableLiveData<SmartTopicOutcome>()
    }

    override suspend fun fetchSmartTopic(param: SmartMediaItem, duration: Long?): MutableLiveData<SmartTopicOutcome> {
        return MutableLiveData<SmartTopicOutcome>()
    }

    override suspend fun fetch(param: SmartMediaItem, duration: Long?): MutableLiveData<SmartTopicOutcome> {
        return MutableLiveData<SmartTopicOutcome>()
    }

    override fun onMediaAttached(traceId: String) {

    }

    override fun onTopicShown(traceId: String, isFirstTime: Boolean) {

    }

    override fun setEnteredPublishPage(bool: Boolean) {

    }

    override fun onMediaCleared(traceId: String) {

    }

    override fun onPublishPageExited(traceId: String) {

    }

    override fun onTraceFinished(traceId: String) {

    }

}
