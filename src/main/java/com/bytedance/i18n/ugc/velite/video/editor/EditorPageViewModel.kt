package com.bytedance.i18n.ugc.velite.video.editor

import androidx.lifecycle.ViewModel

/**
 * The lite video editor page's state, shared through the activity: ready once the editor shows
 * its first frame; until then only back and next respond.
 */
class EditorPageViewModel : ViewModel() {
    var ready = false

    fun isReady(): Boolean = ready
}
