package com.bytedance.i18n.sdk.core.utils

import com.ss.android.uilib.utils.DimensionUtils

/** This many dp, in pixels of the display. */
fun Number.dimension(): Float = DimensionUtils.dpToPx(this)
