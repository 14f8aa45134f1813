/*
 * Implements LocaleApplier: on each UI language change it asks the registered BuzzSearchFlags
 * service to refresh the search bar.
 */
package com.bytedance.i18n.search

import android.ss.com.uilanguage.LocaleApplier
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzSearchFlags
import java.util.Locale

// Reloads the search bar when the UI language changes.
@ServiceBinding(service = LocaleApplier::class)
class SearchLanguageListener : LocaleApplier {
    override fun apply(uiLanguage: Locale) {
        // The new locale itself is not read here.
        ClassRegistry.require(BuzzSearchFlags::class.java, 107, 2).refreshSearchBar()
    }
}
