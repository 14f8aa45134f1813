package com.bytedance.i18n.android.feed.immersive.section.video.sizing

import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

/**
 * The size of a card's video, as its article gives it; null where the article leaves it out.
 */
object ImmersiveVideoSizing {
    fun getVideoWidth(model: VideoCoverModel): Int? = model.article?.video?.width?.takeIf { it > 0 }

    fun getVideoHeight(model: VideoCoverModel): Int? = model.article?.video?.height?.takeIf { it > 0 }
}
