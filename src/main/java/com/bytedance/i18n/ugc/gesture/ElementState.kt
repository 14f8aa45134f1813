package com.bytedance.i18n.ugc.gesture

/**
 * Whether the element with this id shows on the gesture layer.
 */
data class ElementState(val id: Int, val visible: Boolean)
