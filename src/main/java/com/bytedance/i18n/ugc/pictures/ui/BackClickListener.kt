/*
 * Calls the edit activity's onBackPressed when a click arrives with a non-null view, passing
 * interval to the DebouncedClickListener base.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class BackClickListener(
    private val minInterval: Long,
    interval: Long,
    private val activity: UgcPicturesEditActivity) : DebouncedClickListener(interval) {

  override fun onDebouncedClick(v: View?) {
    if (v == null) return

    activity.onBackPressed()
  }

}
