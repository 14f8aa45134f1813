package com.bytedance.i18n.resource.dialog.kirby.view

/**
 * A part of a Kirby dialog that is told when the dialog becomes active; block runs then.
 */
interface Activatable {
    fun onActive(block: (() -> Unit)? = null) {
        block?.invoke()
    }
}
