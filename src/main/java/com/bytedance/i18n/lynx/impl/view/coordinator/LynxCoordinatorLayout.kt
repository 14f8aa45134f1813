package com.bytedance.i18n.lynx.impl.view.coordinator

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.UIGroup

/**
 * The "coordinator-layout" element of Lynx pages: a CoordinatorLayout that holds the element's
 * children, so a header can collapse as the content scrolls.
 */
class LynxCoordinatorLayout(context: j) : UIGroup<CoordinatorLayout>(context) {
    override fun createView(context: Context): CoordinatorLayout {
        return CoordinatorLayout(context)
    }
}
