package com.bytedance.i18n.android.jigsaw.engine.preloader

import com.bytedance.i18n.android.jigsaw.engine.JigsawInterceptor

/** Sees each page of a feed as it loads, to load ahead what comes after it. */
interface JigsawPreloader : JigsawInterceptor
