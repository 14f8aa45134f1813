package com.ss.android.buzz.card.section2.visibility

import android.view.View
import com.bytedance.i18n.sdk.actiondispatcher.query.QueryHandler
import com.ss.android.buzz.feed.framework.getShowViewPercent
import com.ss.android.buzz.util.BuzzCardExposureEvent

/**
 * Answers a card's BuzzCardExposureEvent with the fraction of the card's view on screen.
 */
class CardVisibilityRatio(private val cardView: View) : QueryHandler<BuzzCardExposureEvent, Float>() {
    override fun handle(service: BuzzCardExposureEvent): Float = cardView.getShowViewPercent()
}
