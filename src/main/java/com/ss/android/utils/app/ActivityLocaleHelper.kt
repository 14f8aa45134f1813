package com.ss.android.utils.app

import android.content.Context
import android.ss.com.uilanguage.LanguageManager
import java.util.Locale

/** The app's UI locale, as LanguageManager keeps it, and its application to a screen. */
object ActivityLocaleHelper {
    @JvmStatic fun getLocale(): Locale = LanguageManager.getLocale()
    @JvmStatic fun getCurrentLocale(): Locale = LanguageManager.getLocale()
    @JvmStatic fun getUiLocale(): Locale = LanguageManager.getLocale()

    @JvmStatic
    fun updateLocale(context: Context?) {
        context?.let { LanguageManager.applyCurrentLocale(it) }
    }
}
