package com.bytedance.mediachooser.model

/**
 * The view finder cell at the head of the media grid: the camera types it opens, and whether it
 * takes taps.
 */
data class MediaHeaderItem(
    val title: String,
    val vfTypes: List<MediaChooserVfType>?,
    val isEnabled: Boolean = true
) : MediaGroup
