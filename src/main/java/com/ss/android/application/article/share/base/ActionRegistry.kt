package com.ss.android.application.article.share.base

import com.ss.android.application.article.share.ShareActionRegistry
import com.ss.android.application.settings.ShareActionPrefs
import com.ss.android.detailaction.ShareChannel

/**
 * The two actions of a share panel's second row, under a share that has no article: copy the link
 * (13), and more apps through the system's share sheet (7).
 */
object ActionRegistry {
    fun firstExtraAction(): ShareChannel = ShareActionRegistry.getShareAction(13)

    fun secondExtraAction(): ShareChannel = ShareActionRegistry.getShareAction(7)

    /**
     * The share platforms of the panel, every version alike: those in the order that the user
     * last left them, then the others. A new list each call.
     */
    fun getActions(version: Int): MutableList<ShareChannel> =
        (ShareActionPrefs.loadActions() + PLATFORM_IDS.mapNotNull { ShareActionRegistry.getShareAction(it) }).distinct().toMutableList()

    private val PLATFORM_IDS = listOf(0, 1, 2, 3, 30, 31, 4, 5, 6, 24, 25, 26, 27, 47, 51, 48, 50, 53, 54)
}
