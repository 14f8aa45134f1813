/*
 * Shared helpers for the trends top card: pixel sizes converted from dp once, when the object is
 * first used, and a click handler for the card. The handler runs the caller's callback first, then
 * records which part of the card was used, and finally opens the link with the event parameters
 * packed into a Bundle.
 */
package com.bytedance.i18n.business.trends.feed.card

import android.os.Bundle
import com.bytedance.i18n.business.trends.event.RecommendCardClickEvent
import com.bytedance.i18n.business.trends.event.RecommendCardMoreClickEvent
import com.bytedance.i18n.router.openUrl
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

object TrendsTopCardHelper {
    val cardWidth = DimensionUtils.dpToPx(54).toInt()
    val cardSpacing = DimensionUtils.dpToPx(48).toInt()
    val itemSpacing = DimensionUtils.dpToPx(36).toInt()
    val largeSpacing = DimensionUtils.dpToPx(16).toInt()
    val mediumSpacing = DimensionUtils.dpToPx(12).toInt()
    val smallSpacing = DimensionUtils.dpToPx(8).toInt()
    /**
     * Unlike the sizes above, this value is not truncated with toInt.
     */
    val tinySpacing = DimensionUtils.dpToPx(4)

    fun logTopCardClick(
        topicId: String,
        link: String,
        positionTop: TrendsTopClickPosition,
        withPic: Int,
        eventParamHelper: EventParamHelper,
        onItemClick: () -> Unit
    ) {
        // The callback runs before any event is logged or the link is opened.
        onItemClick.invoke()
        when (positionTop) {
            TrendsTopClickPosition.ITEM -> {
                val event = RecommendCardClickEvent(eventParamHelper)
                event.mTopicId = topicId
                event.mCardType = "hot"
                event.withPic = withPic
                event.mPosition = "recommend_card_top"
                sendEvent(event)
            }
            TrendsTopClickPosition.SWIPE -> {
                eventParamHelper.putValue("enter_trends_list_position", "top_recommend_card_swipe")
            }
            else -> {
                eventParamHelper.putValue("enter_trends_list_position", "top_recommend_card_more")
                sendEvent(RecommendCardMoreClickEvent())
            }
        }
        // This runs for every position. For SWIPE and MORE the entry position just put into
        // eventParamHelper goes along in the bundle. ITEM sets no entry position here.
        openUrl(link, EventLogger.toBundle(Bundle(), eventParamHelper))
    }
}
