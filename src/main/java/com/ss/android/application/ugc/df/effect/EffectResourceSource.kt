package com.ss.android.application.ugc.df.effect

import com.bytedance.i18n.di.ServiceBinding

/** The effect resources that the video editor's engine draws with. */
interface EffectResourceSource {
    fun getResourceProvider(): EffectResourceProvider
}

interface EffectResourceProvider {
    /** Readies the resources before an editor asks for them. */
    fun preload()
}

/**
 * Stand-in: the video engine that reads these resources is not rebuilt here (no served package
 * holds it), so there is nothing to ready.
 */
@ServiceBinding(EffectResourceSource::class)
class EffectResourceSourceImpl : EffectResourceSource, EffectResourceProvider {
    override fun getResourceProvider(): EffectResourceProvider = this

    override fun preload() {}
}
