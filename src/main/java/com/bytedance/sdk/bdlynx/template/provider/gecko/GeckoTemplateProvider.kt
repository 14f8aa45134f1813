/*
 * Loads template groups and cards from Gecko channels, using the access key picked for each group.
 * Loads subscribe to the group's channel, and on update a callback on TaskExecutor reads the group
 * or card with fetchGroup or buildCard and passes it to the caller. After a group is delivered,
 * each card that needs resources subscribes to the group's "_resource" channel, whose path
 * getResourcePath returns. A missing key or accessor gives null.
 */
package com.bytedance.sdk.bdlynx.template.provider.gecko

import com.bytedance.sdk.bdlynx.base.ability.BdlynxLogger
import com.bytedance.sdk.bdlynx.base.ability.TaskExecutor
import com.bytedance.sdk.bdlynx.base.gecko.ChannelListener
import com.bytedance.sdk.bdlynx.base.gecko.GeckoService
import com.bytedance.sdk.bdlynx.base.service.ServiceLocator
import com.bytedance.sdk.bdlynx.template.provider.core.BaseTemplateProvider
import com.bytedance.sdk.bdlynx.template.provider.core.GroupResult
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateCard
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateConfig

class GeckoTemplateProvider(override val name: String = "gecko",
                            override val priority: Int = 2000,
                            private val defaultAccessKey: String? = null,
                            private val cacheEnabled: Boolean = true) : BaseTemplateProvider() {

    companion object {
        private const val RES_POSTFIX = "_resource"
    }

    /**
     * Null when no Gecko service is registered, so every use goes through a safe call.
     */
    private val geckoService = ServiceLocator.getService(GeckoService::class.java)

    // cache groupId => accessKey
    private val accessKeyCache = mutableMapOf<String, String>()

    /**
     * An explicit config key wins and is remembered for the group if caching is on; otherwise the
     * remembered key is used, then defaultAccessKey. Example: loading "g1" with key "k" and later
     * with a null config yields "k", but with caching off it yields defaultAccessKey, which may be
     * null.
     */
    private fun resolveAccessKey(groupId: String, config: TemplateConfig?): String? {
        var accessKey = config?.accessKey
        if (accessKey != null) {
            if (cacheEnabled) {
                accessKeyCache[groupId] = accessKey
            }
            return accessKey
        }

        accessKey = if (cacheEnabled) {
            accessKeyCache[groupId] ?: defaultAccessKey
        } else {
            defaultAccessKey
        }
        return accessKey
    }

    // 获取指定资源的文件路径
    override fun getResourcePath(groupId: String, config: TemplateConfig?): String? {
        // The key may be null here. Unlike getGroupPath, it is passed straight to
        // getChannelAccessor, and the path asked for is groupId plus "_resource", e.g.
        // "home_resource".
        val channelAccessor = geckoService?.getChannelAccessor(resolveAccessKey(groupId, config))
        return channelAccessor?.getPath((groupId + RES_POSTFIX))
    }

    // 获取指定文件路径
    override fun getGroupPath(groupId: String, config: TemplateConfig?): String? {
        val accessKey = resolveAccessKey(groupId, config)
        if (accessKey == null) {
            BdlynxLogger.i("GeckoTemplateProvider", "getGroupPath: accesskey is null")
            return null
        }
        val channelAccessor = geckoService?.getChannelAccessor(accessKey)
        if (channelAccessor == null) {
            if (geckoService != null)
                BdlynxLogger.i("GeckoTemplateProvider", "getGroupPath: can not get gecko instance, accesskey=$accessKey, geckoService is ${geckoService::class.java.canonicalName}")
            else
                BdlynxLogger.i("GeckoTemplateProvider", "getGroupPath: can not get gecko instance, check whether GeckoApp/GeckoxApp is added to BDLynx")
            return null
        }
        return channelAccessor.getPath(groupId)
    }

    /**
     * Subscribes to the resource channel once for each card flagged isResourceRequired, using a
     * listener that ignores updates.
     */
    private fun fetchResources(accessKey: String?, groupId: String, cards: Map<String, TemplateCard>){
        val channelAccessor = geckoService?.getChannelAccessor(accessKey)
        channelAccessor?.let { accessor ->
            val newCards = cards.takeIf { it.isNotEmpty()}
            newCards?.let {
                for (card in newCards.values) {
                    if (card.isResourceRequired) {
                        BdlynxLogger.d("GeckoTemplateProvider", "fetch res：$groupId")
                        accessor.subscribe(groupId + RES_POSTFIX, NoOpCallback())
                    }
                }
            }
        }
    }

    // 异步加载模版组
    override fun loadGroup(groupId: String, config: TemplateConfig?, callback: ((GroupResult?) -> Unit)?) {
        // Resolving the key first means a missing key or accessor reports null at once instead of
        // subscribing.
        val accessKey = resolveAccessKey(groupId, config)
        if (accessKey == null) {
            callback?.invoke(null)
            return
        }
        val channelAccessor = geckoService?.getChannelAccessor(accessKey)
        if (channelAccessor == null) {
            callback?.invoke(null)
            return
        }
        // The callback gets config's own key, not the resolved one, and uses it for fetchGroup and
        // fetchResources.
        val cb = GroupCallback(groupId, config?.accessKey, callback)
        channelAccessor.subscribe(groupId, cb)
    }

    // 异步加载模版卡片
    override fun loadCard(groupId: String, cardId: String, config: TemplateConfig?, callback: ((TemplateCard?) -> Unit)?) {
        // Only a config carrying a cardKey subscribes to Gecko; otherwise the base implementation
        // loads the card.
        config?.cardKey?.let {
            val accessKey = resolveAccessKey(groupId, config)
            if (accessKey == null) {
                callback?.invoke(null)
                return
            }
            val channelAccessor = geckoService?.getChannelAccessor(accessKey)
            if (channelAccessor == null) {
                callback?.invoke(null)
                return
            }
            val cb = CardCallback(groupId, cardId, config, callback)
            channelAccessor.subscribe(groupId, cb)
        } ?:let {
            super.loadCard(groupId, cardId, config, callback)
        }
    }

    /**
     * On update, it reads the group on TaskExecutor and hands it to the caller before scanning its
     * cards for resource needs.
     */
    open inner class GroupCallback(val channel: String,
                                   val accessKey: String?,
                                   val callback: ((GroupResult?) -> Unit)?) : ChannelListener {

        override fun onUpdate() {
            TaskExecutor.execute(object : Runnable {
                override fun run() {
                    val templateGroup = fetchGroup(channel, TemplateConfig.create(accessKey))
                    if (templateGroup == null) {
                        callback?.invoke(null)
                    } else {
                        callback?.invoke(templateGroup)
                        templateGroup.cards?.let { fetchResources(accessKey, channel, it) }
                    }
                }
            })
        }

    }

    /**
     * On update, it builds the card from config's cardKey and stores it in cacheMap under groupId
     * as a one-card GroupResult, replacing any earlier entry.
     */
    open inner class CardCallback(val groupId: String,
                                  val cardId: String,
                                  val config: TemplateConfig?,
                                  val callback: ((TemplateCard?) -> Unit)?) : ChannelListener {

        override fun onUpdate() {
            TaskExecutor.execute(object : Runnable {
                override fun run() {
                    // The !! relies on cardKey having been non-null when loadCard created this
                    // callback.
                    val templateCard = buildCard(cardId, config?.cardKey!!)
                    val cards = mapOf(cardId to templateCard)
                    cacheMap[groupId] = GroupResult("", cards)
                    callback?.invoke(templateCard)
                }
            })
        }
    }

    /**
     * Listener for subscriptions whose updates need no handling.
     */
    class NoOpCallback: ChannelListener {
        override fun onUpdate() {

        }
    }
}
