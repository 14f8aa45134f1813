package com.ss.android.application.article.share.base

import com.ss.android.application.article.share.ShareActionRegistry
import com.ss.android.detailaction.ShareChannel

/**
 * The two actions of a share panel's second row, under a share that has no article: copy the link
 * (13), and more apps through the system's share sheet (7).
 */
object ActionRegistry {
    fun firstExtraAction(): ShareChannel = ShareActionRegistry.getShareAction(13)

    fun secondExtraAction(): ShareChannel = ShareActionRegistry.getShareAction(7)
}
