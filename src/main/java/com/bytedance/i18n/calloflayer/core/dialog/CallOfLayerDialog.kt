package com.bytedance.i18n.calloflayer.core.dialog

import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.config.LayerConfig

/**
 * A dialog, guide or bubble shown through [com.bytedance.i18n.calloflayer.core.CallOfLayer]. A
 * managed one waits in the queue until no other managed layer shows and the current path is one
 * of its show paths; an unmanaged one shows at once.
 */
interface CallOfLayerDialog {
    val config: DialogConfig get() = layerConfig
    val priority: Int get() = config.priority
    val showPaths: List<String> get() = pageNames

    fun show() = showLayer()

    fun getDialogName(): String = layerName()

    // The names that layers written against the other form of this interface give their config,
    // pages, name and show call; each stands behind the name the layer manager reads.
    val layerConfig: LayerConfig get() = object : LayerConfig {}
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
