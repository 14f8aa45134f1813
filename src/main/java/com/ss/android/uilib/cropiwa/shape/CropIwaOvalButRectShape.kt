package com.ss.android.uilib.cropiwa.shape

import android.graphics.Path
import android.graphics.RectF
import com.ss.android.uilib.cropiwa.config.CropIwaOverlayConfig

/** Shows the frame as an oval, as an avatar is shown, while the saved crop keeps the whole rectangle. */
class CropIwaOvalButRectShape(config: CropIwaOverlayConfig) : CropIwaShape(config) {
    override fun outline(frame: RectF) = Path().apply { addOval(frame, Path.Direction.CW) }
}
