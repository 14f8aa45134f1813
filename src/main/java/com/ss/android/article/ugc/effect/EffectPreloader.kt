package com.ss.android.article.ugc.effect

import com.bytedance.i18n.di.ServiceBinding

/** Downloads camera effects and styles ahead of the camera, by effect id. */
interface EffectPreloader {
    fun isDownloaded(effectId: String): Boolean

    fun preloadEffect(effectId: String)

    fun preloadStyle(effectId: String)
}

/** A plain stand-in for the camera effect platform, which this build lacks: nothing is downloaded. */
@ServiceBinding(EffectPreloader::class)
class EffectPlatformStandIn : EffectPreloader {
    override fun isDownloaded(effectId: String) = false

    override fun preloadEffect(effectId: String) = Unit

    override fun preloadStyle(effectId: String) = Unit
}
