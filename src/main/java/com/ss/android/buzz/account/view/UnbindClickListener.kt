/*
 * Debounced handler for the unbind dialog's confirm button: it dismisses the dialog, then invokes
 * onConfirm if it is set.
 */
package com.ss.android.buzz.account.view

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class UnbindClickListener(
    private val fragment: BuzzUnbindDialogFragment,
    interval: Long
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
        v ?: return
        fragment.dismissSafely()
        fragment.onConfirm?.invoke()
    }
}
