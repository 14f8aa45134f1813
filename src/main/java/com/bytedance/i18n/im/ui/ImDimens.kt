package com.bytedance.i18n.im.ui

import com.bytedance.i18n.sdk.core.utils.dimension.toPx

/** Spacing of the IM lists. */
object ImDimens {
    /** The gap between a message and a status row next to it (px). */
    fun messageSpacing(): Int = 12.toPx().toInt()
}
