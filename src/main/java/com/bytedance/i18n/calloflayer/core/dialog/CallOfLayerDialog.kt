package com.bytedance.i18n.calloflayer.core.dialog

import com.bytedance.i18n.calloflayer.core.config.DialogConfig

/**
 * A dialog, guide or bubble shown through [com.bytedance.i18n.calloflayer.core.CallOfLayer]. A
 * managed one waits in the queue until no other managed layer shows and the current path is one
 * of its show paths; an unmanaged one shows at once.
 */
interface CallOfLayerDialog {
    val config: DialogConfig
    val priority: Int get() = config.priority
    val showPaths: List<String> get() = config.showPaths

    fun show()

    fun getDialogName(): String = javaClass.simpleName

    fun shouldShow(): Boolean = true

    fun isPersistent(): Boolean = false

    fun onPathChanged(currentPath: String, nextPath: String?) {}

    fun onDismissed() {}
}
