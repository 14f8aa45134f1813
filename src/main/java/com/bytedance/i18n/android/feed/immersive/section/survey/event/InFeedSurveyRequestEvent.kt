/*
 * Defines the event named infeed_survey_card_request, whose only field is a Gson JsonArray under
 * event_params, null by default.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.event

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonArray
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class InFeedSurveyRequestEvent constructor(

    @SerializedName("event_params")
    var eventParams: JsonArray? = null
) : AsyncEvent() {
    override fun getEventName() = "infeed_survey_card_request"
}
