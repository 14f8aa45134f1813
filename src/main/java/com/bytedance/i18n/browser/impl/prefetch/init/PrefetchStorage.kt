/*
 * Implements f on a settings storage named web_prefetch_storage, obtained from
 * SettingsConfigProvider. Each override passes its key and value straight to one method of that
 * storage. The storage is looked up lazily on first use, so constructing this class does no
 * service lookup.
 */
package com.bytedance.i18n.browser.impl.prefetch.init

import com.bytedance.ies.tools.prefetch.f
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.bytedance.news.common.settings.api.i

class PrefetchStorage : f {
    private val settingsLazy = lazy {
        ServiceManager.getService(SettingsConfigProvider::class.java)
            .config
            .c()
            .a("web_prefetch_storage")
    }

    private val settings: i
        get() = settingsLazy.value

    override fun a(key: String): String = settings.h(key)

    override fun c(key: String) {
        settings.d(key)
    }

    override fun b(key: String): Collection<String> = settings.g(key)

    override fun a(key: String, value: String) {
        settings.a(key, value)
    }

    override fun a(key: String, collection: Collection<String>) {
        // The collection is copied into a List before it is stored.
        settings.a(key, collection.toList())
    }
}
