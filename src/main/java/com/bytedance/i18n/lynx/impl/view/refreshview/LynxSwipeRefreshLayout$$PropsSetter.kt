/*
 * Routes props for a LynxSwipeRefreshLayout: enable-refresh goes to setEnableRefresh, and every
 * other key falls through to the parent UISimpleView setter.
 */
package com.bytedance.i18n.lynx.impl.view.refreshview

import com.lynx.tasm.behavior.t
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

open class `LynxSwipeRefreshLayout$$PropsSetter` : `UISimpleView$$PropsSetter`() {

    override fun a(context: LynxBaseUI, key: String, value: t) {
        // This cast throws ClassCastException if the setter is handed any other UI type.
        val layout = context as LynxSwipeRefreshLayout
        when (key) {
            "enable-refresh" -> layout.setEnableRefresh(value.a(key, false))
            else -> super.a(context, key, value)
        }
    }
}
