/*
 * A debounced click listener that closes the dialog by invoking the dismiss callback in its
 * configurer's control area. Null views are ignored.
 */
package com.ss.android.buzz.profile.edit

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class KirbyDiscardDismissListener(
    private val timestamp: Long,
    interval: Long,
    private val configurer: KirbyDiscardButtonConfigurer
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            configurer.controlArea.dismissDialog.invoke()
        }
    }
}
