/*
 * Opens a fullscreen media viewer for a feed video card instead of routing to a detail page.
 * registerConsumers maps both TouchMoveAction and CoverClickAction to openMediaViewer, with
 * CoverClickAction reporting the click to MuteEventService first, and maps OpenDetailAction to
 * openDetailPage. openMediaViewer caches the article, gets a track id and builds a child event
 * logger. It then requests the viewer route with these in its bundle and dispatches
 * BuzzCardClickEvent.
 */
package com.ss.android.buzz.card.section2.video.media.slice.click

import android.view.View
import com.bytedance.i18n.android.feed.video.logicSlice.controller.videoController
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.business.service.event.VideoClickEvent
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.action.event.touch.TouchMoveAction
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.card.section2.video.cover.action.CoverClickAction
import com.ss.android.buzz.card.section2.video.media.action.OpenDetailAction
import com.ss.android.buzz.detailrefactor.DetailRefactorHelper
import com.ss.android.buzz.mediaviewer.MediaViewerCacheHelper
import com.ss.android.buzz.media_viewer.MediaViewerUtils
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.section.mediacover.view.MediaCoverStateHolder
import com.ss.android.buzz.service.mute.MuteEventService
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.HashMap

class VideoMediaViewerSlice(val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {
  /**
   * Created lazily by findViewCached and null until the first lookup.
   */
  var viewCache: HashMap<Int, View?>? = null

  private val currentVideoData: VideoCoverModel?
    get() = videoSection.dataHolder.data

  /**
   * Throws ClassCastException when the section config is not a MediaCoverConfig.
   */
  private val isDetailPage: Boolean
    get() = DetailRefactorHelper.isRefactorEnabled(
      videoSection.sectionConfig.config as MediaCoverConfig
    )

  private fun reportVideoClick() {
    val muteEventService = ClassRegistry.getService(MuteEventService::class.java, 582, 1)
    currentVideoData?.let {
      muteEventService.onMediaClick(it.mediaId)
    }
  }

  /**
   * The playback controller is disabled even without bound data, and the click event is sent only
   * outside the detail page.
   */
  private fun openDetailPage() {
    val mController = VideoPlaybackController.of(this)
    mController.setEnabled(false)
    currentVideoData?.let {
      videoController.setVideoData(it)
      if (!isDetailPage) {
        eventParamHelper.putToEventParam("log_pb", it.article?.logPb)
        AsyncEventDispatcher.send(context, VideoClickEvent(eventParamHelper))
      }
      org.greenrobot.eventbus.EventBus.getDefault().post(MediaCoverStateHolder(it.mediaId))
    }
  }

  /**
   * Has no effect at all when no data or no article is bound.
   */
  private fun openMediaViewer() {
    currentVideoData?.apply {
      article?.let { data ->
        ArticleCache.cache(data.groupId, data, true)
        // The returned trackId is later handed to putVideoViewerModel together with the article.
        val trackId = MediaViewerCacheHelper.cacheArticle(data)
        // The logger copies this slice's eventParamHelper under this class's name, and
        // addViewerFromParam then adds the viewer source according to isDetailPage.
        val eventLogger = EventParamHelper(
          this@VideoMediaViewerSlice.eventParamHelper,
          VideoMediaViewerSlice::class.java.name
        )
          .apply {
            MediaViewerCacheHelper.addViewerFromParam(isDetailPage, this)
          }
        openUrlWithCallback("//buzz/mediaviewer", context) {

          // event
          EventLogger.putToBundle(this, eventLogger)

          // params
          MediaViewerUtils.putVideoViewerModel(
            this,
            data,
            trackId,
            "dynamic_sticker_card",
            false
          )
          // Unlike VideoClickSlice, which passes isInline, this always passes false.
          putBoolean("extra_action", false)
        }
        // Dispatched after the viewer is requested, using the article's groupId.
        actionDispatcher.dispatchAction(BuzzCardClickEvent(id = data.groupId))
      }
    }
  }

  override fun registerConsumers() {
    super.registerConsumers()
    // Registered unconditionally, unlike VideoClickSlice, which first checks isVideoCoverEnabled.
    actionDispatcher.registerActionCallback(TouchMoveAction::class.java) { openMediaViewer() }
    actionDispatcher.registerActionCallback(OpenDetailAction::class.java) { openDetailPage() }
    actionDispatcher.registerActionCallback(CoverClickAction::class.java) {
      reportVideoClick()
      openMediaViewer()
    }
  }

  /**
   * A null findViewById result is not kept by getOrPut, so the lookup runs again next time.
   */
  override fun findViewCached(id: Int): View? = (viewCache ?: hashMapOf<Int, View?>().also {
    viewCache = it
  }).getOrPut(id) { containerView?.findViewById(id) }
}
