package com.ss.android.buzz.performance

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.ss.android.buzz.section.other.TagVisibility

/** Whether a tracked immersive card shows its tag row: as the immersive config says for any post. */
object BuzzTrackingHelper {
    @Suppress("UNUSED_PARAMETER")
    fun track(eventParams: Map<String, Any?>?, data: BaseArticleCardModel): TagVisibility =
        ImmersiveFeedConfig.createOtherSection(false, data)
}
