package com.bytedance.i18n.android.feed.immersive.section.mask.slice.survey

import com.bytedance.i18n.android.feed.immersive.section.cover.v2.slice.survey.SliceInfo
import com.bytedance.i18n.sdk.actiondispatcher.query.SyncQuery

/** Asks the card's mask for its size, as the survey scales it with the video. */
class MaskSurveySizeQuery : SyncQuery<SliceInfo>()
