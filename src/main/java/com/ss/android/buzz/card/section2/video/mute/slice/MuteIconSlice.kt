/*
 * Keeps a mute icon in step with a per-source mute state and with player events. On view setup
 * `muted` is seeded from `MuteEventService` under a source key; `VolumeSettingEvent` then updates
 * it. Both paths go through `muteListener`, which also redraws the icon. Playback and cover events
 * show or hide the section. When the config's playing flag is set, clicks flip the stored state.
 * Volume changes are reported only while the player is visible and the volume disagrees with the
 * icon.
 */
package com.ss.android.buzz.card.section2.video.mute.slice

import com.bytedance.i18n.android.feed.video.event.VideoPlayStartEvent
import com.bytedance.i18n.android.feed.video.controller.getPlayController
import com.bytedance.i18n.android.jigsaw2.ext.getDataId
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.action.event.playback.PlayerResumeAction
import com.bytedance.i18n.sdk.standard.video.action.event.volume.VolumeChangedAction
import com.bytedance.i18n.sdk.standard.video.action.playback.mute.VideoMuteEvent as VolumeSettingEvent
import com.bytedance.i18n.android.feed.video.event.HideCoverEvent as HideVideoCoverEvent
import com.ss.android.buzz.card.section2.video.media.event.VideoCoverDataEvent
import com.ss.android.buzz.card.section2.video.mute.FeedVideoCoverMuteSection
import com.ss.android.buzz.feed.framework.getShowViewPercent
import com.ss.android.buzz.service.mute.MuteEventService
import com.ss.android.buzz.video.autoplay.VideoMuteEventHelper
import kotlinx.android.synthetic.main.feed_section_video_cover_mute.*
import world.social.group.video.share.R

class MuteIconSlice(feedVideoCoverMuteSection: FeedVideoCoverMuteSection) : AbsSectionSlice(feedVideoCoverMuteSection) {

    private val muteSection = feedVideoCoverMuteSection
    /**
     * Resolved once per slice, then used both for the initial lookup and for click toggles.
     */
    private val muteStateStore = ClassRegistry.require(MuteEventService::class.java, 582, 1)
    /**
     * Seeded from the store when the view is set up, then updated by VolumeSettingEvent.
     */
    private var muted: Boolean = false
    /**
     * Sets the field and the icon together, so `muted` always matches what the icon shows.
     */
    private val muteListener: (Boolean) -> Unit = {
        muted = it
        refreshMuteIcon(it)
    }

    override fun onInitSectionIgnoreCanShow() {
        super.onInitSectionIgnoreCanShow()
        getActionDispatcher().registerActionCallback(VideoPlayStartEvent::class.java) {
            // The section is shown when playback starts only if the playing flag is set; otherwise
            // it is hidden.
            if (muteSection.getSectionConfig().getVideoConfig().playing) section.showSection(true)
            else section.showSection(false)
        }
    }

    /**
     * Mute state is stored per key: when `showTitle` is true it lives under "feed_direct_play",
     * otherwise under "video_channel".
     */
    fun getSourceKey(): String = if (muteSection.getSectionConfig().getVideoConfig().showTitle) "feed_direct_play" else "video_channel"

    override fun onInitView() {
        super.onInitView()
        // Must run after the view exists, because `refreshMuteIcon` touches `mute_icon`.
        muteListener.invoke(muteStateStore.isMuted(getSourceKey()))
    }

    override fun registerEvents() {
        super.registerEvents()
        getActionDispatcher().registerActionCallback(VolumeSettingEvent::class.java) {
            // 静音状态改变的时候回调的事件
            muteListener.invoke(it.isMute)
        }

        // Resume and cover hiding both hide the icon, whatever the playing flag says.
        getActionDispatcher().registerActionCallback(PlayerResumeAction::class.java) {
            section.showSection(false)
        }

        getActionDispatcher().registerActionCallback(HideVideoCoverEvent::class.java) {
            section.showSection(false)
        }

        getActionDispatcher().registerActionCallback(VideoCoverDataEvent::class.java) {
            // In full screen the event leaves visibility untouched; otherwise it shows the
            // section.
            if (!getPlayController().isFullScreen()) {
                section.showSection(true)
            }
        }

        getActionDispatcher().registerActionCallback(VolumeChangedAction::class.java) { action ->
            val playerView = getPlayController().getPlayerView() ?: return@registerActionCallback
            // At least half of the player must be on screen and `isShown` must be true; for
            // example, 0.4 visible gives false and nothing is reported.
            var shown = playerView.getShowViewPercent() >= (0.5).toFloat() && playerView.isShown
            // Reports only on a mismatch: `muted` true and volume 5 reports unmuted, and `muted`
            // false and volume 0 reports muted. The `muted` field itself is not changed here.
            if (shown && (muted xor (action.volume == 0))) {
                VideoMuteEventHelper.reportMuteChange(
                        action.volume == 0,
                        getDataId(),
                        getPlayController().isPlaying(),
                        getPlayController().getPosition(),
                        true)
            }
        }

        // The check runs once, at registration, so a later change to the playing flag does not add
        // or remove the click listener.
        if (muteSection.getSectionConfig().getVideoConfig().playing) {
            // 仅仅自动播放的静音是支持切换的，非自动播放的静音图标不支持切换
            section.sectionView?.setOnClickListener {
                // The store value is flipped from what the store holds, but the report uses
                // `!muted`, so both agree only while the field matches the store.
                muteStateStore.setMute(getSourceKey(), !muteStateStore.isMuted(getSourceKey()))
                VideoMuteEventHelper.reportMuteChange(
                        isMuted = !muted,
                        itemId = getDataId(),
                        isPlaying = getPlayController().isPlaying(),
                        position = getPlayController().getPosition())
            }
        }

    }

    private fun refreshMuteIcon(isMute: Boolean) {
        // `mute_icon` is looked up nullably, so nothing happens when the layout has no such view.
        if (isMute) {
            mute_icon?.setImageResource(R.drawable.acm)
        } else {
            mute_icon?.setImageResource(R.drawable.acn)
        }
    }
}
