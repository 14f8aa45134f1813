package com.bytedance.i18n.lynx.impl.template

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.init_lynx.LynxInitializer
import com.bytedance.i18n.sdk.lynx.template.LynxTemplateCallback
import com.bytedance.i18n.sdk.lynx.template.LynxTemplateRegistry
import com.bytedance.sdk.bdlynx.BDLynx

/** The framework is ready once BDLynx is set up; a callback added starts the set-up. */
@ServiceBinding(service = LynxTemplateRegistry::class)
class LynxTemplateRegistryImpl : LynxTemplateRegistry {
    override val isLoaded: Boolean
        get() = BDLynx.isInitialized

    override fun addCallback(callback: LynxTemplateCallback) {
        LynxInitializer.addCallback(callback)
    }
}
