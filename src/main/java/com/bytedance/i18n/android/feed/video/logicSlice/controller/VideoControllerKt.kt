package com.bytedance.i18n.android.feed.video.logicSlice.controller

import com.bytedance.i18n.sdk.actiondispatcher.query.query
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice

/**
 * A slice resolves its controller through its section.
 */
fun AbsSectionSlice.videoController(): VideoController? {
    return section.videoController()
}

/**
 * The controller in the property form that the card's slices call it by; a section without one
 * throws.
 */
val AbsSectionSlice.videoController: VideoController
    get() = checkNotNull(videoController()) { "no VideoController in ${section.javaClass.simpleName}" }

fun AbsSection<*>.videoController(): VideoController? {
    // Returns null when the query yields null.
    return VideoControllerQuery().query<VideoController?>(getActionDispatcher())
}
