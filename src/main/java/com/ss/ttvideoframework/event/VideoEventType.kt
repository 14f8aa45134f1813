package com.ss.ttvideoframework.event

import com.ss.ttvideoframework.constants.VideoPlayerConstants

/**
 * Ids of the events that a media view (TTMediaView) tells its observers, beside those of
 * VideoPlayerConstants.
 */
object VideoEventType {
    /** Value: Error. */
    fun playErrorEvent(): Int = VideoPlayerConstants.playError()

    /** Value: Pair of the video's width and height, in pixels. */
    fun videoSizeChangedEvent(): Int = VideoPlayerConstants.getVideoSizeEvent()

    /** Value: the loaded part of the video, in percent. */
    fun bufferingUpdateEvent(): Int = 30

    /** Value: JSONArray of the play quality reports. */
    fun playQualityEvent(): Int = 31

    /** Value: VideoLogEvent. */
    fun videoLogEvent(): Int = 32

    /** Value: VideoStatusInfo. */
    fun videoStatusEvent(): Int = 33
}
