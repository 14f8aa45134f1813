package com.bytedance.i18n.business.popup.layer

import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog

/**
 * A popup (a guide bubble, say) that waits its turn in [com.bytedance.i18n.calloflayer.core.CallOfLayer]
 * like the layer dialogs: it shows when the manager brings it to the front and hears when it is
 * dismissed.
 */
interface IPopupLayer {
    var showConfig: DialogConfig

    fun getPriority(): Int

    fun getShowPaths(): List<String>

    fun onShow()

    fun onDismiss()

    fun isEnabled(): Boolean

    fun isAvailable(): Boolean

    fun getName(): String
}

/** A popup layer as the layer manager queues it: its config, priority and paths, and its turns. */
class PopupLayerDialog(private val layer: IPopupLayer) : CallOfLayerDialog {
    override val config: DialogConfig get() = layer.showConfig
    override val priority: Int get() = layer.getPriority()
    override val showPaths: List<String> get() = layer.getShowPaths()

    override fun show() = layer.onShow()

    override fun canShow(): Boolean = layer.isEnabled() && layer.isAvailable()

    override fun getDialogName(): String = layer.getName()

    override fun onDismissed() = layer.onDismiss()
}
