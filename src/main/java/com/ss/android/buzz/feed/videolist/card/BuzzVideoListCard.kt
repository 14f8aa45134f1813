/*
 * A feed card that shows a related-video list layout and reports taps on it as a click event. The
 * layout is set in init, and the action consumer is registered only in onCreate, so taps before
 * onCreate send nothing. Each event copies its category, topic and tab from the shared
 * EventParamHelper when the tap happens.
 */
package com.ss.android.buzz.feed.videolist.card

import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.business.service.card.videolist.VideoListCardAction
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.feed.videolist.event.VideoListClickEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class BuzzVideoListCard(statisticHelper: EventParamHelper) : JigsawCard() {

    val statisticHelper: EventParamHelper = statisticHelper

    private val actionListener = HeloActionConsumer<VideoListCardAction> {
        val event = VideoListClickEvent()
        // A null or non-numeric category passes through as null.
        event.setCategory(statisticHelper.getParam("category_name")?.toIntOrNull())
        event.setTopicId(statisticHelper.getParam("topic_id"))
        event.setViewTab(statisticHelper.getParam("View Tab"))
        // The source is fixed, whatever the helper holds.
        event.setSource("related_video")
        event.sendEvent()
    }

    override fun onCreate() {
        super.onCreate()
        registerActionConsumer(VideoListCardAction::class.java, actionListener)
    }

    init {
        setLayoutRes(R.layout.feed_buzz_video_list_card_layout)
    }
}
