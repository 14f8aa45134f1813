/*
 * Routes each named prop to the matching setter on LynxUserFollowViewWrapper, reading the value
 * from t under that same name. Names it does not know fall through to the UISimpleView setter, so
 * the base view props still apply.
 */
package com.ss.android.buzz.lynx

import com.lynx.tasm.behavior.t
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`
import java.lang.reflect.InvocationTargetException

class `LynxUserFollowViewWrapper$$PropsSetter` : `UISimpleView$$PropsSetter`() {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun a(ui: LynxBaseUI, name: String, value: t) {
        // The cast throws ClassCastException if this setter is ever used with any other UI type.
        val wrapper = ui as LynxUserFollowViewWrapper
        when (name) {
            "user-id" -> {
                wrapper.setUserId(value.c(name))
            }
            "media-name" -> {
                wrapper.setMediaName(value.c(name))
            }
            "source-name" -> {
                wrapper.setSourceName(value.c(name))
            }
            "view-style" -> {
                wrapper.setViewStyle(value.c(name))
            }
            "is-followed" -> {
                // Read as an Int with 0 as the fallback, which setIsFollowingMe then turns into
                // false.
                wrapper.setIsFollowingMe(value.a(name, 0))
            }
            else -> super.a(ui, name, value)
        }
    }
}
