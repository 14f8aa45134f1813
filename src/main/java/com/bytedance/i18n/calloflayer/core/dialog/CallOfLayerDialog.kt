package com.bytedance.i18n.calloflayer.core.dialog

import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.config.LayerConfig

/**
 * A dialog, guide or bubble shown through [com.bytedance.i18n.calloflayer.core.CallOfLayer]. A
 * managed one waits in the queue until no other managed layer shows and the current path is one
 * of its show paths; an unmanaged one shows at once.
 */
interface CallOfLayerDialog {
    /** A layer declares either this or [layerConfig], the same config under another name. */
    val config: DialogConfig get() = layerConfig

    val layerConfig: DialogConfig get() = config

    /** The events the layer waits for; it shows on any. */
    val triggerTypes: List<String> get() = emptyList()

    /** The id under which the server hands out the layer's business config; 0 for none. */
    val serviceId: Int get() = 0
    val priority: Int get() = config.priority
    val showPaths: List<String> get() = config.showPaths

    fun show()

    /** Whether the layer may show now: its config enables it and it wants to show. */
    fun canShowLayer(): Boolean = (config as? LayerConfig)?.isLayerEnabled() != false && shouldShow()

    /** The tag a layer that is a dialog fragment shows under. */
    fun getFragmentTag(): String = getDialogName()

    /** Reports that the layer showed. */
    fun sendShowLog() {}

    fun getDialogName(): String = javaClass.simpleName

    val name: String get() = getDialogName()

    /** The layer's name as the layer manager's listeners report it. */
    fun getViewName(): String = getDialogName()

    /** The layer's type, as the server's layer details know it; 0 for a layer it has no type for. */
    fun getLayerType(): Int = 0

    /**
     * Called as the layer comes to the front, right before [show]: a layer whose [show] only asks
     * the manager to queue it does its showing here.
     */
    fun attach() {}

    fun canShow(): Boolean = true

    fun shouldShow(): Boolean = canShow()

    fun shouldShowLayer(): Boolean = shouldShow()

    fun isPersistent(): Boolean = false

    fun onPathChanged(currentPath: String, nextPath: String?) {}

    fun onDismissed() {}
}
