/*
 * Pairs a media item with its selection state and type-fit flag.
 */
package com.bytedance.mediachooser.model

data class MediaInfoViewEntity(
        val mediaInfo: MediaInfo2,
        val selectStatus: SelectStatus,
        val typeFit: Boolean = true
) : MediaGroup
