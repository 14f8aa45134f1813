package com.bytedance.i18n.ugc.velite.image.editor

/**
 * What the lite image editor opens on: the editor model stored under [dataModelId], the post's
 * trace id and the pinned sticker locations.
 */
data class ImageEditInputParams(
    val dataModelId: Long,
    val traceId: String,
    val pinLocation: List<String>
)
