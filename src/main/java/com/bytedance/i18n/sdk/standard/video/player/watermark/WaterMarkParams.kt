package com.bytedance.i18n.sdk.standard.video.player.watermark

/**
 * How the player draws its watermark: whether it shows, its size and margins as parts of the
 * video's size, its gravity and alpha, and when (in milliseconds) it shows and for how long.
 */
class WaterMarkParams(
    val enabled: Boolean,
    val widthRatio: Float,
    val heightRatio: Float,
    val marginXRatio: Float,
    val marginYRatio: Float,
    val gravity: Int,
    val alpha: Float,
    val minWidthRatio: Float,
    val maxWidthRatio: Float,
    val showDelay: Long,
    val showDuration: Long
)
