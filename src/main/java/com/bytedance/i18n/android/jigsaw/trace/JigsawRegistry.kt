package com.bytedance.i18n.android.jigsaw.trace

import com.bytedance.apm.trace.PageTrace
import java.util.WeakHashMap

/** Joins each page trace to the engine tracer of its page, for as long as the trace lives. */
object JigsawRegistry {
    private val tracers = WeakHashMap<PageTrace, JigsawTracer>()

    @Synchronized
    fun register(trace: PageTrace, tracer: JigsawTracer) {
        tracers[trace] = tracer
    }
}
