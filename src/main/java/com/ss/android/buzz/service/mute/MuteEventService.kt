package com.ss.android.buzz.service.mute

/**
 * The service that the video cards tell about the user's taps on their videos.
 */
interface MuteEventService {
    /** The user tapped play on the video of the group. */
    fun onPlayClicked(groupId: Long)

    /** The id of the item that the feed plays by itself; -1 while none does. */
    fun getAutoPlayItemId(): Long = -1L

    /** Mutes or unmutes the videos of a channel, such as "video_channel", for the rest of the session. */
    fun setMute(channel: String, mute: Boolean)

    fun isMute(channel: String): Boolean

    fun isMuted(channel: String): Boolean = isMute(channel)

    /** Calls back with the channel's mute state each time it changes, while owner lives. */
    fun observeMute(owner: androidx.lifecycle.LifecycleOwner, channel: String, callback: (Boolean) -> Unit)

    /** Calls back with the channel's mute state each time it changes, for the rest of the session. */
    fun observeMuteForever(channel: String, callback: (Boolean) -> Unit)

    /** Keeps where the video of the group was left, to go on from there when it plays again. */
    fun saveProgress(groupId: Long, position: Int, duration: Int)

    /** Where the video of the group was left, or null when nothing was kept. */
    fun getProgress(groupId: Long): Int?
}
