/*
 * Turns click and touch actions on a feed video card into navigation: an immersive feed, a video
 * detail page, a generic section page or a detail handoff to the video controller.
 * registerConsumers wires MediaClickAction to handleClick and the cover actions to
 * handleCoverClick. Both handlers first cache the article in ArticleCache, then pick a route from
 * the card config and the current VideoCoverModel, and most routes end by dispatching
 * BuzzCardClickEvent. Every getter re-reads videoSection, so each decision uses the data bound at
 * the moment of the click.
 */
package com.ss.android.buzz.card.section2.video.media.slice.click

import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.feed.settings.profilePostVideoEnabled
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.video.logicSlice.controller.videoController
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.business.service.event.VideoClickEvent
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.action.event.touch.TouchMoveAction
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.card.section2.video.cover.action.CoverClickAction
import com.ss.android.buzz.card.section2.video.media.action.MediaClickAction
import com.ss.android.buzz.card.section2.video.media.action.OpenDetailAction
import com.ss.android.buzz.detailrefactor.DetailRefactorHelper
import com.ss.android.buzz.feed.FeedFragmentListener
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.section.mediacover.view.MediaCoverStateHolder
import com.ss.android.buzz.service.mute.MuteEventService
import com.ss.android.buzz.util.extensions.openSection
import com.ss.android.buzz.util.extensions.openVideoDetail
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import java.util.HashMap

class VideoClickSlice(val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {
  /**
   * Created lazily by findViewCached and null until the first lookup.
   */
  var viewCache: HashMap<Int, View?>? = null

  private val currentVideoData: VideoCoverModel?
    get() = videoSection.dataHolder.data

  /**
   * The section config is cast to MediaCoverConfig, so a config of any other type throws
   * ClassCastException whenever this getter runs.
   */
  private val isDetailPage: Boolean
    get() = DetailRefactorHelper.isRefactorEnabled(
      videoSection.sectionConfig.config as MediaCoverConfig
    )

  /**
   * A null categoryId becomes "-1", which matches neither "486" nor "495" below.
   */
  private val categoryName: String
    get() = videoSection.sectionConfig.config.categoryId ?: "-1"

  /**
   * True only for category "486" off the detail page, with bound data that is not inline and with
   * profilePostVideoEnabled on; routeToSection then opens the immersive feed instead of the video
   * detail page.
   */
  private val shouldOpenImmersive: Boolean
    get() {
      if (categoryName == "486" && !isDetailPage) {
        val vc = currentVideoData
        if ((vc != null) && !vc.isInline && profilePostVideoEnabled) {
          return true
        }
      }
      return false
    }

  private val shouldOpenVideoDetail: Boolean
    get() {
      val typeIdsToOpenDirectly = listOf("495")
      val remoteSettings = obtainSettings(IFeedSettings::class)
      val isRepostVideosToImmersive = remoteSettings.enableRepostVideoIntoImmersive()
      val isRepostVideo = currentVideoData?.isInline ?: false
      val typeIdNeedToOpenDirectly = categoryName in typeIdsToOpenDirectly
      // Example: category "123" off the detail page, with inline data and the repost-to-immersive
      // setting off, gives false || false || (true && true) = true.
      return typeIdNeedToOpenDirectly || isDetailPage || (isRepostVideo && !isRepostVideosToImmersive)
    }

  private fun reportVideoClick() {
    val muteEventService = ClassRegistry.getService(MuteEventService::class.java, 582, 1)
    currentVideoData?.let {
      muteEventService.onMediaClick(it.mediaId)
    }
  }

  /**
   * The playback controller is disabled even when no data is bound. The click event carrying
   * log_pb is sent only outside the detail page, while the MediaCoverStateHolder post on EventBus
   * happens for any bound data.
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

  private fun handleClick(from: String) {
    val videoData = currentVideoData
    videoData?.let {
      it.article?.let { data -> ArticleCache.cache(data.groupId, data, true) }
    }

    // The condition below is true when immersiveEnable is null or any value other than 0 and 1.
    // For example, 2 opens the section (or does nothing for "icon") and returns without
    // dispatching, while 0 or 1 goes on to routeToSection.
    val record530 = videoData?.article?.video?.immersiveEnable
    if ((record530 == null || record530 != 1)
      && (record530 == null || record530 != 0)
    ) {
      if (from != "icon") {
        openSection(from)
      }
      return
    }

    routeToSection(from)
    // Falls back to id 0 when no data or mediaId is bound.
    actionDispatcher.dispatchAction(BuzzCardClickEvent(id = videoData?.mediaId ?: 0L))
  }

  /**
   * Does nothing when no data is bound; the origin is passed to the section page as the "section"
   * extra.
   */
  private fun openSection(from: String) {
    currentVideoData?.let { videoData ->
      videoData.openSection(
        context,
        eventParamHelper,
        videoSection.sectionConfig.config.params
      ) {
        withString("section", from)
      }
      actionDispatcher.dispatchAction(BuzzCardClickEvent(id = videoData.mediaId ?: 0L))
    }
  }

  private fun handleCoverClick(from: String) {
    currentVideoData?.let { data ->
      data.article?.let { t ->
        ArticleCache.cache(t.groupId, t, true)
      }
    }
    // Both callers pass "image", so in this branch openDetailPage is the path taken.
    if (!isDetailPage && videoSection.sectionConfig.config.isImmersiveEnabled) {
      if (from == "icon" || from == "image") {
        openDetailPage()
      } else {
        openSection(from)
      }
    } else {
      routeToSection(from)
      currentVideoData?.article?.run {
        // Unlike handleClick, this event carries the article's groupId and is skipped when there
        // is no article.
        val actionEvent = BuzzCardClickEvent(id = groupId)
        actionDispatcher.dispatchAction(actionEvent)
      }
    }
  }

  private fun routeToSection(from: String) {
    if (shouldOpenImmersive) {
      videoSection.sectionConfig.config.page?.let { page ->
        currentVideoData?.run {
          ClassRegistry.getService(FeedFragmentListener::class.java, 228, 2)
            .openImmersive(page as Fragment, mediaId)
        }
      }
    } else {
      currentVideoData?.openVideoDetail(
        context,
        shouldOpenVideoDetail,
        eventParamHelper,
        categoryName
      ) {
        // currentVideoData is read again inside the block, so it reflects the data bound when the
        // builder runs.
        withString("category_name", categoryName)
        withString("section", from)
        withBoolean("extra_from", isDetailPage)
        withSerializable("extra_action", currentVideoData?.isInline)
      }
    }
  }

  override fun registerConsumers() {
    super.registerConsumers()
    actionDispatcher.registerActionCallback(MediaClickAction::class.java) {
      handleClick(it.section)
    }
    // The TouchMoveAction handler is registered only when the config enables the video cover.
    if (videoSection.sectionConfig.config.isVideoCoverEnabled())
      actionDispatcher.registerActionCallback(TouchMoveAction::class.java) { handleCoverClick("image") }
    actionDispatcher.registerActionCallback(OpenDetailAction::class.java) { openDetailPage() }

    actionDispatcher.registerActionCallback(CoverClickAction::class.java) {
      // The mute service is told about the click before any navigation starts.
      reportVideoClick()
      handleCoverClick("image")
    }
  }

  /**
   * Kotlin's getOrPut treats a stored null as absent, so ids that findViewById cannot resolve are
   * looked up again on every call.
   */
  override fun findViewCached(id: Int): View? = (viewCache ?: hashMapOf<Int, View?>().also {
    viewCache = it
  }).getOrPut(id) { containerView?.findViewById(id) }
}
