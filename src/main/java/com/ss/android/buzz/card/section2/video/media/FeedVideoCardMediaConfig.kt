package com.ss.android.buzz.card.section2.video.media

import com.bytedance.i18n.sdk.core.section.section.SectionConfig

/**
 * The media of a video card takes its detail page layout where detail is set.
 */
class FeedVideoCardMediaConfig(private val detail: Boolean) : SectionConfig() {
    fun isDetail(): Boolean = detail
}
