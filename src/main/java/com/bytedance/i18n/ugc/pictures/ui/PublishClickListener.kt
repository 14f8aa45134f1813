/*
 * Handles a click on a non-null view by logging a publish-click event when a publish state exists,
 * then asking the view model to publish.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.bytedance.i18n.ugc.publish.util.PublishClickEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.uilib.DebouncedClickListener

class PublishClickListener(
    private val minInterval: Long,
    interval: Long,
    private val activity: UgcPicturesEditActivity): DebouncedClickListener(interval) {

  override fun onDebouncedClick(v: View?) {

    if (v == null) return

    // The event is sent only when publishState.current() is non-null, but publish() is called in
    // both cases.
    if (activity.publishState.current() != null) {
      UgcEventUtils.sendEvent(
          PublishClickEvent(activity.editState.eventSource()),
          activity.eventParamHelper()
      )
    }

    activity.viewModel.publish()
  }
}
