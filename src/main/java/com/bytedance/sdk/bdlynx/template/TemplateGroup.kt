package com.bytedance.sdk.bdlynx.template

import com.bytedance.sdk.bdlynx.template.provider.core.TemplateConfig
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateProvider

/**
 * A set of template providers that cards are loaded from.
 */
interface TemplateGroup {
    fun registerProvider(provider: TemplateProvider)

    fun loadTemplate(groupId: String, cardId: String, config: TemplateConfig?, callback: TemplateCallback)
}
