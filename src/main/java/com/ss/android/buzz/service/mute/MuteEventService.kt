package com.ss.android.buzz.service.mute

/**
 * The service that the video cards tell about the user's taps on their videos.
 */
interface MuteEventService {
    /** The user tapped play on the video of the group. */
    fun onPlayClicked(groupId: Long)

    /** The user tapped the media of the group, as the video cards report it; no id, no report. */
    fun onMediaClick(mediaId: Long?) {
        if (mediaId != null) onPlayClicked(mediaId)
    }

    /** The id of the item that the feed plays by itself; -1 while none does. */
    fun getAutoPlayItemId(): Long = -1L

    /** Mutes or unmutes the videos of a channel, such as "video_channel", for the rest of the session. */
    fun setMute(channel: String, mute: Boolean)

    fun setMuted(channel: String, muted: Boolean) = setMute(channel, muted)

    /** The channel's videos play with sound again. */
    fun clearMuted(channel: String) = setMute(channel, false)

    /** Hears the channel's mute state while owner lives, or for good without an owner. */
    fun observe(owner: androidx.lifecycle.LifecycleOwner?, channel: String, callback: (Boolean) -> Unit) =
        if (owner != null) observeMute(owner, channel, callback) else observeMuteForever(channel, callback)

    fun isMute(channel: String): Boolean

    fun isMuted(channel: String): Boolean = isMute(channel)

    /** Calls back with the channel's mute state each time it changes, while owner lives. */
    fun observeMute(owner: androidx.lifecycle.LifecycleOwner, channel: String, callback: (Boolean) -> Unit)

    /** Calls back with the channel's mute state each time it changes, for the rest of the session. */
    fun observeMuteForever(channel: String, callback: (Boolean) -> Unit)

    /** The media viewer's form: calls back while activity lives, or for the session without one. */
    fun register(activity: androidx.fragment.app.FragmentActivity?, channel: String, callback: (Boolean) -> Unit) =
        if (activity != null) observeMute(activity, channel, callback) else observeMuteForever(channel, callback)

    /** Calls callback back no more. */
    fun unregister(channel: String, callback: (Boolean) -> Unit)

    /** Keeps where the video of the group was left, to go on from there when it plays again. */
    fun saveProgress(groupId: Long, position: Int, duration: Int)

    fun reportPlayback(groupId: Long, position: Int, duration: Int) = saveProgress(groupId, position, duration)

    /** Where the video of the group was left, or null when nothing was kept. */
    fun getProgress(groupId: Long): Int?

    /** The form that the feed's video cards save by: the media id, then length and position. */
    fun savePlayProgress(mediaId: Long?, duration: Int, position: Int) {
        if (mediaId != null) saveProgress(mediaId, position, duration)
    }
}
