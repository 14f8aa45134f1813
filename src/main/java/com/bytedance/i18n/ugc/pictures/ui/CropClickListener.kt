/*
 * Handles a click on a non-null view by sending a crop effect-click event for the current edit
 * session, then asking the edit activity to open the crop screen.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PublishEffectClickEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.uilib.DebouncedClickListener

class CropClickListener(
    private val minInterval: Long,
    interval: Long,
    private val activity: UgcPicturesEditActivity) : DebouncedClickListener(interval) {

  override fun onDebouncedClick(v: View?) {
    if (v == null) return
    // The event carries the edit state's event source and session id, and is sent with the context
    // from UgcDependencies before the crop screen is opened.
    UgcEventUtils.sendEvent(
        PublishEffectClickEvent("editor", activity.editState.eventSource(), "crop", activity.editState.sessionId()),
        UgcDependencies.get().context
    )
    activity.openCrop()
  }

}
