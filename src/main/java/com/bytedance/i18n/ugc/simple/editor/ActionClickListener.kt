/*
 * Click listener built on DebouncedClickListener with the given interval; each single click with a
 * non-null view calls applyAction on the editor activity.
 */
package com.bytedance.i18n.ugc.simple.editor

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class ActionClickListener(
    private val first: Long,
    interval: Long,
    private val activity: SimpleEditorActivity
) : DebouncedClickListener(interval)  {
    override fun onSingleClick(view: View?) {
        view?.let {
            activity.applyAction()
        }
    }
}
