/*
 * Registers a GeckoResourceProvider with ServiceLocator under the GeckoService key and removes it
 * by the same key on unregister. The secondary constructor takes rootDir and geckoClient from a
 * config object and copies the channel-to-group map. register() must run after construction, and
 * it registers nothing while rootDir is null.
 */
package com.bytedance.sdk.bdlynx.gecko

import android.content.Context
import com.bytedance.geckox.c_2
import com.bytedance.geckox.e_2
import com.bytedance.sdk.bdlynx.base.BdlynxModule
import com.bytedance.sdk.bdlynx.base.resource.GeckoService
import com.bytedance.sdk.bdlynx.base.service.ServiceLocator
import java.io.File

open class GeckoModule(open val context: Context) : BdlynxModule {

    companion object {
        private val moduleName = "bdlynx_geckox"
    }

    override fun getModuleName(): String {
        return moduleName
    }

    private var geckoClient: c_2? = null
    private var clientBuilder: ((String) -> c_2)? = null
    private var cacheEnabled: Boolean = false
    private var rootDir: File? = null
    private val channelGroups: MutableMap<String, String> = mutableMapOf()
    private val channelNames: MutableList<String> = mutableListOf()

    constructor(
        context: android.content.Context,
        geckoConfig: e_2,
        channelGroups: Map<String, String>?
    ) : this(context) {
        rootDir = geckoConfig.k()
        geckoClient = c_2.a(geckoConfig)
        // Entries are copied into this module's own map, so later changes to the caller's map do
        // not reach it; a null map leaves channelGroups empty.
        channelGroups?.also { this.channelGroups.putAll(it) }
    }

    override fun register() {
        // The mutable fields are read into locals once, so the null checks below can smart-cast
        // them.
        val rootDir = this.rootDir
        val geckoClient = this.geckoClient
        val clientBuilder = this.clientBuilder
        if (rootDir != null) {
            // A builder takes precedence over a fixed client; if neither is set, nothing is
            // registered.
            if(clientBuilder != null){
                ServiceLocator.register(
                    GeckoService::class.java,
                    GeckoResourceProvider(context, rootDir, clientBuilder, cacheEnabled, channelGroups)
                )
            } else if(geckoClient != null){
                ServiceLocator.register(
                    GeckoService::class.java,
                    GeckoResourceProvider(context, rootDir, geckoClient, channelGroups)
                )
            }
        }
    }

    override fun unregister() {
        ServiceLocator.unregister(GeckoService::class.java)
    }
}
