package com.bytedance.i18n.mediaedit.noop

/**
 * Hands out the media-edit engine's effect resources and tells whether a business may use the
 * engine. A provider that has nothing to fetch is ready as it is.
 */
interface EffectManagerProvider {
    suspend fun checkBusiness(businessType: BusinessType?, force: Boolean = false): BusinessCheckResult

    fun supports(businessType: BusinessType): Boolean

    fun isReady(): Boolean = true

    suspend fun prepare() {}
}
