package com.bytedance.i18n.lynx.service.scene

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding

/** The Lynx scene of a name, from the first bound [LynxScenesProvider] that knows it. */
interface LynxSceneRegistry {
    fun getScene(name: String): LynxSceneConfig?
}

@ServiceBinding(LynxSceneRegistry::class)
class LynxSceneRegistryImpl : LynxSceneRegistry {
    override fun getScene(name: String): LynxSceneConfig? =
        ClassRegistry.iterator(LynxScenesProvider::class.java).asSequence().mapNotNull { it.getConfigByScene(name) }.firstOrNull()
}
