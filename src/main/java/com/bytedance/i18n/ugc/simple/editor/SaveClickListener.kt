/*
 * Click listener built on DebouncedClickListener; a single click with a non-null view may log a
 * save event and then always asks the view model to save.
 */
package com.bytedance.i18n.ugc.simple.editor

import android.view.View
import com.bytedance.i18n.ugc.simple.editor.event.SaveEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.uilib.DebouncedClickListener

class SaveClickListener(
    private val first: Long,
    interval: Long,
    private val activity: SimpleEditorActivity
) : DebouncedClickListener(interval)  {
    override fun onSingleClick(view: View?) {
        view?.let {
            // The save event is sent only when an edit state value exists, but save() runs either
            // way.
            activity.editState.value?.let {
                UgcEventUtils.sendEvent(
                    SaveEvent(activity.session.fromPage),
                    activity.pageEventParamHelper(),
                )
            }
            activity.viewModel.save()
        }
    }
}
