package com.ss.android.buzz.card.section2.video.cover

import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice

/**
 * Gives a section on a video cover the slices of logic it adds to itself. A provider answers under
 * any one of these names; asking under another reaches the same answer.
 */
interface VideoCoverSectionCallback {
    fun createSlices(videoSection: AbsSection<*>): List<AbsSectionSlice> = getChildSections(videoSection)

    fun getChildSections(videoSection: AbsSection<*>): List<AbsSectionSlice> = getSlices(videoSection)

    fun getSlices(videoSection: AbsSection<*>): List<AbsSectionSlice> = getCoverItems(videoSection)

    fun getCoverItems(videoSection: AbsSection<*>): List<AbsSectionSlice> = getVideoSections(videoSection)

    fun getVideoSections(videoSection: AbsSection<*>): List<AbsSectionSlice> = emptyList()
}
