/*
 * Builds the default player as a VideoPlayer created with a fixed 0 argument, registers its inner
 * player in VideoPlayerRegistry, and returns it as an ExtendedVideoPlayer.
 */
package com.bytedance.i18n.videoframework.factory

import android.content.Context
import com.bytedance.eventbus.LiveEventBus
import com.bytedance.i18n.sdk.standard.video.player.registry.VideoPlayerRegistry
import com.bytedance.i18n.videoframework.player.VideoPlayer
import com.ss.ttvideoframework.events.ExtendedVideoPlayer

object DefaultPlayerFactory : VideoEngineFactory {
    override fun createEngine(context: Context, liveEventBus: LiveEventBus, isTest: Boolean): ExtendedVideoPlayer {
        // The cast is unchecked at compile time, so a VideoPlayer that is not an
        // ExtendedVideoPlayer would throw ClassCastException here.
        return VideoPlayer(context, 0, liveEventBus, isTest)
                .apply { VideoPlayerRegistry.register(innerPlayer()) } as ExtendedVideoPlayer
    }
}
