package com.ss.android.dynamic.chatroom.videoview

/** Records the play of a pure video page for its events: that it played, and how far. */
interface EventRecord {
    fun sendPlayEvent()

    /** The percent of the video that was played, 0 to 100; null where it is not known. */
    fun recordProgress(percent: Int?)
}
