/*
 * Click listener built on DebouncedClickListener with the given interval; each single click with a
 * non-null view runs the activity's onBackPressed.
 */
package com.bytedance.i18n.ugc.simple.editor

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class BackClickListener(
    private val first: Long,
    interval: Long,
    private val activity: SimpleEditorActivity
) : DebouncedClickListener(interval)  {
    override fun onSingleClick(view: View?) {
        view?.let {
            activity.onBackPressed()
        }
    }
}
