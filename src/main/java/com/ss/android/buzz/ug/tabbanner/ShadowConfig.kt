package com.ss.android.buzz.ug.tabbanner

import android.graphics.Color

/**
 * The rounded shadow of a tab banner: the sides it falls on (flags 1 top, 2 right, 4 bottom,
 * 8 left), its blur and colour, the corner radius and the padding of the shadowed rectangle.
 */
class ShadowConfig {
    var sides: Int = 15
    var blurRadius: Float = 0f
    var shadowColor: Int = Color.BLACK
    var radius: Float = 0f
    var paddingLeft: Float = 0f
    var paddingTop: Float = 0f
    var paddingRight: Float = 0f
    var paddingBottom: Float = 0f

    var shadowRadius: Float
        get() = blurRadius
        set(value) { blurRadius = value }

    var cornerRadius: Float
        get() = radius
        set(value) { radius = value }

    var offsetLeft: Float
        get() = paddingLeft
        set(value) { paddingLeft = value }

    var offsetTop: Float
        get() = paddingTop
        set(value) { paddingTop = value }

    var offsetRight: Float
        get() = paddingRight
        set(value) { paddingRight = value }

    var offsetBottom: Float
        get() = paddingBottom
        set(value) { paddingBottom = value }
}
