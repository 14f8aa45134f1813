package com.bytedance.i18n.mediachooser.utils

import com.bytedance.mediachooser.model.MediaInfo2

/**
 * The media of a page that passed the filters, with how many needed a MIME check before and
 * after filtering and how many had an invalid size.
 */
data class FilteredMediaResult(
    val medias: List<MediaInfo2>,
    val notCheckMimeTypeCountBeforeResult: Int,
    val invalidImageSizeInResult: Int,
    val notCheckMimeTypeCountInResult: Int
)
