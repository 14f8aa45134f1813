/*
 * Host dependency handed to BDLynx.init. The template provider comes from the registered
 * LynxTemplateProviderFactory, and the behaviors are collected from every registered
 * ILynxBehaviorProvider.
 */
package com.bytedance.i18n.foundation.init_lynx

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.lynx.service.ILynxBehaviorProvider
import com.bytedance.i18n.sdk.lynx.service.LynxTemplateProviderFactory
import com.bytedance.sdk.bdlynx.config.BDLynxDepend

class LynxPackageProvider() : BDLynxDepend {

    override fun getTemplateProvider(): com.lynx.tasm.provider.a_2 {
        return ClassRegistry.require(LynxTemplateProviderFactory::class.java, 709, 1).create()
    }

    override fun getBehaviors(): List<com.lynx.tasm.behavior.a_2> {
        return buildList {
            // Behaviors are concatenated in iteration order, and duplicates across providers are
            // kept.
            ClassRegistry.iterator(ILynxBehaviorProvider::class.java, 109, 6).forEach {
                addAll(it.getBehaviors())
            }
        }
    }
}
