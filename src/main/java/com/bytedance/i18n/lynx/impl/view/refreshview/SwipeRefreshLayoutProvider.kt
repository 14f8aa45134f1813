/*
 * Pairs the swipe-refresh-layout name with a factory that builds a new LynxSwipeRefreshLayout for
 * each context passed to a.
 */
package com.bytedance.i18n.lynx.impl.view.refreshview

import com.lynx.tasm.behavior.a_2
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.LynxUI

class SwipeRefreshLayoutProvider : a_2("swipe-refresh-layout") {
    override fun a(context: j): LynxUI<*> {
        return LynxSwipeRefreshLayout(context)
    }
}
