/*
 * Defines the event named infeed_survey_card_response, carrying a Gson JsonArray under
 * event_params and a nullable Boolean result that defaults to false.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.event

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonArray
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class InFeedSurveyResponseEvent constructor(
    @SerializedName("event_params")
    var eventParams: JsonArray? = null,
    @SerializedName("result")
    var result: Boolean? = false,
) : AsyncEvent() {
    override fun getEventName() = "infeed_survey_card_response"
}
