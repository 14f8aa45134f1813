package com.bytedance.i18n.android.feed.immersive.section.video.sizing

import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

/**
 * The size of a card's video, as its article gives it; null where the article leaves it out.
 */
object ImmersiveVideoSizing {
    fun getVideoWidth(model: VideoCoverModel): Int? = model.article?.video?.width?.takeIf { it > 0 }

    fun getVideoHeight(model: VideoCoverModel): Int? = model.article?.video?.height?.takeIf { it > 0 }

    /** The width and height that size the item's view in place of the screen's: its video's own. */
    fun primaryOverride(model: VideoCoverModel): Int? = getVideoWidth(model)

    fun secondaryOverride(model: VideoCoverModel): Int? = getVideoHeight(model)

    /** The height that a video of width by height draws when it is laid across the screen's width. */
    fun computeOverDraw(width: Int, height: Int, screenWidth: Int): Int =
        if (width > 0) (height.toLong() * screenWidth / width).toInt() else screenWidth
}
