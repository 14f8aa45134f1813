/*
 * Gives the media chooser a view filter key and a filter that marks videos longer than the
 * configured maximum as unselectable, leaving other media unchanged.
 */
package com.ss.android.application.app.feedback.utils

import com.bytedance.i18n.common.settings.accessors.SettingsAccessor
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.mediachooser.ChooserTitleProvider
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.VideoInfo2
import com.ss.android.application.app.feedback.setting.IFeedBackSettings

@ServiceBinding(ChooserTitleProvider::class)
class FeedbackMediaFilter : ChooserTitleProvider {

  /**
   * Read once when the object is created, so later settings changes do not reach this instance.
   */
  private val videoDurationMax =
    SettingsAccessor.obtainSettings(IFeedBackSettings::class).getFeedbackWithMediasConfig().videoDurationMax

  override fun getViewFilter(): String {
    return "media_chooser_feedback_video_view_filter"
  }

  override fun getInfoFilter(): (MediaInfo2) -> MediaInfo2 {
    return filter@{ mediaInfo ->
      if (mediaInfo is VideoInfo2 && mediaInfo.duration > videoDurationMax) {
        return@filter mediaInfo.copy(isSelectable = false)
      }
      mediaInfo
    }
  }

  companion object
}
