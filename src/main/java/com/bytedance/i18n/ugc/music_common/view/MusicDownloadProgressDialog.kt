/*
 * Full-screen-style dialog fragment showing a percentage and progress bar for a music download.
 * Callers register a cancel callback, show the dialog, then push values through updateProgress
 * while the view exists. Touching outside is disabled, so cancellation comes from other dismiss
 * paths such as the back key.
 */
package com.bytedance.i18n.ugc.music_common.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.ss.android.uilib.base.page.DialogFragmentBase
import world.social.group.video.share.R

class MusicDownloadProgressDialog : DialogFragmentBase() {
  // 取消回调
  private var callback : (() -> Unit)? = null

  fun setOnCancelCallback(callback: () -> Unit) {
    this.callback = callback
  }

  /**
   * Runs only when the dialog is cancelled, not on a plain dismiss; nothing happens if no callback
   * was set.
   */
  override fun onCancel(dialog: DialogInterface) {
    callback?.invoke()
  }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(
      STYLE_NORMAL,
      R.style.a2
    )
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(
      R.layout.ugc_music_common_fragment_music_download_progress_dialog,
      container,
      false
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    dialog?.setCanceledOnTouchOutside(false)
  }


  /**
   * Uses requireView, so calling it before the view is created or after it is destroyed throws.
   * For example, 42 shows "42%" and sets the bar to 42.
   */
  fun updateProgress(progress: Int) {
    requireView().findViewById<TextView>(R.id.tv_progress).text = "${progress}%"
    requireView().findViewById<ProgressBar>(R.id.progress_bar).progress = progress
  }
}
