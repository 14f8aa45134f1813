package com.bytedance.i18n.calloflayer.core.listener

import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog

/** Hears what the layer manager does with each layer. */
interface ViewListener {
    fun onLayerShown(view: CallOfLayerDialog)

    /** A layer asked to show while [causeView] was showing, so it waits. */
    fun onLayerConflicted(addView: CallOfLayerDialog, causeView: CallOfLayerDialog?)

    fun onPathChanged(view: CallOfLayerDialog, currentPath: String, lastPath: String)

    /** An interceptor kept the layer from showing. */
    fun onLayerRejected(view: CallOfLayerDialog, reason: String, currentPath: String, lastPath: String)

    fun onLayerDismissed(view: CallOfLayerDialog)

    fun onLayerHidden(view: CallOfLayerDialog)
}
