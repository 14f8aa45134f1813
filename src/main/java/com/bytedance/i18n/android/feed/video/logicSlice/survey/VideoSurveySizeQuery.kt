package com.bytedance.i18n.android.feed.video.logicSlice.survey

import com.bytedance.i18n.sdk.actiondispatcher.query.SyncQuery

/** Asks the card's video for the sizes that the survey lays itself out around. */
class VideoSurveySizeQuery : SyncQuery<VideoSurveySize>()

class VideoSurveySize(
    val containerWidth: Int,
    val containerHeight: Int,
    val videoWidth: Int,
    val videoHeight: Int,
    val cornerRadius: Float
)
