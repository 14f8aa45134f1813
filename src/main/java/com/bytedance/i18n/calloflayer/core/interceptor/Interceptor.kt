package com.bytedance.i18n.calloflayer.core.interceptor

import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog

/** Decides, for a layer about to show, whether it is blocked, suppressed or deferred. */
interface Interceptor {
    fun shouldBlock(view: CallOfLayerDialog): Boolean

    fun shouldSuppress(view: CallOfLayerDialog): Boolean

    fun shouldDefer(view: CallOfLayerDialog): Boolean
}
