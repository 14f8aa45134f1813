/*
 * Extends the base video preload slice so that, before the base class binds a VideoCoverModel, the
 * model is set to loop on detail pages and its video may be preloaded. Preloading happens only for
 * muted videos, and only while enableFeedVideoPreloadOpt is off.
 */
package com.ss.android.buzz.card.section2.video.media.slice.preload

import android.view.View
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.videopreload.strategy.IVideoPreloadSettings
import com.ss.android.buzz.detailrefactor.DetailRefactorHelper
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.videopreload.provider.getVideoPreloader
import java.util.HashMap

class VideoPreloadSlice(
  videoSection: SimpleVideoSection
) : com.bytedance.i18n.android.feed.video.logicSlice.overdraw.VideoPreloadSlice(videoSection) {

  var viewCache: HashMap<Int, View?>? = null

  override fun bindVideoData(data: VideoCoverModel) {
    val config = videoSection.sectionConfig.config as MediaCoverConfig
    // Set before super.bindVideoData, so the base class already sees the loop flag.
    data.isLooping = DetailRefactorHelper.isRefactorEnabled(config)

    val needPreload = !(obtainSettings(IVideoPreloadSettings::class)
      .enableFeedVideoPreloadOpt()) && data.isMuted
    if (needPreload) {
      val preloader = getVideoPreloader()
      // Preloads are keyed per page by its hash; a null page gives "0", because Kotlin's hashCode
      // on a nullable value returns 0 for null.
      val feedPageId = config.page.hashCode().toString()
      // A missing article or video passes a null key to the preloader.
      preloader.preload(feedPageId, data.article?.video?.getUniqueKey())
    }
    super.bindVideoData(data)
  }

  /**
   * Nulls from findViewById are not cached by getOrPut and are retried.
   */
  override fun findViewCached(id: Int) =
    (viewCache ?: hashMapOf<Int, View?>().also {
      viewCache = it
    }).getOrPut(id) { containerView?.findViewById(id) }

}
