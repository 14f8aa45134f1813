/*
 * Debounced click listener that closes the given FunctionContainerFragment through
 * dismissWithResult, ignoring clicks with a null view.
 */
package com.bytedance.i18n.ugc.publish.simple.base.container

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class ExitClickListener(
    private val clickInterval: Long,
    interval: Long,
    private val fragment: FunctionContainerFragment
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            FunctionContainerFragment.dismissWithResult(fragment)
        }
    }
}
