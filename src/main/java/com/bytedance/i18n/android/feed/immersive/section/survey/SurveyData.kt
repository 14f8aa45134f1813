package com.bytedance.i18n.android.feed.immersive.section.survey

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.survey.SurveyInfo

/**
 * Every field may be null; position is 0 when omitted.
 */
class SurveyData (
    val surveyInfo :SurveyInfo? = null,
    val feedItem: ArticleModel? = null,
    val position: Int? = 0

) {
    /** The names under which the survey's events read the item and its place in the feed. */
    val buzzItem get() = feedItem
    val imprRank get() = position
}
