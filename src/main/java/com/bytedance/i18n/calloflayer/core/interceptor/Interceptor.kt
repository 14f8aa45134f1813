package com.bytedance.i18n.calloflayer.core.interceptor

import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog

/**
 * Decides, for a layer, whether its show, hide or dismissal is intercepted (true): an intercepted
 * show is blocked, an intercepted hide suppressed and an intercepted dismissal deferred.
 */
interface Interceptor {
    fun interceptShow(view: CallOfLayerDialog): Boolean

    fun interceptHide(view: CallOfLayerDialog): Boolean

    fun interceptDismiss(view: CallOfLayerDialog): Boolean

    fun shouldBlock(view: CallOfLayerDialog): Boolean = interceptShow(view)

    fun shouldSuppress(view: CallOfLayerDialog): Boolean = interceptHide(view)

    fun shouldDefer(view: CallOfLayerDialog): Boolean = interceptDismiss(view)
}
