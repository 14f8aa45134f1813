package com.ss.android.buzz.card.imagecardv2.model

import com.ss.android.buzz.ModuleInfo

/**
 * What the PK content of a feed card needs of its post: the post's ids, its module and whether
 * the post is a PK.
 */
data class ImageCardV2Model(
    val groupId: Long,
    val itemId: Long,
    val moduleInfo: ModuleInfo?,
    val isPk: Boolean
)
