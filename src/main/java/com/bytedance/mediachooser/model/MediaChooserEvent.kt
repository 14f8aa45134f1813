package com.bytedance.mediachooser.model

import android.app.Activity

/**
 * Ends a choice: the chosen media, the next-step strategy that takes them, and the result code
 * (cancel is Activity.RESULT_CANCELED).
 */
data class MediaChooserEvent(
    val items: List<MediaInfo2> = emptyList(),
    val strategy: String? = null,
    val resultCode: Int = Activity.RESULT_OK,
    val keepOriginal: Boolean = false
)
