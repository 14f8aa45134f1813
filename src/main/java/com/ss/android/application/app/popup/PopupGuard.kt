package com.ss.android.application.app.popup

import android.content.Context
import com.bytedance.i18n.calloflayer.core.CallOfLayer

/** Whether a popup of its own may show now: not while another popup layer is on screen. */
object PopupGuard {
    fun isBlocked(context: Context): Boolean = CallOfLayer.currentLayer() != null
}
