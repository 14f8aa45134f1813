package com.bytedance.i18n.ugc.postedit.pictures.model

/**
 * Where the text sits on the picture: its scale, rotation and offset.
 */
data class PoemTransform(
    val scale: Float = 1f,
    val rotation: Float = 0f,
    val translationX: Float = 0f,
    val translationY: Float = 0f
)
