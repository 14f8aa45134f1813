package com.ss.android.buzz.service.mute

import com.bytedance.i18n.di.ServiceBinding

/**
 * The mute event service of this build: nothing in it says what a play tap records, so the tap is
 * taken and nothing is kept. The channels' mute states, their observers and where each video was
 * left are kept for the session.
 */
@ServiceBinding(MuteEventService::class)
class NoOpMuteEventService : MuteEventService {
    private val mutedChannels: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    override fun onPlayClicked(groupId: Long) {}

    private val observers = java.util.concurrent.ConcurrentHashMap<String, MutableList<(Boolean) -> Unit>>()

    private val progress = java.util.concurrent.ConcurrentHashMap<Long, Int>()

    override fun setMute(channel: String, mute: Boolean) {
        if (mute) mutedChannels.add(channel) else mutedChannels.remove(channel)
        observers[channel]?.toList()?.forEach { it(mute) }
    }

    override fun isMute(channel: String): Boolean = channel in mutedChannels

    override fun observeMute(owner: androidx.lifecycle.LifecycleOwner, channel: String, callback: (Boolean) -> Unit) {
        observeMuteForever(channel, callback)
        owner.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                observers[channel]?.remove(callback)
            }
        })
    }

    override fun observeMuteForever(channel: String, callback: (Boolean) -> Unit) {
        observers.getOrPut(channel) { java.util.concurrent.CopyOnWriteArrayList() }.add(callback)
    }

    override fun unregister(channel: String, callback: (Boolean) -> Unit) {
        observers[channel]?.remove(callback)
    }

    /** A video played to its end, or reset to 0, goes on from the start next time. */
    override fun saveProgress(groupId: Long, position: Int, duration: Int) {
        if (position <= 0 || position >= duration) progress.remove(groupId) else progress[groupId] = position
    }

    override fun getProgress(groupId: Long): Int? = progress[groupId]
}
