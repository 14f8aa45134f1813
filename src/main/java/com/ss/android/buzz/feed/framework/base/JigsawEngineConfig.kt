package com.ss.android.buzz.feed.framework.base

import com.bytedance.i18n.android.jigsaw.engine.preloader.JigsawPreloader

/** The configuration of a feed's engine: the preloaders that its pages go through. */
class JigsawEngineConfig {
    val preloaders = mutableListOf<JigsawPreloader>()

    fun addPreloader(preloader: JigsawPreloader) = preloaders.add(preloader)
}
