package com.bytedance.i18n.sdk.standard.video.player

/**
 * The player that the video view builds: the engine player, VideoPlayer2.
 */
typealias DefaultVideoPlayer = VideoPlayer2
