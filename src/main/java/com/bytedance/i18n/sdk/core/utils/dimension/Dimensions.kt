package com.bytedance.i18n.sdk.core.utils.dimension

import com.ss.android.uilib.utils.DimensionUtils

/** This many dp, in pixels of the display. */
fun Number.dpToPx(): Float = DimensionUtils.dpToPx(this)

fun Number.toPx(): Float = DimensionUtils.dpToPx(this)

fun Number.dp(): Float = DimensionUtils.dpToPx(this)
