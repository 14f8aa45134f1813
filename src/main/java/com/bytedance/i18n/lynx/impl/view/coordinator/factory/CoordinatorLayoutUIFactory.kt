/*
 * Supplies the name "coordinator-layout" to its base class and, in the overridden a, returns a new
 * LynxCoordinatorLayout built on the passed context.
 */
package com.bytedance.i18n.lynx.impl.view.coordinator.factory

import com.bytedance.i18n.lynx.impl.view.coordinator.LynxCoordinatorLayout
import com.lynx.tasm.behavior.a_2
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.LynxUI

class CoordinatorLayoutUIFactory: a_2("coordinator-layout") {
    override fun a(context: j): LynxUI<*> {
        return LynxCoordinatorLayout(context)
    }
}
