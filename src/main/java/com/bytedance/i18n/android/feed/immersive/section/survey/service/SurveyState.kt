package com.bytedance.i18n.android.feed.immersive.section.survey.service

import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery

/** Whether the card's survey covers the video: the parts that hide under it ask with SurveyStateQuery. */
class SurveyState(val isShowing: Boolean)

/** Asks the card's survey section for its SurveyState; with no survey on the card the answer is null. */
class SurveyStateQuery : OptionalQuery()
