/*
 * Supplies the name "lottie-view" to its base class and returns a new LynxLottieView for the given
 * context from a.
 */
package com.bytedance.i18n.lynx.impl.view.lottie

import com.lynx.tasm.behavior.a_2
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.LynxUI

class LottieViewUIFactory: a_2("lottie-view") {
    override fun a(context: j): LynxUI<*> {
        return LynxLottieView(context)
    }
}
