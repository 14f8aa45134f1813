package com.bytedance.i18n.sdk.standard.video.view

import com.bytedance.i18n.sdk.standard.video.event.VideoEventRecorder
import com.bytedance.i18n.sdk.standard.video.player.VideoPlayer

/**
 * The video view's player, recorder and rotation switch, as properties: the form its sections read
 * them in.
 */
val SimpleVideoView.player: VideoPlayer?
    get() = getPlayer()

val SimpleVideoView.videoEventRecorder: VideoEventRecorder?
    get() = getVideoEventRecorder()

val SimpleVideoView.rotateToFullScreenEnable: Boolean
    get() = getRotateToFullScreenEnable()

val SimpleVideoView.eventRecorder: VideoEventRecorder?
    get() = getVideoEventRecorder()
