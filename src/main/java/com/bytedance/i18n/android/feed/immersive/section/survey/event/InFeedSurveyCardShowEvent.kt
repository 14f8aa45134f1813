/*
 * Defines the event named infeed_survey_card_show: group, survey, category, feed rank, and the
 * previous impression's stay duration, play percentage and interaction, each under a snake_case
 * SerializedName key. Its parameters match SurveyEventData one for one and in the same order,
 * which the positional builder in SurveyEvents.kt depends on.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class InFeedSurveyCardShowEvent constructor(
    @SerializedName("group_id")
    var groupId: String? = "",
    @SerializedName("survey_id")
    var surveyId: String? = "",
    @SerializedName("category_name")
    var categoryName: String? = "",
    @SerializedName("client_impr_rank")
    var clientImprRank: Int? = 0,

    @SerializedName("last_client_impr_stay_duration")
    var lastClientImprStayDuration: Int? = 0,

    @SerializedName("last_client_impr_play_percentage")
    var lastClientImprPlayPercentage: Int? = 0,
    @SerializedName("last_client_impr_interaction")
    var lastClientImprInteraction: String? = ""

) : AsyncEvent() {
    override fun getEventName() = "infeed_survey_card_show"
}
