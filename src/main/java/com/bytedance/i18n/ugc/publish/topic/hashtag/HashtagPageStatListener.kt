/*
 * Declares each stat event as an extension on UgcPublishHashtagSectionFragment. An implementation
 * therefore reads the page's own state while sending, and the page calls these within the
 * implementation's scope.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.bytedance.i18n.ugc.smart.SmartMediaItem
import com.bytedance.i18n.ugc.smart.SmartTopicResult

/**
 * The stat events of one hashtag section page, which the page sends through [HashtagStatTracker].
 */
interface HashtagPageStatListener {
    fun UgcPublishHashtagSectionFragment.onPageViewCreated()

    fun UgcPublishHashtagSectionFragment.sendOnDestroyView()

    fun UgcPublishHashtagSectionFragment.sendStartFetchSmartTopic(smartParam: SmartMediaItem)

    /**
     * Both flags default to false, so callers pass only what the page holds.
     */
    fun UgcPublishHashtagSectionFragment.sendPostPageDataState(hasMedia: Boolean = false, hasTitle: Boolean = false)

    fun UgcPublishHashtagSectionFragment.sendObserveSmartTopicResult(smartParam: SmartMediaItem, smartTopicResult: SmartTopicResult, startTime: Long)

    fun UgcPublishHashtagSectionFragment.sendShowSmartTopicResult(smartParam: SmartMediaItem, hashtagList: List<HashtagBean>, isSames: Boolean = false)
}
