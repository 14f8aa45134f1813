/*
 * Gives widget code an abstract LayerViewListener whose six dialog callbacks, covering creation,
 * adding, path changes, resume and destruction, do nothing by default.
 */
package com.bytedance.i18n.business.trends.widget.listener

import com.bytedance.i18n.calloflayer.core.listener.LayerViewListener
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog

/** Listener with empty callbacks, so subclasses override only what they need. */
abstract class AbstractWidgetViewListener : LayerViewListener {
    override fun onViewCreated(view: CallOfLayerDialog) {
    }

    override fun onViewAdded(addView: CallOfLayerDialog, otherView: CallOfLayerDialog?) {
    }

    override fun onPathChanged(view: CallOfLayerDialog, currentPath: String, lastPath: String) {
    }

    /**
     * Separate from onPathChanged, so a subclass that needs the reason overrides this one on its
     * own.
     */
    override fun onPathChangedWithReason(view: CallOfLayerDialog, reason: String, currentPath: String, lastPath: String) {
    }

    override fun onViewResumed(view: CallOfLayerDialog) {
    }

    override fun onViewDestroyed(view: CallOfLayerDialog) {
    }
}
