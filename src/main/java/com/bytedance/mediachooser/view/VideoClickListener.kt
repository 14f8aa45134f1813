package com.bytedance.mediachooser.view

import com.bytedance.mediachooser.MediaChooserListener
import com.bytedance.mediachooser.MediaChooserType
import com.ss.android.uilib.DebouncedClickListener

class VideoClickListener(interval: Long, val fragment: MultiViewFinderDialogFragment) :
    DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: android.view.View?) {
        v?.let {
            // VIDEO is reported only if the parent fragment is a MediaChooserListener, but dismiss() runs either way.
            val listener = fragment.getParentFragment() as? MediaChooserListener
            listener?.onMediaTypeSelected(MediaChooserType.VIDEO)
            fragment.dismiss()
        }
    }
}
