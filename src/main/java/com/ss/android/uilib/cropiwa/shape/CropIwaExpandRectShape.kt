package com.ss.android.uilib.cropiwa.shape

import android.graphics.Path
import android.graphics.RectF
import com.ss.android.uilib.cropiwa.config.CropIwaOverlayConfig

/** A rectangular frame, for wide strips such as a cover that spans the page. */
class CropIwaExpandRectShape(config: CropIwaOverlayConfig) : CropIwaShape(config) {
    override fun outline(frame: RectF) = Path().apply { addRect(frame, Path.Direction.CW) }
}
