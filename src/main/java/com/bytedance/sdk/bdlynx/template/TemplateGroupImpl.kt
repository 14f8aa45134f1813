package com.bytedance.sdk.bdlynx.template

import com.bytedance.sdk.bdlynx.template.provider.core.CachedTemplate
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateConfig
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Asks its providers for a card in order of priority, highest first, and reads the first card
 * found through the provider that found it; code 2 when no provider has the card.
 */
class TemplateGroupImpl : TemplateGroup {
    private val providers = CopyOnWriteArrayList<TemplateProvider>()

    override fun registerProvider(provider: TemplateProvider) {
        providers.add(provider)
    }

    override fun loadTemplate(groupId: String, cardId: String, config: TemplateConfig?, callback: TemplateCallback) {
        loadFrom(providers.sortedByDescending { it.priority }, groupId, cardId, config, callback)
    }

    private fun loadFrom(
        remaining: List<TemplateProvider>,
        groupId: String,
        cardId: String,
        config: TemplateConfig?,
        callback: TemplateCallback
    ) {
        val provider = remaining.firstOrNull()
        if (provider == null) {
            callback.onFailure(2)
            return
        }
        provider.loadCard(groupId, cardId, config) { card ->
            val bytes = card?.let { provider.openInputStream(it.path)?.use { stream -> stream.readBytes() } }
            if (bytes != null) {
                callback.onSuccess(CachedTemplate(bytes, groupId, cardId, card.path).apply { setCard(card) })
            } else {
                loadFrom(remaining.drop(1), groupId, cardId, config, callback)
            }
        }
    }
}
