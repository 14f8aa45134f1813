package com.bytedance.i18n.ugc.gesture.model

/**
 * A change of one sticker's geometry by a gesture; only the part that changed is set: its rotation
 * in degrees, its scale relative to the last one, or its centre as fractions of the preview.
 */
data class GestureEvent(
    val id: Int,
    val rotation: Float? = null,
    val scaleFactor: Float? = null,
    val xy: Pair<Float, Float>? = null
)
