/*
 * Controls a feed video section: it derives the mute event name and looping from the section
 * options, reacts to EventBus messages, and sizes the media view for each new video. onStart
 * registers the slice on EventBus and attaches at most one lifecycle observer per owner. That
 * observer subscribes to mute events on create; on destroy it clears main-handler messages,
 * unregisters and calls subscribeMuteEventNonLocal. playNewVideo stores the computed height in
 * mediaViewHeight, and showVideoLayer later reads it to build the layer config it dispatches as a
 * VideoPlayStartEvent.
 */
package com.ss.android.buzz.card.section2.video.media.slice.control

import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.immersive.section.video.sizing.ImmersiveVideoSizing
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.video.action.VideoFragmentAction
import com.bytedance.i18n.android.feed.video.event.VideoPlayStartEvent
import com.bytedance.i18n.android.feed.video.logicSlice.controller.ImmersiveVideoController
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.jigsaw2.helper.JigsawHelper
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.core.section.resource.MainHandlerHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.detail.DetailViewHelper
import com.ss.android.buzz.detailrefactor.DetailRefactorHelper
import com.ss.android.buzz.section.mediacover.statemachine.PairSizeCalculator
import com.ss.android.buzz.section.mediacover.statemachine.SquareSizeCalculator
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.section.mediacover.view.MediaCoverStateHolder
import com.ss.android.buzz.video.VideoLayerFactory
import com.ss.android.uilib.base.page.BasePageFragment
import com.ss.ttvideoframework.event.MediaViewFragmentVisibleEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoControlSlice(private val videoSection: SimpleVideoSection) : ImmersiveVideoController(videoSection) {
    /**
     * Shared by playNewVideo and showVideoLayer, so both compute the same displayed size for the
     * same source dimensions and inline flag.
     */
    private val sizeCalculator: PairSizeCalculator = SquareSizeCalculator.INSTANCE
    /**
     * Remembers which lifecycle owner already got the observer, so a repeated onStart with the
     * same owner adds no second observer.
     */
    private var observedOwner: LifecycleOwner? = null

    override fun onDestroy() {
        super.onDestroy()
        // Both this method and the lifecycle observer's onDestroy may unregister, so the check
        // keeps the second path from unregistering again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override val muteEventName: String get() {
        // Direct-play sections subscribe to "feed_direct_play" and all others to "video_channel";
        // the observer reads this name again on create and on destroy.
        return if (videoSection.sectionConfig.options.isDirectPlay) "feed_direct_play" else "video_channel"
    }

    override val isLooping: Boolean get() {
        return videoSection.sectionConfig.options.isAutoReplay
    }

    override fun shouldSendEvent(): Boolean {
        // With the setting on, the base class decides. With it off, the result is false only for
        // the "dynamic_sticker" category and true for every other category.
        if (obtainSettings(IFeedSettings::class).dynamicStickerNeedSendEvent()) {
            return super.shouldSendEvent()
        }
        // Dynamic stickers send no event unless the setting asks for it
        return videoSection.sectionConfig.options.category != "dynamic_sticker"
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if one subscriber registers twice, and onStart can run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // An identity check: only a new owner instance gets an observer, so mute subscription and
        // cleanup are wired once per owner.
        if (observedOwner === lifecycleOwner) return
        observedOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                subscribeMuteEvent(muteEventName)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // A null token makes the shared main handler drop every pending callback and
                // message, not only those posted by this slice.
                MainHandlerHolder.get().removeCallbacksAndMessages(null)
                if (EventBus.getDefault().isRegistered(this@VideoControlSlice)) {
                    EventBus.getDefault().unregister(this@VideoControlSlice)
                }
                subscribeMuteEventNonLocal(muteEventName)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaViewFragmentVisible(message: MediaViewFragmentVisibleEvent?) {
        val fragment = message?.fragment as? BasePageFragment
        // Goes back only when the newly visible fragment is a detail page and this slice's video
        // view is visible; a null event or a fragment that is not a BasePageFragment does nothing.
        if (fragment != null && DetailRefactorHelper.isDetailFragment(fragment) && DetailViewHelper.isViewVisible(videoView)) {
            handleBack()
        }
    }

    // Pauses this video when another one starts playing
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewVideoPlaying(message: MediaCoverStateHolder?) {
        // Nothing happens while no cover model is bound. With model timestamp 100, an event with
        // timestamp 200 or a null event pauses; an event with timestamp 100 is taken as this
        // video's own and ignored.
        val videoCoverModel = videoSection.isCanShowSet().data as VideoCoverModel?
        if (videoCoverModel != null && (message == null || message.timestamp != videoCoverModel.timestamp)) {
            pausePlayback()
            val dispatcher = JigsawHelper.findActionDispatcher(hostSection)
            // A VideoFragmentAction with a null argument is sent through the host section's
            // dispatcher; if no dispatcher is found, only the pause takes effect.
            dispatcher?.dispatchAction(VideoFragmentAction(null))
        }
    }

    override fun playNewVideo(model: VideoCoverModel) {
        super.playNewVideo(model)
        // Dimensions missing from the model fall back to defaultWidth.
        val width = ImmersiveVideoSizing.getVideoWidth(model) ?: defaultWidth
        val height = ImmersiveVideoSizing.getVideoHeight(model) ?: defaultWidth
        // The pair is read as (width, height): the height goes to the media view, and both values
        // go to the section's layout params.
        val calculateSize = sizeCalculator.calculateSize(width, height, model.isInline)
        updateMediaViewHeight(calculateSize.second)
        videoView.setMediaViewHeight(mediaViewHeight)
        // Layout params are changed only when the section view sits in a FrameLayout; for any
        // other parent type the size step is skipped. Assigning them back requests a new layout.
        val layoutParams = videoSection.checkSectionShowState().layoutParams as? FrameLayout.LayoutParams
        if (layoutParams != null) {
            layoutParams.width = calculateSize.first
            layoutParams.height = calculateSize.second
            layoutParams.gravity = Gravity.LEFT
            videoSection.checkSectionShowState().layoutParams = layoutParams
        }
    }

    override fun showVideoLayer(model: VideoCoverModel, width: Int, height: Int) {
        val rawSize = Pair(width, height)
        // The raw size, the calculated size and the default size are all passed on, leaving the
        // layer factory to choose among them.
        val calculateSize = sizeCalculator.calculateSize(width, height, model.isInline)
        // defaultSize pairs the default width with the height set in playNewVideo.
        val defaultSize = Pair(defaultWidth, mediaViewHeight)
        val immersive = videoSection.sectionConfig.options.isImmersive
        val layerConfig = VideoLayerFactory.createLayerConfig(
            model, rawSize, calculateSize, defaultSize, VideoLayerFactory.getLayerExtra(model), false, immersive, true
        )
        // A null config produces no start event and only logs an error, so playback does not start
        // from this call.
        if (layerConfig != null) {
            actionDispatcher.dispatchAction(VideoPlayStartEvent(layerConfig))
        } else {
            CoreUtils.logger.error("articleModel is null when init video layer.")
        }
    }
}
