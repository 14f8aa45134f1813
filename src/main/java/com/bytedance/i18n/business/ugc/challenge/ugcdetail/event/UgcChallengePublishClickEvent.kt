package com.bytedance.i18n.business.ugc.challenge.ugcdetail.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The publish button of a challenge detail page was clicked. The trace id and publish id match
 * those handed to the publish page.
 */
class UgcChallengePublishClickEvent(
    challengeTraceId: String?,
    publishType: String,
    publishId: String?,
    eventParamHelper: EventParamHelper? = null
) : AsyncEvent() {
    init {
        addParams(eventParamHelper)
        putParams(
            mapOf(
                "challenge_trace_id" to challengeTraceId,
                "publish_type" to publishType,
                "publish_id" to publishId
            )
        )
    }

    override fun getEventName(): String = "ugc_challenge_publish_click"
}
