/*
 * Gives the app's language as the language manager's current tag, read on each call.
 */
package com.bytedance.i18n.sdk.locale.language

import android.ss.com.uilanguage.LanguageManager
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(AppLanguageProvider::class)
class AppLanguageProviderImpl : AppLanguageProvider {
    override fun languageKey(): String = LanguageManager.getLanguageTag()
}
