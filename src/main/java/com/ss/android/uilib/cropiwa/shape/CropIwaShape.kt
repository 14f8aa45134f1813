package com.ss.android.uilib.cropiwa.shape

import android.graphics.Path
import android.graphics.RectF
import com.ss.android.uilib.cropiwa.config.CropIwaOverlayConfig

/** How a crop frame is drawn: the outline that the view dims around and strokes. */
abstract class CropIwaShape(protected val config: CropIwaOverlayConfig) {
    abstract fun outline(frame: RectF): Path
}
