package com.bytedance.i18n.android.feed.immersive.section.survey.event

/**
 * One click on an in-feed survey: the impression fields of SurveyEventData plus what was clicked,
 * from which the click event and its JSON are built.
 */
class SurveyClickEvent(
    var groupId: String? = "",
    var surveyId: String? = "",
    var categoryName: String? = "",
    var clientImprRank: Int? = 0,
    var lastClientImprStayDuration: Int? = 0,
    var lastClientImprPlayPercentage: Int? = 0,
    var lastClientImprInteraction: String? = "",
    var action: String? = "",
    var clickItem: String? = "",
    var clickItemId: String? = ""
)
