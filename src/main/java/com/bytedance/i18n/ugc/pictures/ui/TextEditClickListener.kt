/*
 * Handles a click on a non-null view by sending two events in order, a text effect-click event and
 * then an add-text button event, before opening the activity's text editor.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PublishAddTextBtnClickEvent
import com.ss.android.article.ugc.event.PublishEffectClickEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.uilib.DebouncedClickListener

class TextEditClickListener(
    private val minInterval: Long,
    interval: Long,
    private val activity: UgcPicturesEditActivity) : DebouncedClickListener(interval) {

  override fun onDebouncedClick(v: View?) {
    if (v == null) return
    // Unlike the crop listener's event, this effect-click event carries the event source but no
    // session id; the session id goes only on the add-text event.
    UgcEventUtils.sendEvent(
        PublishEffectClickEvent("editor", activity.editState.eventSource(), "text"),
        UgcDependencies.get().context
    )
    UgcEventUtils.sendEvent(
        PublishAddTextBtnClickEvent(activity.editState.sessionId()),
        UgcDependencies.get().context
    )
    activity.openTextEdit()
  }

}
