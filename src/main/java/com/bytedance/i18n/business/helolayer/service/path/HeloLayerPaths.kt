package com.bytedance.i18n.business.helolayer.service.path

/** The pages, by the host id that CallOfLayer is given, where a layer shows unless it names its own. */
object HeloLayerPaths {
    /** The home feed. */
    @JvmStatic
    fun getShowPaths(): List<String> = listOf("PopularFeedFragment")
}
