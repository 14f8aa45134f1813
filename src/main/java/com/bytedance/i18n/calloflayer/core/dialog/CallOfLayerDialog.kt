package com.bytedance.i18n.calloflayer.core.dialog

import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.config.LayerConfig

/**
 * A dialog, guide or bubble shown through [com.bytedance.i18n.calloflayer.core.CallOfLayer]. A
 * managed one waits in the queue until no other managed layer shows and the current path is one
 * of its show paths; an unmanaged one shows at once.
 */
interface CallOfLayerDialog {
    /** A layer declares this, [layerConfig] or [showRule]: the same config under other names. */
    val config: DialogConfig get() = layerConfig

    val layerConfig: DialogConfig get() = showRule

    /** The config, under the name other layers give it; by default an unmanaged one. */
    val showRule: DialogConfig get() = object : LayerConfig {}

    /** The events the layer waits for; it shows on any. */
    val triggerTypes: List<String> get() = emptyList()

    /** The id under which the server hands out the layer's business config; 0 for none. */
    val serviceId: Int get() = 0

    /** The tab pages (their fragments' names) the layer shows on: its show paths, under the name other layers give them. */
    val tabNames: List<String> get() = showPaths

    /** Takes the layer's view away. */
    fun hideLayerView() {}
    val priority: Int get() = config.priority
    val showPaths: List<String> get() = pageNames

    fun show() = showLayer()

    /** Whether the layer may show now: its config enables it and it wants to show. */
    fun canShowLayer(): Boolean = (config as? LayerConfig)?.isLayerEnabled() != false && shouldShow()

    /** The tag a layer that is a dialog fragment shows under. */
    fun getFragmentTag(): String = getDialogName()

    /** Reports that the layer showed. */
    fun sendShowLog() {}

    fun getDialogName(): String = layerName()

    // The names that layers written against the other form of this interface give their config,
    // pages, name and show call; each stands behind the name the layer manager reads.
    val pageNames: List<String> get() = config.showPaths
    fun layerName(): String = javaClass.simpleName
    fun showLayer() {}

    /** Called as the layer is dismissed. */
    fun onHide() {}

    /** Whether the layer holds the layers behind it back while it shows. */
    fun isBlocking(): Boolean = false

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

    fun onDismissed() = onHide()
}
