/*
 * Holds the volume panel's live state for the original audio and the soundtrack, seeded from a
 * VolumeParam. It also holds the message channels the fragment posts to when a level changes or
 * the panel should close. State changes only through the setters here, and each setter replaces
 * the whole VolumeData value rather than editing it.
 */
package com.bytedance.i18n.ugc.volume

import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel

class VolumeViewModel2(volumeParam: VolumeParam) : ViewModel(), VolumeViewModel {
    val resetMessage = MessageChannel<Unit>()
    val originVolumeMessage = MessageChannel<Float>()
    val soundTrackVolumeMessage = MessageChannel<Float>()
    var originVolumeState: VolumeData = VolumeData(
        volumeParam.originVolume,
        volumeParam.enableOriginVolume
    )
        private set
    var soundTrackVolumeState: VolumeData = VolumeData(
        volumeParam.soundTrackVolume,
        volumeParam.enableSoundTrackVolume
    )
        private set
    override fun getDismissEvent() = resetMessage
    override fun getVolumeEvent() = originVolumeMessage
    override fun getEnableEvent() = soundTrackVolumeMessage

    /**
     * Changes only the soundtrack's enabled flag and keeps its volume; the original track's state
     * is untouched.
     */
    override fun setVisible(visible: Boolean) {
        soundTrackVolumeState = soundTrackVolumeState.copy(soundTrackVolumeState.volume, visible)
    }

    fun setOriginVolume(volume: Float) {
        originVolumeState = originVolumeState.copy(volume, originVolumeState.enabled)

    }

    fun setSoundTrackVolume(volume: Float) {
        soundTrackVolumeState = soundTrackVolumeState.copy(volume, soundTrackVolumeState.enabled)
    }
}
