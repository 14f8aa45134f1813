/*
 * Debounced click on the take-photo panel. It switches the parent fragment to picture mode through
 * ChooserTypeListener, then dismisses the dialog with state loss allowed.
 */
package com.bytedance.mediachooser.view

import android.view.View
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.ChooserTypeListener
import com.ss.android.uilib.DebouncedClickListener

class TakePhotoClickListener(
    private val dialog: MultiViewFinderDialog
) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            (dialog.parentFragment as? ChooserTypeListener)?.onTypeChanged(MediaChooserType.PICTURE)
            // The dialog closes even when the parent fragment does not implement
            // ChooserTypeListener and the type change was skipped.
            dialog.dismissAllowingStateLoss()
        }
    }
}
