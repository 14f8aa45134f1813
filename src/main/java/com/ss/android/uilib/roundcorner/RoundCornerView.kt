package com.ss.android.uilib.roundcorner

import android.graphics.Canvas

/**
 * A view whose drawing a [RoundCornerHelper] clips: drawContent draws the view itself.
 */
interface RoundCornerView {
    fun drawContent(canvas: Canvas)
}
