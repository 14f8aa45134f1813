/*
 * Handles video playback errors by reporting them to the controller's event recorder and then
 * either retrying through a fresh play url or setting controller state 2. Engine errors are passed
 * to reportError. Error instances are reported with their message, optionally with the engine
 * version, and with a local-uri play failure event. When auto-play-next is on, requestPlayUrl
 * refreshes the video refs in a coroutine and dispatches either PlayUrlRequestEvent or a new
 * VideoErrorEvent; the flag is cleared right after the launch.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.status

import com.bytedance.i18n.android.feed.video.event.PlayUrlRequestEvent
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.standard.video.action.playback.status.VideoErrorEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.immersive.event.RdPlayVideoWithLocalUriEvent
import com.ss.android.buzz.immersive.fillVideoRefs
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.ttvideoframework.constants.VideoPlayerConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public class VideoStatusSection(private val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {

    override fun onAttached() {
        super.onAttached()
        moveToRecycle().subscribe<VideoErrorEvent>(VideoErrorEvent::class.java) {
            (it.error as? com.ss.ttvideoengine.utils.Error)?.let {
                VideoPlaybackController.get(this).eventRecorder?.reportError(it)
            }

            (it.error as? Error)?.let {
                // The placeholder is used only in the report; sendPlayEvent still receives the
                // raw, possibly null, message.
                val msg = it.message ?: "empty_message"
                VideoPlaybackController.get(this).eventRecorder?.reportErrorMessage(
                    msg, "-1", VideoPlaybackController.get(this).videoId(), false
                )

                if (VideoPlaybackController.get(this).isAutoPlayNext()) {
                    VideoPlaybackController.get(this).eventRecorder?.recordEngineVersion(
                        VideoPlayerConstants.engineVersion().toString()
                    )
                }
                sendPlayEvent(false, it.message)
            }

            if (VideoPlaybackController.get(this).isAutoPlayNext()) {
                requestPlayUrl()
                // Cleared synchronously after the launch; the dispatch inside the coroutine
                // happens later on other contexts.
                VideoPlaybackController.get(this).setAutoPlayNext(false)
            } else {
                VideoPlaybackController.get(this).setState(2)
            }
        }
    }

    private fun requestPlayUrl() {
        var data = videoSection.dataHolder.data
        if (data !is VideoCoverModel) return

        val videoInfo = data.playInfo
        if (videoInfo == null) {
            return
        }

        // Each call builds its own scope on the ThreadPools context. fillVideoRefs runs there, and
        // the emptiness check and dispatch run on the io context.
        CoroutineScope(ThreadPools.coroutineContext()).launch {
            videoInfo.fillVideoRefs()
            withContext(ThreadPools.ioContext()) {
                // Both sides must be non-null and empty to count as having no url. For example, a
                // null urlList makes the left side false, so PlayUrlRequestEvent is dispatched.
                if (videoInfo.urlList?.isNullOrEmpty() == true && videoInfo.jsonVideoModel?.isEmpty() == true) {
                    // no play url
                    moveToRecycle().dispatch(VideoErrorEvent(Error("regeturl:play_url_empty")))
                } else {
                    moveToRecycle().dispatch(PlayUrlRequestEvent())
                }
            }
        }
    }

    private fun sendPlayEvent(isPlaying: Boolean, error: String?) {
        var data = videoSection.dataHolder.data
        // Uses the same local-uri guard as ImmersiveVideoSection: nothing is sent unless the
        // data's local uri matches the controller's current one.
        if (data !is VideoCoverModel) return
        data.playInfo?.localUri?.let {
            if (VideoPlaybackController.get(this).currentLocalUri != it) {
                return
            }
            sendEvent(
                RdPlayVideoWithLocalUriEvent(data.playPosition().toString(), if (isPlaying) 1 else 0, error)
            )
        }
    }
}
