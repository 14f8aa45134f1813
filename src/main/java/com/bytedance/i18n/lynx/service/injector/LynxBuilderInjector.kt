package com.bytedance.i18n.lynx.service.injector

import androidx.fragment.app.Fragment
import com.lynx.tasm.LynxViewBuilder

/**
 * Adds a feature's native modules to the Lynx views that a page makes.
 */
interface LynxBuilderInjector {
    fun registerModules(builder: LynxViewBuilder, page: Fragment)
}
