package com.ss.android.buzz.immersive.video.preload

/** The extra of an intent to the immersive page that asks for its videos to be loaded ahead. */
object ImmersiveVideoIntentKeys {
    fun getIntentKey(): String = "immersive_video_preload"
}
