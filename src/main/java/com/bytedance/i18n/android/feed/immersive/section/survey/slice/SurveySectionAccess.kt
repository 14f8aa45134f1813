package com.bytedance.i18n.android.feed.immersive.section.survey.slice

import com.bytedance.i18n.android.feed.immersive.section.survey.VerticalVideoSurveySection
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.survey.ImmersiveSurveyAnimModel

// The survey section's state, under the names that its submit slice calls.
internal fun VerticalVideoSurveySection.getSurveyData() = surveyData

internal fun VerticalVideoSurveySection.getSurveyView() = surveyView

internal fun VerticalVideoSurveySection.getSurveyAnimModel() = surveyAnimModel

internal fun VerticalVideoSurveySection.updateSurveyAnimModel(model: ImmersiveSurveyAnimModel?) {
    surveyAnimModel = model
}

internal fun VerticalVideoSurveySection.isSurveyVisible() = surveyVisible

internal fun VerticalVideoSurveySection.setSurveyExpanded(expanded: Boolean) {
    surveyVisible = expanded
}

internal fun VerticalVideoSurveySection.getInterpolator() = bezierInterpolator

// The section hands videoWidth and videoHeight to its click events as the video's duration and
// how far it was watched.
internal fun VerticalVideoSurveySection.setPlayPercentage(duration: Int) {
    videoWidth = duration
}

internal fun VerticalVideoSurveySection.setWatchProgress(progress: Int) {
    videoHeight = progress
}

internal fun VerticalVideoSurveySection.getClientImprRank() = videoWidth

internal fun VerticalVideoSurveySection.getClientImprStayDuration() = videoHeight

internal val ArticleModel.surveyRecorder get() = surveyState
