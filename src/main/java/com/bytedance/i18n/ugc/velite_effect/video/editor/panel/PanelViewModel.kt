package com.bytedance.i18n.ugc.velite_effect.video.editor.panel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel

/**
 * The velite effect video editor's panel state, shared through the activity: the icons tapped,
 * and the cover's path, which the cover icon shows once the panel is up.
 */
class PanelViewModel : ViewModel() {
    val iconTypeMessage = MessageChannel<PanelIconType>()

    val textMessage = MutableLiveData<String>()

    /** Whether the video was cut to the longest length allowed when the editor opened it. */
    private var autoTrimmed = false

    fun setAutoTrimmed(trimmed: Boolean) {
        autoTrimmed = trimmed
    }
}
