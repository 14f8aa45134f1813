package com.bytedance.i18n.android.feed.immersive.section.survey.stroke.slice

import com.bytedance.i18n.sdk.actiondispatcher.query.SyncQuery

/** Asks the card's survey stroke where it stands, as the survey lays itself out. */
class SurveyStrokeQuery : SyncQuery<SurveyStrokeData>()

/** The query under the name that the stroke slice answers. */
typealias SurveyStrokeSlice = SurveyStrokeQuery

interface SurveyStrokeData {
    val strokeWidth: Int
}
