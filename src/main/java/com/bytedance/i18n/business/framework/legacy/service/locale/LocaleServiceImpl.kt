/*
 * Puts LanguageManager's current locale into the given context's resources; a null context is
 * skipped and nothing happens.
 */
package com.bytedance.i18n.business.framework.legacy.service.locale

import android.content.Context
import android.ss.com.uilanguage.LanguageManager
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(LocaleService::class)
class LocaleServiceImpl : LocaleService {
    override fun applyLocale(context: Context?) {
        context?.let { LanguageManager.applyCurrentLocale(it) }
    }
}
