package com.ss.android.buzz.immersive.overdrawoptimizer

import android.view.View

/**
 * Keeps a video view from drawing twice: where its picture covers the whole view, the background
 * beneath it is not drawn.
 */
object ImmersiveOverDrawOptimizer {
    /** drawnHeight is the height that the video draws across screenWidth; an unlaid view is left. */
    fun optimize(view: View, drawnHeight: Int, screenWidth: Int) {
        if (view.height in 1..drawnHeight && view.width in 1..screenWidth) {
            view.background = null
        }
    }
}
