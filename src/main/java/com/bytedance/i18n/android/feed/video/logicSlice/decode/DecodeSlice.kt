/*
 * On player creation, applies player settings taken from the card's video. It pauses long clips.
 * When a registry-provided BitrateConfig reports low latency, it also sets the preload, codec and
 * size options. It then sets two more options whenever a video is present. The config is read
 * lazily, so each of its two values is computed once per slice and reused for later players.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.decode

import android.view.View
import com.bytedance.i18n.android.common.video.bitrate.BitrateConfig
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.view.player
import com.bytedance.i18n.sdk.standard.video.action.event.player.PlayerCreatedAction
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

/**
 * 更新视频码率相关的播放器设置
 */
class DecodeSlice(private val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Each lazy queries the registry on its own, so the config is required once per value. The
     * codec value is read only on the low-latency path.
     */
    private val lowLatencyLazy = lazy { ClassRegistry.require(BitrateConfig::class.java, 587, 2).isLowLatencyEnabled() }
    private val codecLazy = lazy { ClassRegistry.require(BitrateConfig::class.java, 587, 2).preferredCodec() }

    private fun setPlayerSizes() {
        videoSection.checkSectionShowState().player?.setOption(857, 500)
    }

    private fun setPlayerOptions() {
        videoSection.checkSectionShowState().player?.setOption(450, 1)
        videoSection.checkSectionShowState().player?.setOption(471, 1)
    }

    override fun registerEvents() {
        super.registerEvents()
        moveToRecycle().registerReceiver(PlayerCreatedAction::class.java) {
            (videoSection.isCanShowSet().data as VideoCoverModel?)?.let {
                it.article?.video?.let {
                    pauseLongVideo(it)

                    if (isLowLatency()) {
                        applyBitrate(it)
                        setPlayerSizes()
                    }

                    // Runs whether low latency is on or off, and only after the pause check and
                    // the optional bitrate settings.
                    setPlayerOptions()
                }
            }
        }
    }

    /**
     * A null duration counts as 0, so that clip is never paused here; a duration of 15 or more
     * pauses the player right after it is created.
     */
    private fun pauseLongVideo(video: BuzzVideo) {
        if ((video.duration ?: 0) >= 15) {
            videoSection.checkSectionShowState().player?.pause()
        }
    }

    private fun applyBitrate(video: BuzzVideo) {
        // 控制预加载大小
        val preloadSize = if ((video.duration ?: 0) >= 60) 5000 else 2000
        videoSection.checkSectionShowState().player?.setOption(604, preloadSize)
        videoSection.checkSectionShowState().player?.setOption(605, 100)
        // 设置codec
        videoSection.checkSectionShowState().player?.setOption(715, getCodec())
    }

    private fun isLowLatency() = lowLatencyLazy.value
    private fun getCodec() = codecLazy.value

    override fun findView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache!!.getOrPut(id) {
            containerView?.findViewById<View>(id)
        }
    }

}
