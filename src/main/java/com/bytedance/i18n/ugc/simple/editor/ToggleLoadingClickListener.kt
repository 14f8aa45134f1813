/*
 * Click listener built on DebouncedClickListener; each single click with a non-null view only sets
 * the activity's isLoading to true and never resets it.
 */
package com.bytedance.i18n.ugc.simple.editor

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class ToggleLoadingClickListener(
    private val first: Long,
    interval: Long,
    private val activity: SimpleEditorActivity
) : DebouncedClickListener(interval)  {
    override fun onSingleClick(view: View?) {
        view?.let {
            activity.isLoading = true
        }
    }
}
