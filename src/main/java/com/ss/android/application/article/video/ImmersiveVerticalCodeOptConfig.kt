package com.ss.android.application.article.video

/**
 * How a video's playback is degraded, as its JSON gives it (degrade).
 */
class ImmersiveVerticalCodeOptConfig
