/*
 * A HeloAction carrying an item id together with its UgcType.
 */
package com.ss.android.article.ugc.repost

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.article.ugc.UgcType

class UgcItemAction(
    val itemId: Long,
    val ugcType: UgcType
) : HeloAction(false)
