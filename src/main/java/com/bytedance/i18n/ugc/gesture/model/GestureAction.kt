package com.bytedance.i18n.ugc.gesture.model

/**
 * An action tapped on a sticker: the sticker's id and the index of the part that was hit.
 */
data class GestureAction(val id: Int, val index: Int)
