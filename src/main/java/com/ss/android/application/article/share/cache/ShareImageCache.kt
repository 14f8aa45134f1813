package com.ss.android.application.article.share.cache

/** Whether the last share image was taken from an earlier export instead of drawn anew. */
object ShareImageCache {
    @Volatile
    private var hit = false

    @JvmStatic
    fun setCacheHit(hit: Boolean) {
        this.hit = hit
    }

    @JvmStatic
    fun isCacheHit(): Boolean = hit
}
