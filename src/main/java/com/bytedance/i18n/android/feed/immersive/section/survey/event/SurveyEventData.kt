package com.bytedance.i18n.android.feed.immersive.section.survey.event

/**
 * 用来构建相应的打点类
 *
 * */

class SurveyEventData (
    var groupId: String? = "",
    var surveyId: String? = "",
    var categoryName: String? = "",
    var clientImprRank: Int? = 0,
    var lastClientImprStayDuration: Int? = 0,
    var lastClientImprPlayPercentage: Int? = 0,
    var lastClientImprInteraction: String? = ""

)
