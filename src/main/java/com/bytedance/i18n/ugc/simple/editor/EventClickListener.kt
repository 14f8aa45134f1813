/*
 * Click listener built on DebouncedClickListener; a single click with a non-null view logs an
 * add-text click and then opens the text tool.
 */
package com.bytedance.i18n.ugc.simple.editor

import android.view.View
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PublishAddTextBtnClickEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.uilib.DebouncedClickListener

class EventClickListener(
    private val first: Long,
    interval: Long,
    private val activity: SimpleEditorActivity
) : DebouncedClickListener(interval) {
    override fun onSingleClick(view: View?) {
        view?.let {
            // The event is sent before the tool opens and is tagged with the session id.
            UgcEventUtils.sendEvent(
                PublishAddTextBtnClickEvent(activity.session.id),
                UgcDependencies.provide().eventParamHelper()
            )
            activity.openTextTool()
        }
    }
}
