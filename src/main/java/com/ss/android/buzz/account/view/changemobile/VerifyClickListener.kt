/*
 * Debounced handler for the verify button that passes the host activity and the old-phone
 * verification path to h.a, then dismisses the dialog.
 */
package com.ss.android.buzz.account.view.changemobile

import android.view.View
import com.bytedance.router.h
import com.ss.android.uilib.DebouncedClickListener

class VerifyClickListener(
    private val fragment: VerifyPhoneDialogFragment,
    interval: Long
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v ?: return
        // requireActivity() is called before dismissal, and it throws if the fragment is detached.
        h.a(
            fragment.requireActivity(),
            "//buzz/account_management/verify_old_phone"
        ).a()
        fragment.dismissSafely()
    }
}
