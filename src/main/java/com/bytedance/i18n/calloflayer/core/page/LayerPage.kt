package com.bytedance.i18n.calloflayer.core.page

import com.bytedance.i18n.calloflayer.core.host.LayerHost

/**
 * A [LayerHost] known by its page name, which is its host id.
 */
interface LayerPage : LayerHost {
    fun getPageName(): String

    override fun getHostId(): String = getPageName()
}

/** The layer host page under the name some pages use. */
typealias LayerHostPage = LayerPage
