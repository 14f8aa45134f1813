package com.bytedance.i18n.sdk.standard.video.event

/** One event of a play that a player tells its listener: its type and its value. */
class VideoEvent(val type: Int, val value: Any? = null)
