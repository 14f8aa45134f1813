package com.ss.android.buzz.utils

import android.util.Log
import com.bytedance.i18n.common.settings.SettingsManager
import com.ss.android.application.app.settings.ILoginLocalSettings

/** Helpers of the sign-in pages. */
object BuzzLoginUtils {
    private const val TAG = "BuzzLogin"

    /** Writes a note on the sign-in flow, such as a button whose click never finished, to the log. */
    @JvmStatic
    fun logMessage(message: String) {
        Log.w(TAG, message)
    }

    /** Whether the sign-in pages offer Twitter: the local flag, true until it is set. */
    @JvmStatic
    fun isTwitterLoginEnabled(): Boolean =
        SettingsManager.obtainLocalSettings(ILoginLocalSettings::class).getEnableShowTwitterLogin()

    /** Whether the sign-in pages offer TikTok, which has no switch of its own: always. */
    @JvmStatic
    fun isTiktokLoginEnabled(): Boolean = true

    /** The sign-in platforms in the order the setting gives, each once; the default order without it. */
    @JvmStatic
    fun processIconList(list: List<String>?): List<String> =
        list?.filter { it.isNotEmpty() }?.distinct()?.takeIf { it.isNotEmpty() } ?: DEFAULT_ICONS

    private val DEFAULT_ICONS = listOf("phone", "google", "facebook", "tiktok", "twitter", "line")
}
