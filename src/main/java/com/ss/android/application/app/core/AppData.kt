package com.ss.android.application.app.core

import android.ss.com.uilanguage.LanguageManager
import java.util.Locale

/** The app's global state that pages read. */
object AppData {
    /** The language that the app shows. */
    @JvmStatic
    fun getLocale(): Locale = LanguageManager.getLocale()
}
