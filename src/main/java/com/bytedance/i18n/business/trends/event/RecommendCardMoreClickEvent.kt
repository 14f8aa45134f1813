package com.bytedance.i18n.business.trends.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when the "more" entry of the trends top card is clicked.
 */
class RecommendCardMoreClickEvent : AsyncEvent() {
    override fun eventName(): String = "recommend_card_more_click"
}
