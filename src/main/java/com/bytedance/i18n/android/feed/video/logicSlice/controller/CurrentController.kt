package com.bytedance.i18n.android.feed.video.logicSlice.controller

import com.bytedance.i18n.sdk.core.section.section.AbsSection

/**
 * The playback logic of a video section: the LogicSlice among its slices.
 */
fun AbsSection<*>.getCurrentController(): LogicSlice = logicSlices.first { it is LogicSlice } as LogicSlice
