package com.bytedance.i18n.calloflayer.core.page

import com.bytedance.i18n.calloflayer.core.host.LayerHost

/**
 * A [LayerHost] known by its page name, which is its host id.
 */
interface LayerPage : LayerHost {
    fun getPageName(): String

    override fun getHostId(): String = getPageName()

    /** The channel that the page's layers belong to. */
    fun getChannelName(): String = getPageName()

    /** Which page's layers come first where pages compete: the higher. */
    fun getLayerPriority(): Int = 0
}

/** The layer host page under the name some pages use. */
typealias LayerHostPage = LayerPage
