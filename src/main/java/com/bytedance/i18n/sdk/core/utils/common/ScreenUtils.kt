package com.bytedance.i18n.sdk.core.utils.common

import android.content.Context
import android.os.PowerManager
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Turns the screen on for a while, as a push that asks to light up the screen does.
 */
object ScreenUtils {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun lightUp(durationMs: Int) {
        val powerManager = AppContextHolder.getInstance().getContext()
            .getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
        powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "push:light_up"
        ).acquire(durationMs.toLong())
    }
}
