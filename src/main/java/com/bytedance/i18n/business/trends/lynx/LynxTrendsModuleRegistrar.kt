/*
 * Bound as a LynxBuilderInjector, it adds LynxTrendsModule to each Lynx view builder it receives.
 */
package com.bytedance.i18n.business.trends.lynx

import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.lynx.service.injector.LynxBuilderInjector
import com.lynx.tasm.LynxViewBuilder

@ServiceBinding(service = LynxBuilderInjector::class)
class LynxTrendsModuleRegistrar : LynxBuilderInjector {
    override fun registerModules(builder: LynxViewBuilder, page: Fragment) {
        // The string is the name pages use to reach the module; the page argument is not used.
        builder.registerModule("LynxTrendsModule", LynxTrendsModule::class.java)
    }
}
