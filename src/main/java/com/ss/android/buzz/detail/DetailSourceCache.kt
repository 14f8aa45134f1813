package com.ss.android.buzz.detail

/** The detail source of each repost flow, under its trace id. */
object DetailSourceCache {
    private val sources = HashMap<String, DetailSource>()

    @Synchronized
    fun put(traceId: String, source: DetailSource) {
        sources[traceId] = source
    }
}
