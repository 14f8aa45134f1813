package com.bytedance.mediachooser.view

import com.bytedance.mediachooser.MediaChooserListener
import com.bytedance.mediachooser.MediaChooserType
import com.ss.android.uilib.DebouncedClickListener

class PhotoClickListener(interval: Long, val fragment: MultiViewFinderDialogFragment) :
    DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: android.view.View?) {
        v?.let {
            // PICTURE is reported only if D() is a MediaChooserListener, but e() runs either way.
            val listener = fragment.D() as? MediaChooserListener
            listener?.onMediaTypeSelected(MediaChooserType.PICTURE)
            fragment.e()
        }
    }

}
