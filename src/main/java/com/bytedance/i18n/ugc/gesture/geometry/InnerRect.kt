package com.bytedance.i18n.ugc.gesture.geometry

import android.graphics.RectF

/**
 * A touchable region of a gesture layer, known by id, in the layer's own coordinates.
 */
data class InnerRect(val id: Int, val bounds: RectF)
