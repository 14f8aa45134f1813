/*
 * Defines the analytics event named infeed_survey_card_click, whose fields take the snake_case
 * keys given by Gson's SerializedName. It carries the same seven fields as the show event, plus
 * the action, the clicked item and that item's id. Every field is nullable and defaults to an
 * empty string or zero.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class InFeedSurveyCardClickEvent constructor(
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
    var lastClientImprInteraction: String? = "",

    @SerializedName("action")
    var action: String? = "",
    @SerializedName("click_item")
    var clickItem: String? = "",
    @SerializedName("click_item_id")
    var clickItemId: String? = ""
) : AsyncEvent() {
    override fun getEventName() = "infeed_survey_card_click"
}
