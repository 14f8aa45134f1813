/*
 * Implements TrendsService by building a trends event, filling its fields from the arguments and
 * sending it. The blank-button click carries only a topic tag. Clicks and shows also take a helper
 * whose parameters the event reads in its constructor. Shows go through a duplicate-aware sender
 * keyed by lifecycle owner and key.
 */
package com.bytedance.i18n.business.trends.event

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.trends.service.TrendsService
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The annotation binds this class as the TrendsService implementation.
 */
@ServiceBinding(value = TrendsService::class)
class TrendsEventServiceImpl : TrendsService {
    override fun reportTopicBlankButtonClick(topicTag: Long?) {
        val event = TrendsEvents.TopicBlankButtonClickEvent()
        event.setTopicTag(topicTag)
        sendEvent(event)
    }

    override fun reportTrendsClick(
        trendId: Long?,
        trendClass: String?,
        withPic: Int?,
        rank: Int?,
        imprId: Long?,
        topicTag: Long?,
        eventParamHelper: EventParamHelper
    ) {
        val event = TrendsEvents.TrendsClickEvent(eventParamHelper).apply {
            setTrendId(trendId)
            setImprId(imprId)
            setTrendClass(trendClass)
            setWithPic(withPic)
            setRank(rank)
            // topic_tag is written to the helper only when the tag is non-null; a null tag leaves
            // the helper untouched.
            topicTag?.let {
                eventParamHelper.putLong("topic_tag",it)
            }
        }
        sendEvent(event)
    }

    override fun reportTrendsShow(
        trendId: Long?,
        trendClass: String?,
        withPic: Int?,
        rank: Int?,
        imprId: Long?,
        topicTag: Long?,
        eventParamHelper: EventParamHelper,
        owner: LifecycleOwner,
        key: String,
        isNoDuplicate: Boolean
    ) {
        val event = TrendsEvents.TrendsShowEvent(eventParamHelper).apply {
            setTrendId(trendId)
            setImprId(imprId)
            setTrendClass(trendClass)
            setWithPic(withPic)
            setRank(rank)
            topicTag?.let {
                eventParamHelper.putLong("topic_tag",it)
            }
        }
        // Owner, key and isNoDuplicate are passed unchanged to sendEventNoDuplicate rather than
        // the plain sendEvent used for clicks.
        sendEventNoDuplicate(event, owner, key, isNoDuplicate)
    }
}
