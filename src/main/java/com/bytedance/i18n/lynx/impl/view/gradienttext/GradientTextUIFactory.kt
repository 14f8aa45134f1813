/*
 * Supplies the name "gradient-text" to its base class and returns a new GradientText for the given
 * context from a.
 */
package com.bytedance.i18n.lynx.impl.view.gradienttext

import com.lynx.tasm.behavior.a_2
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.LynxUI

class GradientTextUIFactory: a_2("gradient-text") {
    override fun a(context: j): LynxUI<*> {
        return GradientText(context)
    }
}
