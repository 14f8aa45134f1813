package com.bytedance.i18n.android.feed.video.config

import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice

/**
 * The slices that a card's binder adds to its video section, after the section's own.
 */
interface VideoSliceProvider {
    fun provideSlices(videoSection: SimpleVideoSection): List<AbsSectionSlice>
}
