package com.bytedance.sdk.bdlynx.template.provider.core

/**
 * One card of a template group: where its template file lies, and whether it needs the group's
 * resource channel.
 */
class TemplateCard(
    val groupId: String,
    val cardId: String,
    val path: String,
    private val version: String,
    val isResourceRequired: Boolean,
    val resources: List<String>?,
    val extra: String?
) {
    fun getVersion(): String = version
}
