package com.ss.ttvideoframework.data

/**
 * A status of the play (VideoEventType.videoStatusEvent): a value above zero is the status the
 * play reached, zero or less none.
 */
class VideoStatusInfo(val value: Long)
