package com.ss.android.buzz.service.mute

/**
 * The service that the video cards tell about the user's taps on their videos.
 */
interface MuteEventService {
    /** The user tapped play on the video of the group. */
    fun onPlayClicked(groupId: Long)
}
