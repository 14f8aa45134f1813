package com.bytedance.sdk.bdlynx.template.provider.core

import android.net.Uri
import java.io.File
import java.io.InputStream

/**
 * A provider whose groups are folders: each card is a sub-folder holding its "template.js".
 * Subclasses say where a group lies and how a path is opened; groups found are cached.
 */
abstract class BaseTemplateProvider : TemplateProvider {
    companion object {
        const val TEMPLATE_FILE = "template.js"
    }

    val cacheMap: MutableMap<String, GroupResult> = mutableMapOf()

    open fun buildUri(templatePath: String): Uri = Uri.fromFile(File(templatePath))

    override fun openInputStream(path: String): InputStream? = File(path).takeIf { it.isFile }?.inputStream()

    abstract fun getGroupPath(groupId: String, config: TemplateConfig?): String?

    open fun getResourcePath(groupId: String, config: TemplateConfig?): String? = null

    /** The card whose template lies at [cardKey], a path. */
    fun buildCard(cardId: String, cardKey: String): TemplateCard =
        TemplateCard("", cardId, cardKey, "", false, null, null)

    /** The group's cards, from the sub-folders of its folder; null when it has no folder. */
    fun fetchGroup(groupId: String, config: TemplateConfig?): GroupResult? {
        val path = getGroupPath(groupId, config) ?: return null
        val cards = File(path).listFiles()?.filter { it.isDirectory }
            ?.associate { it.name to buildCard(it.name, File(it, TEMPLATE_FILE).path) } ?: return null
        return GroupResult(path, cards).also { cacheMap[groupId] = it }
    }

    open fun loadGroup(groupId: String, config: TemplateConfig?, callback: ((GroupResult?) -> Unit)?) {
        callback?.invoke(fetchGroup(groupId, config))
    }

    override fun loadCard(groupId: String, cardId: String, config: TemplateConfig?, callback: ((TemplateCard?) -> Unit)?) {
        val card = cacheMap[groupId]?.cards?.get(cardId)
            ?: getGroupPath(groupId, config)?.let { buildCard(cardId, File(File(it, cardId), TEMPLATE_FILE).path) }
        callback?.invoke(card)
    }
}
