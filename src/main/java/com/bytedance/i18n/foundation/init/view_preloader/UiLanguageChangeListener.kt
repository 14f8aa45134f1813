/*
 * On a UI language change, clears the view cache and resets the view preload context, so that
 * views built under the old locale are not reused.
 */
package com.bytedance.i18n.foundation.init.view_preloader

import android.ss.com.uilanguage.LocaleApplier
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.view_preloader.context.ViewPreloadContextManager
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.ViewCache
import java.util.Locale

@ServiceBinding(LocaleApplier::class)
class UiLanguageChangeListener : LocaleApplier {
    override fun apply(locale: Locale) {
        ViewCache.clear()
        ViewPreloadContextManager.reset()
    }
}
