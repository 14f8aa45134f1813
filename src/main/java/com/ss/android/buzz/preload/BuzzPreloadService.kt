package com.ss.android.buzz.preload

/** Loads ahead what the app's first screens will show. */
interface BuzzPreloadService {
    fun preload()
}
