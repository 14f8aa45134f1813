package com.ss.android.article.ugc.effect

/** Downloads camera effects and styles ahead of the camera, by effect id. */
interface EffectPreloader {
    fun isDownloaded(effectId: String): Boolean

    fun preloadEffect(effectId: String)

    fun preloadStyle(effectId: String)
}
