package com.bytedance.i18n.android.jigsaw2.helper

import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.framework.statistic.params.EventParamHelper

/** The event params of the slice's section, in the property form that the video card's slices read. */
val AbsSectionSlice.eventParamHelper: EventParamHelper
    @JvmName("sliceEventParamHelper") get() = eventParamHelper(section)
