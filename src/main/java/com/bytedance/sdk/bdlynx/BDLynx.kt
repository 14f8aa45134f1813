/*
 * Sets up the Lynx integration and serves templates. init runs the caller's block on BDLynxConfig,
 * registers components with ServiceLocator and starts LynxEnvInitializer. It then adds the
 * configured template providers to the default group and only after that sets initialized.
 * loadTemplate fails until that flag is set. Named groups live in a concurrent map and are created
 * on demand.
 */
package com.bytedance.sdk.bdlynx

import android.app.Application
import com.bytedance.sdk.bdlynx.base.BdlynxEnv
import com.bytedance.sdk.bdlynx.base.BdlynxModule
import com.bytedance.sdk.bdlynx.base.ability.BdlynxLogger
import com.bytedance.sdk.bdlynx.base.ability.ComponentLoader
import com.bytedance.sdk.bdlynx.base.service.ServiceLocator
import com.bytedance.sdk.bdlynx.config.BDLynxConfig
import com.bytedance.sdk.bdlynx.config.LynxEnvInitializer
import com.bytedance.sdk.bdlynx.extension.core.DefaultComponent
import com.bytedance.sdk.bdlynx.template.TemplateCallback
import com.bytedance.sdk.bdlynx.template.TemplateGroup
import com.bytedance.sdk.bdlynx.template.TemplateGroupImpl
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateConfig
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateProvider
import java.util.concurrent.ConcurrentHashMap

object BDLynx {
    const val VERSION = "1.0.0-rc.34.3-bugfix"
    val USER_AGENT = BdlynxEnv.lynxVersion


    val isInitialized: Boolean
        get() = initialized

    private val groupMap: MutableMap<String, TemplateGroup> = ConcurrentHashMap()
    private val defaultGroup: TemplateGroup = TemplateGroupImpl()
    private var initialized = false
    /**
     * 注册组件，组件是框架对外界提供功能的方式
     */
    fun registerComponent(component: BdlynxModule) {
        ServiceLocator.register(component)
    }

    /**
     * 注册模板提供源，默认group
     */
    fun registerProvider(provider: TemplateProvider) {
        defaultGroup.registerProvider(provider)
    }

    /**
     * The first read takes no lock. Only a miss takes the lock, and getOrPut inside it keeps two
     * racing callers from creating different groups for one name. Until init runs, "default" is
     * not in the map, so a request for it creates a separate group that init later replaces with
     * defaultGroup.
     */
    fun getGroup(name: String): TemplateGroup {
        return groupMap[name] ?: synchronized(groupMap) {
            groupMap.getOrPut(name) { TemplateGroupImpl() }
        }
    }

    /**
     * The config block runs first because everything after it reads debuggable, hostDepend and the
     * provider lambdas. Components are registered before LynxEnvInitializer.init, so anything they
     * put into ServiceLocator is there when it looks up BehaviorRegistry.
     */
    fun init(application: Application, initBlock: BDLynxConfig.() -> Unit) {
        BDLynxConfig.application = application
        BDLynxConfig.initBlock()

        BdlynxEnv.context = application
        BdlynxEnv.debugMode = BDLynxConfig.debuggable
        registerComponent(DefaultComponent(application))
        // 外部提供组件
        BDLynxConfig.componentsProvider?.invoke()?.forEach(this::registerComponent)
        ComponentLoader.loadComponents(application)?.forEach { component ->
            registerComponent(component)
        }
        LynxEnvInitializer.init(application)

        BDLynxConfig.providersProvider?.invoke()?.forEach(this::registerProvider)

        // The default group becomes reachable through getGroup only here, replacing any group
        // created earlier under that name.
        groupMap["default"] = defaultGroup
        initialized = true
        BdlynxLogger.log("BDLynx", "BDLynx init done")
    }

    /**
     * Before init, this fails at once with code 1. groupId is only passed on to
     * defaultGroup.loadTemplate; it is never used to pick a group from groupMap.
     */
    fun loadTemplate(groupId: String, cardId: String, config: TemplateConfig?, callback: TemplateCallback) {
        if (!initialized) {
            callback.onFailure(1)
            return
        }
        defaultGroup.loadTemplate(groupId, cardId, config, callback)
    }

}
