package com.bytedance.sdk.bdlynx.template.provider.core

/**
 * How a template is looked up: the resource access key, and the key of a single card.
 */
class TemplateConfig(var accessKey: String? = null, var cardKey: String? = null) {
    companion object {
        fun create(accessKey: String?): TemplateConfig = TemplateConfig(accessKey)
    }
}
