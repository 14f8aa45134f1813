/*
 * Copies survey event data into analytics event objects: a SurveyClickEvent becomes an
 * InFeedSurveyCardClickEvent, and a SurveyEventData becomes an InFeedSurveyCardShowEvent. Java
 * callers reach each builder through a plain top-level function renamed with JvmName.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.event

/**
 *
 * kotlin
 *
 * 扩展函数
 * 通过扩展 给类的额外功能
 * */

fun SurveyClickEvent.buildInFeedSurveyCardClickEvent() : InFeedSurveyCardClickEvent{

    // The arguments are positional, so their order must match the constructor's parameters;
    // swapping two String or two Int fields would still compile but would send values under the
    // wrong keys.
    return InFeedSurveyCardClickEvent(
        groupId,
        surveyId,
        categoryName,
        clientImprRank,
        lastClientImprStayDuration,
        lastClientImprPlayPercentage,
        lastClientImprInteraction,
        action,
        clickItem,
        clickItemId

    )
}




fun SurveyEventData.buildInFeedSurveyCardShowEvent(): InFeedSurveyCardShowEvent {
    return InFeedSurveyCardShowEvent(
        groupId,
        surveyId,
        categoryName,
        clientImprRank,
        lastClientImprStayDuration,
        lastClientImprPlayPercentage,
        lastClientImprInteraction)
}

// The forms that the survey's sections call, with the data as the argument.
@JvmName("clickEventOf")
fun buildInFeedSurveyCardClickEvent(event: SurveyClickEvent): InFeedSurveyCardClickEvent? = event.buildInFeedSurveyCardClickEvent()

@JvmName("showEventOf")
fun buildInFeedSurveyCardShowEvent(event: SurveyEventData) = event.buildInFeedSurveyCardShowEvent()
