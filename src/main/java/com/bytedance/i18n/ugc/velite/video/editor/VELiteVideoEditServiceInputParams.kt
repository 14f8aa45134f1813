package com.bytedance.i18n.ugc.velite.video.editor

/**
 * What the lite video editor opens on: the editor model stored under [stateId], the post's trace
 * id, and whether editing is turned off.
 */
data class VELiteVideoEditServiceInputParams(
    val stateId: Long,
    val traceId: String,
    val disableEdit: Boolean
)
