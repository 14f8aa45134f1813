/*
 * Debounced click handler for the cancel panel that closes MultiViewFinderDialog. It uses
 * dismissAllowingStateLoss, so closing does not fail after the host's state has been saved.
 */
package com.bytedance.mediachooser.view

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class CancelClickListener(
    private val dialog: MultiViewFinderDialog
) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            dialog.dismissAllowingStateLoss()
        }
    }
}
