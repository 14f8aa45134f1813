package com.ss.android.buzz.service.mute

import androidx.lifecycle.LifecycleOwner

/** A default mute state that a page sets for its tag before any user toggle. */
interface IDefaultMuteTag {
    fun isMute(): Boolean = false
}

/**
 * The mute state of the videos, kept per tag (one per page), and the media volume that the pages
 * follow.
 */
interface IVideoMuteService {
    fun observeVolume(owner: LifecycleOwner, observer: (Int) -> Unit)

    fun hasDefaultTag(tag: String, defaultTag: String): Boolean

    fun setDefaultTag(tag: String, defaultTag: String, mute: IDefaultMuteTag)

    fun observeMute(owner: LifecycleOwner, tag: String, observer: (Boolean) -> Unit)

    fun isMute(tag: String): Boolean

    fun setMute(tag: String, mute: Boolean)
}
