/*
 * Gathers the steps an immersive video feed fragment runs on its FeedFragment: wiring the feed
 * context with its tag, scroll helper, impression managers and listener; filling the card data
 * list and adapter; building the video card config and event parameters; and reporting enter,
 * impression, mute and playback. Most functions read or write state held by the fragment (its
 * feedContext, cardManager, feedAdapter and eventParamHelper), so the fragment carries the shared
 * state, and the only property kept here is the mute service. The data path is split by
 * isImmersiveDataOptEnabled: when it is on, initCardDataList builds the card list; when it is off,
 * bindBatchVideo builds it, and bindBatchVideo always pushes the batch into the adapter. Values
 * written by buildEventParamHelper, such as enter_from, are what sendImpressionEvent later reads
 * back.
 */
package com.ss.android.buzz.immersive.component

import android.ss.com.uilanguage.LanguageManager
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.i18n.android.feed.dispatchDataSetChangedSafely
import com.bytedance.i18n.android.feed.setFeedAnalyseManager
import com.bytedance.i18n.android.feed.setImpressionManager
import com.bytedance.i18n.android.feed.settings.immersiveFrameOpt2
import com.bytedance.i18n.android.feed.settings.isImmersiveDataOptEnabled
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.ExtendStatus
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.utils.JigsawCardUtils
import com.bytedance.i18n.android.impression.service.AndroidServiceKey
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.image_preload.ImagePreloadFactory
import com.bytedance.i18n.image_preload.ImagePreloadModel
import com.android.ss.fresco.FrescoCacheHelper
import com.bytedance.i18n.sdk.standard.video.view.SimpleVideoView
import com.bytedance.i18n.sdk.standard.video.volume.VolumeObserver
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.impression.FeedImpression
import com.ss.android.buzz.immersive.ImmersiveFocusListener
import com.ss.android.buzz.immersive.ImmersiveScrollListener
import com.ss.android.buzz.immersive.event.EnterImmersiveViewerEvent
import com.ss.android.buzz.immersive.event.ImmersiveImpressionEvent
import com.ss.android.buzz.immersive.helper.ImmersiveHelperConfig
import com.ss.android.buzz.immersive.helper.ImmersiveListener
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.buzz.immersive.helper.ImmersiveTagHelper
import com.ss.android.buzz.immersive.viewmodel.ImmersiveSignalViewModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.service.mute.MuteEventService
import com.ss.android.buzz.video.autoplay.VideoMuteReporter
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.videopreload.manager.VideoPreloadManager
import org.greenrobot.eventbus.EventBus
import java.util.Locale

object ImmersiveComponentHelper {

    /**
     * Resolved once, when the object is first used, and shared by observeVolume and observeMute,
     * which both work on the video_channel key.
     */
    private val muteEventService: MuteEventService = ClassRegistry.require(MuteEventService::class.java, 582, 1)

    fun initFeedContext(
        fragment: FeedFragment,
        helper: ImmersiveScrollHelper,
        tagName: String,
        forceFocusListener: Boolean
    ) {
        val s = fragment.categoryName
        val feedContext = fragment.feedContext
        ImmersiveTagHelper.setTag(feedContext, tagName)
        // The helper is stored under the ImmersiveHelperConfig class key, so code that reads that
        // key from the feed context gets this scroll helper.
        feedContext.put(ImmersiveHelperConfig::class.java, helper)
        val impressionManager: ImpressionManager<*> = FeedImpression(fragment.categoryName)
        // The FeedImpression goes in as the analyse manager, while a separate manager created by
        // the impression service becomes the impression manager.
        setFeedAnalyseManager(feedContext, impressionManager)
        setImpressionManager(
            feedContext,
            ClassRegistry.require(AndroidServiceKey::class.java, 636, 2).createImpressionManager()
        )
        // The scroll listener is chosen only when the caller does not force focus and
        // immersiveFrameOpt2 is set; with forceFocusListener true the result is always
        // ImmersiveFocusListener. Either listener gets the category name read at the start.
        if (!forceFocusListener && immersiveFrameOpt2) {
            feedContext.put(ImmersiveListener::class.java, ImmersiveScrollListener(s))
        } else {
            feedContext.put(ImmersiveListener::class.java, ImmersiveFocusListener(s))
        }
    }

    fun doImmersiveOnDestroy(tagName: String?) {
        val downloadUtils: IVideoDownloadUtils =
            ClassRegistry.require(VideoFacadeService::class.java, 541, 2).getVideoDownloadUtils()
        VideoPreloadManager.getInstance().release("ImmersiveComponentHelper.doImmersiveOnDestroy")
        downloadUtils.setDownloadState(8)
        // A null tag skips the Fresco eviction, while the preload release, download state and
        // EventBus steps still run.
        if (tagName != null) {
            FrescoCacheHelper.evict(tagName)
        }
        EventBus.getDefault().unregister(this)
    }

    fun initCardDataList(
        fragment: FeedFragment,
        hasMore: Boolean,
        insertBatch: Boolean,
        batchVideo: List<JigsawCellModel>
    ) {
        // With the data option on, the current list is replaced by an empty one, and the batch is
        // inserted at index 0 only when insertBatch is true. With the option off, the existing
        // list is kept.
        if (isImmersiveDataOptEnabled()) {
            fragment.cardManager.updateDataList(CardDataList(ArrayList(), ExtendStatus()))
            if (insertBatch) {
                fragment.cardManager.dataList?.insertCards(batchVideo, 0)
            }
        }
        // hasMore is set on whichever list is current in both branches; if cardManager holds no
        // list, the safe calls make this a no-op.
        fragment.cardManager.dataList?.extendStatus?.setHasMore(hasMore)
    }

    fun bindBatchVideo(fragment: FeedFragment, batchVideo: List<JigsawCellModel>) {
        // With the data option off, the whole card list is rebuilt here from the batch, with its
        // size passed as the count. With the option on, the list is left as initCardDataList made
        // it.
        if (!isImmersiveDataOptEnabled()) {
            fragment.cardManager.updateDataList(
                JigsawCardUtils.buildCardDataList(
                    batchVideo, batchVideo.size, true, false, true, false, false, null, false, null, 0, 0L, 0L,
                    null, false
                )
            )
        }
        // The adapter gets the batch in both cases and is then told the data changed, using the
        // fragment's RecyclerView.
        fragment.feedAdapter.setItems(batchVideo, true)
        fragment.feedAdapter.dispatchDataSetChangedSafely(fragment.recyclerView, true)
    }

    // Mutes the immersive channel whenever the device volume drops to zero.
    fun observeVolume(owner: LifecycleOwner) {
        // Each volume change sets the mute flag to volume == 0, so a non-zero volume clears it
        // again: 0 mutes and 5 unmutes.
        VolumeObserver.observe(owner) { volume: Int ->
            muteEventService.setMute("video_channel", volume == 0)
        }
    }

    fun isImmersiveStyle(fragment: FeedFragment): Boolean {
        val arguments = fragment.arguments
        // True only when the stored argument equals the Int 1; a missing bundle, a missing key or
        // any other value gives false.
        return arguments?.get("immersive_style") == 1
    }

    // Immersive mode is on unless the launching intent asks for a finite immersive list.
    private fun isImmersiveEnabled(fragment: FeedFragment): Boolean {
        val arguments = fragment.arguments
        val value = arguments?.get("immersive_enable")
        // Only a stored Boolean true passes this check; an absent key or any other value returns
        // false. With no activity the result is true; otherwise the show_finite_immersive extra,
        // which defaults to false, decides.
        if (value == true) {
            val intent = fragment.activity?.intent ?: return true
            return !intent.getBooleanExtra("show_finite_immersive", false)
        }
        return false
    }

    fun toImagePreloadModels(data: List<JigsawCellModel>): List<ImagePreloadModel> {
        // Cells that do not implement ImagePreloadFactory are dropped, so three cells of which two
        // are factories yield two models, each made by createTask(true). An empty list gives an
        // empty result.
        return data.mapNotNull { it as? ImagePreloadFactory }.map { it.createTask(true) }
    }

    fun sendEnterImmersiveEvent(fragment: FeedFragment) {
        // All four strings are read from the fragment's event parameters at call time, so they
        // reflect whatever was put there before, such as from_push written by
        // buildEventParamHelper.
        sendEvent(
            EnterImmersiveViewerEvent(
                fragment.eventParamHelper.getString("video_direct_type"),
                fragment.eventParamHelper.getString("position"),
                fragment.eventParamHelper.getString("enable_slide"),
                fragment.eventParamHelper.getString("from_push"),
                fragment.categoryName
            )
        )
    }

    fun observeMute(owner: LifecycleOwner?, mEventParamHelper: EventParamHelper) {
        // The current mute state is written to local settings before observing, so the stored flag
        // matches even if no change is ever delivered.
        val isMute = muteEventService.isMute("video_channel")
        SettingsManager.obtainSettings(IFeedLocalSettings::class).setIsImmersiveMute(isMute)
        // Every later change is both reported with the given params and persisted to the same
        // setting.
        muteEventService.observe(owner, "video_channel") { mute: Boolean ->
            VideoMuteReporter.report(mute, mEventParamHelper)
            SettingsManager.obtainSettings(IFeedLocalSettings::class).setIsImmersiveMute(mute)
        }
    }

    fun buildEventParamHelper(fragment: FeedFragment, fromPush: Boolean): EventParamHelper {
        // The fragment's own helper is changed in place and the same instance is returned, so
        // these keys are visible to every later reader of fragment.eventParamHelper.
        val eventParamHelper = fragment.eventParamHelper
        eventParamHelper.put("enter_from", "click_immersive_viewer")
        eventParamHelper.put("detail_type", "immersive_viewer")
        eventParamHelper.put("comment_view_position", "immersive_viewer")
        eventParamHelper.put("category_parameter", fragment.cardManager.feedParams.categoryParameter)
        // Stored as an int: 1 when launched from a push, 0 otherwise.
        eventParamHelper.putInt("from_push", if (fromPush) 1 else 0)
        return eventParamHelper
    }

    // Reports the playback progress of the first card when the list sits at its top.
    private fun reportFirstCardPlayback(fragment: FeedFragment, helper: ImmersiveScrollHelper) {
        // Only list position 0 qualifies; any other position, including -1, skips reporting.
        if (helper.currentPosition != -1 && helper.currentPosition == 0) {
            // findViewByPosition returns null when position 0 is not laid out, which ends the
            // report.
            val view = fragment.recyclerView?.layoutManager?.findViewByPosition(0)
            val cardView = view as? ViewGroup
            if (cardView != null) {
                val card = cardView.findVideoView()?.getPlayer()
                if (card != null) {
                    // The first adapter item must be a BuzzVideoCardModel. Its groupId is sent
                    // with the player's current position and duration.
                    val mediaData = fragment.feedAdapter.items.getOrNull(0) as? BuzzVideoCardModel
                    if (mediaData != null) {
                        val groupId = mediaData.groupId
                        ClassRegistry.require(MuteEventService::class.java, 582, 1).reportPlayback(
                            groupId,
                            card.getCurrentPosition(),
                            card.getDuration()
                        )
                    }
                }
            }
        }
    }

    /** The card's video: the view itself or the first one within it. */
    private fun View.findVideoView(): SimpleVideoView? =
        this as? SimpleVideoView ?: (this as? ViewGroup)?.children?.mapNotNull { it.findVideoView() }?.firstOrNull()

    fun createVideoCardConfig(fragment: FeedFragment, autoPlay: Boolean = true): VideoCardConfig {
        val locale: Locale = LanguageManager.getLocale()
        val sharePosition = EventDefine.SharePositionV1.BUZZ_CARD_MORE
        val position = BuzzActionBarPosition.VIDEO_IMMERSIVE
        val immersiveEnabled = isImmersiveEnabled(fragment)
        // A ViewModelProvider scoped to the fragment returns the same ImmersiveSignalViewModel on
        // each call for as long as that fragment's store lives.
        val signalViewModel = ViewModelProvider(fragment).get(ImmersiveSignalViewModel::class.java)
        val categoryName = fragment.categoryName
        val style = BuzzActionBarStyle.V2
        val feedContext = fragment.feedContext
        // autoPlay is passed by name and defaults to true, while the fragment fills two positional
        // slots.
        val config = VideoCardConfig(
            locale, sharePosition, position, false, immersiveEnabled, signalViewModel, categoryName, style,
            fragment, fragment, feedContext, autoPlay = autoPlay
        )
        config.updateCategoryName(fragment.categoryName)
        return config
    }

    fun onImmersiveEnter(fragment: FeedFragment, helper: ImmersiveScrollHelper) {
        // The first card's playback is reported before the entered-before flag is set.
        reportFirstCardPlayback(fragment, helper)
        SettingsManager.obtainSettings(IFeedLocalSettings::class)
            .setHasEnteredImmersiveBefore(true)
    }

    fun sendImpressionEvent(
        groupId: Long,
        helper: ImmersiveScrollHelper,
        stayTime: Long,
        imprId: String,
        fragment: FeedFragment
    ) {
        // An empty id maps to 0L. Any other value must be a decimal integer, so "42" becomes 42L;
        // otherwise toLong throws NumberFormatException.
        val imprIdValue = if (imprId.isEmpty()) 0L else imprId.toLong()
        // slideCount is read from the helper at send time; enter_from comes from the fragment's
        // params, which buildEventParamHelper sets to click_immersive_viewer.
        sendEvent(
            ImmersiveImpressionEvent(
                groupId,
                helper.slideCount,
                stayTime,
                imprIdValue,
                fragment.eventParamHelper.getString("enter_from"),
                fragment.categoryName
            )
        )
    }
}
