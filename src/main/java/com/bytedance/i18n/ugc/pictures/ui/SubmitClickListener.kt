/*
 * Handles a click on a non-null view by sending an add-text button event for the edit session,
 * then opening the activity's text editor.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PublishAddTextBtnClickEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.uilib.DebouncedClickListener

class SubmitClickListener(
    private val minInterval: Long,
    interval: Long,
    private val activity: UgcPicturesEditActivity) : DebouncedClickListener(interval) {

  override fun onDebouncedClick(v: View?) {
    if (v == null) return

    // Unlike TextEditClickListener, this listener sends no effect-click event before opening the
    // editor.
    UgcEventUtils.sendEvent(
        PublishAddTextBtnClickEvent(activity.editState.sessionId()),
        UgcDependencies.get().context
    )
    activity.openTextEdit()
  }

}
