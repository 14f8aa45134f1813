package com.bytedance.i18n.sdk.standard.video.view.surface

/**
 * The surfaces made ahead for videos, as the page finds them to put them under their cards.
 */
object SurfaceManager {
    fun findSurface(id: Int): SurfaceProviderCache.Entry? = SurfaceProviderCache.findEntry(id)
}
