/*
 * Routes props for a ScaleSwipeRefreshLayout: enable-refresh goes to setEnableRefresh, and all
 * other keys go to the UIGroup parent setter.
 */
package com.bytedance.i18n.lynx.impl.view.scalerefreshview

import com.lynx.tasm.behavior.t
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.`UIGroup$$PropsSetter`

open class `ScaleSwipeRefreshLayout$$PropsSetter` : `UIGroup$$PropsSetter`() {

    override fun a(context: LynxBaseUI, key: String, value: t) {
        // Throws ClassCastException for any other UI type.
        val layout = context as ScaleSwipeRefreshLayout
        when (key) {
            "enable-refresh" -> layout.setEnableRefresh(
                value.a(
                    key,
                    false
                )
            )
            else -> super.a(context, key, value)
        }
    }
}
