/*
 * Decides when a video section starts playback and how a surface reaches the player. A
 * VideoLoadEvent stores the media info and bitrate item, then registers consumers for other
 * sections' PlayerActionEvents and for global preload events. It also prepares at once when
 * play-on-scroll is enabled. Every trigger goes through prepareWithDelay: on a background
 * coroutine it waits the configured delay and checks the engine cache. Then, on the main thread,
 * it either begins playback without a surface or requests a cached surface provider whose callback
 * hands the surface to the player. Scroll stop, reset, recycle and resume cancel the pending job
 * or drop listeners, and isPlaybackStarted keeps playback from starting twice.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.prepare

import android.view.Surface
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.feed.immersive.ImmersiveUtils
import com.bytedance.i18n.android.feed.immersive.section.video.util.isVideoBlocked
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.video.action.PlayerActionEvent
import com.bytedance.i18n.android.feed.video.action.PlayerSurfaceEvent
import com.bytedance.i18n.android.feed.video.action.PrepareRequestEvent
import com.bytedance.i18n.android.feed.video.action.ScrollStopEvent
import com.bytedance.i18n.android.feed.video.action.VideoLoadEvent
import com.bytedance.i18n.android.feed.video.action.VideoPrepareEvent
import com.bytedance.i18n.android.feed.video.action.VideoResetEvent
import com.bytedance.i18n.android.feed.video.event.VideoCacheCheckEvent
import com.bytedance.i18n.android.feed.video.event.VideoPlayDurationEvent
import com.bytedance.i18n.android.feed.video.event.VideoPrepareStartEvent
import com.bytedance.i18n.android.feed.video.event.VideoSurfaceReadyEvent
import com.bytedance.i18n.android.feed.video.viewmodel.VideoViewModel
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.jigsaw2.helper.findActionDispatcher
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.standard.video.config.VideoFeatureConfig
import com.bytedance.i18n.sdk.standard.video.event.VideoEvents
import com.bytedance.i18n.sdk.standard.video.view.surface.SurfaceAvailableListener
import com.bytedance.i18n.sdk.standard.video.view.surface.SurfaceProviderCache
import com.bytedance.i18n.sdk.standard.video.view.surface.SurfaceProviderFactory
import com.bytedance.i18n.videopreload.event.VideoPreloadEvent
import com.bytedance.i18n.videoframework.mediaview.MediaViewResult
import com.ss.android.application.article.video.bitrate.BitrateItem
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.videopreload.PreloadManager
import com.ss.ttvideoengine.TTVideoEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoPrepareSlice(videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {

    /**
     * Wall-clock time when a surface event was dispatched; zero means nothing to report on resume.
     */
    private var playStartTime = 0L

    /**
     * Set once a PlayerSurfaceEvent goes out; blocks further prepares until reset, recycle or
     * resume clears it.
     */
    private var isPlaybackStarted = false
    /**
     * Trigger source of the playback that started, reported with the play duration.
     */
    private var position: String = ""
    private var mediaInfo: MediaViewResult? = null
    private var videoModel: BitrateItem? = null
    /**
     * Mirrors viewModel.visibleData; if the lifecycle owner is not a Fragment no observer is
     * added, so it stays false and prepareWithDelay always returns early.
     */
    private var isVisible = false
    private var viewModel: VideoViewModel? = null

    /**
     * Holds at most one pending prepare coroutine; a newer trigger cancels the older one.
     */
    private var prepareJob: Job? = null

    private val videoSection = videoSection

    private fun getVideoView() = videoSection.checkSectionShowState()

    private fun cancelPrepareJob() {
        prepareJob?.cancel()
        this.prepareJob = null
    }

    /**
     * Clears the same state as VideoResetEvent so a reused view starts with no playback, listeners
     * or pending job.
     */
    override fun onRecycleView() {
        super.onRecycleView()
        isPlaybackStarted = false
        position = ""
        playStartTime = 0
        unregisterListeners()
        cancelPrepareJob()
    }

    /**
     * Skips PlayerActionEvents carrying this section's own hash and prepares on those from others,
     * using the event's source as the position.
     */
    private val actionListener = object : ActionConsumer<PlayerActionEvent>() {
        override fun onAction(action: PlayerActionEvent) {
            if (action.sectionId == section.hashCode()) return
            prepareWithDelay(action.source)
        }
    }

    /**
     * Runs on each VideoLoadEvent, after mediaInfo and videoModel are set, so the preload listener
     * and the prepare it starts see the loaded media.
     */
    private fun registerPrepareListeners() {
        findActionDispatcher(section)?.registerConsumer(PlayerActionEvent::class.java, actionListener)
        GlobalActions.getGlobalDispatcher().registerConsumer(VideoPreloadEvent::class.java, preloadListener)
        if (ClassRegistry.require<VideoFeatureConfig>().isPlayOnScrollEnabled) {
            prepareWithDelay("video_scroll")
        }
    }

    private fun unregisterListeners() {
        findActionDispatcher(section)?.unregisterConsumer(PlayerActionEvent::class.java, actionListener)
        GlobalActions.getGlobalDispatcher().unregisterConsumer(VideoPreloadEvent::class.java, preloadListener)
    }

    /**
     * With play-when-scroll enabled, playback is blocked in immersive mode; otherwise it is
     * blocked when the show set is muted, and an absent value counts as not blocked.
     */
    private fun isPlayBlocked() = if (obtainSettings<IFeedSettings>().enablePlayWhenScroll()) {
        ImmersiveUtils.isImmersive(section)
    } else {
        videoSection.isCanShowSet().fetchOrNull()?.isMuted ?: false
    }

    private val preloadListener = object : ActionConsumer<VideoPreloadEvent>() {
        override fun onAction(action: VideoPreloadEvent) {
            // Prepares only when the preloaded URL matches the preload entry for this section's
            // media URL.
            if (action.url == PreloadManager.getPreloadInfo(mediaInfo?.url)?.url) {
                prepareWithDelay("video_preload")
            }
        }
    }

    private fun subscribeEvents() {
        // Cancels only a pending prepare; playback that already started is left alone.
        actionDispatcher.registerActionCallback(ScrollStopEvent::class.java) {
            cancelPrepareJob()
        }
        actionDispatcher.registerActionCallback(VideoLoadEvent::class.java) {
            mediaInfo = it.mediaInfo
            videoModel = it.videoModel
            registerPrepareListeners()
        }
        actionDispatcher.registerActionCallback(VideoResetEvent::class.java) {
            isPlaybackStarted = false
            playStartTime = 0
            position = ""
            unregisterListeners()
            cancelPrepareJob()
        }
        // Listeners are dropped before anything else so no new trigger can prepare while the
        // section resumes.
        actionDispatcher.registerActionCallback(VideoEvents.Lifecycle.Resumed::class.java) {
            unregisterListeners()
            val surfaceProvider = SurfaceProviderCache.takeProvider(section.hashCode())

            // Returning here skips the surface swap, the duration report and the clearing of
            // isPlaybackStarted.
            if (isPlayBlocked()) {
                return@registerActionCallback
            }

            // A cached provider for this section is moved into the view and a prepare is
            // dispatched to reuse it.
            if (surfaceProvider != null) {
                getVideoView().replaceSurfaceProvider(surfaceProvider)
                actionDispatcher.dispatchAction(VideoPrepareEvent())
            }

            videoSection.checkSectionShowState().pauseSurfaceProvider()

            // Example: start at 10000 ms and resume at 14500 ms reports 4500 ms; playStartTime is
            // not reset here.
            if (playStartTime > 0L) {
                val playDuration = System.currentTimeMillis() - playStartTime
                AsyncEventDispatcher.dispatch(VideoPlayDurationEvent(position, playDuration))
            }
            isPlaybackStarted = false
        }
        // viewModel is only set in onAttached before this call, so the observer depends on that
        // order.
        viewModel?.visibleData?.observe(section.lifecycleOwner) {
            isVisible = it
        }
    }

    override fun onAttached() {
        super.onAttached()
        (section.lifecycleOwner as? Fragment)?.let { fragment ->
            viewModel = ViewModelProvider(fragment).get(VideoViewModel::class.java)
        }
        subscribeEvents()
    }

    /**
     * Example: a threshold of 300 KB needs at least 307200 bytes; a missing mediaInfo checks the
     * empty URL. The check result is reported as 1 or 0 either way.
     */
    private fun hasEnoughCache(position: String): Boolean {
        val cacheSize = TTVideoEngine.getCacheFileSize(mediaInfo?.url ?: "")
        val isCacheEnough = cacheSize >= ClassRegistry.require<VideoFeatureConfig>().cacheThresholdKb * 1024
        AsyncEventDispatcher.dispatch(VideoCacheCheckEvent(position, cacheSize, if (isCacheEnough) 1 else 0))
        return isCacheEnough
    }

    /**
     * Synchronized with beginPlayback so the started check and the surface setup for one slice
     * don't interleave.
     */
    @Synchronized
    private fun requestSurface(position: String) {
        if (isPlayBlocked() || isPlaybackStarted) {
            return
        }
        // A provider is created and cached only when none exists for this section hash; an
        // existing one is reused.
        if (SurfaceProviderCache.getProvider(section.hashCode()) == null) {
            // Surface kind passed to the factory: 2 when the config flag is set, else 1
            val surfaceType = if (ClassRegistry.require<VideoFeatureConfig>().isTextureSurface) {
                2
            } else {
                1
            }
            SurfaceProviderFactory.create(context, surfaceType).let { surfaceProvider ->
                surfaceProvider.setSurfaceAvailableCallback(object : SurfaceAvailableListener {
                    override fun onSurfaceAvailable(surface: Surface) {
                        // Blocks are checked again because they may change between the request and
                        // the surface becoming available.
                        val playBlocked = isPlayBlocked()
                        val videoBlocked = videoModel.isVideoBlocked()
                        AsyncEventDispatcher.dispatch(
                            VideoSurfaceReadyEvent(
                                position,
                                if (isPlayBlocked()) 1 else 0,
                                if (videoBlocked) 1 else 0
                            )
                        )
                        // The surface goes to the player only if it is valid and neither block
                        // applies; otherwise the state stays unstarted.
                        if (surface.isValid && !playBlocked && !videoBlocked) {
                            playStartTime = System.currentTimeMillis()
                            actionDispatcher.dispatchAction(PlayerSurfaceEvent(surface))
                            isPlaybackStarted = true
                            this@VideoPrepareSlice.position = position
                        }
                    }
                })
                SurfaceProviderCache.putProvider(section.hashCode(), surfaceProvider, getVideoView())
            }
        }
        // Sent whether the provider was just created or already cached, tagged with this section's
        // hash; other sections' listeners ignore their own hash.
        findActionDispatcher(section)?.dispatchAction(PrepareRequestEvent(section.hashCode(), position))
    }

    /**
     * Same gating as the surface callback, but the player gets a PlayerSurfaceEvent with no
     * surface, so playback starts before any surface exists.
     */
    @Synchronized
    private fun beginPlayback(position: String) {
        val playBlocked = isPlayBlocked()
        val videoBlocked = videoModel.isVideoBlocked()
        // The readiness event is reported before the block check, so blocked attempts are reported
        // too.
        AsyncEventDispatcher.dispatch(
            VideoSurfaceReadyEvent(
                position,
                if (isPlayBlocked()) 1 else 0,
                if (videoBlocked) 1 else 0
            )
        )
        if (playBlocked || videoBlocked) {
            return
        }
        playStartTime = System.currentTimeMillis()
        val surface = null
        actionDispatcher.dispatchAction(PlayerSurfaceEvent(surface))
        isPlaybackStarted = true
        this.position = position
    }

    private fun prepareWithDelay(position: String) {
        // Already playing, invisible or blocked sections do nothing and report no prepare start.
        if (isPlaybackStarted || !isVisible || isPlayBlocked()) {
            return
        }
        AsyncEventDispatcher.dispatch(VideoPrepareStartEvent(position))
        prepareJob?.cancel()
        prepareJob = CoroutineScope(ThreadPools.backgroundContext()).launch {
            val delayMs = ClassRegistry.require<VideoFeatureConfig>().preloadDelayMs
            // Zero or negative delays skip waiting, so the cache check runs at once.
            if (delayMs > 0) {
                delay(delayMs)
            }
            // Too little cache ends the job without playback; a later trigger such as a preload
            // event can try again.
            if (hasEnoughCache(position)) {
                withContext(ThreadPools.mainContext()) {
                    // The config flag picks the no-surface start over the surface request; both
                    // run on the main thread.
                    if (ClassRegistry.require<VideoFeatureConfig>().isBeginPlaybackFirst) {
                        beginPlayback(position)
                    } else {
                        requestSurface(position)
                    }
                }
            }
        }
    }
}
