/*
 * Debounced click handler on the dialog's root frame. Any non-null clicked view dismisses
 * MultiViewFinderDialog, with state loss allowed.
 */
package com.bytedance.mediachooser.view

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class RootClickListener(
    private val dialog: MultiViewFinderDialog
) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            dialog.dismissAllowingStateLoss()
        }
    }
}
