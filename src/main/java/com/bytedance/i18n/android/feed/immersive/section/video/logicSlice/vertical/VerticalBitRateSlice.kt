/*
 * Tracks the bitrate of the bound video and switches the player to another bitrate URL when
 * resolution change events arrive from EventBus. onBindData resolves the current bitrate and play
 * info. registerListeners forwards buffer and render actions to the bitrate monitor and ties the
 * EventBus subscription to the detach lifecycle. onChangeResolution counts manual and automatic
 * switches, asks a selector for a target bitrate and restarts playback on it. onDestroy clears
 * every piece of this state.
 */
package com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.android.common.video.bitrate.model.ResolutionChangeEvent
import com.bytedance.i18n.android.common.video.bitrate.monitor.BitrateMonitor
import com.bytedance.i18n.android.common.video.bitrate.selector.BitrateSelectorFactory
import com.bytedance.i18n.android.feed.video.controller.VideoControllers
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.business.video.facade.service.resolution.VideoResolutionService
import com.bytedance.i18n.business.video.facade.service.settings.VideoBitrateSettings
import com.bytedance.i18n.di.ClassRegistry as ServiceRegistry
import com.bytedance.i18n.networkspeed.ActivityInfo2
import com.bytedance.i18n.sdk.app.AppInfoProvider
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.action.VideoPlayAction
import com.bytedance.i18n.sdk.standard.video.event.BitRateAutoDegradeChoice
import com.ss.android.application.article.video.bitrate.BitrateItem
import com.ss.android.application.article.video.bitrate.PlayInfoSource
import com.ss.android.buzz.immersive.base.BuzzArticleVideoMediaView
import com.ss.android.buzz.immersive.event.BitrateDegradeEvent
import com.ss.android.buzz.immersive.video.stats.ImmersiveVideoStats
import com.ss.android.buzz.immersive.video.stats.events.ResolutionSwitchCountEvent
import com.ss.android.buzz.service.PlaybackTimeRecorder
import com.ss.android.buzz.util.extensions.VideoBitrateExtensions
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.uilib.toast.ToastHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

class VerticalBitRateSlice(private val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {
    private val playerController = videoSection.immersiveContext().playerController()
    private var videoMediaInfo: PlayInfoSource? = null
    private var currentBitRate : BitrateItem? = null
    /**
     * Updated by onChangeResolution and passed to the degrade choice listener on the next bind.
     */
    private var degradeChoice = BitRateAutoDegradeChoice.DEFAULT
    private var autoDegradeCount = 0
    private var manualDegradeCount = 0
    override fun onDestroy() {
        videoMediaInfo = null
        currentBitRate = null
        degradeChoice = BitRateAutoDegradeChoice.DEFAULT
        autoDegradeCount = 0
        manualDegradeCount = 0
    }

    private fun reportDegradeCounts() {
        val bitrateEvent = ResolutionSwitchCountEvent().apply {
            // Each call sends the current manual and automatic counts and then zeroes both.
            // Because onChangeResolution calls it right after one increment, each event reports a
            // single 1 and a 0, for example manual=1 and auto=0 for a manual switch.
            combineParams(ImmersiveVideoStats.buildParams(eventParamHelper(hostSection()), null))
            mManualCount = manualDegradeCount
            mAutoCount = autoDegradeCount
        }
        AsyncEventReporter.sendEvent(AppInfoProvider.get().application(), bitrateEvent)
        manualDegradeCount = 0
        autoDegradeCount = 0
    }

    override fun registerListeners() {
        val playController = VideoControllers.of(this)
        moveToRecycle().subscribe(VideoPlayAction.Buffer.Start::class.java) {
            // Any stall state other than 1 is reset to 0 before it is reported, so only a state of
            // 1 carries over from one buffer start to the next.
            if (playController.stallState() != 1) {
                playController.setStallState(0)
            }
            playController.reportStallState(playController.stallState())
            BitrateMonitor.onBufferStart(this.toString(), playController.stallState(), currentBitRate)
        }
        moveToRecycle().subscribe(VideoPlayAction.Buffer.End::class.java) {
            playController.setStallCount(0)
            BitrateMonitor.onBufferEnd(this.toString(), playController.stallState(), currentBitRate)
            ServiceRegistry.get(PlaybackTimeRecorder::class.java, 581, 2).record(System.currentTimeMillis())
        }
        moveToRecycle().subscribe(VideoPlayAction.Render.Stop::class.java) {
            BitrateMonitor.reset()
        }
        moveToRecycle().subscribe(VideoPlayAction.Render.Start::class.java) {
            BitrateMonitor.reset()
        }

        // The check is needed because EventBus throws when the same subscriber registers twice,
        // and this method can run again for a reused slice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        onViewDetached().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // Inside the observer, plain `this` would be the observer, so the slice reference
                // is qualified explicitly.
                if (EventBus.getDefault().isRegistered(this@VerticalBitRateSlice)) {
                    EventBus.getDefault().unregister(this@VerticalBitRateSlice)
                }
            }
        })
    }

    override fun onBindData() {
        val media = videoSection.dataStore().data() as VideoCoverModel
        val buzzPost = media.article()
        // Play info exists only when the article and its video are both present. Otherwise it is
        // null, and that null is later passed to the bitrate selector.
        videoMediaInfo = if (buzzPost != null && buzzPost.video() != null)
            BuzzArticleVideoMediaView.PlayInfo(buzzPost.video()!!)
        else
            null
        // If the lookup throws, the bitrate from the previous bind is kept.
        try {
            currentBitRate = media.article()?.video()?.let { VideoBitrateExtensions.selectionOf(it) }?.bitrate()
        } catch (e: Exception) {
            // on failure the previous bitrate is kept
        }
        // Without a bitrate, the controller is told and the degrade choice listener is not
        // notified for this bind.
        if (currentBitRate == null) {
            playerController?.onBitrateUnavailable()
            return
        }
        VideoControllers.of(this).degradeChoiceListener()?.onDegradeChoice(degradeChoice)
    }

    private fun switchBitRateUrl(url : String) {
        try {
            val playController = VideoControllers.of(this)
            // The progress percentage is read before release and reapplied after the URL change,
            // so playback resumes at the same relative point, for example 40% into the new stream.
            // Any exception is only printed, leaving the controller in whatever state it had
            // reached.
            val percent = playController.progressPercent()
            playController.release()
            playController.setVideoUrl(url)
            playController.seekToPercent(percent)
            playController.play()
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeResolution(event: ResolutionChangeEvent) {
        // Events that arrive while the slice is inactive or nothing is playing are dropped and are
        // not counted.
        if (!moveToRecycle().isActive())
            return
        if (!VideoControllers.of(this).isPlaying())
            return
        if (event.isManual) {
            manualDegradeCount++
        } else {
            autoDegradeCount++
        }
        reportDegradeCounts()
        try {
            // When automatic degrading is disabled, an automatic event only marks the choice
            // INELIGIBLE. Manual events always continue.
            if (!event.isManual && !ServiceRegistry.get(VideoBitrateSettings::class.java, 546, 2).isAutoDegradeEnabled()) {
                degradeChoice = BitRateAutoDegradeChoice.INELIGIBLE
                AppInfoProvider.get().isDebug()
                return
            }
            val targetBitRate = BitrateSelectorFactory.create(videoMediaInfo).select()
            // A switch happens only when the selector returns a bitrate and it differs from the
            // current one, or no current one is known.
            if (targetBitRate != null && (currentBitRate == null || currentBitRate!!.bitRate != targetBitRate.bitRate)) {
                currentBitRate?.let { currentBitRate ->
                    if (!event.isManual && targetBitRate.bitRate < currentBitRate.bitRate) {
                        degradeChoice = BitRateAutoDegradeChoice.IMMEDIATELY
                        AppInfoProvider.get().isDebug()
                        val extraSourceUrl = ServiceRegistry.get(VideoBitrateSettings::class.java, 546, 2).networkSpeedRecords()
                        val sourceUrl = if (extraSourceUrl.isAvailable())
                            ActivityInfo2.toJsonArray(extraSourceUrl.samples()) else JSONArray()
                        AsyncEventReporter.send(BitrateDegradeEvent(currentBitRate.bitRate, targetBitRate.bitRate, sourceUrl, event.reason))
                    }
                }
                if (AppInfoProvider.get().isDebug())
                    ToastHelper.show("relegate to ${ServiceRegistry.get(VideoResolutionService::class.java, 541, 2).resolver().resolutionOf(targetBitRate)}P", 0)
                switchBitRateUrl(targetBitRate.url)
            } else {
                // An automatic event with no usable target marks the choice INELIGIBLE. A manual
                // event with no usable target does nothing.
                if (!event.isManual) {
                    degradeChoice = BitRateAutoDegradeChoice.INELIGIBLE
                    if (AppInfoProvider.get().isDebug()) {
                        Logger.d("LayerBitRateHelper", "No lower bitrate to degrade, curbitrate = ${currentBitRate?.bitRate}")
                    }
                }
            }
        } catch (ex:Exception){
            if (AppInfoProvider.get().isDebug()) {
                ToastHelper.show("onChangeResolution Crash${ex.message}", 0)
            }
        }

    }

    companion object
}
