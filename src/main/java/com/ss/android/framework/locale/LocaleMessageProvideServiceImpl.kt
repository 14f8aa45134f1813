/*
 * Bound as the implementation of ILocaleMessageProvideService. Each read of appLocale asks
 * AppLocaleManager again, so nothing is cached here.
 */
package com.ss.android.framework.locale

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.utils.app.AppLocaleManager
import java.util.Locale

/** The app's language as AppLocaleManager keeps it. */
@ServiceBinding(ILocaleMessageProvideService::class)
class LocaleMessageProvideServiceImpl : ILocaleMessageProvideService {
    override val appLocale: Locale
        get() = AppLocaleManager.getInstance().appLocale
}
