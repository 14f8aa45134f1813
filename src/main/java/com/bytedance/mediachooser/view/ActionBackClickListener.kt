/*
 * Debounced click handler for the preview's back view: any click with a non-null view finishes the
 * given MediaItemPreviewActivity.
 */
package com.bytedance.mediachooser.view

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class ActionBackClickListener(
    private val arg: Long,
    debounceInterval: Long,
    private val activity: MediaItemPreviewActivity
) : DebouncedClickListener(debounceInterval) {
    override fun doClick(v: View?) {
        v?.let { activity.finish() }
    }
}
