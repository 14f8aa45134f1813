package com.bytedance.i18n.sdk.core.utils.locale

import android.content.res.Resources
import android.os.Build
import java.util.Locale

/**
 * The device's own language, whatever language the app shows.
 */
object SystemLocaleProvider {
    @JvmStatic
    fun getSystemLocale(): Locale {
        val configuration = Resources.getSystem().configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0] else configuration.locale
    }
}
