package com.bytedance.i18n.calloflayer.extensions.view

import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog

/** Hands the layer to the layer manager, which shows it when its turn comes. */
fun CallOfLayerDialog.showLayerDialog() = CallOfLayer.show(this)

/** Tells the layer manager that the layer is gone, so the next one may show. */
fun CallOfLayerDialog.dismissLayerDialog() = CallOfLayer.dismiss(this)

/** Runs the block on the layer, as the layer it is. */
fun <T : CallOfLayerDialog> T.autoApply(block: T.() -> Unit): T = apply(block)
