package com.bytedance.i18n.calloflayer.core

import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog

/**
 * Shows layers through [CallOfLayer], under the name the pages call.
 */
object LayerManager {
    fun showLayer(layer: CallOfLayerDialog) = CallOfLayer.show(layer)
}
