/*
 * Mute state lives in one LiveData per tag, created on first use with false, so observeMute,
 * isMute and setMute on the same tag share one value. setDefaultTag records which default a tag
 * received and overwrites that tag's mute value with the default's isMute(). Both observe methods
 * skip null values before calling the observer.
 */
package com.ss.android.buzz.service.mute

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bytedance.i18n.di.ServiceBinding

/** Keeps each tag's mute state in a LiveData, so every page of a tag sees a toggle at once. */
@ServiceBinding(IVideoMuteService::class)
class VideoMuteServiceImpl : IVideoMuteService {
    private val volume = MutableLiveData<Int>()
    /**
     * Plain HashMaps with no locking. LiveData.setValue must run on the main thread, so setMute
     * and setDefaultTag must too.
     */
    private val muteStates = HashMap<String, MutableLiveData<Boolean>>()
    private val defaultTags = HashMap<String, String>()

    /**
     * getOrPut leaves an entry behind even for a read, so isMute on an unknown tag stores a false
     * state and returns false.
     */
    private fun stateOf(tag: String) = muteStates.getOrPut(tag) { MutableLiveData(false) }

    override fun observeVolume(owner: LifecycleOwner, observer: (Int) -> Unit) {
        volume.observe(owner, Observer { it?.let(observer) })
    }

    /**
     * A tag with no recorded default yields null, which never equals the given default, so the
     * result is false.
     */
    override fun hasDefaultTag(tag: String, defaultTag: String): Boolean = defaultTags[tag] == defaultTag

    override fun setDefaultTag(tag: String, defaultTag: String, mute: IDefaultMuteTag) {
        defaultTags[tag] = defaultTag
        stateOf(tag).value = mute.isMute()
    }

    override fun observeMute(owner: LifecycleOwner, tag: String, observer: (Boolean) -> Unit) {
        stateOf(tag).observe(owner, Observer { it?.let(observer) })
    }

    override fun isMute(tag: String): Boolean = stateOf(tag).value == true

    override fun setMute(tag: String, mute: Boolean) {
        stateOf(tag).value = mute
    }
}
