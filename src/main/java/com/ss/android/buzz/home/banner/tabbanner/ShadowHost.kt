package com.ss.android.buzz.home.banner.tabbanner

import android.graphics.Canvas

/**
 * A view whose shadow ShadowDrawer draws: it draws its own content when the drawer calls back.
 */
interface ShadowHost {
    fun drawContent(canvas: Canvas)
}
