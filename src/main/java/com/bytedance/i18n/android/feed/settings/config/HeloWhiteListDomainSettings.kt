package com.bytedance.i18n.android.feed.settings.config

/**
 * No domain is white-listed while the server has sent none.
 */
class HeloWhiteListDomainSettings {
    fun create(): List<String> = emptyList()
}
