package com.bytedance.sdk.bdlynx.template.provider.core

import java.io.InputStream

/**
 * A source of template cards; the group asks providers with a higher priority first, and reads a
 * card's template through the provider that found it.
 */
interface TemplateProvider {
    val name: String
    val priority: Int

    fun loadCard(groupId: String, cardId: String, config: TemplateConfig?, callback: ((TemplateCard?) -> Unit)?)

    fun openInputStream(path: String): InputStream?
}
