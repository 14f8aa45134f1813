/*
 * Hands out ChannelAccessor objects bound to a tag, which serves both as the directory key under
 * rootDir and as the key sent with each update request. For each update check, an accessor
 * resolves a client: a cached one when caching is on, else one built from clientBuilder, else the
 * fixed geckoClient. It then routes the outcome through a GeckoUpdateListener to the caller's
 * ChannelListener. Each secondary constructor sets exactly one of the two client sources.
 */
package com.bytedance.sdk.bdlynx.gecko

import android.content.Context
import com.bytedance.geckox.c_2
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.geckox.model.UpdatePackage
import com.bytedance.geckox.utils.j
import com.bytedance.sdk.bdlynx.base.ability.Logger2
import com.bytedance.sdk.bdlynx.base.resource.ChannelAccessor
import com.bytedance.sdk.bdlynx.base.resource.ChannelListener
import com.bytedance.sdk.bdlynx.base.resource.ResourceProvider
import java.io.File

/**
 * Gecko资源管理类
 */
internal class GeckoResourceProvider(
    private val appContext: Context,
    val rootDir: File,
    val channelGroups: Map<String, String>?,
) : ResourceProvider {

    var geckoClient: c_2? = null
        private set
    var clientBuilder: ((accessKey:String) -> c_2)? = null
        private set
    var cacheEnabled: Boolean = false
        private set
    /**
     * Built clients keyed by tag; written whenever clientBuilder is used, but read only when
     * cacheEnabled is true.
     */
    val clientCache = mutableMapOf<String,c_2>()

    constructor(
        appContext: android.content.Context,
        rootDir: File,
        geckoClient: c_2?,
        channelGroups: Map<String, String>?
    ) : this(appContext, rootDir, channelGroups) {
        this.geckoClient = geckoClient
    }

    constructor(
        appContext: android.content.Context,
        rootDir: File,
        geckoClientBuilder: (accessKey:String) -> c_2,
        cacheEnabled : Boolean,
        channelGroups: Map<String, String>?
    ) : this(appContext, rootDir, channelGroups) {
        this.clientBuilder = geckoClientBuilder
        this.cacheEnabled = cacheEnabled
    }

    override fun createAccessor(tag: String?): ChannelAccessor? {
        // A null tag yields a null accessor.
        return tag?.let {
            object : ChannelAccessor {

                override fun getChannelDir(channel: String): String {
                    return j.b(rootDir, tag, channel)
                }

                override fun checkUpdate(channel: String, listener: ChannelListener) {
                    // Sends no custom parameters.
                    checkUpdate(channel, mapOf(), listener)
                }

                fun checkUpdate(
                    channel: String,
                    custom: Map<String, Map<String, Any>>,
                    listener: ChannelListener
                ) {
                    val targetChannel =
                        CheckRequestBodyModel.TargetChannel()
                    targetChannel.channelName = channel
                    val channelUpdate = GeckoUpdateListener(channel, listener)
                    // Channels missing from channelGroups, or a null map, fall back to the group
                    // "default".
                    val channelGroup = channelGroups?.get(channel) ?: "default"

                    // The order is the cache (only with cacheEnabled), then the builder, then the
                    // fixed client. With cacheEnabled false and a builder set, a new client is
                    // built on every call; for example, two checks for tag "x" invoke the builder
                    // twice.
                    val client = if(cacheEnabled && clientCache.containsKey(tag)) clientCache[tag] else
                        clientBuilder?.let { clientBuilder ->
                            clientBuilder.invoke(tag)?.also { client ->
                                clientCache[tag] = client
                            }
                        } ?: geckoClient

                    try {
                        // When client is null, no request is sent and the listener's failure
                        // override is called directly with an IllegalArgumentException.
                        client?.a(
                            channelGroup,
                            custom,
                            mapOf(tag to listOf(targetChannel)),
                            channelUpdate
                        ) ?: kotlin.run {
                            channelUpdate.a(null as UpdatePackage?, IllegalArgumentException("accesskey is null"))
                        }
                    } catch (e: IllegalArgumentException) {
                        // An IllegalArgumentException from the client is logged here and passed
                        // on to the listener.
                        Logger2.BdlynxLogger.d("geckox", "检查 GeckoConfig.accessKeys 的配置，当前请求的accesskey=$tag 可能不在其中: $e")
                        channelUpdate.a(null as UpdatePackage?, e)
                    }
                }
            }
        }
    }
}
