/*
 * Reuses every parameter that RecommendCardShowEvent gathers from the helper and reports them
 * under the recommend_card_click name instead.
 */
package com.bytedance.i18n.business.trends.event

import com.ss.android.buzz.event.RecommendCardEvents
import com.ss.android.framework.statistic.params.EventParamHelper

class RecommendCardClickEvent(helper: EventParamHelper) : RecommendCardEvents.RecommendCardShowEvent(helper) {

    override fun eventName() =
            "recommend_card_click"

}
