package com.bytedance.i18n.ugc.gesture.geometry

/**
 * A sticker on the gesture layer: its size in pixels and where it sits, as a fraction of the
 * layer (0.5 is the middle), with the rotation and scale that gestures give it. Stickers are
 * stacked by layerWeight.
 */
data class StickerBean(
    val id: Int,
    val width: Int,
    val height: Int,
    val centerX: Float = 0.5f,
    val centerY: Float = 0.5f,
    val layerWeight: Int = 0
) {
    var offsetX: Float = centerX
    var offsetY: Float = centerY
    var rotation: Float = 0f
    var scale: Float = 1f
}
