package com.bytedance.sdk.bdlynx.template.provider.core

/**
 * A loaded template: its bytes, the group and card it belongs to, and where it came from.
 */
class CachedTemplate(val template: ByteArray, val groupId: String, val cardId: String, val uri: String?) {
    private var card: TemplateCard? = null

    fun setCard(card: TemplateCard?) {
        this.card = card
    }

    fun getCard(): TemplateCard? = card

    /** Where the template was loaded from, such as "cdn". */
    private var source: String? = null

    fun setSource(source: String) {
        this.source = source
    }
}
