package com.bytedance.i18n.sdk.home

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.home.api.IHomeService

/**
 * The home value is the language of the app's current configuration, as a language tag.
 */
@ServiceBinding(IHomeService::class)
class HomeValueService : IHomeService {
    override fun getHomeValue(): String =
        AppContextHolder.getInstance().getAppContext().resources.configuration.locales[0].toLanguageTag()
}
