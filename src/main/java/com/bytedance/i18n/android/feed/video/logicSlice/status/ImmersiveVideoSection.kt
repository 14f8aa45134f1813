/*
 * Decides what happens when an immersive video finishes playing: replay in place and show guides,
 * or scroll to the next item. On completion, onSwipeNext logs the swipe, takes the auto-replay
 * path when the setting is on and the auto-swipe path otherwise, and always notifies the page-stay
 * task afterwards. Both paths share recordPlayback, which sets the controller's swipe-pending flag
 * that a later PlayUrlRequestEvent clears. videoView is assigned only in onAttached, so the guide
 * methods depend on attach having run. The delayed-scroll handler is created on first use and
 * released when the lifecycle owner is destroyed.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.status

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.video.event.PlayUrlRequestEvent
import com.bytedance.i18n.android.feed.video.log.VideoLogger
import com.bytedance.i18n.android.feed.video.logicSlice.controller.videoController
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.business.guide.service.ImmersiveGuideService as GuideService
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.action.player.state.PlayCompleteAction as VideoCompletedEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoHideEvent
import com.bytedance.i18n.sdk.standard.video.view.SimpleVideoView
import com.bytedance.i18n.sdk.standard.video.view.player
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.immersive.ImmersiveStateHolder
import com.ss.android.buzz.immersive.event.RdPlayVideoWithLocalUriEvent
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.buzz.mediaconfig.provider.MediaConfigProvider
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.buzz.polaris.service.PolarisFeedService
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

public open class ImmersiveVideoSection(private val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {
    /**
     * Created on first use in scheduleNext and cleared in the onDestroy observer, which also
     * removes any pending scroll.
     */
    private var handler: Handler? = null
    /**
     * Assigned in onAttached; showDoubleTapGuide, shouldShowSwipeGuide and autoSwipeToNext read
     * it, so they must not run before attach.
     */
    private lateinit var videoView: SimpleVideoView
    /**
     * Read only through isAutoPlayNext, which subclasses may override. While it is false,
     * autoSwipeToNext replays unless playback has stopped on the last allowed play.
     */
    private var autoPlayNext = false

    /**
     * When null, both scroll paths do nothing and playback stays on the current item.
     */
    private val playController: ImmersiveScrollHelper? =
        videoSection.sectionConfig.scrollHelper()

    open fun isAutoPlayNext(): Boolean {
        return this.autoPlayNext
    }

    /**
     * shouldShowSwipeGuide already asks the guide service to show the guide on videoView, so a
     * true result leads to a second showGuide request here.
     */
    private fun onAutoReplay() {
        recordPlayback()
        if (shouldShowSwipeGuide()) {
            ClassRegistry.require(GuideService::class.java, 552, 2).showGuide(ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO)
        }
    }

    /**
     * The swipe-pending flag set here stays set until the next PlayUrlRequestEvent clears it;
     * without a recorder the play count is simply not incremented.
     */
    fun recordPlayback() {
        with(videoController(this)) {
            setSwipePending(true)
            val eventRecorder = VideoPlaybackController.get(this@ImmersiveVideoSection).eventRecorder
            if (eventRecorder != null) {
                eventRecorder.playCount++
            }
        }
    }

    open fun showDoubleTapGuide() {
        if (obtainLocalSettings(IFeedLocalSettings::class).hasEnteredImmersiveBefore) {
            ClassRegistry.getOrNull(GuideService::class.java, 552, 2)?.showGuideOnView(ImmersiveGuideType.DOUBLE_TAP_TO_CLICK, videoView)
        }
    }

    /**
     * Synchronized so concurrent callers create only one handler. The no-argument Handler binds to
     * the calling thread's looper, and the scroll runs 500 ms later on that looper.
     */
    @Synchronized
    fun scheduleNext() {
        if (handler == null) {
            handler = Handler()
        }
        handler?.postDelayed({
            playController?.scrollToNext()
        }, 500)
    }

    private fun autoSwipeToNext() {
        // The +1 counts the play that just finished; for example, a stored count of 1 gives
        // playCount 2.
        var playCount = (VideoPlaybackController.get(this).eventRecorder?.playCount ?: 0) + 1
        var data = videoSection.dataHolder.data
        // With no VideoCoverModel or no play limit, the limit falls back to -1, so any count is
        // treated as the last play; for example, playCount 2 with playTimes 2 is last, while
        // playTimes 3 is not.
        var isLast = playCount >= ((data as? VideoCoverModel)?.playInfo?.playTimes ?: -1)
        // The current video is kept when auto-next is off and either the player is still playing
        // or plays remain; otherwise the section scrolls on.
        if (!isAutoPlayNext() && (videoSection.videoView.player?.isPlaying() == true || !isLast)) {
            recordPlayback()
        } else {
            // Because onSwipeNext only writes a tag when it is empty, this tag is kept by later
            // swipes.
            ImmersiveStateHolder.sourceTag = "auto_swipe"
            // In full screen the scroll is deferred through scheduleNext; otherwise it happens at
            // once.
            if (videoView.isFullScreen()) {
                scheduleNext()
            } else {
                playController?.scrollToNext()
            }
        }
    }

    open fun onSwipeNext() {
        // Fills the tag only when nothing has set it yet, so an earlier "auto_swipe" survives.
        if (ImmersiveStateHolder.sourceTag == "") {
            ImmersiveStateHolder.sourceTag = "manual_swipe"
        }

        val data = videoSection.dataHolder.data
        if (data is VideoCoverModel) {
            val index = VideoPlaybackController.get(this).index()
            // The position falls back to 0 when there is no player.
            val position = videoSection.videoView.player?.getCurrentPosition() ?: 0
            VideoLogger.logSwipe(false, data, index, position)
        }

        if (obtainSettings(IFeedSettings::class).isVideoAutoReplay) {
            onAutoReplay()
        } else {
            autoSwipeToNext()
        }
        // Runs after either branch, so every completion reports leaving the immersive viewer.
        ClassRegistry.require(PolarisFeedService::class.java, 207, 2).getPageStayTaskState()?.onPageLeave(PageReadTaskPosition.IMMERSIVE_VIEWER)
    }

    protected fun shouldShowSwipeGuide(): Boolean {
        val fragment = videoSection.sectionConfig.fragmentHolder.getFragment()
        // The argument must be exactly Boolean true; a missing fragment, missing arguments or any
        // other value disables the guide.
        if (fragment?.arguments?.get("immersive_enable") != true) {
            return false
        }

        if (!obtainSettings(IFeedSettings::class).enableImmersiveSwipeGuide()) {
            return false
        }

        // A "category_name" extra equal to "646" also disables the guide.
        if (videoSection.sectionConfig.fragmentHolder.getFragment()?.activity?.intent?.getStringExtra("category_name") == "646") {
            return false
        }

        // The result is whether the guide service showed the guide, so a true answer means the
        // guide is already on screen.
        return ClassRegistry.require(GuideService::class.java, 552, 2).showGuideOnView(ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO, videoView)
    }

    override fun onAttached() {
        videoView = videoSection.videoView
        moveToRecycle().subscribe(VideoCompletedEvent::class.java) {
            onSwipeNext()
        }
        moveToRecycle().subscribe<VideoHideEvent>(VideoHideEvent::class.java) {
            // Pause state and end are recorded only when the controller has not yet recorded; the
            // position is recorded every time, defaulting to 0 with no player.
            if (!videoController(this@ImmersiveVideoSection).isRecorded()) {
                VideoPlaybackController.get(this@ImmersiveVideoSection).eventRecorder?.recordPaused(videoSection.videoView.player?.isPaused() ?: false)
                VideoPlaybackController.get(this@ImmersiveVideoSection).eventRecorder?.recordEnd()
            }
            VideoPlaybackController.get(this@ImmersiveVideoSection).eventRecorder?.recordPosition(videoSection.videoView.player?.getCurrentPosition()?.toLong() ?: 0L)
            showDoubleTapGuide()
            ClassRegistry.require(MediaConfigProvider::class.java, 652, 2).clear()
            // Hiding reports a local-uri play with isPlaying true, after the media config has been
            // cleared.
            sendPlayWithLocalUriEvent(true)
        }
        moveToRecycle().subscribe(PlayUrlRequestEvent::class.java) {
            // Clears the flag set by recordPlayback once a new play url is requested.
            if (videoController(this@ImmersiveVideoSection).isSwipePending()) {
                videoController(this@ImmersiveVideoSection).setSwipePending(false)
            }
        }

        // Releases the handler on destroy so a delayed scroll cannot fire after the owner is gone.
        lifecycleOwner().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                if (handler != null) {
                    handler?.removeCallbacksAndMessages(null)
                    handler = null
                }
            }
        })
    }

    private fun sendPlayWithLocalUriEvent(isPlaying: Boolean, error: String? = null) {
        var data = videoSection.dataHolder.data
        // Only VideoCoverModel data whose local uri equals the controller's current local uri
        // produces an event; any other case returns silently.
        if (data !is VideoCoverModel) return
        data.playInfo?.localUri?.let {
            if (VideoPlaybackController.get(this).currentLocalUri != it) {
                return
            }
            sendEvent(
                RdPlayVideoWithLocalUriEvent(data.playPosition().toString(), if (isPlaying) 1 else 0, error)
            )
        }
    }
}
