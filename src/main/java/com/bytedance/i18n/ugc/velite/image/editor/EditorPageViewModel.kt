package com.bytedance.i18n.ugc.velite.image.editor

import androidx.lifecycle.ViewModel

/**
 * The lite image editor page's state, shared through the activity: a panel opens only once the
 * editor shows its first frame.
 */
class EditorPageViewModel : ViewModel() {
    var firstFrameReady = false

    fun canOpenPanel(): Boolean = firstFrameReady
}
