package com.bytedance.i18n.android.jigsaw.trace

/** Traces the feed engine's work for one page, known by its name. */
class JigsawTracer(val pageName: String)
