/*
 * Debounced handler that only dismisses the phone verification dialog. A null view ignores the
 * click.
 */
package com.ss.android.buzz.account.view.changemobile

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class CancelClickListener(
    private val fragment: VerifyPhoneDialogFragment,
    interval: Long
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v ?: return
        fragment.dismissSafely()
    }
}
