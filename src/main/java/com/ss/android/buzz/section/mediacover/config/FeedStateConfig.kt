package com.ss.android.buzz.section.mediacover.config

import com.bytedance.i18n.android.feed.settings.feedVideoPlayConfigs
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

/**
 * Constructor flags are fixed; the mutable play state below starts off and is set by one of the
 * apply methods.
 */
class FeedStateConfig
constructor(
    mLocale: Locale,
    fromCache: Boolean = false,
    scene: String?,
    page: BasePageFragment?,
    showComments: Boolean = true,
    showShare: Boolean = true,
    showMore: Boolean = true,
    showRepost: Boolean = false,
    params: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, page, params) {

    val fromCache: Boolean = fromCache
    val scene: String? = scene
    val showComments: Boolean = showComments
    val showShare: Boolean = showShare
    val showMore: Boolean = showMore
    val showRepost: Boolean = showRepost

    var visible = false
    var showTitle = false
    var loop = false
    var muted = false
    var autoPlayEnabled = false
    var sceneName: String? = null
    var playing = false
    var fullscreen = false
    var hasCover = false
    // Starts true; only applyFeed resets it to false.
    var initialized = true

    fun applyRepostVideoDetail() {
        sceneName = "repost_video_detail"
        visible = true
        fullscreen = true
    }

    fun applyDetail() {
        // With no entry for this scene, fullscreen and showTitle keep their earlier values; the
        // flags below are always set.
        feedVideoPlayConfigs.get(scene ?: "")?.let {
            fullscreen = it.autoPlay
            showTitle = it.showTitle
        }

        sceneName = "detail"
        visible = true
        autoPlayEnabled = true
        playing = true
    }

    fun applyFeed() {
        feedVideoPlayConfigs.get(scene ?: "")?.let {
            visible = it.autoPlay
            showTitle = it.showTitle
            muted = it.defaultMute
            autoPlayEnabled = it.autoPlay
            // True if either flag is set, e.g. autoPlay=false and showTitle=true gives true.
            playing = (it.autoPlay || it.showTitle)
            fullscreen = it.autoPlay
            hasCover = it.hasCover
        }
        // These run even when the scene has no entry.
        loop = false
        initialized = false
        sceneName = "feed"
    }

    /** Readies the config for a feed card, as applyFeed does. */
    fun prepare() = applyFeed()

    fun isAutoPlay(): Boolean = autoPlayEnabled

    /** The forms that the video controllers read: play on their own, the channel, looping. */
    fun autoPlay(): Boolean = autoPlayEnabled

    fun channel(): String? = sceneName

    /** The category of the feed that shows the card: its scene. */
    val categoryId: String? get() = scene

    /** A tap on the card's video opens the immersive player; the card config sets it. */
    var isImmersiveEnabled = false

    /** The card shows the video's cover, which a touch opens like a tap. */
    fun isVideoCoverEnabled(): Boolean = hasCover

    fun isLoop(): Boolean = loop

    /** A full-screen video keeps the view's default texture layout; a card fits it to the card. */
    fun useDefaultTextureLayout(): Boolean = fullscreen

    fun applyDynamicSticker() {
        visible = true
        autoPlayEnabled = true
        playing = true
        fullscreen = true
        loop = false
        sceneName = "dynamic_sticker"
    }

    fun applyDynamicStickerDetail() {
        visible = true
        autoPlayEnabled = true
        playing = true
        fullscreen = true
        loop = false
        sceneName = "dynamic_sticker_detail"
    }
}
