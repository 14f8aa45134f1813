/*
 * Pairs the scale-swipe-refresh-layout name with a factory that builds a new
 * ScaleSwipeRefreshLayout for each context passed to a.
 */
package com.bytedance.i18n.lynx.impl.view.scalerefreshview

import com.lynx.tasm.behavior.a_2
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.LynxUI

class ScaleSwipeRefreshLayoutProvider : a_2("scale-swipe-refresh-layout") {
    override fun a(context: j): LynxUI<*> {
        return ScaleSwipeRefreshLayout(context)
    }
}
