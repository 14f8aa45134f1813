/*
 * Adds no props of its own: the when has only an else branch, so every name is forwarded unchanged
 * to UIView's setter.
 */
package com.bytedance.ies.xelement.banner

import com.lynx.tasm.behavior.t
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UIView$$PropsSetter`
import java.lang.reflect.InvocationTargetException

class `LynxSwiperItemView$$PropsSetter` : `UIView$$PropsSetter`() {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun a(ui: LynxBaseUI, name: String, props: t) {
        when(name) {
            else -> super.a(ui, name, props)
        }
    }
}
