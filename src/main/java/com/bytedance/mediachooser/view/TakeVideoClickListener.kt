package com.bytedance.mediachooser.view

import android.view.View
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.MediaChooserTypeListener
import com.ss.android.uilib.DebouncedClickListener

class TakeVideoClickListener(
    private val dialog: MultiViewFinderDialog
)  : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            (dialog.parentFragment as? MediaChooserTypeListener)?.onTypeSelected(MediaChooserType.VIDEO)
            dialog.dismissAllowingStateLoss()
        }
    }
}
