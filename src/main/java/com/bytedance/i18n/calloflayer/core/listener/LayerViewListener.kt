package com.bytedance.i18n.calloflayer.core.listener

import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog

/**
 * Follows one layer's way through the layer manager: handed to it, waiting behind another, shown
 * on a path, kept from showing (with the reason), and gone. Added with CallOfLayer.addListener.
 */
interface LayerViewListener {
    fun onViewCreated(view: CallOfLayerDialog)

    /** The layer waits because [otherView] shows. */
    fun onViewAdded(addView: CallOfLayerDialog, otherView: CallOfLayerDialog?)

    /** The layer now shows on [currentPath]: it came to the front, or the path changed under it. */
    fun onPathChanged(view: CallOfLayerDialog, currentPath: String, lastPath: String)

    /** The layer was kept from showing on [currentPath], for [reason]. */
    fun onPathChangedWithReason(view: CallOfLayerDialog, reason: String, currentPath: String, lastPath: String)

    fun onViewResumed(view: CallOfLayerDialog)

    fun onViewDestroyed(view: CallOfLayerDialog)
}
