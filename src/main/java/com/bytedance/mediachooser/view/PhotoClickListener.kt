package com.bytedance.mediachooser.view

import com.bytedance.mediachooser.MediaChooserListener
import com.bytedance.mediachooser.MediaChooserType
import com.ss.android.uilib.DebouncedClickListener

class PhotoClickListener(interval: Long, val fragment: MultiViewFinderDialogFragment) :
    DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: android.view.View?) {
        v?.let {
            // PICTURE is reported only if the parent fragment is a MediaChooserListener, but dismiss() runs either way.
            val listener = fragment.getParentFragment() as? MediaChooserListener
            listener?.onMediaTypeSelected(MediaChooserType.PICTURE)
            fragment.dismiss()
        }
    }

}
