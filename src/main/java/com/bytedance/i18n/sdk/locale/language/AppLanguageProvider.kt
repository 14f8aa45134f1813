package com.bytedance.i18n.sdk.locale.language

/** The language the app shows, as the key that settings lists name languages by. */
interface AppLanguageProvider {
    fun languageKey(): String
}
