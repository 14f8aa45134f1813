package com.ss.android.buzz.immersive

/**
 * The items viewed in the immersive viewer with their authors, as item id to author id.
 */
object ImmersiveViewRecorder {
    private val viewedAuthors = LinkedHashMap<Long, Long>()

    @Synchronized
    fun getViewedAuthors(): Map<Long, Long>? = HashMap(viewedAuthors)
}
