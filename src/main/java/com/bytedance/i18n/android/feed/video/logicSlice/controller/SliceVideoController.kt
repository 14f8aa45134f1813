package com.bytedance.i18n.android.feed.video.logicSlice.controller

import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice

/** The controller of the slice's video, in the call form that the status slices use. */
fun videoController(slice: AbsSectionSlice): VideoController = slice.videoController

/** The same, in the getter form that the auto-play slice uses. */
fun AbsSectionSlice.getVideoController(): VideoController = videoController
